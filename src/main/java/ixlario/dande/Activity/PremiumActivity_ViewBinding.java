/*
 * Connects PremiumActivity's annotated fields and click handlers to views in the given source
 * hierarchy, and disconnects them again on unbind. Each button is found, cast and stored on the
 * target, and then gets a debouncing click listener that calls the matching method. The button
 * views are also kept here so that unbind can clear their listeners. The constructor must run
 * before any of the target's handlers can fire, and unbind may be called only once.
 */
package ixlario.dande.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ixlario.dande.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PremiumActivity_ViewBinding implements Unbinder {
  private PremiumActivity target;

  /**
   * Held apart from the target's fields because unbind nulls those fields first and still needs
   * these views to remove the listeners.
   */
  private View backButtonView;

  private View purchaseButtonView;

  private View restoreButtonView;

  @UiThread
  public PremiumActivity_ViewBinding(final PremiumActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method that need this view, for the error
    // raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.premium_activity_back_button, "field 'mBackButton' and method 'pressBackButton'");
    target.mBackButton = Utils.castView(view, R.id.premium_activity_back_button, "field 'mBackButton'", Button.class);
    backButtonView = view;
    // The debouncing listener keeps a rapid double tap from running pressBackButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pressBackButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.premium_activity_purchase, "field 'mPurchaseButton' and method 'purchase'");
    target.mPurchaseButton = Utils.castView(view, R.id.premium_activity_purchase, "field 'mPurchaseButton'", Button.class);
    purchaseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.purchase();
      }
    });
    view = Utils.findRequiredView(source, R.id.premium_activity_restore, "field 'mRestoreButton' and method 'restore'");
    target.mRestoreButton = Utils.castView(view, R.id.premium_activity_restore, "field 'mRestoreButton'", Button.class);
    restoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restore();
      }
    });
    // The text view has no click handler, so it is looked up and typed in a single call.
    target.mPurchaseText = Utils.findRequiredViewAsType(source, R.id.premium_activity_purchase_text, "field 'mPurchaseText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackButton = null;
    target.mPurchaseButton = null;
    target.mRestoreButton = null;
    target.mPurchaseText = null;

    // The listeners are removed so these views no longer reach the activity through their click
    // callbacks.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    purchaseButtonView.setOnClickListener(null);
    purchaseButtonView = null;
    restoreButtonView.setOnClickListener(null);
    restoreButtonView = null;
  }
}
