/*
 * Connects ShopCarActivity's view fields and its click handler to views found by id under a root
 * view, and undoes this in unbind. Each lookup is required, so a missing id or a view of the wrong
 * type throws while binding. The select-all and checkout views both call the activity's single
 * onClick, which picks the branch by view id. Their listeners are DebouncingOnClickListener, which
 * drops rapid repeat taps.
 */
package cn.com.talsavia.handmade.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.talsavia.handmade.R;

public class ShopCarActivity_ViewBinding implements Unbinder {
  private ShopCarActivity target;

  /**
   * Holds the car_allSelect view so unbind can remove its listener.
   */
  private View view7f090062;

  /**
   * Holds the car_settLement view for the same reason.
   */
  private View view7f090065;

  @UiThread
  public ShopCarActivity_ViewBinding(ShopCarActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView has put the
    // layout in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCarActivity_ViewBinding(final ShopCarActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'title'", TextView.class);
    target.allNum = Utils.findRequiredViewAsType(source, R.id.car_allNum, "field 'allNum'", TextView.class);
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.car_allMoney, "field 'allMoney'", TextView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.car_selectImg, "field 'selectImg'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.car_listview, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.car_allSelect, "method 'onClick'");
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_settLement, "method 'onClick'");
    view7f090065 = view;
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
    ShopCarActivity target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.allNum = null;
    target.allMoney = null;
    target.selectImg = null;
    target.listView = null;

    // The anonymous listeners capture target, so clearing them keeps the views from holding on to
    // the activity.
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
  }
}
