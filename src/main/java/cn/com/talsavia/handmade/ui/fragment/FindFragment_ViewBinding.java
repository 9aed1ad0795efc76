/*
 * Connects FindFragment's title and grid fields and its search click handler to views in its
 * layout, and releases them on unbind. The search view is kept in a field so its listener can be
 * removed later.
 */
package cn.com.talsavia.handmade.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.talsavia.handmade.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  private View searchView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'title'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.find_gridview, "field 'gridView'", GridView.class);
    // If the layout lacks the search id, this throws with a message naming onClick, so the layout
    // must define that id.
    view = Utils.findRequiredView(source, R.id.find_search, "method 'onClick'");
    searchView = view;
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
    FindFragment target = this.target;
    // A second unbind call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.gridView = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
