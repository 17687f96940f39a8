/*
 * Fills each view field of a CalendarListAdapter from the given row view by id and clears those
 * fields on unbind. Each lookup throws, naming the field, when the id is missing or the view has
 * another type. unbind may run only once, because it drops the adapter reference and a second call
 * throws.
 */
package ixlario.dande.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixlario.dande.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CalendarListAdapter_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the fields; it is null after unbind.
   */
  private CalendarListAdapter target;

  @UiThread
  public CalendarListAdapter_ViewBinding(CalendarListAdapter target, View source) {
    this.target = target;

    // The top margin is only switched between visible and gone, so it is looked up as a plain
    // View.
    target.mTopMarginView = Utils.findRequiredView(source, R.id.item_calendar_weekly_topmargin, "field 'mTopMarginView'");
    target.mDayView = Utils.findRequiredViewAsType(source, R.id.item_calendar_weekly_dayview, "field 'mDayView'", LinearLayout.class);
    target.mDayText = Utils.findRequiredViewAsType(source, R.id.item_calendar_weekly_day, "field 'mDayText'", TextView.class);
    target.mWeekdayText = Utils.findRequiredViewAsType(source, R.id.item_calendar_weekly_weekday, "field 'mWeekdayText'", TextView.class);
    target.mMealTypeImage = Utils.findRequiredViewAsType(source, R.id.item_calendar_weekly_image, "field 'mMealTypeImage'", ImageView.class);
    target.mMealText = Utils.findRequiredViewAsType(source, R.id.item_calendar_weekly_text, "field 'mMealText'", TextView.class);
    target.mWeightText = Utils.findRequiredViewAsType(source, R.id.item_calendar_weekly_weight, "field 'mWeightText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarListAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopMarginView = null;
    target.mDayView = null;
    target.mDayText = null;
    target.mWeekdayText = null;
    target.mMealTypeImage = null;
    target.mMealText = null;
    target.mWeightText = null;
  }
}
