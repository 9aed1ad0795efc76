/*
 * Shows a grid of discovery items fetched from the server, plus a search button that opens the
 * search screen. loadData builds a new list and adapter on every call and then sends the request.
 * The reply arrives in doResult and is put into that list. Error replies and network failures show
 * a toast and leave the grid unfilled.
 */
package cn.com.talsavia.handmade.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.base.BaseFragment;
import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.bean.FindBean;
import cn.com.talsavia.handmade.ui.activity.SearchActivity;
import cn.com.talsavia.handmade.ui.adapter.FindAdapter;
import cn.com.talsavia.handmade.util.Constants;
import cn.com.talsavia.handmade.util.http.HttpModel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FindFragment extends BaseFragment implements RequestCallbackListener {
    Unbinder unbinder;
    View contentView;
    FindAdapter adapter;
    List<FindBean> list;
    @BindView(R.id.tv_title_name)
    TextView title;
    @BindView(R.id.find_gridview)
    GridView gridView;
    HttpModel httpModel = new HttpModel(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_find, null);
        // loadView and loadData use the bound title and grid, so binding has to come first.
        unbinder = ButterKnife.bind(this, contentView);
        loadView();
        loadData();
        return contentView;
    }

    @Override
    protected void loadView() {
        getStatusBarHeight(contentView.findViewById(R.id.toplinear));
        title.setText("发现");
    }

    @Override
    protected void loadData() {
        // Because a new list and adapter are made each time, earlier items disappear from the grid
        // until the reply arrives.
        list = new ArrayList<>();
        adapter = new FindAdapter(list, getContext());
        gridView.setAdapter(adapter);

        httpModel.getFindList(10001);
    }

    @OnClick(R.id.find_search)
    public void onClick(View view) {
        Constants.goIntent(getContext(), SearchActivity.class);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void doResult(String res, int flag) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            if (jsonObject.getString("code").equals("200")) {
                if (flag == 10001) {
                    // The list is cleared and refilled in place because the adapter holds this
                    // exact list; assigning a new list would leave the grid showing the old one.
                    list.removeAll(list);
                    list.addAll(JSON.parseArray(jsonObject.getString("data"), FindBean.class));
                    adapter.notifyDataSetChanged();
                }
            } else {
                showToast(jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            // Any failure ends here, including a malformed body or a missing code or data field.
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

}
