/*
 * Wires MealTypeActivity's views and click handlers to the layout and removes them on unbind. The
 * constructor requires the back button, scroll view and two item containers, sending back-button
 * clicks to backPress, and looks up nine meal-type buttons optionally, sending each one found to
 * onClick. Each button view is kept in a field so unbind can clear its click listener; unbind may
 * run only once, since a second call throws.
 */
package ixlario.dande.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import ixlario.dande.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MealTypeActivity_ViewBinding implements Unbinder {
  private MealTypeActivity target;

  /**
   * The back button is required, so this field is never null once the constructor returns.
   */
  private View backButtonView;

  /**
   * Each meal-type field stays null when the layout has no view with that id, which is why unbind
   * checks it before clearing the listener.
   */
  private View breakfastButtonView;

  private View lunchButtonView;

  private View dinnerButtonView;

  private View dessertButtonView;

  private View waterButtonView;

  private View alcoholButtonView;

  private View medicineButtonView;

  private View exerciseButtonView;

  private View weightButtonView;

  @UiThread
  public MealTypeActivity_ViewBinding(MealTypeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mBackButton field and the click listener, so the failure message
    // names the field and the method.
    view = Utils.findRequiredView(source, R.id.mealtype_activity_back_button, "field 'mBackButton' and method 'backPress'");
    target.mBackButton = Utils.castView(view, R.id.mealtype_activity_back_button, "field 'mBackButton'", Button.class);
    backButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
    // itself after a handled one, so a fast double tap reaches backPress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPress();
      }
    });
    // These three are required: a missing view, or one of another type, makes Utils throw with the
    // field named in the message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mealtype_activity_scroll, "field 'mScrollView'", ScrollView.class);
    target.mItemContainer = Utils.findRequiredViewAsType(source, R.id.mealtype_activity_item_container, "field 'mItemContainer'", LinearLayout.class);
    target.mAddtionalItems = Utils.findRequiredViewAsType(source, R.id.mealtype_activity_item_additional, "field 'mAddtionalItems'", LinearLayout.class);
    // Unlike the required views, the meal-type buttons use plain findViewById and are skipped when
    // absent, matching the @Optional on MealTypeActivity.onClick.
    view = source.findViewById(R.id.mealtype_activity_breakfast_button);
    if (view != null) {
      breakfastButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every meal-type button passes itself to the same onClick, which tells the types apart
          // by the view's tag.
          target.onClick(v);
        }
      });
    }
    // The lunch through weight buttons repeat the breakfast pattern, each with its own id and
    // field.
    view = source.findViewById(R.id.mealtype_activity_lunch_button);
    if (view != null) {
      lunchButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.mealtype_activity_dinner_button);
    if (view != null) {
      dinnerButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.mealtype_activity_dessert_button);
    if (view != null) {
      dessertButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.mealtype_activity_water_button);
    if (view != null) {
      waterButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.mealtype_activity_alcohol_button);
    if (view != null) {
      alcoholButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.mealtype_activity_medicine_button);
    if (view != null) {
      medicineButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.mealtype_activity_exercise_button);
    if (view != null) {
      exerciseButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.mealtype_activity_weight_button);
    if (view != null) {
      weightButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second call find null and throw; the activity's view fields are
    // then cleared so it keeps no views after unbinding.
    MealTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackButton = null;
    target.mScrollView = null;
    target.mItemContainer = null;
    target.mAddtionalItems = null;

    // No null check here, because the constructor always sets the back button's listener.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    // Each optional button is cleared only if the constructor found it.
    if (breakfastButtonView != null) {
      breakfastButtonView.setOnClickListener(null);
      breakfastButtonView = null;
    }
    if (lunchButtonView != null) {
      lunchButtonView.setOnClickListener(null);
      lunchButtonView = null;
    }
    if (dinnerButtonView != null) {
      dinnerButtonView.setOnClickListener(null);
      dinnerButtonView = null;
    }
    if (dessertButtonView != null) {
      dessertButtonView.setOnClickListener(null);
      dessertButtonView = null;
    }
    if (waterButtonView != null) {
      waterButtonView.setOnClickListener(null);
      waterButtonView = null;
    }
    if (alcoholButtonView != null) {
      alcoholButtonView.setOnClickListener(null);
      alcoholButtonView = null;
    }
    if (medicineButtonView != null) {
      medicineButtonView.setOnClickListener(null);
      medicineButtonView = null;
    }
    if (exerciseButtonView != null) {
      exerciseButtonView.setOnClickListener(null);
      exerciseButtonView = null;
    }
    if (weightButtonView != null) {
      weightButtonView.setOnClickListener(null);
      weightButtonView = null;
    }
  }
}
