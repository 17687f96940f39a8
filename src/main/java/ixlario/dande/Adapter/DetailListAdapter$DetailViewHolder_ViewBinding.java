/*
 * Connects a detail row's views to its holder and disconnects them again. The constructor puts the
 * row's text view into the holder's mContent field and sends clicks on the select area to the
 * holder's selectItem. unbind reverses both steps and can run only once.
 */
package ixlario.dande.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import ixlario.dande.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailListAdapter$DetailViewHolder_ViewBinding implements Unbinder {
  private DetailListAdapter.DetailViewHolder target;

  private View selectView;

  @UiThread
  public DetailListAdapter$DetailViewHolder_ViewBinding(final DetailListAdapter.DetailViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.detail_list_text, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_list_select, "method 'selectItem'");
    selectView = view;
    // A debouncing listener drops rapid repeated clicks before it calls selectItem.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailListAdapter.DetailViewHolder target = this.target;
    // After the first unbind, target is null, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    selectView.setOnClickListener(null);
    selectView = null;
  }
}
