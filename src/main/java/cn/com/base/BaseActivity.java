/*
 * Shared screen behaviour: TaskUtil hands each response body to doResult, and answer parses it and
 * either calls the screen's onSuccess with the request tag or shows a toast, so screens override
 * onSuccess and branch on tag. hideStatueBar draws the layout under the status bar, and
 * padByStatusBar then pushes a top view down below it.
 */
package cn.com.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.com.imageselect.util.http.RequestCallbackListener;

import org.json.JSONObject;

/**
 * Base of every screen: toasts, a status bar that the layout runs under, and the server's answers:
 * code "200" goes to onSuccess, any other code shows the server's msg.
 */
public class BaseActivity extends FragmentActivity implements RequestCallbackListener {

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lays the content under the status bar and gives the bar this colour; 0 makes it transparent.
     */
    public void hideStatueBar(int color) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN puts content beneath the status bar, which is why screens then call
        // getStatusBarHeight on their top view.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(color == 0 ? Color.TRANSPARENT : color);
    }

    /**
     * Pads the top of the view by the status bar height, so a title bar clears the status bar.
     */
    public void getStatusBarHeight(View view) {
        padByStatusBar(view);
    }

    static void padByStatusBar(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        // Adds to the existing top padding rather than replacing it, so calling this twice on one
        // view pads by two bar heights.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    @Override
    public void doResult(String result, int tag) {
        answer(this, result, tag, this::onSuccess);
    }

    /**
     * Empty by default: a screen that sends requests overrides it and tells them apart by tag.
     */
    protected void onSuccess(JSONObject json, int tag) throws Exception {
    }

    @Override
    public void onErr(String error) {
        showToast("网络不给力哦");
    }

    public interface Success {
        void onSuccess(JSONObject json, int tag) throws Exception;
    }

    /**
     * Hands an answer with code "200" to success; any other code shows the msg, and an answer that
     * can't be read shows a network toast.
     */
    public static void answer(Context context, String result, int tag, Success success) {
        // A missing code or msg key, unparsable text, or an exception thrown by onSuccess all land
        // in the catch and show the network toast.
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("code").equals("200")) {
                success.onSuccess(json, tag);
            } else {
                Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "网络不给力哦", Toast.LENGTH_SHORT).show();
        }
    }
}
