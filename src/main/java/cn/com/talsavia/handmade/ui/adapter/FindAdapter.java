/*
 * Adapts a list of FindBean to a list view, one item_find cell per bean showing the type's picture
 * and name. The adapter keeps the caller's list itself, not a copy. A caller that changes that
 * list must call notifyDataSetChanged before the view shows the change.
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
import cn.com.talsavia.handmade.bean.FindBean;

import java.util.List;

/**
 * A cell of the discover grid: the goods type's picture and name.
 */
public class FindAdapter extends BaseAdapter {
    List<FindBean> beans;
    Context context;

    public FindAdapter(List<FindBean> beans, Context context) {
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
        // The position doubles as the id, so an id follows the row's place and not the bean.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled cell is reused as it is, so both the picture and the name must be set again
        // below on every call.
        if (view == null) {
            // Inflating with a null parent means the cell's root layout params are not applied
            // from a parent.
            view = LayoutInflater.from(context).inflate(R.layout.item_find, null);
        }
        FindBean bean = beans.get(i);
        ImageSelectUtil.showImg((ImageView) view.findViewById(R.id.find_img), bean.getTypeImg());
        ((TextView) view.findViewById(R.id.find_name)).setText(bean.getTypeName());
        return view;
    }
}
