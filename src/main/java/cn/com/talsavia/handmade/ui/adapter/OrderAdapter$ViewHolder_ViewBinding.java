/*
 * Wires each widget field of an OrderAdapter row holder to its view inside a row layout, and
 * clears them again on unbind. The constructor looks up all eight views by id under the given root
 * view. Unbind nulls them, so one instance serves one bind and unbind cycle.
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

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.ViewHolder target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so the row layout must contain every id used here.
    target.img = Utils.findRequiredViewAsType(source, R.id.orderlist_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.orderlist_title, "field 'title'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.orderlist_num, "field 'num'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.orderlist_money, "field 'money'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.orderlist_address, "field 'address'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.orderlist_remark, "field 'remark'", TextView.class);
    target.allmoney = Utils.findRequiredViewAsType(source, R.id.orderlist_allmoney, "field 'allmoney'", TextView.class);
    target.n = Utils.findRequiredViewAsType(source, R.id.orderlist_n, "field 'n'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.ViewHolder target = this.target;
    // A second unbind call throws here instead of nulling a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.num = null;
    target.money = null;
    target.address = null;
    target.remark = null;
    target.allmoney = null;
    target.n = null;
  }
}
