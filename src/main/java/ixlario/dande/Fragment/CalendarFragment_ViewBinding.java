/*
 * Connects CalendarFragment's annotated fields and click methods to the views of an inflated
 * layout, and undoes that in unbind. The constructor looks up each view by id and assigns it to a
 * field, and for the year, today and type buttons it also installs a DebouncingOnClickListener
 * that calls the matching fragment method. It keeps those three button views so that unbind can
 * later remove their listeners, then clears every field in the fragment.
 */
package ixlario.dande.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ixlario.dande.R;
import ixlario.dande.Util.HorizontalPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value means the bindings were already
   * released.
   */
  private CalendarFragment target;

  /**
   * The year, today and type button views are kept only so unbind can remove their click
   * listeners.
   */
  private View yearButtonView;

  private View todayButtonView;

  private View typeButtonView;

  @UiThread
  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing from the
    // layout or the view has the wrong type.
    target.mMonthlyView = Utils.findRequiredViewAsType(source, R.id.calendar_fragment_monthly_view, "field 'mMonthlyView'", LinearLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.calendar_fragment_gridview, "field 'mGridView'", GridView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.calendar_fragment_listview, "field 'mListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.item_calendar_weekly_emptyview, "field 'mEmptyView'", LinearLayout.class);
    // The year button is looked up once and then used both for the field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.calendar_fragment_year_button, "field 'mYearButton' and method 'selectYear'");
    target.mYearButton = Utils.castView(view, R.id.calendar_fragment_year_button, "field 'mYearButton'", Button.class);
    yearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectYear();
      }
    });
    target.mMonthPicker = Utils.findRequiredViewAsType(source, R.id.calendar_fragment_month_picker, "field 'mMonthPicker'", HorizontalPicker.class);
    view = Utils.findRequiredView(source, R.id.calendar_fragment_today_button, "field 'mTodayButton' and method 'pressToday'");
    target.mTodayButton = Utils.castView(view, R.id.calendar_fragment_today_button, "field 'mTodayButton'", Button.class);
    todayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pressToday();
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar_fragment_type_button, "field 'mTypeButton' and method 'changeViewType'");
    target.mTypeButton = Utils.castView(view, R.id.calendar_fragment_type_button, "field 'mTypeButton'", Button.class);
    typeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeViewType();
      }
    });
    // The list follows the order of ids text1 to text7, which is the order setupGrid uses when it
    // indexes labels 0 to 6 and recolors entries 5 and 0.
    target.mDayTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.calendar_fragment_day_text1, "field 'mDayTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.calendar_fragment_day_text2, "field 'mDayTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.calendar_fragment_day_text3, "field 'mDayTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.calendar_fragment_day_text4, "field 'mDayTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.calendar_fragment_day_text5, "field 'mDayTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.calendar_fragment_day_text6, "field 'mDayTexts'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.calendar_fragment_day_text7, "field 'mDayTexts'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarFragment target = this.target;
    // A second call fails here instead of setting the listeners to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code that touches them must not
    // run once unbind has been called.
    target.mMonthlyView = null;
    target.mGridView = null;
    target.mListView = null;
    target.mEmptyView = null;
    target.mYearButton = null;
    target.mMonthPicker = null;
    target.mTodayButton = null;
    target.mTypeButton = null;
    target.mDayTexts = null;

    // Removing the listeners stops the views from still holding listeners that call back into the
    // fragment.
    yearButtonView.setOnClickListener(null);
    yearButtonView = null;
    todayButtonView.setOnClickListener(null);
    todayButtonView = null;
    typeButtonView.setOnClickListener(null);
    typeButtonView = null;
  }
}
