/*
 * Connects UpdatePassActivity's fields to views found by id under a root view: four EditText
 * inputs, a CountDownTextView and four ImageViews. Only the loading_load view gets a click
 * handler. Its debounced listener forwards to the activity's onClick. Every lookup is required, so
 * a missing id or a view of the wrong type throws while binding. unbind clears all nine fields and
 * the listener, and it can run only once.
 */
package cn.com.talsavia.handmade.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.imageselect.widget.CountDownTextView;
import cn.com.talsavia.handmade.R;

public class UpdatePassActivity_ViewBinding implements Unbinder {
  private UpdatePassActivity target;

  /**
   * Holds the loading_load view so unbind can remove its listener.
   */
  private View view7f09011a;

  @UiThread
  public UpdatePassActivity_ViewBinding(UpdatePassActivity target) {
    // The decor view is the root, so this constructor assumes the content view has already been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePassActivity_ViewBinding(final UpdatePassActivity target, View source) {
    this.target = target;

    View view;
    target.oldpass = Utils.findRequiredViewAsType(source, R.id.loading_oldpass, "field 'oldpass'", EditText.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.loading_pass, "field 'pass'", EditText.class);
    target.newpass = Utils.findRequiredViewAsType(source, R.id.loading_newpass, "field 'newpass'", EditText.class);
    // The typed lookup casts to CountDownTextView, so the layout must use that class for
    // loading_btn.
    target.codebtn = Utils.findRequiredViewAsType(source, R.id.loading_btn, "field 'codebtn'", CountDownTextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.loading_code, "field 'code'", EditText.class);
    target.oldpassdelete = Utils.findRequiredViewAsType(source, R.id.loading_oldpass_delete, "field 'oldpassdelete'", ImageView.class);
    target.passdelete = Utils.findRequiredViewAsType(source, R.id.loading_pass_delete, "field 'passdelete'", ImageView.class);
    target.newpassdelete = Utils.findRequiredViewAsType(source, R.id.loading_newpass_delete, "field 'newpassdelete'", ImageView.class);
    target.codedelete = Utils.findRequiredViewAsType(source, R.id.loading_code_delete, "field 'codedelete'", ImageView.class);
    // This view is fetched untyped because it is only used as a click source and is not stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.loading_load, "method 'onClick'");
    view7f09011a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePassActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldpass = null;
    target.pass = null;
    target.newpass = null;
    target.codebtn = null;
    target.code = null;
    target.oldpassdelete = null;
    target.passdelete = null;
    target.newpassdelete = null;
    target.codedelete = null;

    // Removing the listener drops its reference to the activity.
    view7f09011a.setOnClickListener(null);
    view7f09011a = null;
  }
}
