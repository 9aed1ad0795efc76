/*
 * Keeps the four tab fragments for the activity's whole life and tracks the visible one in
 * current, which every tab click and the first showTab go through. The saved user is read into
 * Constants.user before showTab(0), so it is in place when the home tab is first added.
 */
package cn.com.talsavia.handmade.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import cn.com.base.BaseActivity;
import cn.com.talsavia.handmade.R;
import cn.com.talsavia.handmade.ui.fragment.CarFragment;
import cn.com.talsavia.handmade.ui.fragment.FindFragment;
import cn.com.talsavia.handmade.ui.fragment.HomeFragment;
import cn.com.talsavia.handmade.ui.fragment.MineFragment;
import cn.com.talsavia.handmade.util.Constants;

/**
 * The start: restores a saved login and hosts the four tabs. Each tab's fragment is added once, on
 * its first show, and tabs switch by show and hide, so a tab's view is never made again.
 */
public class MainActivity extends BaseActivity {
    Fragment[] fragments = {new HomeFragment(), new FindFragment(), new CarFragment(), new MineFragment()};
    int[] tabIds = {R.id.main_home, R.id.main_find, R.id.main_car, R.id.main_mine};
    /**
     * -1 means nothing is shown yet, so the first showTab has no fragment to hide.
     */
    int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hideStatueBar(0);
        Constants.user = Constants.getUser(this);
        Constants.getPermission(Constants.internet, this);
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            findViewById(tabIds[i]).setOnClickListener(view -> showTab(index));
        }
        showTab(0);
    }

    void showTab(int index) {
        // Clicking the tab already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != -1) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_content, fragments[index]);
        }
        // commitNow applies the change at once, so isAdded is already true on the next switch and
        // a fragment is never added twice.
        transaction.commitNow();
        current = index;
        // Example: index 2 gives main_car the theme colour and the other three labels gray.
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(i == index ? getResources().getColor(R.color.theme, null) : Color.GRAY);
        }
    }
}
