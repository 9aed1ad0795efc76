/*
 * Looks up the six views of an address row in the picker dialog and stores them in
 * DiLogAdapter.ViewHolder; unbind drops those references. It runs from the holder's
 * ButterKnife.bind call, so the ids and the types (two ImageViews, four TextViews) must match the
 * holder's @BindView fields.
 */
package cn.com.talsavia.handmade.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.talsavia.handmade.R;

public class DiLogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiLogAdapter.ViewHolder target;

  @UiThread
  public DiLogAdapter$ViewHolder_ViewBinding(DiLogAdapter.ViewHolder target, View source) {
    this.target = target;

    target.select = Utils.findRequiredViewAsType(source, R.id.dialog_select, "field 'select'", ImageView.class);
    // edit is cast to ImageView here, so the dialog row's edit control must be an ImageView or
    // binding throws.
    target.edit = Utils.findRequiredViewAsType(source, R.id.dialog_edit, "field 'edit'", ImageView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.dialog_tip, "field 'tip'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.dialog_name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.dialog_phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.dialog_address, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiLogAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select = null;
    target.edit = null;
    target.tip = null;
    target.name = null;
    target.phone = null;
    target.address = null;
  }
}
