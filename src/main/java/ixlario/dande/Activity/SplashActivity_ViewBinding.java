/*
 * Assigns SplashActivity's seven view fields and its start button from the source hierarchy, and
 * routes start button clicks to startMain through a debouncing listener. Only the start button has
 * a click handler, so only its view is kept for unbind. Unbind nulls every field and removes that
 * listener, and a second call throws.
 */
package ixlario.dande.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ixlario.dande.R;
import ixlario.dande.Util.CustomPageIndicator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept only so unbind can detach the click listener after the target's fields are cleared.
   */
  private View startButtonView;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view is not of the given class, so layout and
    // fields must stay in step.
    target.layoutSplash = Utils.findRequiredViewAsType(source, R.id.splash_activity_splash_view, "field 'layoutSplash'", RelativeLayout.class);
    target.layoutStart = Utils.findRequiredViewAsType(source, R.id.splash_activity_start_view, "field 'layoutStart'", RelativeLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.splash_activity_viewpager, "field 'mViewpager'", ViewPager.class);
    target.mImageFull = Utils.findRequiredViewAsType(source, R.id.splash_activity_intro_image_full, "field 'mImageFull'", ImageView.class);
    target.mImageHalf = Utils.findRequiredViewAsType(source, R.id.splash_activity_intro_image_half, "field 'mImageHalf'", ImageView.class);
    target.mImageEmpty = Utils.findRequiredViewAsType(source, R.id.splash_activity_intro_image_empty, "field 'mImageEmpty'", ImageView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.splash_activity_intro_indicator, "field 'mIndicator'", CustomPageIndicator.class);
    // Fetched as a plain View first so that the same reference can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.splash_activity_start_button, "field 'mStartButton' and method 'startMain'");
    target.mStartButton = Utils.castView(view, R.id.splash_activity_start_button, "field 'mStartButton'", Button.class);
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startMain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // After the first unbind target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSplash = null;
    target.layoutStart = null;
    target.mViewpager = null;
    target.mImageFull = null;
    target.mImageHalf = null;
    target.mImageEmpty = null;
    target.mIndicator = null;
    target.mStartButton = null;

    // Removing the listener stops the button from calling startMain on an unbound activity.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
