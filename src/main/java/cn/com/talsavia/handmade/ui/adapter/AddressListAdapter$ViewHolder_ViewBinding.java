/*
 * Stores the seven TextViews of an address-list row in AddressListAdapter.ViewHolder by looking
 * each one up by id in the row view. unbind clears them again. ButterKnife.bind in the holder's
 * constructor runs this constructor, so each id and view type here must match the holder's
 * @BindView fields.
 */
package cn.com.talsavia.handmade.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.talsavia.handmade.R;

public class AddressListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressListAdapter.ViewHolder target;

  @UiThread
  public AddressListAdapter$ViewHolder_ViewBinding(AddressListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time, with a message naming 'field tip', when the id
    // is absent from the row layout or is not a TextView.
    target.tip = Utils.findRequiredViewAsType(source, R.id.addresslist_addressTip, "field 'tip'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.addresslist_addressUserName, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.addresslist_addressPhone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.addresslist_address, "field 'address'", TextView.class);
    target.isDefault = Utils.findRequiredViewAsType(source, R.id.addresslist_default, "field 'isDefault'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.addresslist_edit, "field 'edit'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.addresslist_delete, "field 'delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call fails here with
    // IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.isDefault = null;
    target.edit = null;
    target.delete = null;
  }
}
