/*
 * Shows the signed-in user's shopping cart and lets them select items and move on to checkout. On
 * creation it binds the views, registers for EventBus string events and, if a user is logged in,
 * asks HttpModel for the cart with request code 10001. The reply comes back through doResult,
 * which refills the shared list in place, restores earlier ticks from Constants.selectBean, and
 * refreshes the adapter and item count. The select-all button rewrites both the item flags and
 * Constants.selectBean. Checkout sends the ticked items to PostOrderActivity. The "updataCar" and
 * "loading" events trigger a reload, and "signout" swaps in an empty list and adapter.
 */
package cn.com.talsavia.handmade.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.base.BaseActivity;
import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.bean.CarBean;
import cn.com.talsavia.handmade.ui.adapter.CarAdapter;
import cn.com.talsavia.handmade.util.Constants;
import cn.com.talsavia.handmade.util.http.HttpModel;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCarActivity extends BaseActivity implements RequestCallbackListener {
    /**
     * Passing this makes the activity the callback listener, so replies arrive in doResult and
     * failures in onErr.
     */
    HttpModel httpModel=new HttpModel(this);
    @BindView(R.id.tv_title_name)
    TextView title;
    @BindView(R.id.car_listview)
    ListView listView;
    @BindView(R.id.car_allNum)
    TextView allNum;
    @BindView(R.id.car_allMoney)
    TextView allMoney;
    @BindView(R.id.car_selectImg)
    ImageView selectImg;
    /**
     * The adapter holds this same list object, so doResult changes it in place; only signout
     * assigns a new list, and it builds a new adapter at the same time.
     */
    List<CarBean> list;
    CarAdapter adapter;
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcar);
        hideStatueBar(0);
        // Binding must happen before loadView and loadData, because both use the bound views
        // (title, listView, allMoney, selectImg).
        ButterKnife.bind(this);
        loadView();
        loadData();
    }
    protected void loadView() {
        // The check stops loadView from registering twice, because EventBus throws an exception on
        // a repeat registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getStatusBarHeight(findViewById(R.id.toplinear));
        title.setText("购物车");
    }
    protected void loadData() {
        // The list and adapter are built only once, so later calls from events only send a new
        // request and reuse the list the adapter already shows.
        if(list==null){
            list=new ArrayList<>();
            adapter=new CarAdapter(list,this,allMoney,selectImg);
            listView.setAdapter(adapter);
        }
        // When no one is logged in, no request is sent and the list keeps whatever it holds.
        if(Constants.isLoging()){
            httpModel.getCarList(10001);
        }
    }
    @OnClick({R.id.car_allSelect, R.id.car_settLement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_allSelect:// 全选
                // Each click flips the flag, empties the shared selection and, only when the flag
                // is now true, adds every item back. For example, with 3 items the first click
                // ticks all 3 and puts 3 beans in selectBean; the second click unticks them and
                // leaves selectBean empty.
                adapter.isAll=!adapter.isAll;
                Constants.selectBean.removeAll(Constants.selectBean);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(adapter.isAll);
                    if(adapter.isAll){
                        Constants.selectBean.add(list.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
                adapter.update();
                break;
            case R.id.car_settLement:// 结算
                // Checkout reads each bean's own isSelect flag, not Constants.selectBean.
                List<CarBean>carlist=new ArrayList<>();
                for (CarBean bean: list){
                    if(bean.isSelect()){
                        carlist.add(bean);
                    }
                }
                if(carlist.size()>0){
                    Intent intent1=new Intent(this,PostOrderActivity.class).putExtra("type","0");
                    Bundle bundle=new Bundle();
                    // The cast works because ArrayList implements Serializable.
                    bundle.putSerializable("list", (Serializable) carlist);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }else{
                    showToast("请选择要结算的商品");
                }
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in loadView so the activity stops getting events after
        // it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    public void doResult(String result, int requestType) {
        try {
            JSONObject json = new JSONObject(result);
            // The code is compared as the string "200". Any other code shows the server's msg. A
            // reply that fails to parse, or lacks a key, falls to the catch and shows the generic
            // network toast.
            if (json.getString("code").equals("200")) {
                // A success reply with any other request code is ignored.
                if (requestType == 10001) {
                    JSONArray array=json.getJSONArray("data");
                    // The list is cleared rather than replaced, so the adapter keeps pointing at
                    // the list that is refilled below.
                    list.removeAll(list);
                    for (int i=0;i<array.length();i++){
                        CarBean bean=JSON.parseObject(array.getString(i),CarBean.class);
                        // Selection survives a reload by id. If selectBean holds a bean with id 5,
                        // the freshly parsed item with id 5 comes back ticked.
                        for (CarBean cbean:Constants.selectBean) {
                            if(bean.getId().equals(cbean.getId())){
                                bean.setSelect(true);
                                break;
                            }
                        }
                        list.add(bean);
                    }
                    // The count is the number of cart entries, not the sum of their quantities.
                    allNum.setText("共"+list.size()+"件宝贝");
                    adapter.notifyDataSetChanged();
                    adapter.update();
                }
            } else {
                showToast(json.getString("msg"));
            }
        } catch (Exception e) {
            showToast("网络不给力哦");
        }
    }
    @Override
    public void onErr(String error) {
        try {
            showToast("网络不给力哦");
        } catch (Exception e) {
        }
    }
    @Subscribe
    public void handleEvent(String event) {
        switch (event){
            case "updataCar":
            // A cart change and a login both reload the cart through loadData.
            case "loading":
                loadData();
                break;
            case "signout":
                // A new adapter drops the old one's isAll state, so the totals, count and select
                // icon are reset here by hand.
                list=new ArrayList<>();
                adapter=new CarAdapter(list,this,allMoney,selectImg);
                listView.setAdapter(adapter);
                allMoney.setText("￥0");
                allNum.setText("共0件宝贝");
                selectImg.setImageResource(R.drawable.car_no);
                break;
        }
    }
}
