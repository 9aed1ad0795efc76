/*
 * Fetches one list by the "id" extra and shows it under the "title" and the "img" picture; every
 * answer replaces the whole list. loadView holds all the steps that depend on extras, so a
 * subclass can override it to fill the same layout another way.
 */
package cn.com.talsavia.handmade.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.base.BaseActivity;
import cn.com.imageselect.ImageSelectUtil;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.bean.OrderBean;
import cn.com.talsavia.handmade.ui.adapter.GoodsAdapter;
import cn.com.talsavia.handmade.util.http.HttpModel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A home section, from the extras "id", "img" and "title": its picture and its goods. SearchActivity
 * shows its matches the same way.
 */
public class HomeListActivity extends BaseActivity {
    HttpModel httpModel = new HttpModel(this);
    List<OrderBean> goods = new ArrayList<>();
    GoodsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        hideStatueBar(0);
        getStatusBarHeight(findViewById(R.id.toplinear));
        adapter = new GoodsAdapter(goods, this);
        ((ListView) findViewById(R.id.list_listview)).setAdapter(adapter);
        loadView();
    }

    protected void loadView() {
        ((TextView) findViewById(R.id.tv_title_name)).setText(getIntent().getStringExtra("title"));
        ImageView img = findViewById(R.id.list_img);
        // activity_list is shared by several lists, so this screen turns the header picture on
        // itself; a missing "img" extra leaves it empty because showImg returns at once.
        img.setVisibility(View.VISIBLE);
        ImageSelectUtil.showImg(img, getIntent().getStringExtra("img"));
        httpModel.getHomeListById(getIntent().getStringExtra("id"), 10001);
    }

    @Override
    protected void onSuccess(JSONObject json, int tag) throws Exception {
        // Cleared and refilled rather than reassigned, since the adapter was built with this list
        // object.
        goods.clear();
        goods.addAll(JSON.parseArray(json.getString("data"), OrderBean.class));
        adapter.notifyDataSetChanged();
    }
}
