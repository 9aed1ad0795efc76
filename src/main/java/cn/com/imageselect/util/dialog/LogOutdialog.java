/*
 * Wraps one AlertDialog built at construction, so setTitle, show and dismiss all act on the same
 * instance.
 */
package cn.com.imageselect.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * A confirm dialog: OK runs the listener, cancel dismisses it.
 */
public class LogOutdialog {
    private final AlertDialog dialog;

    public LogOutdialog(final View.OnClickListener listener, Context context) {
        // The listener always receives a null View, so it must not read its argument; the
        // AlertDialog closes itself after either button.
        dialog = new AlertDialog.Builder(context)
                .setPositiveButton("确定", (d, which) -> listener.onClick(null))
                .setNegativeButton("取消", (d, which) -> d.dismiss())
                .create();
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
