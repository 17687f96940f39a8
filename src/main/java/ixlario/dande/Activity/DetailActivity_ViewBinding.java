/*
 * Connects a DetailActivity to its layout: the constructor finds each view by id, stores it in the
 * activity's field and attaches click handlers that call savePress, backPress and deleteWeight.
 * unbind() clears those fields and handlers again and may run only once.
 */
package ixlario.dande.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ixlario.dande.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  /**
   * The clickable views are kept here so unbind() can remove their listeners after the activity's
   * fields are cleared.
   */
  private View saveButtonView;

  private View backButtonView;

  private View deleteWeightView;

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing from source, or of the wrong type, makes this lookup throw, and the
    // message names the field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.detail_activity_listview, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.detail_activity_save_button, "field 'mSaveButton' and method 'savePress'");
    target.mSaveButton = Utils.castView(view, R.id.detail_activity_save_button, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    // DebouncingOnClickListener drops further clicks until the main thread's next message, so a
    // double tap calls savePress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.savePress();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_activity_back_button, "field 'mBackButton' and method 'backPress'");
    target.mBackButton = Utils.castView(view, R.id.detail_activity_back_button, "field 'mBackButton'", Button.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPress();
      }
    });
    target.mMentionText = Utils.findRequiredViewAsType(source, R.id.detail_activity_mention_text, "field 'mMentionText'", TextView.class);
    target.mWaterContainer = Utils.findRequiredViewAsType(source, R.id.detail_activity_water_container, "field 'mWaterContainer'", LinearLayout.class);
    target.mWaterControl = Utils.findRequiredViewAsType(source, R.id.detail_activity_water_control, "field 'mWaterControl'", LinearLayout.class);
    target.mWeightContainer = Utils.findRequiredViewAsType(source, R.id.detail_activity_weight_container, "field 'mWeightContainer'", LinearLayout.class);
    target.mWeightEditText = Utils.findRequiredViewAsType(source, R.id.detail_list_edit_text, "field 'mWeightEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.detail_activity_delete_weight, "field 'mDeleteWeightButton' and method 'deleteWeight'");
    target.mDeleteWeightButton = Utils.castView(view, R.id.detail_activity_delete_weight, "field 'mDeleteWeightButton'", Button.class);
    deleteWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteWeight();
      }
    });
    // The order matches cells 1 to 8, so list index i is cell i+1, which is the order
    // setWaterCount relies on.
    target.mWaterCounts = Utils.listOf(
        Utils.findRequiredView(source, R.id.detail_activity_water_count1, "field 'mWaterCounts'"), 
        Utils.findRequiredView(source, R.id.detail_activity_water_count2, "field 'mWaterCounts'"), 
        Utils.findRequiredView(source, R.id.detail_activity_water_count3, "field 'mWaterCounts'"), 
        Utils.findRequiredView(source, R.id.detail_activity_water_count4, "field 'mWaterCounts'"), 
        Utils.findRequiredView(source, R.id.detail_activity_water_count5, "field 'mWaterCounts'"), 
        Utils.findRequiredView(source, R.id.detail_activity_water_count6, "field 'mWaterCounts'"), 
        Utils.findRequiredView(source, R.id.detail_activity_water_count7, "field 'mWaterCounts'"), 
        Utils.findRequiredView(source, R.id.detail_activity_water_count8, "field 'mWaterCounts'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // A second call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSaveButton = null;
    target.mBackButton = null;
    target.mMentionText = null;
    target.mWaterContainer = null;
    target.mWaterControl = null;
    target.mWeightContainer = null;
    target.mWeightEditText = null;
    target.mDeleteWeightButton = null;
    target.mWaterCounts = null;

    // Removing the listeners means the views no longer hold the activity through their click
    // handlers.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    deleteWeightView.setOnClickListener(null);
    deleteWeightView = null;
  }
}
