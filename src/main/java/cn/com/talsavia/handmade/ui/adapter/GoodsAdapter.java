/*
 * Adapts a list of OrderBean to a list view, one item_goods row per bean with its picture, name
 * and unit price. The list is the caller's own, not a copy. Changes to it show only after
 * notifyDataSetChanged.
 */
package cn.com.talsavia.handmade.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.imageselect.ImageSelectUtil;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.bean.OrderBean;

import java.util.List;

/**
 * A goods row of a home section or a search: picture, name and unit price.
 */
public class GoodsAdapter extends BaseAdapter {
    List<OrderBean> beans;
    Context context;

    public GoodsAdapter(List<OrderBean> beans, Context context) {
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
        // The id is just the position, so it does not stay with a bean when the list changes
        // order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows keep their old content until every field below is set again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_goods, null);
        }
        // The price is written as "￥" followed by getIprice() as it stands, with no rounding or
        // formatting.
        OrderBean bean = beans.get(i);
        ImageSelectUtil.showImg((ImageView) view.findViewById(R.id.goods_img), bean.getSprofileImg());
        ((TextView) view.findViewById(R.id.goods_title)).setText(bean.getSmallName());
        ((TextView) view.findViewById(R.id.goods_money)).setText("￥" + bean.getIprice());
        return view;
    }
}
