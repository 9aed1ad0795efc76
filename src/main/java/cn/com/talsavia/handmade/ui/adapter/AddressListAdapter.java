/*
 * Backs a ListView of saved addresses. Each row shows a label, consignee, phone and detail text,
 * and offers make-default, edit and delete actions. Make-default and delete go to the server
 * through httpModel, which reports back to doResult or onErr on this same object. A success with
 * type 10001 is announced by posting "addAddress" on the default EventBus; the bean list is not
 * modified here. Edit opens AddAddressActivity with the row's bean, and failures appear as toasts.
 */
package cn.com.talsavia.handmade.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.imageselect.util.dialog.LogOutdialog;
import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.bean.AddressBean;
import cn.com.talsavia.handmade.ui.activity.AddAddressActivity;
import cn.com.talsavia.handmade.util.http.HttpModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddressListAdapter extends BaseAdapter implements RequestCallbackListener {

    List<AddressBean> beans;
    Context context;
    /**
     * Indexed by AddressBean.getAddressTag(). Tags 0, 1 and 2 pick the three labels, and any other
     * tag throws ArrayIndexOutOfBoundsException in getView.
     */
    String[] tips = {"家", "公司", "学校"};
    /**
     * Built with this adapter as its callback listener, so every request result arrives in
     * doResult or onErr below.
     */
    HttpModel httpModel = new HttpModel(this);
    /**
     * Holds the most recently opened delete dialog. Each delete click replaces it, and the confirm
     * button dismisses whichever dialog is stored at that moment.
     */
    LogOutdialog logOutdialog;

    public AddressListAdapter(List<AddressBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            // Inflating with a null parent means the root element's layout_* attributes from
            // item_addresslist are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_addresslist, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final AddressBean bean = beans.get(position);

        viewHolder.name.setText(bean.getConsigneeName());
        viewHolder.phone.setText(bean.getPhoneNum());
        viewHolder.address.setText(bean.getAddressDetail());
        viewHolder.tip.setText(tips[bean.getAddressTag()]);

        viewHolder.isDefault.setText(bean.isDefault() ? "默认" : "设为默认");

        // Listeners are attached on every call, not only on inflation, so a recycled row acts on
        // its current bean rather than the one it was first built for.
        viewHolder.isDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resends the row's existing fields unchanged with "true" as the default flag. The
                // bean itself is not changed, so the "默认" label changes only when new beans are
                // supplied.
                httpModel.updataAddress(bean.getId(), String.valueOf(bean.getAddressTag()), bean.getConsigneeName(),
                        bean.getPhoneNum(), bean.getAddressDetail(), "true", 10001);
            }
        });


        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Build the confirm dialog for this row's address
                logOutdialog = new LogOutdialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        httpModel.deleteAddress(bean.getId(), 10001);
                        logOutdialog.dismiss();
                    }
                }, context);
                logOutdialog.setTitle("确定删除该地址?");
                logOutdialog.show();
            }
        });

        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddAddressActivity.class);
                intent.putExtra("type", "1");
                Bundle bundle = new Bundle();
                // Reads beans.get(position) at click time, which is the captured bean unless the
                // list changed after binding. The bean travels as a Serializable under key "bean",
                // with "type" "1" as a separate extra.
                bundle.putSerializable("bean", beans.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void doResult(String result, int type) {
        try {
            JSONObject object = new JSONObject(result);
            // A reply with code "200" leads to the event check. Any other code shows the server's
            // msg. Malformed JSON or a missing code or msg key lands in the catch and shows the
            // generic network toast.
            if (object.getString("code").equals("200")) {
                // Make-default and delete both pass 10001, so a success from either one posts the
                // same event.
                if (type == 10001) {
                    EventBus.getDefault().post("addAddress");
                }
            } else {
                showToast(object.getString("msg"));
            }
        } catch (Exception e) {
            showToast("网络不给力哦");
        }
    }

    @Override
    public void onErr(String err) {
        try {
            showToast("网络不给力哦");
        } catch (Exception e) {
        }
    }

    /**
     * Wrapped in try so an exception from Toast is swallowed instead of reaching the network
     * callback that called it.
     */
    public void showToast(String text) {
        try {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    class ViewHolder {
        @BindView(R.id.addresslist_addressTip)
        TextView tip;
        @BindView(R.id.addresslist_addressUserName)
        TextView name;
        @BindView(R.id.addresslist_addressPhone)
        TextView phone;
        @BindView(R.id.addresslist_address)
        TextView address;
        @BindView(R.id.addresslist_default)
        TextView isDefault;
        @BindView(R.id.addresslist_edit)
        TextView edit;
        @BindView(R.id.addresslist_delete)
        TextView delete;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
