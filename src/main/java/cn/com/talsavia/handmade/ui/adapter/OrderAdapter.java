/*
 * Shows a list of orders as rows through a BaseAdapter. getView inflates a row only when it gets
 * no recycled view, and keeps a ViewHolder in that view's tag. On reuse it takes the holder back
 * from the tag, then fills every field from the OrderBean at that position. The list is held by
 * reference, so the caller's later changes show only after the adapter is told the data changed.
 */
package cn.com.talsavia.handmade.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.bean.OrderBean;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    List<OrderBean> beans;
    Context context;

    public OrderAdapter(List<OrderBean> beans, Context context) {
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
        // The position serves as the id, so an id matches an order only while the list order stays
        // the same.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_orderlist, null);
            holder = new ViewHolder(view);
            // Keeping the holder in the tag is what lets the else branch skip the view lookups on
            // recycled rows.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OrderBean bean = beans.get(i);
        ImageSelectUtil.showImg(holder.img, bean.getSprofileImg());
        holder.title.setText(bean.getSmallName());
        // Every field is set on each call because a recycled row still carries the text of its
        // previous order; for a pay count of 3 this line shows "X3", and the next line builds its
        // count text around the same 3.
        holder.num.setText("X" + bean.getPayCount());
        holder.n.setText("共" + bean.getPayCount() + "件");
        holder.money.setText(bean.getIprice());

        holder.allmoney.setText("¥" + bean.getTotalPrice());
        holder.address.setText(bean.getAddress());
        holder.remark.setText(bean.getRemark());
        return view;
    }

    class ViewHolder {
        @BindView(R.id.orderlist_img)
        ImageView img;
        @BindView(R.id.orderlist_title)
        TextView title;
        @BindView(R.id.orderlist_num)
        TextView num;
        @BindView(R.id.orderlist_money)
        TextView money;
        @BindView(R.id.orderlist_address)
        TextView address;
        @BindView(R.id.orderlist_remark)
        TextView remark;
        @BindView(R.id.orderlist_allmoney)
        TextView allmoney;
        @BindView(R.id.orderlist_n)
        TextView n;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
