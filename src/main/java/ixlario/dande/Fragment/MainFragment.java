/*
 * Shows the entries stored for the selected day as a list sorted by meal type, with a header row,
 * a weight shortcut when a weight entry is present, and a rotating message when the day is empty.
 * onCreate registers for bus events and loads settings; onCreateView reads the day from the
 * database, draws the views and wires the list. Bus events for a meal or for settings rerun the
 * relevant parts of that path. Tapping an entry opens its detail screen, and a long press asks
 * before deleting it. The plus button may first play an ad before opening the meal type screen,
 * and every button action waits for one shared scale animation to end.
 */
package ixlario.dande.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ixlario.dande.Activity.DetailActivity;
import ixlario.dande.Activity.MainActivity;
import ixlario.dande.Activity.MealTypeActivity;
import ixlario.dande.Activity.MyApplication;
import ixlario.dande.Adapter.MainListAdapter;
import ixlario.dande.Dialog.AlertDialog;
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
import butterknife.OnClick;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainFragment extends Fragment {
    /**
     * These views are filled in by ButterKnife.bind in onCreateView and stay null until then, so
     * nothing that touches them may run earlier.
     */
    @BindView(R.id.main_fragment_empty_text) TextView mEmptyText;
    @BindView(R.id.main_fragment_listview) ListView mListView;
    @BindView(R.id.main_fragment_list_container) LinearLayout mListContainer;
    @BindView(R.id.main_fragment_calendar_button) Button mCalendarButton;
    @BindView(R.id.main_fragment_settings_button) ImageButton mSettingButton;
    @BindView(R.id.main_fragment_plus_button) Button mPlusButton;
    @BindView(R.id.main_fragment_weight_container) LinearLayout mWeightContainer;
    @BindView(R.id.main_fragment_weight_button) Button mWeightButton;

    private DatabaseHelper repository;
    /**
     * One animation object is shared by all four buttons, and each press replaces its listener, so
     * the last button pressed decides what happens when it ends.
     */
    private Animation buttonAnimation;
    private MainListAdapter listAdapter;
    private DateHelper dateHelper = DateHelper.getInstance();
    private Settings user;
    private EventBus eventBus = EventBus.getDefault();
    private AlertDialog deleteDialog;

    /**
     * True when the last entry of the sorted day is a weight entry; set by loadMeals and read by
     * updateViews to show the weight button.
     */
    private boolean weightShown = false;
    private final UnityAdsListener adsListener = new UnityAdsListener();
    private MyApplication app;

    /**
     * Holds the one fragment returned by getInstance, so the same object, with its loaded day and
     * listeners, is reused each time it is requested.
     */
    private static MainFragment instance;

    public static MainFragment getInstance() {
        if(instance == null) {
            instance = new MainFragment();
        }
        return instance;
    }

    /**
     * Starts as an empty day so the field is never null before loadMeals replaces it with the
     * entry read for the selected date.
     */
    private DayEntry dayData = new DayEntry();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here and unregistering in onDestroy keeps both onEvent handlers live for the
        // fragment's whole life, including while its view is not shown.
        eventBus.register(this);
        repository = DatabaseHelper.getInstance(getActivity());
        buttonAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.button_scale_animation);

        app = (MyApplication) getActivity().getApplicationContext();
        user = app.loadSettings();

        // Ads are set up only when sync is off and the stored custom text differs from today's
        // date string; once an ad finishes, that text is set to today, so no further ads are
        // prepared that day.
        if (!user.getSyncEnabled() && !user.getCustomText().equals(dateHelper.getTodayString())) {
            UnityAds.initialize(getActivity(), "YOUR_UNITY_GAME_ID", adsListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);

        ButterKnife.bind(this, v);
        ScreenTracker.track(getActivity(), "Main");

        // showing the selected date
        mCalendarButton.setText(dateHelper.formatDate());

        // Order matters: loadMeals fills dayData and weightShown, which updateViews reads, and
        // setupList hands dayData's meal list to the adapter.
        loadMeals();
        updateViews();
        setupList();

        return v;
    }

    /**
     * Reads the day for the date held by DateHelper, sorts its entries and recomputes weightShown.
     */
    private void loadMeals() {
        dayData = repository.getDay(dateHelper.toLongDate());

        // sorting the meals by types
        Collections.sort(dayData.getMeals(), new Comparator<MealEntry>() {
            @Override
            public int compare(MealEntry ent1, MealEntry ent2) {
                return compareByType(ent1, ent2);
            }

            public int compareByType(MealEntry ent1, MealEntry ent2) {
                if (ent1.getType().ordinal() < ent2.getType().ordinal()) {
                    return -1;
                } else if (ent1.getType().ordinal() > ent2.getType().ordinal()) {
                    return +1;
                } else {
                    return 0;
                }
            }
        });

        // After the sort, the last entry is a weight entry only if one exists and no entry has a
        // type with a higher ordinal; an empty day leaves the weight hidden.
        if(dayData.getMeals().size() > 0 &&
                dayData.getMeals().get(dayData.getMeals().size() - 1).getType() == MealType.WEIGHT) {
            weightShown = true;
        } else {
            weightShown = false;
        }
    }

    /**
     * Switches between the list and the empty message, and shows the weight button with the last
     * entry's weight when weightShown is set.
     */
    private void updateViews() {
        if(dayData.getMeals().size() > 0) {
            mEmptyText.setVisibility(View.INVISIBLE);
            mListContainer.setVisibility(View.VISIBLE);
        } else {
            // mentions for the empty page
            mEmptyText.setVisibility(View.VISIBLE);
            mListContainer.setVisibility(View.INVISIBLE);

            // The message set is chosen by priority: five days of alcohol, then three, then
            // weekend, then the default list; the five-day check comes first so its message wins
            // when both hold.
            if(user.getMentionEnabled()) {
                String[] mentions;

                if (isAlcoholFiveDays()) {
                    mentions = getResources().getStringArray(R.array.five_days_alcohol);
                } else if(isAlcoholThreeDays()) {
                    mentions = getResources().getStringArray(R.array.three_days_alcohol);
                } else if(dateHelper.isWeekend()) {
                    mentions = getResources().getStringArray(R.array.weekend_mentions);
                } else {
                    mentions = getResources().getStringArray(R.array.empty_mentions);
                }

                // The date product picks a fixed message for a given date; for example, a product
                // of 47 with 5 messages selects index 2.
                int num = (dateHelper.getDateProduct()) % (mentions.length);
                mEmptyText.setText(mentions[num]);
            } else {
                mEmptyText.setText(R.string.empty_mentions_off);
            }
        }

        // if weight should be shown
        if(weightShown) {
            mWeightContainer.setVisibility(View.VISIBLE);
            // Appending an empty string turns the weight value into text for the button label.
            mWeightButton.setText(dayData.getMeals().get(dayData.getMeals().size() - 1).getWeight()+"");
        } else {
            mWeightContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds a header row at position 0, so every list position maps to meal index position minus
     * one, then binds the adapter to the same list object that dayData holds.
     */
    private void setupList() {
        // adding the header view to the list view
        View header = getLayoutInflater().inflate(R.layout.item_main_header, null, false);
        mListView.addHeaderView(header);

        listAdapter = new MainListAdapter(getContext(), R.layout.item_main_list, dayData.getMeals());
        mListView.setAdapter(listAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and opens nothing; a tap at position 3, for example,
                // opens the meal at index 2.
                if(position > 0) {
                    //getting the meal from the dayData
                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                    intent.putExtra("elementType", 51);
                    // The meal is sent whole, together with the id of its day.
                    intent.putExtra("mealData", (Serializable) dayData.getMeals().get(position - 1));
                    intent.putExtra("parentId", dayData.getId());
                    startActivity(intent);
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // A long press on the header is consumed without showing a dialog.
                if (position == 0) {
                    return true;
                }

                String typeText = getString(dayData.getMeals().get(position-1).getType().getNameRes());
                String deleteText = typeText + "\n" + getString(R.string.delete_description);

                deleteDialog = new AlertDialog(getActivity(), getString(R.string.delete_title), deleteText, false);
                deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                deleteDialog.setCanceledOnTouchOutside(false);
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                deleteDialog.show();

                // The listener is attached after show; the delete runs only when the user
                // confirms, using the position captured at the long press.
                deleteDialog.setListener(new AlertDialog.OkCancelListener() {
                    @Override
                    public void onOk() {
                        // deleting the meal from the database
                        repository.deleteMeal(dayData.getMeals().get(position - 1).getId());

                        // removing the meal from the day data
                        dayData.getMeals().remove(position - 1);

                        // and deleting the day if the list is empty
                        if (dayData.getMeals().size() == 0) {
                            repository.deleteDay(dayData.getId());
                            updateViews();
                        }

                        // The adapter is given the list again so it redraws without the removed
                        // entry.
                        listAdapter.setItems(dayData.getMeals());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                return true;
            }
        });
    }

    // checking the last five days to detect alcohol problem
    private Boolean isAlcoholFiveDays() {

        // Returns true only if the database holds exactly five days from five days ago up to
        // yesterday and each of them has at least one alcohol entry; a missing day or a day
        // without alcohol gives false.
        List<DayEntry> days = repository.getDaysBetween(dateHelper.getFiveDaysAgo(), dateHelper.getYesterday());

        if(days.size() != 5) {
            return false;
        }
        else {
            for (int i = 0; i < days.size(); i++) {
                Boolean hasAlcohol = false;

                for (int j = 0; j < days.get(i).getMeals().size(); j++) {
                    if(days.get(i).getMeals().get(j).getType() == MealType.ALCOHOL) {
                        hasAlcohol = true;
                        break;
                    }
                }

                if(!hasAlcohol) {
                    return false;
                }
            }
        }

        return true;
    }

    // checking the last three days to detect alcohol problem
    private Boolean isAlcoholThreeDays() {

        // Same test as isAlcoholFiveDays over the range from three days ago to yesterday,
        // requiring exactly three stored days, each with an alcohol entry.
        List<DayEntry> days = repository.getDaysBetween(dateHelper.getThreeDaysAgo(), dateHelper.getYesterday());

        if(days.size() != 3) {
            return false;
        }
        else {
            for (int i = 0; i < days.size(); i++) {
                Boolean hasAlcohol = false;

                for (int j = 0; j < days.get(i).getMeals().size(); j++) {
                    if(days.get(i).getMeals().get(j).getType() == MealType.ALCOHOL) {
                        hasAlcohol = true;
                        break;
                    }
                }

                if(!hasAlcohol) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching a fragment that is
        // being torn down.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.main_fragment_calendar_button)
    void pressCalendar() {
        mCalendarButton.startAnimation(buttonAnimation);
        // This press's listener is in place before the animation reports its end, so the calendar
        // opens once the scale effect finishes.
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // The cast requires the hosting activity to be MainActivity, which provides the
            // calendar screen.
            @Override
            public void onAnimationEnd(Animation animation) {
                ((MainActivity)getActivity()).showCalendar();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @OnClick(R.id.main_fragment_settings_button)
    void pressSettings() {
        mSettingButton.startAnimation(buttonAnimation);
        // Same pattern as pressCalendar, opening the settings screen through MainActivity once the
        // animation ends.
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((MainActivity)getActivity()).showSettings();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @OnClick(R.id.main_fragment_plus_button)
    void pressAddMeal() {
        mPlusButton.startAnimation(buttonAnimation);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // An ad is shown instead of the meal type screen when sync is off, no ad has been
            // marked for today and one is ready; the screen then opens from onUnityAdsFinish.
            // Otherwise it opens at once with the current day.
            @Override
            public void onAnimationEnd(Animation animation) {
                // check for ads status
                if (!user.getSyncEnabled() && !user.getCustomText().equals(dateHelper.getTodayString()) && UnityAds.isReady()) {
                    UnityAds.show(getActivity());
                } else {

                    // opening the meal type screen
                    Intent intent = new Intent(getActivity(), MealTypeActivity.class);
                    intent.putExtra("dayData", dayData);

                    startActivity(intent);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @OnClick(R.id.main_fragment_weight_button)
    void pressWeight() {
        mWeightButton.startAnimation(buttonAnimation);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Opens the last entry of the day, which is the weight entry whenever this button is
            // visible, with the same extras as a list tap.
            @Override
            public void onAnimationEnd(Animation animation) {
                //getting the meal from the dayData
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("elementType", 51);
                intent.putExtra("mealData", (Serializable) dayData.getMeals().get(dayData.getMeals().size() - 1));
                intent.putExtra("parentId", dayData.getId());
                startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Any meal posted on the bus triggers a full reload from the database rather than using the
     * posted entry, then refreshes the adapter and the views.
     */
    @Subscribe
    public void onEvent(MealEntry meal) {
        loadMeals();
        listAdapter.setItems(dayData.getMeals());
        updateViews();
    }

    /**
     * New settings replace the cached ones and redraw the empty message and weight area; the ad
     * check in pressAddMeal also reads these settings.
     */
    @Subscribe
    public void onEvent(Settings settings) {
        user = settings;
        updateViews();
    }

    /**
     * Logs each ad callback; only a finished ad has an effect.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {
            Log.d("MainFragment", "onUnityAdsReady");
        }

        @Override
        public void onUnityAdsStart(String s) {
            Log.d("MainFragment", "onUnityAdsStart");
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            Log.d("MainFragment", "onUnityAdsFinish");

            // setting the ad trigger to today
            user.setCustomText(dateHelper.getTodayString());
            // Marks today as the ad day and saves it, so pressAddMeal skips the ad for the rest of
            // the day, then opens the meal type screen the press was waiting for; this runs for
            // every finish state.
            app.saveSettings(user);

            // opening after ad has been shown
            Intent intent = new Intent(getActivity(), MealTypeActivity.class);
            intent.putExtra("dayData", dayData);

            startActivity(intent);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            Log.d("MainFragment", "onUnityAdsError");
        }
    }
}
