/*
 * Puts the edit row's EditText into the holder's mEditText field and clears that field again on
 * unbind.
 */
package ixlario.dande.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import ixlario.dande.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DetailListAdapter$EditViewHolder_ViewBinding implements Unbinder {
  private DetailListAdapter.EditViewHolder target;

  @UiThread
  public DetailListAdapter$EditViewHolder_ViewBinding(DetailListAdapter.EditViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the layout lacks this view or it is not an EditText, so a wrong layout
    // fails as soon as the row is bound.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.detail_list_edit_text, "field 'mEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailListAdapter.EditViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
  }
}
