/*
 * Builds the goods rows and the total once from the "list" extra, fetches addresses with tag 10001
 * and places the order with tag 10002, and onSuccess branches on that tag. address holds the
 * current choice: each fetch resets it and the SelectAddress callback replaces it, and while it is
 * null submit refuses and the address line opens the add form.
 */
package cn.com.talsavia.handmade.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.base.BaseActivity;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.bean.AddressBean;
import cn.com.talsavia.handmade.bean.CarBean;
import cn.com.talsavia.handmade.ui.dialog.SelectAddress;
import cn.com.talsavia.handmade.util.Constants;
import cn.com.talsavia.handmade.util.http.HttpModel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Order confirmation for the extra "list" of CarBeans ("type" "0" means from the cart): the goods,
 * the total and a delivery address, then the order.
 */
public class PostOrderActivity extends BaseActivity {
    HttpModel httpModel = new HttpModel(this);
    List<CarBean> goods;
    List<AddressBean> addresses = new ArrayList<>();
    AddressBean address;
    TextView addressView;
    SelectAddress selectAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postorder);
        hideStatueBar(0);
        getStatusBarHeight(findViewById(R.id.toplinear));
        ((TextView) findViewById(R.id.tv_title_name)).setText("确认订单");
        // Unchecked cast: the extra must be a Serializable list of CarBean.
        goods = (List<CarBean>) getIntent().getSerializableExtra("list");
        LinearLayout goodsView = findViewById(R.id.postorder_goods);
        int money = 0;
        for (CarBean bean : goods) {
            TextView row = new TextView(this);
            row.setText(bean.getSmallName() + "  X" + bean.getPayCount() + "  ￥" + bean.getTotalPrice());
            goodsView.addView(row);
            // totalPrice must be a whole number string; rows of "12" and "30" show ￥42, and
            // anything else throws NumberFormatException.
            money += Integer.parseInt(bean.getTotalPrice());
        }
        ((TextView) findViewById(R.id.postorder_money)).setText("￥" + money);
        addressView = findViewById(R.id.postorder_address);
        // position indexes addresses, the same list the dialog is shown with.
        selectAddress = new SelectAddress(this, position -> {
            address = addresses.get(position);
            showAddress();
        });
        addressView.setOnClickListener(view -> {
            // With no address there is nothing to choose from, so the click opens the add form
            // instead of the dialog.
            if (address == null) {
                Constants.goIntent(this, AddAddressActivity.class, "type", "0");
            } else {
                selectAddress.show(addresses, address);
            }
        });
        findViewById(R.id.postorder_submit).setOnClickListener(view -> submit());
        // Registered before the fetch, so an address added from this screen triggers a reload.
        EventBus.getDefault().register(this);
        httpModel.getAddress(10001);
    }

    void showAddress() {
        addressView.setText(address == null ? "请添加收货地址" : address.getConsigneeName() + " "
                + address.getPhoneNum() + "\n" + address.getAddressDetail());
    }

    void submit() {
        if (address == null) {
            showToast("请选择收货地址");
            return;
        }
        JSONArray dtos = new JSONArray();
        try {
            for (CarBean bean : goods) {
                // Each line becomes {"goodsId": id, "payCount": count}, and the array is sent as
                // one JSON string.
                dtos.put(new JSONObject().put("goodsId", bean.getId()).put("payCount", bean.getPayCount()));
            }
        } catch (Exception e) {
            // A JSON error drops the submit without a message.
            return;
        }
        httpModel.postOrder(address.getId(), dtos.toString(), 10002);
    }

    @Override
    protected void onSuccess(JSONObject json, int tag) throws Exception {
        if (tag == 10001) {
            addresses.clear();
            addresses.addAll(JSON.parseArray(json.getString("data"), AddressBean.class));
            // The first address is the default choice, then the last one flagged isDefault wins;
            // an empty list leaves null and the prompt text. Each refetch resets any earlier
            // choice.
            address = addresses.isEmpty() ? null : addresses.get(0);
            for (AddressBean bean : addresses) {
                if (bean.isDefault()) {
                    address = bean;
                }
            }
            showAddress();
            return;
        }
        for (CarBean bean : goods) {
            // Walking backwards keeps the indexes valid while removing; every selected line with a
            // matching id is removed.
            for (int i = Constants.selectBean.size() - 1; i >= 0; i--) {
                if (Constants.selectBean.get(i).getId().equals(bean.getId())) {
                    Constants.selectBean.remove(i);
                }
            }
        }
        // Posted after selectBean is trimmed, so a subscriber refreshing the cart sees the ordered
        // lines already gone.
        EventBus.getDefault().post("updataCar");
        showToast("下单成功");
        finish();
    }

    @Subscribe
    public void handleEvent(String event) {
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
