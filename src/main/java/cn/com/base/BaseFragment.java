/*
 * Fragments get the same status bar padding as activities through the package-shared
 * padByStatusBar; loadView and loadData are left for each tab to implement and call.
 */
package cn.com.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

/**
 * Base of the tabs: each builds its views in loadView and fetches in loadData.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void loadView();

    protected abstract void loadData();

    public void getStatusBarHeight(View view) {
        BaseActivity.padByStatusBar(view);
    }

    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
