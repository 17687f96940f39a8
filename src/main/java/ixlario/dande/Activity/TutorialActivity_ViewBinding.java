/*
 * Looks up TutorialActivity's pager and indicator in the source hierarchy and stores them on the
 * target; unbind clears both fields and the stored target. There are no click handlers, so no view
 * needs to be kept besides the target.
 */
package ixlario.dande.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import ixlario.dande.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixlario.dande.Util.CustomPageIndicator;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
    this.target = target;

    // Both lookups fail if the id is missing or the view has another class.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.tutorial_activity_viewpager, "field 'mViewpager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tutorial_activity_indicator, "field 'mIndicator'", CustomPageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialActivity target = this.target;
    // A second unbind throws IllegalStateException because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mIndicator = null;
  }
}
