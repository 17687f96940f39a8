/*
 * Connects the views of the settings layout to SettingsFragment. The constructor looks up each
 * view by id in the given root, stores buttons and text views in the fragment's fields, and
 * attaches click listeners that call the matching fragment methods. The clickable views are also
 * kept in private fields so that unbind can detach every listener and clear the fragment's fields.
 * unbind may be called only once; a second call throws IllegalStateException.
 */
package ixlario.dande.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ixlario.dande.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this first, which is how a repeated call is detected.
   */
  private SettingsFragment target;

  /**
   * This and the following View fields hold each clickable view only so that unbind can remove its
   * listener.
   */
  private View backButton;

  private View noticeButton;

  private View mentionButton;

  private View startDayButton;

  private View purchaseTestButton;

  private View tutorialButton;

  private View premiumButton;

  private View homepageText;

  private View emailText;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.settings_fragment_back_button, "field 'mBackButton' and method 'pressBackButton'");
    // castView checks that the found view is a Button before it is assigned to the field.
    target.mBackButton = Utils.castView(view, R.id.settings_fragment_back_button, "field 'mBackButton'", Button.class);
    backButton = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pressBackButton();
      }
    });
    // These text views have no click handler, so one call both finds and casts each of them.
    target.mMealText = Utils.findRequiredViewAsType(source, R.id.settings_fragment_meal_count_text, "field 'mMealText'", TextView.class);
    target.mAlcoholText = Utils.findRequiredViewAsType(source, R.id.settings_fragment_alcohol_count_text, "field 'mAlcoholText'", TextView.class);
    target.mAbstinenceText = Utils.findRequiredViewAsType(source, R.id.settings_fragment_abstinence_text, "field 'mAbstinenceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settings_fragment_notification_button, "field 'mNoticeButton' and method 'changeAlarm'");
    target.mNoticeButton = Utils.castView(view, R.id.settings_fragment_notification_button, "field 'mNoticeButton'", Button.class);
    noticeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAlarm();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_fragment_mentions_button, "field 'mMentionButton' and method 'changeMention'");
    target.mMentionButton = Utils.castView(view, R.id.settings_fragment_mentions_button, "field 'mMentionButton'", Button.class);
    mentionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeMention();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_fragment_start_day_button, "field 'mStartDayButton' and method 'changeStartDay'");
    target.mStartDayButton = Utils.castView(view, R.id.settings_fragment_start_day_button, "field 'mStartDayButton'", Button.class);
    startDayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeStartDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_fragment_btn_purchase_test, "field 'mPurchaseTestButton' and method 'purchaseTest'");
    target.mPurchaseTestButton = Utils.castView(view, R.id.settings_fragment_btn_purchase_test, "field 'mPurchaseTestButton'", Button.class);
    purchaseTestButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.purchaseTest();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_fragment_tutorial_button, "field 'mTutorialButton' and method 'showTutorial'");
    target.mTutorialButton = Utils.castView(view, R.id.settings_fragment_tutorial_button, "field 'mTutorialButton'", Button.class);
    tutorialButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTutorial();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_fragment_premium_button, "field 'mPremiumButton' and method 'premium'");
    target.mPremiumButton = Utils.castView(view, R.id.settings_fragment_premium_button, "field 'mPremiumButton'", Button.class);
    premiumButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.premium();
      }
    });
    // The homepage and email texts have no field in the fragment, only a click method, so only the
    // View reference is kept here.
    view = Utils.findRequiredView(source, R.id.settings_fragment_homepage_text, "method 'openHomepage'");
    homepageText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openHomepage();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_fragment_email_text, "method 'sendEmail'");
    emailText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendEmail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy.
    target.mBackButton = null;
    target.mMealText = null;
    target.mAlcoholText = null;
    target.mAbstinenceText = null;
    target.mNoticeButton = null;
    target.mMentionButton = null;
    target.mStartDayButton = null;
    target.mPurchaseTestButton = null;
    target.mTutorialButton = null;
    target.mPremiumButton = null;

    // Each listener is removed before its reference is dropped, so later taps on a still-attached
    // view no longer reach the fragment.
    backButton.setOnClickListener(null);
    backButton = null;
    noticeButton.setOnClickListener(null);
    noticeButton = null;
    mentionButton.setOnClickListener(null);
    mentionButton = null;
    startDayButton.setOnClickListener(null);
    startDayButton = null;
    purchaseTestButton.setOnClickListener(null);
    purchaseTestButton = null;
    tutorialButton.setOnClickListener(null);
    tutorialButton = null;
    premiumButton.setOnClickListener(null);
    premiumButton = null;
    homepageText.setOnClickListener(null);
    homepageText = null;
    emailText.setOnClickListener(null);
    emailText = null;
  }
}
