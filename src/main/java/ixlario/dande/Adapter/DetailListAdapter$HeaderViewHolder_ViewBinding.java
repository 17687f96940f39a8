/*
 * Puts the header's icon and title views into the holder's mImage and mText fields and nulls them
 * on unbind; a second unbind throws.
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

public class DetailListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private DetailListAdapter.HeaderViewHolder target;

  @UiThread
  public DetailListAdapter$HeaderViewHolder_ViewBinding(DetailListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when its view is missing or of another type, and the message names the
    // field it was meant for.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.detail_list_header_image, "field 'mImage'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.detail_list_header_text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailListAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding as cleared.
    this.target = null;

    target.mImage = null;
    target.mText = null;
  }
}
