/*
 * Binds and unbinds MainListAdapter's three row views. The constructor looks each one up in the
 * given row view and stores it in the adapter's field, and unbind clears those fields again. A
 * binding keeps its target only until unbind, which can run once.
 */
package ixlario.dande.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ixlario.dande.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills the adapter's row fields from a row view by id. Each lookup throws if the id is missing or
 * the view type differs.
 */
public class MainListAdapter_ViewBinding implements Unbinder {
  private MainListAdapter target;

  @UiThread
  public MainListAdapter_ViewBinding(MainListAdapter target, View source) {
    this.target = target;

    target.mTypeText = Utils.findRequiredViewAsType(source, R.id.main_list_type_text, "field 'mTypeText'", TextView.class);
    target.mTypeImage = Utils.findRequiredViewAsType(source, R.id.main_list_type_image, "field 'mTypeImage'", ImageView.class);
    target.mFoodsText = Utils.findRequiredViewAsType(source, R.id.main_list_foods_text, "field 'mFoodsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // clearing a second time.
    MainListAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeText = null;
    target.mTypeImage = null;
    target.mFoodsText = null;
  }
}
