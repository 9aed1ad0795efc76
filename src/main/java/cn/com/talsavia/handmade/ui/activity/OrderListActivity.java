/*
 * Fetches the orders once at creation and shows them through OrderAdapter; there is no reload, so
 * the list only changes when the screen is opened again.
 */
package cn.com.talsavia.handmade.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.base.BaseActivity;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.bean.OrderBean;
import cn.com.talsavia.handmade.ui.adapter.OrderAdapter;
import cn.com.talsavia.handmade.util.http.HttpModel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The user's orders.
 */
public class OrderListActivity extends BaseActivity {
    HttpModel httpModel = new HttpModel(this);
    List<OrderBean> orders = new ArrayList<>();
    OrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        hideStatueBar(0);
        getStatusBarHeight(findViewById(R.id.toplinear));
        ((TextView) findViewById(R.id.tv_title_name)).setText("我的订单");
        adapter = new OrderAdapter(orders, this);
        ((ListView) findViewById(R.id.list_listview)).setAdapter(adapter);
        // A server error arrives as a msg toast through answer and leaves the list empty.
        httpModel.getOrder(10001);
    }

    @Override
    protected void onSuccess(JSONObject json, int tag) throws Exception {
        // Cleared and refilled in place because the adapter was built with this list object; an
        // unreadable "data" ends in the network toast from answer.
        orders.clear();
        orders.addAll(JSON.parseArray(json.getString("data"), OrderBean.class));
        adapter.notifyDataSetChanged();
    }
}
