/*
 * Binds PhotoFragment's image field and routes the close button's clicks to closePhoto, then
 * clears both in unbind.
 */
package ixlario.dande.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import ixlario.dande.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  private View closeButtonView;

  @UiThread
  public PhotoFragment_ViewBinding(final PhotoFragment target, View source) {
    this.target = target;

    View view;
    target.mPhotoImage = Utils.findRequiredViewAsType(source, R.id.photo_fragment_image, "field 'mPhotoImage'", SimpleDraweeView.class);
    // The close button has no field in the fragment; its view is kept here only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.photo_fragment_button, "method 'closePhoto'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFragment target = this.target;
    // Calling unbind a second time throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoImage = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
