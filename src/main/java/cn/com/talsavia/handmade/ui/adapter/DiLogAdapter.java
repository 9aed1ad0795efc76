/*
 * Lists saved addresses inside a Dialog supplied by the caller. Each row carries a checked or
 * unchecked icon taken from AddressBean.isSelect(). This adapter only displays the selection and
 * sets no listener on the row itself. Its one action, the edit icon, opens AddAddressActivity for
 * that address and then dismisses the dialog.
 */
package cn.com.talsavia.handmade.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.bean.AddressBean;
import cn.com.talsavia.handmade.ui.activity.AddAddressActivity;

import java.util.List;

public class DiLogAdapter extends BaseAdapter {

    List<AddressBean> beans;
    Context context;
    /**
     * One label per address tag, 0, 1 and 2 only; any other tag throws
     * ArrayIndexOutOfBoundsException when the row is drawn.
     */
    String[] tips = {"家", "公司", "学校"};
    /**
     * Dismissed once the edit screen has been started from a row.
     */
    Dialog dialog;

    public DiLogAdapter(List<AddressBean> beans, Context context, Dialog dialog) {
        this.beans = beans;
        this.context = context;
        this.dialog = dialog;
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
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dialog, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        AddressBean bean = beans.get(position);
        viewHolder.select.setImageResource(bean.isSelect() ? R.drawable.car_yes : R.drawable.car_no);
        viewHolder.tip.setText(tips[bean.getAddressTag()]);
        viewHolder.name.setText(bean.getConsigneeName());
        viewHolder.phone.setText(bean.getPhoneNum());
        viewHolder.address.setText(bean.getAddressDetail());

        // Set on every bind so that a recycled row edits the address it now shows; position is
        // final so this listener can read it.
        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddAddressActivity.class);
                intent.putExtra("type", "1");
                Bundle bundle = new Bundle();
                // Sends the same "type" "1" extra and serialized "bean" that AddressListAdapter's
                // edit sends, so AddAddressActivity gets the same input from both lists.
                bundle.putSerializable("bean", beans.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });

        return view;
    }

    class ViewHolder {
        @BindView(R.id.dialog_select)
        ImageView select;
        @BindView(R.id.dialog_edit)
        ImageView edit;
        @BindView(R.id.dialog_tip)
        TextView tip;
        @BindView(R.id.dialog_name)
        TextView name;
        @BindView(R.id.dialog_phone)
        TextView phone;
        @BindView(R.id.dialog_address)
        TextView address;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
