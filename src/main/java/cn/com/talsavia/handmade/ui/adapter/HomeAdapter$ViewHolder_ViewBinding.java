/*
 * Binds the image, title and time views of a home-list row into HomeAdapter.ViewHolder by id, and
 * nulls them on unbind. It runs from the holder's ButterKnife.bind call, where a missing id or a
 * wrong view type throws.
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

public class HomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.ViewHolder target;

  @UiThread
  public HomeAdapter$ViewHolder_ViewBinding(HomeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.homeitem_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.homeitem_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.homeitem_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.ViewHolder target = this.target;
    // A second unbind throws here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.time = null;
  }
}
