/*
 * Connects MainFragment's annotated view fields and click methods to the inflated layout, and
 * undoes that link. The constructor looks up each view by id and stores it in the fragment; for
 * the four buttons it also installs a click listener that calls the matching press method. The
 * button views are kept so unbind can detach those listeners. unbind may run only once per
 * binding, after which the fragment's view fields are null.
 */
package ixlario.dande.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ixlario.dande.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MainFragment target;

  /**
   * Each button view is kept only so unbind can remove its listener.
   */
  private View calendarButtonView;

  private View settingsButtonView;

  private View plusButtonView;

  private View weightButtonView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.main_fragment_empty_text, "field 'mEmptyText'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.main_fragment_listview, "field 'mListView'", ListView.class);
    target.mListContainer = Utils.findRequiredViewAsType(source, R.id.main_fragment_list_container, "field 'mListContainer'", LinearLayout.class);
    // For buttons the view is looked up once and then cast, so the same object gets both the field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.main_fragment_calendar_button, "field 'mCalendarButton' and method 'pressCalendar'");
    target.mCalendarButton = Utils.castView(view, R.id.main_fragment_calendar_button, "field 'mCalendarButton'", Button.class);
    calendarButtonView = view;
    // Clicks pass through a debouncing listener, which filters rapid repeat clicks, before
    // reaching pressCalendar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressCalendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_fragment_settings_button, "field 'mSettingButton' and method 'pressSettings'");
    target.mSettingButton = Utils.castView(view, R.id.main_fragment_settings_button, "field 'mSettingButton'", ImageButton.class);
    settingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_fragment_plus_button, "field 'mPlusButton' and method 'pressAddMeal'");
    target.mPlusButton = Utils.castView(view, R.id.main_fragment_plus_button, "field 'mPlusButton'", Button.class);
    plusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressAddMeal();
      }
    });
    // The weight container is bound as a plain field with no click handler.
    target.mWeightContainer = Utils.findRequiredViewAsType(source, R.id.main_fragment_weight_container, "field 'mWeightContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.main_fragment_weight_button, "field 'mWeightButton' and method 'pressWeight'");
    target.mWeightButton = Utils.castView(view, R.id.main_fragment_weight_button, "field 'mWeightButton'", Button.class);
    weightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressWeight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyText = null;
    target.mListView = null;
    target.mListContainer = null;
    target.mCalendarButton = null;
    target.mSettingButton = null;
    target.mPlusButton = null;
    target.mWeightContainer = null;
    target.mWeightButton = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // into it.
    calendarButtonView.setOnClickListener(null);
    calendarButtonView = null;
    settingsButtonView.setOnClickListener(null);
    settingsButtonView = null;
    plusButtonView.setOnClickListener(null);
    plusButtonView = null;
    weightButtonView.setOnClickListener(null);
    weightButtonView = null;
  }
}
