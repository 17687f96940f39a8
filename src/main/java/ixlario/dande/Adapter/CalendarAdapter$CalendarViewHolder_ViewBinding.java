/*
 * Looks up each view of a calendar day cell by id in the given root view and stores it in the
 * matching field of a CalendarAdapter.CalendarViewHolder, then clears those fields again on
 * unbind. The constructor must run on the UI thread before the holder reads any field. unbind may
 * be called only once, because it drops the holder reference and a second call throws.
 */
package ixlario.dande.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixlario.dande.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CalendarAdapter$CalendarViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CalendarAdapter.CalendarViewHolder target;

  @UiThread
  public CalendarAdapter$CalendarViewHolder_ViewBinding(CalendarAdapter.CalendarViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, with a message naming the field, if the id is absent or the
    // view has another type, so a layout change fails here rather than as a null field later.
    target.mDayText = Utils.findRequiredViewAsType(source, R.id.calendar_list_day_text, "field 'mDayText'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.calendar_list_container, "field 'mContainer'", LinearLayout.class);
    target.mItemContainer = Utils.findRequiredViewAsType(source, R.id.calendar_list_item_container, "field 'mItemContainer'", LinearLayout.class);
    target.mWaterContainer = Utils.findRequiredViewAsType(source, R.id.calendar_list_water_container, "field 'mWaterContainer'", RelativeLayout.class);
    target.mWaterView = Utils.findRequiredView(source, R.id.calendar_list_water_view, "field 'mWaterView'");
    target.mMedicineView = Utils.findRequiredView(source, R.id.calendar_fragment_medicine_view, "field 'mMedicineView'");
    target.mExerciseView = Utils.findRequiredView(source, R.id.calendar_fragment_exercise_view, "field 'mExerciseView'");
    // The four dessert views are listed from image1 to image4, so index i in mDessertImages is the
    // dot that bindEntries shows once the dessert count exceeds i.
    target.mDessertImages = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.calendar_list_dessert_image1, "field 'mDessertImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.calendar_list_dessert_image2, "field 'mDessertImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.calendar_list_dessert_image3, "field 'mDessertImages'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.calendar_list_dessert_image4, "field 'mDessertImages'", ImageView.class));
    // Meal views are kept as plain View rather than ImageView, since the holder only changes their
    // visibility and background.
    target.mMealImages = Utils.listOf(
        Utils.findRequiredView(source, R.id.calendar_list_meal_image1, "field 'mMealImages'"),
        Utils.findRequiredView(source, R.id.calendar_list_meal_image2, "field 'mMealImages'"),
        Utils.findRequiredView(source, R.id.calendar_list_meal_image3, "field 'mMealImages'"),
        Utils.findRequiredView(source, R.id.calendar_list_meal_image4, "field 'mMealImages'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarAdapter.CalendarViewHolder target = this.target;
    // Reading and clearing target before nulling the fields makes a second unbind throw instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDayText = null;
    target.mContainer = null;
    target.mItemContainer = null;
    target.mWaterContainer = null;
    target.mWaterView = null;
    target.mMedicineView = null;
    target.mExerciseView = null;
    target.mDessertImages = null;
    target.mMealImages = null;
  }
}
