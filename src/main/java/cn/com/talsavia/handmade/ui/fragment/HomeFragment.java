/*
 * Shows the home sections in a list. onCreateView inflates the layout, loadView binds a
 * HomeAdapter to the shared list, and loadData asks the server for the sections with tag 10001.
 * The reply comes back to doResult, which replaces the list's contents in place and redraws. A
 * failed request only shows a toast.
 */
package cn.com.talsavia.handmade.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.base.BaseActivity;
import cn.com.base.BaseFragment;
import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.bean.HomeBean;
import cn.com.talsavia.handmade.ui.adapter.HomeAdapter;
import cn.com.talsavia.handmade.util.http.HttpModel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: the home sections from the server. A tap opens that section's goods.
 */
public class HomeFragment extends BaseFragment implements RequestCallbackListener {
    View contentView;
    /**
     * The adapter holds this same list object, so the list is cleared and refilled rather than
     * replaced.
     */
    List<HomeBean> list = new ArrayList<>();
    HomeAdapter adapter;
    /**
     * This fragment is the listener, so replies arrive in doResult and failures in onErr.
     */
    HttpModel httpModel = new HttpModel(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_home, null);
        // loadView must run before loadData, so the adapter exists by the time a reply reaches
        // doResult.
        loadView();
        loadData();
        return contentView;
    }

    @Override
    protected void loadView() {
        getStatusBarHeight(contentView.findViewById(R.id.toplinear));
        ((TextView) contentView.findViewById(R.id.tv_title_name)).setText("首页");
        adapter = new HomeAdapter(list, getContext());
        ((ListView) contentView.findViewById(R.id.home_listview)).setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        httpModel.getHomeList(10001);
    }

    @Override
    public void doResult(String result, int tag) {
        // Only the lambda handed to BaseActivity.answer touches the list. The tag and flag are not
        // checked, so whatever reply it passes on replaces the sections.
        BaseActivity.answer(getContext(), result, tag, (json, flag) -> {
            list.clear();
            // The "data" member is parsed as an array of HomeBean. The old sections are dropped
            // first, so a repeated load never duplicates rows.
            list.addAll(JSON.parseArray(json.getString("data"), HomeBean.class));
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onErr(String err) {
        // Every error shows the same toast and leaves the list as it was; the HttpModel test waits
        // for this toast while the server is unreachable.
        showToast("网络不给力哦");
    }
}
