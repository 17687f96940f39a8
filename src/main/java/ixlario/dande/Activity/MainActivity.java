/*
 * Hosts the main, calendar and settings screens as fragments swapped inside one container, and
 * sends a "mealType" extra straight to that meal's detail screen for today. onCreate sets up
 * Fresco, loads settings through MyApplication, handles the launch intent, adds the main fragment
 * on a fresh start and starts the tutorial on first run. currentScreen records which fragment is
 * showing, so onBackPressed can either finish or pop back; it survives recreation through
 * onSaveInstanceState.
 */
package ixlario.dande.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import ixlario.dande.Fragment.CalendarFragment;
import ixlario.dande.Fragment.MainFragment;
import ixlario.dande.Fragment.SettingsFragment;
import ixlario.dande.R;
import ixlario.dande.Util.ScreenTracker;
import ixlario.dande.data.DateHelper;
import ixlario.dande.data.DatabaseHelper;
import ixlario.dande.data.DayEntry;
import ixlario.dande.data.MealEntry;
import ixlario.dande.data.MealType;
import ixlario.dande.data.Settings;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.Serializable;

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.main_activity_container)
    FrameLayout mContainer;

    private MainFragment mainFragment;
    private CalendarFragment calendarFragment;
    private SettingsFragment settingsFragment;
    private FragmentManager fragmentManager;

    private MyApplication application;
    private Settings settings;
    /**
     * 0 means the main fragment, 1 the calendar and 2 settings; onBackPressed finishes the
     * activity only at 0.
     */
    private int currentScreen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Fresco is set up with its native code disabled before any fragment is added to the
        // container below.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
        mainFragment = MainFragment.getInstance();
        calendarFragment = CalendarFragment.getInstance();
        settingsFragment = SettingsFragment.getInstance();

        fragmentManager = getSupportFragmentManager();

        application = (MyApplication) getApplicationContext();
        settings = application.loadSettings();

        // A non-empty "mealType" extra opens that meal's detail screen; a missing or empty extra
        // leaves the normal screens.
        Intent intent = getIntent();
        if(intent != null){
            String mealType = intent.getStringExtra("mealType");
            if(mealType != null && !mealType.equals(""))
                openMealDetailFromIntent(mealType);
        }

        DateHelper.getInstance().updateToday();
        // A recreated activity gets its screens and back stack back from the saved state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.main_activity_container, mainFragment);
            // The first fragment also goes on the back stack, but at screen 0 back finishes the
            // activity instead of popping, so the container is not emptied.
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            currentScreen = savedInstanceState.getInt("currentScreen");
        }

        // Clearing and saving the flag right after starting the tutorial keeps later launches from
        // showing it again.
        if(settings.getFirstRun()){
            Intent tutorialIntent = new Intent(this, TutorialActivity.class);
            startActivity(tutorialIntent);

            ScreenTracker.trackScreen(this);
            settings.setFirstRun(false);
            application.saveSettings(settings);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentScreen", currentScreen);
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        String mealType = intent.getStringExtra("mealType");
        if(mealType != null && !mealType.equals(""))
            openMealDetailFromIntent(mealType);
    }

    /**
     * Matches the key against each MealType's getKey and falls back to BREAKFAST when none
     * matches, then loads today's DayEntry by DateHelper's long date. The first meal of that type
     * is sent to DetailActivity to be opened; if none exists, a fresh MealEntry of that type is
     * sent to be added. Both carry the day's id as "parentId", and startActivity returns no result
     * here.
     */
    private void openMealDetailFromIntent(String mealTypeString){
        MealType mealType = MealType.BREAKFAST;
        for(MealType type : MealType.values()){
            if(type.getKey().equals(mealTypeString)) {
                mealType = type;
                break;
            }
        }

        DayEntry dayData = DatabaseHelper.getInstance(this).getDay(DateHelper.getInstance().toLongDate());
        Boolean existingMeal = false;
        for(int index = 0; index<dayData.getMeals().size(); index++){
            if(dayData.getMeals().get(index).getType() == mealType){
                existingMeal = true;
                // 51: open an existing meal
                Intent intent = new Intent(this, DetailActivity.class);
                intent.putExtra("elementType", 51);
                intent.putExtra("mealData", (Serializable) dayData.getMeals().get(index));
                intent.putExtra("parentId", dayData.getId());
                startActivity(intent);
                break;
            }
        }
        if(!existingMeal) {
            // 50: add a new meal
            MealEntry mealData = new MealEntry();
            mealData.setType(mealType);
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("elementType", 50);
            intent.putExtra("mealData", mealData);
            intent.putExtra("parentId", dayData.getId());

            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // From calendar or settings, one pop undoes the latest transaction and the main screen is
        // recorded as current.
        if(currentScreen == 0)
            finish();
        else{
            fragmentManager.popBackStack();
            currentScreen = 0;
        }
    }
    /**
     * setCustomAnimations takes enter, exit, pop-enter and pop-exit, so the calendar slides in
     * from the left and popBackStack in onBackPressed slides it back out.
     */
    public void showCalendar(){
        currentScreen = 1;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left);
        transaction.replace(R.id.main_activity_container, calendarFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    /**
     * Mirrors showCalendar for screen 2: settings enters from the right and leaves toward the
     * right when popped.
     */
    public void showSettings(){
        currentScreen = 2;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(R.id.main_activity_container, settingsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
