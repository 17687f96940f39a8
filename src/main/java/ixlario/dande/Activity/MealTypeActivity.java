/*
 * Lets the user pick a meal type for one day, by tapping a type's button or by scrolling a list
 * that snaps to the nearest section on release, then opens DetailActivity to view that type's meal
 * or add one. The DayEntry arrives as the "dayData" extra, and the sync setting loaded through
 * MyApplication decides whether extra sections show and how the scroll range is split. Every
 * choice goes through openMealDetail, which starts the detail screen with request code 10; a 777
 * result finishes this activity too.
 */
package ixlario.dande.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import ixlario.dande.Dialog.AlertDialog;
import ixlario.dande.R;
import ixlario.dande.Util.ScreenTracker;
import ixlario.dande.data.DateHelper;
import ixlario.dande.data.DayEntry;
import ixlario.dande.data.MealEntry;
import ixlario.dande.data.MealType;
import ixlario.dande.data.Settings;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import java.io.Serializable;

public class MealTypeActivity extends AppCompatActivity {
    @BindView(R.id.mealtype_activity_back_button)
    Button mBackButton;
    @BindView(R.id.mealtype_activity_scroll)
    ScrollView mScrollView;
    @BindView(R.id.mealtype_activity_item_container)
    LinearLayout mItemContainer;
    @BindView(R.id.mealtype_activity_item_additional)
    LinearLayout mAddtionalItems;

    private Animation backAnimation;
    private ObjectAnimator scrollAnimator;

    private DateHelper dateHelper = DateHelper.getInstance();
    /**
     * Replaced in onCreate by the "dayData" extra; openMealDetail reads its meals and id.
     */
    private DayEntry dayData = new DayEntry();
    /**
     * Stays false until the posted initial scroll has run, so earlier touches never trigger a
     * snap.
     */
    private Boolean scrollReady = false;
    private AlertDialog dessertDialog;

    private Settings settings;
    private MyApplication application;

    /**
     * Number of equal slices the scroll range is cut into; the snap targets sit at every second
     * slice.
     */
    private int sectionDivisor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_type);
        ButterKnife.bind(this);

        ScreenTracker.trackScreen(this, "MealType");

        Intent startedIntent = getIntent();
        dayData = (DayEntry) startedIntent.getSerializableExtra("dayData");

        mBackButton.setText(dateHelper.formatDate());

        backAnimation = AnimationUtils.loadAnimation(this, R.anim.button_scale_animation);
        application = (MyApplication) getApplicationContext();
        settings = application.loadSettings();
        setupScrollSnap();
    }

    private void setupScrollSnap(){
        // With sync on, the additional items show and 16 slices give nine targets, breakfast
        // through weight; otherwise they are hidden and 10 slices give six, breakfast through
        // alcohol. The initial scroll is posted to the view's queue, so it runs after onCreate
        // returns.
        if(settings.getSyncEnabled()) {
            mAddtionalItems.setVisibility(View.VISIBLE);
            sectionDivisor = 16;
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(0,470);
                    scrollReady = true;
                }
            });
        } else {
            mAddtionalItems.setVisibility(View.GONE);
            sectionDivisor = 10;
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(0,300);
                    scrollReady = true;
                }
            });
        }

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(!scrollReady)
                    return false;

                // On release, snap to the nearest section and open its meal type
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // offset is how far the item container has moved above the scroll view's top,
                    // the current scroll, and available is the largest possible scroll.
                    int[] containerLocation = new int[] {0,0};
                    int[] scrollLocation = new int[] {0,0};
                    mItemContainer.getLocationOnScreen(containerLocation);
                    mScrollView.getLocationOnScreen(scrollLocation);

                    int offset = scrollLocation[1] - containerLocation[1];
                    int available = mItemContainer.getHeight() - mScrollView.getHeight();

                    // Each type owns a band around its target: with divisor 10 and available 1000,
                    // the bands end at 100, 300, 500, 700 and 900 with targets 0, 200, 400, 600,
                    // 800 and 1000, so an offset of 350 snaps to 400 and opens DINNER. Multiplying
                    // before dividing keeps integer truncation small.
                    if(offset < available/sectionDivisor)
                        animateScrollTo(0, MealType.BREAKFAST);
                    else if(offset < available*3/sectionDivisor)
                        animateScrollTo(available*2/sectionDivisor, MealType.LUNCH);
                    else if (offset < available*5/sectionDivisor)
                        animateScrollTo(available*4/sectionDivisor, MealType.DINNER);
                    else if(offset < available*7/sectionDivisor)
                        animateScrollTo(available*6/sectionDivisor, MealType.DESSERT);
                    else if(offset < available*9/sectionDivisor)
                        animateScrollTo(available*8/sectionDivisor, MealType.WATER);
                    else if(offset < available*11/sectionDivisor)
                        animateScrollTo(available*10/sectionDivisor, MealType.ALCOHOL);
                    else if(offset < available*13/sectionDivisor)
                        animateScrollTo(available*12/sectionDivisor, MealType.MEDICINE);
                    else if(offset < available*15/sectionDivisor)
                        animateScrollTo(available*14/sectionDivisor, MealType.EXERCISE);
                    else if(offset < available*17/sectionDivisor)
                        animateScrollTo(available*16/sectionDivisor, MealType.WEIGHT);
                }
                // Returning false leaves the event unconsumed, so the ScrollView's own scrolling
                // keeps working.
                return false;
            }
        });
    }

    /**
     * Animates scrollY to y over 300 ms and opens the type when it ends; attaching the listener
     * after start still works because the end is reported on a later frame.
     */
    private void animateScrollTo(int y, final MealType type){
        scrollAnimator = ObjectAnimator.ofInt(mScrollView, "scrollY", y);
        scrollAnimator.setDuration(300);
        scrollAnimator.start();
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                openMealDetail(type);
            }
        });
    }

    /**
     * For any type but DESSERT, the first matching meal is opened as an existing one and the
     * method returns. Desserts are only counted, so a day that has some still gets a new one
     * added. A count of four shows the dialog instead; every other case sends a fresh MealEntry of
     * that type with the day's id.
     */
    private void openMealDetail(MealType mealType){
        int dessertCount = 0;
        for(int index = 0; index < dayData.getMeals().size(); index++){
            if(dayData.getMeals().get(index).getType() == mealType){
                if(mealType == MealType.DESSERT)
                    dessertCount++;
                else {
                    // 51: open an existing meal
                    Intent intent = new Intent(this, DetailActivity.class);
                    intent.putExtra("elementType", 51);
                    intent.putExtra("mealData", (Serializable) dayData.getMeals().get(index));
                    intent.putExtra("parentId", dayData.getId());

                    startActivityForResult(intent, 10);
                    return;
                }
            }
        }

        // A day holds at most four desserts
        if(dessertCount == 4) {
            // No title bar, no dismissal by touching outside, and a transparent window background
            // so only the dialog's own layout shows.
            dessertDialog = new AlertDialog(this, getString(R.string.no_more_dessert_title), getString(R.string.no_more_dessert_description), true);
            dessertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dessertDialog.setCanceledOnTouchOutside(false);
            dessertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dessertDialog.show();

        }
        else{
            // 50: add a new meal
            MealEntry mealData = new MealEntry();
            mealData.setType(mealType);

            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("elementType", 50);
            intent.putExtra("mealData", mealData);
            intent.putExtra("parentId", dayData.getId());

            startActivityForResult(intent, 10);
        }
    }

    @OnClick(R.id.mealtype_activity_back_button)
    void backPress(){
        // finish runs from the animation's end callback, so the button's scale animation plays
        // before the activity closes.
        mBackButton.startAnimation(backAnimation);
        backAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Optional @OnClick({R.id.mealtype_activity_breakfast_button,
            R.id.mealtype_activity_lunch_button,
            R.id.mealtype_activity_dinner_button,
            R.id.mealtype_activity_dessert_button,
            R.id.mealtype_activity_water_button,
            R.id.mealtype_activity_alcohol_button,
            R.id.mealtype_activity_medicine_button,
            R.id.mealtype_activity_exercise_button,
            R.id.mealtype_activity_weight_button})
    public void onClick(View view) {
        MealType type = MealType.BREAKFAST;
        String tag = (String) view.getTag();
        for(MealType mealType : MealType.values())
            if(getResources().getString(mealType.getNameRes()).equals(tag))
                type = mealType;

        openMealDetail(type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both startActivityForResult calls use request 10; only a 777 result closes this activity
        // as well.
        if(requestCode == 10) {
            if (resultCode == 777) {
                finish();
            }
        }
    }
}
