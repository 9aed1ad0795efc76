/*
 * Shows a bottom dialog, as wide as the screen and half as tall, where the user marks one address
 * from a list and confirms it. The dialog and its views are built once in the constructor. show()
 * can then be called again and again with a fresh list and the current address, which it marks.
 * Row taps move a single mark tracked by lastIndex. OK reports that index through ResultHandler,
 * while the add button opens the address-entry screen instead.
 */
package cn.com.talsavia.handmade.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.bean.AddressBean;
import cn.com.talsavia.handmade.ui.activity.AddAddressActivity;
import cn.com.talsavia.handmade.ui.adapter.DiLogAdapter;
import cn.com.talsavia.handmade.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class SelectAddress {
    private Dialog dialog;
    private RelativeLayout add;
    private TextView ok;
    private TextView cancel;
    private ListView listView;
    Context context;
    List<AddressBean> beans = new ArrayList<>();
    DiLogAdapter adapter;
    /**
     * Position of the marked row in beans, or -1 when none is marked; every handler below treats
     * -1 as no selection.
     */
    private int lastIndex = -1;
    private ResultHandler resultHandler;

    public SelectAddress(Context context, ResultHandler resultHandler) {
        this.context = context;
        this.resultHandler = resultHandler;
        initDialog();
        initView();
    }

    private void initDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.time_dialog);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.diglog_address);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics d = new DisplayMetrics();
            m.getDefaultDisplay().getMetrics(d);
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            p.width = d.widthPixels;
            // For example, a 1080 by 1920 display gives a dialog 1080 wide and 960 tall.
            p.height = d.heightPixels / 2;
            window.setAttributes(p);
        }
    }

    private void initView() {
        add = dialog.findViewById(R.id.dialog_addaddress);
        cancel = dialog.findViewById(R.id.dialog_cancel);
        ok = dialog.findViewById(R.id.dialog_ok);
        listView = dialog.findViewById(R.id.dialog_listview);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.goIntent(context, AddAddressActivity.class, "type", "0");
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing marked, OK just closes the dialog and the handler is not called.
                if (lastIndex != -1)
                    resultHandler.onSelect(lastIndex);
                dialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the row that is already marked does nothing, so a tap cannot clear the
                // mark.
                if (lastIndex == i)
                    return;
                // The old mark is cleared before the new one is set, which keeps at most one bean
                // selected; moving from row 0 to row 2 clears 0 and marks 2.
                if (lastIndex != -1)
                    beans.get(lastIndex).setSelect(false);
                lastIndex = i;
                beans.get(lastIndex).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void show(List<AddressBean> list, AddressBean bean) {
        // The previous mark is cleared on the previous list. If no id matches below, nothing is
        // marked.
        if (lastIndex != -1)
            beans.get(lastIndex).setSelect(false);
        lastIndex = -1;
        // removeAll(beans) empties the list before the new items are copied in. The adapter below
        // gets the caller's list, so both lists hold the same AddressBean objects and share their
        // select flags.
        beans.removeAll(beans);
        beans.addAll(list);
        for (int i = 0; i < beans.size(); i++) {
            // The first bean whose id equals the given address's id is marked, and the loop stops;
            // each bean's id must be non-null for this equals call.
            if (beans.get(i).getId().equals(bean.getId())) {
                beans.get(i).setSelect(true);
                lastIndex = i;
                break;
            }
        }
        adapter = new DiLogAdapter(list, context, dialog);
        listView.setAdapter(adapter);
        dialog.show();
    }

    public interface ResultHandler {
        void onSelect(int position);
    }
}
