/*
 * Connects the footer holder to its views. The constructor puts buttons, containers and two
 * three-view lists into the holder's fields, and it attaches click listeners that call the
 * holder's addButton, cameraButton or onClick. It also keeps its own reference to each clicked
 * view, so that unbind can remove those listeners after it nulls the holder's fields. unbind works
 * only once.
 */
package ixlario.dande.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import ixlario.dande.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class DetailListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private DetailListAdapter.FooterViewHolder target;

  /**
   * These five fields each hold a view that has a listener attached, and they are kept only so
   * that unbind can remove it.
   */
  private View addButtonView;

  private View cameraButtonView;

  private View imageButton1View;

  private View imageButton2View;

  private View imageButton3View;

  @UiThread
  public DetailListAdapter$FooterViewHolder_ViewBinding(final DetailListAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the mAddButton field and the click listener attached below.
    view = Utils.findRequiredView(source, R.id.detail_list_footer_add_button, "field 'mAddButton' and method 'addButton'");
    target.mAddButton = Utils.castView(view, R.id.detail_list_footer_add_button, "field 'mAddButton'", Button.class);
    addButtonView = view;
    // Clicks pass through a debouncing listener, which drops rapid repeats, before reaching the
    // holder's addButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addButton();
      }
    });
    target.mView = Utils.findRequiredView(source, R.id.detail_list_footer_view, "field 'mView'");
    target.mAddContainer = Utils.findRequiredViewAsType(source, R.id.detail_list_footer_add_container, "field 'mAddContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.detail_list_footer_camera_button, "field 'mCameraButton' and method 'cameraButton'");
    target.mCameraButton = Utils.castView(view, R.id.detail_list_footer_camera_button, "field 'mCameraButton'", ImageButton.class);
    cameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cameraButton();
      }
    });
    target.mCameraContainer = Utils.findRequiredViewAsType(source, R.id.detail_list_footer_camera_container, "field 'mCameraContainer'", RelativeLayout.class);
    target.mPhotosContainer = Utils.findRequiredViewAsType(source, R.id.detail_list_footer_photos_container, "field 'mPhotosContainer'", RelativeLayout.class);
    // All three image slots forward to the same onClick and pass the clicked view, so the holder
    // can tell the slots apart by the view's tag.
    view = Utils.findRequiredView(source, R.id.detail_list_footer_image_button1, "method 'onClick'");
    imageButton1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_list_footer_image_button2, "method 'onClick'");
    imageButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_list_footer_image_button3, "method 'onClick'");
    imageButton3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These are the same three image views that received click listeners above, looked up again to
    // fill the list. List order follows the ids 1 to 3, and refresh indexes this list from 0 to 2.
    target.mImageButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.detail_list_footer_image_button1, "field 'mImageButtons'", SimpleDraweeView.class),
        Utils.findRequiredViewAsType(source, R.id.detail_list_footer_image_button2, "field 'mImageButtons'", SimpleDraweeView.class),
        Utils.findRequiredViewAsType(source, R.id.detail_list_footer_image_button3, "field 'mImageButtons'", SimpleDraweeView.class));
    // These edit views get no listener here; the list is used only for the visibility changes made
    // in refresh.
    target.mEditViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.detail_list_footer_photo_edit1, "field 'mEditViews'"),
        Utils.findRequiredView(source, R.id.detail_list_footer_photo_edit2, "field 'mEditViews'"),
        Utils.findRequiredView(source, R.id.detail_list_footer_photo_edit3, "field 'mEditViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailListAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind throw above instead of touching the views a
    // second time.
    this.target = null;

    target.mAddButton = null;
    target.mView = null;
    target.mAddContainer = null;
    target.mCameraButton = null;
    target.mCameraContainer = null;
    target.mPhotosContainer = null;
    target.mImageButtons = null;
    target.mEditViews = null;

    // Removing the listeners stops these views from calling into the released holder.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
    imageButton1View.setOnClickListener(null);
    imageButton1View = null;
    imageButton2View.setOnClickListener(null);
    imageButton2View = null;
    imageButton3View.setOnClickListener(null);
    imageButton3View = null;
  }
}
