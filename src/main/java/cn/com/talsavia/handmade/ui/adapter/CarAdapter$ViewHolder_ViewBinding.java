/*
 * Places the eight views of a cart row into CarAdapter.ViewHolder by id and releases them on
 * unbind. The holder's ButterKnife.bind call reaches this constructor, so each id and type must
 * agree with the holder's @BindView fields. select and img are ImageViews, reduce and add are
 * LinearLayouts, and the rest are TextViews.
 */
package cn.com.talsavia.handmade.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.talsavia.handmade.R;

public class CarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarAdapter.ViewHolder target;

  @UiThread
  public CarAdapter$ViewHolder_ViewBinding(CarAdapter.ViewHolder target, View source) {
    this.target = target;

    target.select = Utils.findRequiredViewAsType(source, R.id.itemcar_select, "field 'select'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.itemcar_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.itemcar_title, "field 'title'", TextView.class);
    target.n = Utils.findRequiredViewAsType(source, R.id.itemcar_n, "field 'n'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.itemcar_money, "field 'money'", TextView.class);
    // reduce and add are cast to LinearLayout, so those ids must sit on a LinearLayout, or a
    // subclass of it, in the row layout, or binding throws.
    target.reduce = Utils.findRequiredViewAsType(source, R.id.itemcar_reduce, "field 'reduce'", LinearLayout.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.itemcar_add, "field 'add'", LinearLayout.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.itemcar_num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarAdapter.ViewHolder target = this.target;
    // Nulling target first turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select = null;
    target.img = null;
    target.title = null;
    target.n = null;
    target.money = null;
    target.reduce = null;
    target.add = null;
    target.num = null;
  }
}
