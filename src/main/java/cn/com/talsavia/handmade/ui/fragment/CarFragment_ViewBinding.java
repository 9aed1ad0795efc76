/*
 * Connects CarFragment's widget fields and its onClick handler to views in the fragment layout,
 * and undoes this on unbind. The two clickable views are kept in fields, so unbind can remove
 * their listeners after it clears the widget fields.
 */
package cn.com.talsavia.handmade.ui.fragment;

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

public class CarFragment_ViewBinding implements Unbinder {
  private CarFragment target;

  /**
   * Kept only so unbind can detach this view's listener; the checkout view below is kept for the
   * same reason.
   */
  private View carAllSelectView;

  private View carSettLementView;

  @UiThread
  public CarFragment_ViewBinding(final CarFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'title'", TextView.class);
    target.allNum = Utils.findRequiredViewAsType(source, R.id.car_allNum, "field 'allNum'", TextView.class);
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.car_allMoney, "field 'allMoney'", TextView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.car_selectImg, "field 'selectImg'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.car_listview, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.car_allSelect, "method 'onClick'");
    carAllSelectView = view;
    // DebouncingOnClickListener guards onClick against rapid repeated taps, which keeps a fast
    // double tap from toggling select-all twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_settLement, "method 'onClick'");
    carSettLementView = view;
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
    CarFragment target = this.target;
    // A second unbind call throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.allNum = null;
    target.allMoney = null;
    target.selectImg = null;
    target.listView = null;

    // Removing the listeners drops the anonymous classes that refer to the fragment, so these
    // views no longer keep it reachable.
    carAllSelectView.setOnClickListener(null);
    carAllSelectView = null;
    carSettLementView.setOnClickListener(null);
    carSettLementView = null;
  }
}
