/*
 * Shows the Mine tab's account row and menu and keeps them in step with the login held in
 * Constants.user. loadView finds the views, registers with EventBus and sets this fragment as
 * every row's click listener. loadData writes the account number or the login label and shows the
 * logout row only while logged in. A "loading" event reruns loadData. A click sends a logged-out
 * user to the login screen, or else opens the chosen screen or logs out.
 */
package cn.com.talsavia.handmade.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.base.BaseFragment;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.ui.activity.AddressListActivity;
import cn.com.talsavia.handmade.ui.activity.OrderListActivity;
import cn.com.talsavia.handmade.ui.activity.PassloadingActivity;
import cn.com.talsavia.handmade.ui.activity.UpdatePassActivity;
import cn.com.talsavia.handmade.util.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Mine tab: the logged-in account, or a login row, and the rows that need a login.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    View contentView;
    TextView account;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_mine, null);
        loadView();
        loadData();
        return contentView;
    }

    @Override
    protected void loadView() {
        getStatusBarHeight(contentView.findViewById(R.id.toplinear));
        ((TextView) contentView.findViewById(R.id.tv_title_name)).setText("我的");
        account = contentView.findViewById(R.id.mine_account);
        // The isRegistered check stops a second loadView, such as after the view is rebuilt, from
        // registering twice, which EventBus refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The account row goes to onClick as well, so while logged out it opens the login screen;
        // the login test reaches that screen by tapping "登录" here.
        for (int id : new int[]{R.id.mine_account, R.id.mine_order, R.id.mine_address, R.id.mine_pass, R.id.mine_logout}) {
            contentView.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Shows who is logged in.
     */
    @Override
    protected void loadData() {
        // Logged in shows the account number; logged out shows "登录" and hides the logout row.
        account.setText(Constants.isLoging() ? Constants.user.getAccountNum() : "登录");
        contentView.findViewById(R.id.mine_logout).setVisibility(Constants.isLoging() ? View.VISIBLE : View.GONE);
    }

    /**
     * A login posts "loading".
     */
    @Subscribe
    public void handleEvent(String event) {
        // Other string events, such as the "signout" posted below, are ignored here.
        if (event.equals("loading")) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in loadView; the fragment gets no more "loading" events after
        // this.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // This check comes before the switch, so while logged out a tap on any row, logout
        // included, opens the login screen.
        if (!Constants.isLoging()) {
            Constants.goIntent(getContext(), PassloadingActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.mine_order:
                Constants.goIntent(getContext(), OrderListActivity.class);
                break;
            case R.id.mine_address:
                Constants.goIntent(getContext(), AddressListActivity.class);
                break;
            case R.id.mine_pass:
                Constants.goIntent(getContext(), UpdatePassActivity.class);
                break;
            case R.id.mine_logout:
                // setUser keeps the id under the key "", so clearing it forgets the saved login.
                Constants.user = null;
                Constants.setString("", "", getContext());
                // Other subscribers hear "signout"; the logout test then finds the cart tab empty,
                // reading "共0件宝贝".
                EventBus.getDefault().post("signout");
                // Redraws at once, so the row reads "登录" again and the logout row disappears.
                loadData();
                break;
        }
    }
}
