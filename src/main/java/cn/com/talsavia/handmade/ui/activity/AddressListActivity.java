/*
 * Loads the address list once at creation and again on each "addAddress" event, refilling the same
 * list and notifying the adapter, so new and edited addresses appear without reopening the screen.
 */
package cn.com.talsavia.handmade.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.base.BaseActivity;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.bean.AddressBean;
import cn.com.talsavia.handmade.ui.adapter.AddressListAdapter;
import cn.com.talsavia.handmade.util.Constants;
import cn.com.talsavia.handmade.util.http.HttpModel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The user's addresses. It reloads on "addAddress", which the rows and AddAddressActivity post.
 */
public class AddressListActivity extends BaseActivity {
    HttpModel httpModel = new HttpModel(this);
    List<AddressBean> addresses = new ArrayList<>();
    AddressListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        hideStatueBar(0);
        getStatusBarHeight(findViewById(R.id.toplinear));
        ((TextView) findViewById(R.id.tv_title_name)).setText("收货地址");
        adapter = new AddressListAdapter(addresses, this);
        ((ListView) findViewById(R.id.list_listview)).setAdapter(adapter);
        View add = findViewById(R.id.list_add);
        add.setVisibility(View.VISIBLE);
        // Type "0" opens AddAddressActivity as an empty add form.
        add.setOnClickListener(view -> Constants.goIntent(this, AddAddressActivity.class, "type", "0"));
        // Registered before the first fetch and unregistered in onDestroy, so events only reach a
        // live screen.
        EventBus.getDefault().register(this);
        httpModel.getAddress(10001);
    }

    @Override
    protected void onSuccess(JSONObject json, int tag) throws Exception {
        // Refilled in place because the adapter was built with this same list object; a "data"
        // value that isn't an array throws, and answer then shows the network toast.
        addresses.clear();
        addresses.addAll(JSON.parseArray(json.getString("data"), AddressBean.class));
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void handleEvent(String event) {
        // Other String events are ignored.
        if (event.equals("addAddress")) {
            httpModel.getAddress(10001);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
