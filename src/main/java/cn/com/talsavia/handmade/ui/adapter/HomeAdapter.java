/*
 * Backs a ListView of home entries. Each row loads the entry's large picture through
 * ImageSelectUtil and shows its name and a "begin - end" time range. Tapping a row opens
 * HomeListActivity for that entry. The adapter keeps no state beyond the list and context given to
 * its constructor.
 */
package cn.com.talsavia.handmade.ui.adapter;

import android.content.Context;
import android.content.Intent;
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
import cn.com.talsavia.handmade.bean.HomeBean;
import cn.com.talsavia.handmade.ui.activity.HomeListActivity;

import java.util.List;

public class HomeAdapter extends BaseAdapter {

    List<HomeBean> beans;
    Context context;

    public HomeAdapter(List<HomeBean> beans, Context context) {
        this.context = context;
        this.beans = beans;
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
    public View getView(int index, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final HomeBean bean = beans.get(index);

        ImageSelectUtil.showImg(viewHolder.img, bean.getSactionBigPic());
        viewHolder.title.setText(bean.getSactionName());
        // Joins the two times as returned, so a begin of "09:00" and an end of "18:00" show "09:00
        // - 18:00"; a null getter shows up as "null".
        viewHolder.time.setText(bean.getDtBeginTime() + " - " + bean.getDtEndTime());

        // Attached to the whole row on every bind using the bean captured for this index, so a
        // recycled row opens the entry it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HomeListActivity.class);
                // The started activity must read the keys "id", "img" and "title", each sent as a
                // separate extra.
                intent.putExtra("id", bean.getId());
                intent.putExtra("img", bean.getSactionBigPic());
                intent.putExtra("title", bean.getSactionName());
                context.startActivity(intent);
            }
        });

        return view;
    }

    class ViewHolder {
        @BindView(R.id.homeitem_img)
        ImageView img;
        @BindView(R.id.homeitem_title)
        TextView title;
        @BindView(R.id.homeitem_time)
        TextView time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
