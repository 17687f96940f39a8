/*
 * Shows a settings screen that summarises the logged days and toggles the stored preferences. Day
 * entries come from the DatabaseHelper singleton and preferences from MyApplication.loadSettings.
 * Every toggle edits the shared Settings object in place, writes it back through saveSettings and
 * refreshes the button labels. Changes to mentions and to the purchase state are also posted as a
 * Settings event on the default EventBus, and this fragment receives its own posts in onEvent.
 * onCreate must run before onCreateView, because setting up the view reads the database, the
 * settings and the animation loaded there.
 */
package ixlario.dande.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import ixlario.dande.Activity.MyApplication;
import ixlario.dande.Activity.PremiumActivity;
import ixlario.dande.Activity.TutorialActivity;
import ixlario.dande.R;
import ixlario.dande.Util.ScreenTracker;
import ixlario.dande.data.DateHelper;
import ixlario.dande.data.DatabaseHelper;
import ixlario.dande.data.DayEntry;
import ixlario.dande.data.MealType;
import ixlario.dande.data.Settings;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingsFragment extends Fragment {

    @BindView(R.id.settings_fragment_back_button) Button mBackButton;
    @BindView(R.id.settings_fragment_meal_count_text) TextView mMealText;
    @BindView(R.id.settings_fragment_alcohol_count_text) TextView mAlcoholText;
    @BindView(R.id.settings_fragment_abstinence_text) TextView mAbstinenceText;
    @BindView(R.id.settings_fragment_notification_button) Button mNoticeButton;
    @BindView(R.id.settings_fragment_mentions_button) Button mMentionButton;
    @BindView(R.id.settings_fragment_start_day_button) Button mStartDayButton;
    @BindView(R.id.settings_fragment_tutorial_button) Button mTutorialButton;
    @BindView(R.id.settings_fragment_premium_button) Button mPremiumButton;
    @BindView(R.id.settings_fragment_btn_purchase_test) Button mPurchaseTestButton;

    /**
     * One cached fragment is returned by getInstance: it is created on the first call and reused
     * afterwards.
     */
    private static SettingsFragment instance;
    private MyApplication application;
    private DatabaseHelper database;
    /**
     * A single Animation is shared by the back, tutorial and premium buttons, and each click
     * replaces its listener, so only the most recently set listener runs when it ends.
     */
    private Animation buttonAnimation;
    private DateHelper dateHelper = DateHelper.getInstance();
    /**
     * A snapshot of day entries read in onCreateView; the toggles and events never reload it.
     */
    private List<DayEntry> days;
    /**
     * The toggle handlers mutate this object, and onEvent replaces it with whichever instance is
     * posted.
     */
    private Settings settings;

    private EventBus eventBus = EventBus.getDefault();

    public SettingsFragment() {}

    public static SettingsFragment getInstance(){
        if (instance ==null){
            instance= new SettingsFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering in onCreate and unregistering in onDestroy keeps the subscription for the
        // fragment's whole lifetime, not only while its view exists.
        eventBus.register(this);

        database = DatabaseHelper.getInstance(getActivity());
        // The cast assumes the application context is a MyApplication; any other Application class
        // throws ClassCastException here.
        application = (MyApplication)getActivity().getApplicationContext();
        buttonAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.button_scale_animation);

        settings = application.loadSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding must happen before the update calls below, because they write to the bound
        // views.
        ButterKnife.bind(this, rootView);

        ScreenTracker.trackScreen(getActivity(), "Settings");

        // The day list is loaded before updateCounters, which reads it.
        days = database.getDays();
        updateCounters();
        updateToggleLabels();
        updatePurchaseLabel();

        return rootView;
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);

        super.onDestroy();
    }

    /**
     * Fills three labels from days: the number of entries (days, not meals), the number of days
     * with at least one ALCOHOL meal, and the days since the last such day. For example, days with
     * meal types [other], [ALCOHOL, ALCOHOL] and [ALCOHOL] give 3 and 2, and abstinence is
     * measured from the third day's id.
     */
    private void updateCounters(){
        int mealCount = days.size();
        int alcoholCount = 0;
        // id of the last visited day that has an alcohol entry, 0 if there is none
        long alcoholId = 0;
        for (int day=0;day<days.size();day++){
            for (int meal=0;meal<days.get(day).getMeals().size();meal++){
                if (days.get(day).getMeals().get(meal).getType() == MealType.ALCOHOL){
                    alcoholCount++;
                    alcoholId = days.get(day).getId();
                    // break leaves only the meal loop, so a day is counted once however many
                    // alcohol meals it has.
                    break;
                }
            }
        }
        mMealText.setText(mealCount + getString(R.string.settings_meal_days));
        mAlcoholText.setText(alcoholCount + getString(R.string.settings_alcohol_days));
        // An id of 0 is taken to mean there is no alcohol day, so the abstinence line is hidden
        // and its old text is left in place.
        if (alcoholId == 0){
            mAbstinenceText.setVisibility(View.INVISIBLE);
        } else {
            mAbstinenceText.setVisibility(View.VISIBLE);
            // The day id is narrowed to int and passed to DateHelper.daysSince, whose result is
            // the number shown.
            int abstinence = dateHelper.daysSince((int) alcoholId);
            mAbstinenceText.setText(abstinence + getString(R.string.settings_abstinence_alcohol));
        }
    }

    /**
     * Week start shows Sunday only for the exact value "sun"; any other value, including null,
     * shows Monday.
     */
    private void updateToggleLabels(){
        if (settings.getMentionEnabled()) mMentionButton.setText(R.string.button_on);
        else mMentionButton.setText(R.string.button_off);

        if (settings.getAlarmEnabled()) mNoticeButton.setText(R.string.button_on);
        else mNoticeButton.setText(R.string.button_off);

        if ("sun".equals(settings.getWeekStart())) mStartDayButton.setText(R.string.button_sunday);
        else mStartDayButton.setText(R.string.button_monday);
    }

    /**
     * The sync flag serves as the purchase state. When it is set, the test button shows the paid
     * label and the premium button is hidden; otherwise the free label shows and the premium
     * button is visible.
     */
    private void updatePurchaseLabel(){
        if (settings.getSyncEnabled()) {
            mPurchaseTestButton.setText("결제: 유료");
            mPremiumButton.setVisibility(View.INVISIBLE);
        }
        else {
            mPurchaseTestButton.setText("결제: 무료");
            mPremiumButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The back action waits for the press animation to end, and the listener is attached right
     * after startAnimation, before the end callback can fire.
     */
    @OnClick(R.id.settings_fragment_back_button) void pressBackButton() {
        mBackButton.startAnimation(buttonAnimation);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                getActivity().onBackPressed();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    @OnClick(R.id.settings_fragment_tutorial_button) void showTutorial() {
        mTutorialButton.startAnimation(buttonAnimation);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(getActivity(), TutorialActivity.class);
                startActivity(intent);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Opens the URI in whatever app handles ACTION_VIEW, with no press animation.
     */
    @OnClick(R.id.settings_fragment_homepage_text) void openHomepage(){
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.dietapp.example")));
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the choice of handlers to email apps.
     */
    @OnClick(R.id.settings_fragment_email_text) void sendEmail(){
        startActivity(new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:support@dietapp.example")));
    }

    /**
     * Flips the alarm flag and saves it. ScreenTracker.startAlarm runs only when the flag ends up
     * enabled; turning the alarm off only saves the flag.
     */
    @OnClick(R.id.settings_fragment_notification_button) void changeAlarm(){
        settings.setAlarmEnabled(!settings.getAlarmEnabled());
        application.saveSettings(settings);
        if(settings.getAlarmEnabled()) ScreenTracker.startAlarm(getActivity());
        updateToggleLabels();
    }

    @OnClick(R.id.settings_fragment_mentions_button) void changeMention(){
        settings.setMentionEnabled(!settings.getMentionEnabled());
        application.saveSettings(settings);
        updateToggleLabels();

        // Other subscribers can react to this post; this fragment also receives it in onEvent,
        // which refreshes only the purchase label.
        EventBus.getDefault().post(settings);
    }

    /**
     * Toggles between "sun" and "mon"; any stored value other than "sun", including null, becomes
     * "sun".
     */
    @OnClick(R.id.settings_fragment_start_day_button) void changeStartDay(){
        if ("sun".equals(settings.getWeekStart())) {
            settings.setWeekStart("mon");
        } else {
            settings.setWeekStart("sun");
        }
        application.saveSettings(settings);
        updateToggleLabels();
    }

    @OnClick(R.id.settings_fragment_premium_button)
    void premium() {
        mPremiumButton.startAnimation(buttonAnimation);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(getActivity(), PremiumActivity.class);
                startActivity(intent);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    // flips the stored purchase state for testing; the label is refreshed through the event
    @OnClick(R.id.settings_fragment_btn_purchase_test)
    void purchaseTest() {
        settings.setSyncEnabled(!settings.getSyncEnabled());
        application.saveSettings(settings);
        EventBus.getDefault().post(settings);
    }

    @Subscribe
    public void onEvent(Settings settings) {
        // For posts from this fragment, the incoming object is the same instance the field already
        // holds.
        this.settings = settings;
        // Only the purchase label is refreshed; the toggle labels and the counters stay as they
        // are.
        updatePurchaseLabel();
    }
}
