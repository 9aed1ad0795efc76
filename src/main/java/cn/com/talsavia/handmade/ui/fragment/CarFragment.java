/*
 * Shows the shopping cart: items fetched from the server, an item count, and buttons to select all
 * and to go to checkout. Selection lives in two places that the code keeps in step: the flag on
 * each CarBean in list and the shared Constants.selectBean collection. doResult and onResume read
 * that collection to restore flags after a reload or when the screen shows again. String events
 * from EventBus trigger a reload or, on sign-out, reset the cart to empty. Server replies arrive
 * in doResult, routed by the request flag.
 */
package cn.com.talsavia.handmade.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.base.BaseFragment;
import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.bean.CarBean;
import cn.com.talsavia.handmade.ui.activity.PassloadingActivity;
import cn.com.talsavia.handmade.ui.activity.PostOrderActivity;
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

public class CarFragment extends BaseFragment implements RequestCallbackListener {
    Unbinder unbinder;
    View contentView;
    /**
     * Created once in loadData and then refilled in place, because the adapter holds this same
     * list; only sign-out replaces it together with a new adapter.
     */
    List<CarBean> list;
    @BindView(R.id.tv_title_name)
    TextView title;
    @BindView(R.id.car_allNum)
    TextView allNum;
    @BindView(R.id.car_allMoney)
    TextView allMoney;
    @BindView(R.id.car_selectImg)
    ImageView selectImg;
    @BindView(R.id.car_listview)
    ListView listView;
    CarAdapter adapter;
    HttpModel httpModel = new HttpModel(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_car, null);
        // Binding must run before loadView and loadData, which use the bound title and list views.
        unbinder = ButterKnife.bind(this, contentView);
        loadView();
        loadData();
        return contentView;
    }

    @Override
    protected void loadView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getStatusBarHeight(contentView.findViewById(R.id.toplinear));
        title.setText("购物车");

    }

    @Override
    protected void loadData() {
        if (list == null) {
            list = new ArrayList<>();
            adapter = new CarAdapter(list, getContext(), allMoney, selectImg);
            listView.setAdapter(adapter);
        }
        // Without a login no request is sent and the cart keeps what it showed.
        if (Constants.isLoging())
            httpModel.getCarList(10001);
    }

    @OnClick({R.id.car_allSelect, R.id.car_settLement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_allSelect:
                // isAll is toggled and selectBean is then rebuilt from scratch, so the shared set
                // always equals the flagged rows: with three items, select-all adds all three, and
                // a second tap leaves the set empty.
                adapter.isAll = !adapter.isAll;
                Constants.selectBean.removeAll(Constants.selectBean);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(adapter.isAll);
                    if (adapter.isAll)
                        Constants.selectBean.add(list.get(i));
                }
                adapter.notifyDataSetChanged();
                adapter.update();

                break;
            case R.id.car_settLement:
                if (!Constants.isLoging()) {
                    Constants.goIntent(getContext(), PassloadingActivity.class);
                    return;
                }
                // Only flagged rows are copied, so the checkout screen receives just the chosen
                // items.
                List<CarBean> lis = new ArrayList<>();
                for (CarBean bean : list) {
                    if (bean.isSelect()) {
                        lis.add(bean);
                    }
                }
                if (lis.size() <= 0) {
                    showToast("请选择要结算的商品");
                    return;
                }
                Intent intent = new Intent(getContext(), PostOrderActivity.class);
                intent.putExtra("type", "0");
                Bundle bundle = new Bundle();
                // The cast relies on ArrayList being Serializable; the CarBean items must also be
                // serializable for the extras to be written.
                bundle.putSerializable("list", (Serializable) lis);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // This unregister pairs with the register in loadView, so the bus stops delivering events
        // to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void doResult(String res, int flag) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            // The reply must be JSON with a string code: "200" means success, and otherwise msg
            // holds the text to show. Any parse failure ends in the network toast below.
            if (jsonObject.getString("code").equals("200")) {
                if (flag == 10001) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    list.removeAll(list);
                    for (int i = 0; i < array.length(); i++) {
                        CarBean bean = JSON.parseObject(array.getString(i), CarBean.class);
                        // A newly parsed bean is marked when its id is already in selectBean, so a
                        // reload keeps what the user had chosen.
                        for (CarBean carBean : Constants.selectBean) {
                            if (bean.getId().equals(carBean.getId())) {
                                bean.setSelect(true);
                                break;
                            }
                        }
                        list.add(bean);
                    }
                    allNum.setText("共" + list.size() + "件宝贝");
                    adapter.notifyDataSetChanged();
                    adapter.update();
                }
            } else {
                showToast(jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            showToast("网络不给力哦");
        }
    }

    @Override
    public void onErr(String err) {
        try {
            showToast("网络不给力哦");
        } catch (Exception e) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first reply arrives the list is empty, and there is nothing to restore.
        if (list.size() <= 0)
            return;
        for (CarBean bean : list) {
            // Each flag is cleared first and set again only when its id is in selectBean, so items
            // no longer in the set show as unmarked.
            bean.setSelect(false);
            for (CarBean carBean : Constants.selectBean) {
                if (carBean.getId().equals(bean.getId())) {
                    bean.setSelect(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
        adapter.update();
    }

    @Subscribe
    public void handleEvent(String event) {
        // A login or cart-update event fetches the list again. Sign-out instead installs an empty
        // list and adapter and resets the total, the count and the select-all image.
        if (event.equals("loading") || event.equals("updataCar")) {
            loadData();
        } else if (event.equals("signout")) {
            list = new ArrayList<>();
            adapter = new CarAdapter(list, getContext(), allMoney, selectImg);
            listView.setAdapter(adapter);
            allMoney.setText("￥0");
            allNum.setText("共0件宝贝");
            selectImg.setImageResource(R.drawable.car_no);
        }
    }
}
