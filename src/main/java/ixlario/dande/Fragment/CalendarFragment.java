/*
 * Shows one month of stored day entries, either as a grid of days or as a list of meals, and lets
 * the user pick a date by tapping and then leave the screen. onCreate takes the current year and
 * month from DateHelper. onCreateView binds views, builds both adapters and then calls
 * reloadEvents, which queries the database by a year-month prefix and refills the map and list
 * that the adapters were built with. The month picker, the year dialog and the view-type button
 * each change year, month or view type and then reload or switch views. Choosing a day writes it
 * into DateHelper before calling onBackPressed.
 */
package ixlario.dande.Fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ixlario.dande.Activity.MyApplication;
import ixlario.dande.Adapter.CalendarAdapter;
import ixlario.dande.Adapter.CalendarListAdapter;
import ixlario.dande.Dialog.YearDialog;
import ixlario.dande.R;
import ixlario.dande.Util.HorizontalPicker;
import ixlario.dande.Util.ScreenTracker;
import ixlario.dande.data.DateHelper;
import ixlario.dande.data.DatabaseHelper;
import ixlario.dande.data.DayEntry;
import ixlario.dande.data.MealEntry;
import ixlario.dande.data.MealType;
import ixlario.dande.data.Settings;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarFragment extends Fragment{

    private DatabaseHelper eventRepository;
    private CalendarAdapter adapter;
    private DateHelper dateHelper = DateHelper.getInstance();
    private YearDialog yearDialog;
    /**
     * Placeholder values only; onCreate replaces both with the values from DateHelper before any
     * view is built.
     */
    private int year = 2017;
    private int month = 10;
    private Settings viewSettings;

    private MyApplication app;

    /**
     * Keyed by the string form of each DayEntry id. The same map object is handed to
     * CalendarAdapter and is cleared and refilled in place on every reload.
     */
    private Map<String, DayEntry> dayEntries = new HashMap<>();
    /**
     * Holds the non-weight meals of every day in the month, in day order and then in meal-type
     * order within each day; this is the list shown in the weekly view.
     */
    private List<MealEntry> eventList = new ArrayList<>();
    private CalendarListAdapter listAdapter;

    private Animation scaleAnimation;

    @BindViews({R.id.calendar_fragment_day_text1, R.id.calendar_fragment_day_text2, R.id.calendar_fragment_day_text3,
            R.id.calendar_fragment_day_text4, R.id.calendar_fragment_day_text5, R.id.calendar_fragment_day_text6,
            R.id.calendar_fragment_day_text7}) List<TextView> mDayTexts;

    @BindView(R.id.calendar_fragment_monthly_view) LinearLayout mMonthlyView;
    @BindView(R.id.calendar_fragment_gridview) GridView mGridView;
    @BindView(R.id.calendar_fragment_listview) ListView mListView;
    @BindView(R.id.item_calendar_weekly_emptyview) LinearLayout mEmptyView;

    @BindView(R.id.calendar_fragment_year_button) Button mYearButton;
    @BindView(R.id.calendar_fragment_month_picker) HorizontalPicker mMonthPicker;
    @BindView(R.id.calendar_fragment_today_button) Button mTodayButton;
    @BindView(R.id.calendar_fragment_type_button) Button mTypeButton;

    private static CalendarFragment instance;

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static CalendarFragment getInstance() {
        if (instance == null) {
            instance = new CalendarFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        year = dateHelper.getYear();
        month = dateHelper.getMonth();

        // Everything here needs an attached activity, so it runs in onCreate rather than at
        // construction.
        eventRepository = DatabaseHelper.getInstance(getActivity());
        scaleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.button_scale_animation);
        app = (MyApplication)getActivity().getApplicationContext();
        viewSettings = app.loadSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        ButterKnife.bind(this, view);
        ScreenTracker.trackScreen(getActivity(), "Calendar");
        // Order matters: reloadEvents calls methods on both adapters, so setupGrid and
        // setupListView must run before it.
        setupGrid();
        setupListView();
        reloadEvents();
        // setViewType also saves the settings, so even opening the screen writes them back.
        setViewType(viewSettings.getViewType());
        mYearButton.setText(year + getString(R.string.year_unit));
        setupMonthPicker();
        return view;
    }

    private void setupGrid() {
        // For a Monday start, label index 5 is colored red and index 0 is reset to the main text
        // color; a Sunday start keeps the colors set by the layout.
        if("mon".equals(viewSettings.getWeekStart())) {
            String[] days = getResources().getStringArray(R.array.week_days_mon);
            for (int i=0; i<mDayTexts.size(); i++){
                mDayTexts.get(i).setText(days[i]);
            }
            mDayTexts.get(5).setTextColor(getResources().getColor(R.color.redTextColor));
            mDayTexts.get(0).setTextColor(getResources().getColor(R.color.mainTextColor));
        }
        else {
            String[] days = getResources().getStringArray(R.array.week_days_sun);
            for (int i=0; i<mDayTexts.size(); i++){
                mDayTexts.get(i).setText(days[i]);
            }
        }

        adapter = new CalendarAdapter(getActivity(), year, month, dayEntries, "mon".equals(viewSettings.getWeekStart()));
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts a grid cell to a day of the month; positions that give zero or less are
                // ignored. For example, with an offset of 3, positions 0 and 1 give -1 and 0 and
                // do nothing, while position 2 gives day 1.
                int day = position-adapter.getFirstDayOffset()+2;
                if(day > 0) {
                    dateHelper.setDate(year, month, day);
                    getActivity().onBackPressed();
                }
            }
        });
        mGridView.scrollTo(0, 0);
    }

    private void setupListView() {
        listAdapter = new CalendarListAdapter(getContext(), R.layout.item_calendar_weekly, eventList);
        mListView.setAdapter(listAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the last two digits of the parent id are the day of the month
                dateHelper.setDate(year, month, (int)(eventList.get(position).getParentId()%100));
                getActivity().onBackPressed();
            }
        });
    }

    private void setupMonthPicker() {
        mMonthPicker.setSelectedItem(month - 1);
        mMonthPicker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelected() {
            @Override
            public void onItemSelected(int index) {
                month = index + 1;
                reloadEvents();
            }
        });
    }

    private void reloadEvents() {
        // Both collections are cleared rather than replaced because the adapters hold references
        // to these same objects.
        dayEntries.clear();
        eventList.clear();

        // The prefix is the four-digit year plus a zero-padded month, so year 2017 and month 3
        // give "201703".
        List<DayEntry> days = eventRepository.getDaysByPrefix(String.valueOf(year) + String.format("%02d", month));
        for(int i=0;i<days.size();i++) {
            // Sorts each day's meals by the ordinal of their MealType; equal types compare as 0,
            // so Collections.sort, being stable, keeps their stored order.
            Collections.sort(days.get(i).getMeals(), new Comparator<MealEntry>() {
                public int compare(MealEntry o1, MealEntry o2) {
                    return compareByType(o1, o2);
                }
                public int compareByType(MealEntry w1, MealEntry w2) {
                    if(w1.getType().ordinal() < w2.getType().ordinal()) {
                        return -1;
                    }
                    else if(w1.getType().ordinal() > w2.getType().ordinal()) {
                        return 1;
                    }
                    else {
                        return 0;
                    }
                }
            });
            dayEntries.put(String.valueOf(days.get(i).getId()), days.get(i));
            for(int j=0;j<days.get(i).getMeals().size();j++) {
                // Tests only the last meal after sorting, so a weight entry is found only if it
                // sorted to the end.
                boolean hasWeight = days.get(i).getMeals().get(days.get(i).getMeals().size()-1).getType() == MealType.WEIGHT;
                if(days.get(i).getMeals().get(j).getType() != MealType.WEIGHT) {
                    // Only the first meal of the day is marked checked, and only when it is not a
                    // weight entry; it also receives the weight copied from the trailing weight
                    // entry.
                    if(j == 0) {
                        days.get(i).getMeals().get(j).setChecked(true);
                        if(hasWeight) {
                            days.get(i).getMeals().get(j).setWeight(
                                    days.get(i).getMeals().get(days.get(i).getMeals().size()-1).getWeight());
                        }
                    }
                    // Weight entries never enter eventList; they are still reachable through
                    // dayEntries.
                    eventList.add(days.get(i).getMeals().get(j));
                }
            }
        }
        adapter.updateMonth(year, month, dayEntries);
        listAdapter.setItems(eventList);

        // The empty view shows only in the weekly view with no meals; in the monthly view it stays
        // hidden even for an empty month.
        if(eventList.size() == 0 && "weekly".equals(viewSettings.getViewType())) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        else {
            mEmptyView.setVisibility(View.INVISIBLE);
        }
    }

    private void setViewType(String viewType) {
        // Saves the view type on every call, including the first call from onCreateView.
        viewSettings.setViewType(viewType);
        app.saveSettings(viewSettings);

        // A value other than "monthly" or "weekly" is still saved but leaves all visibility
        // unchanged.
        if("monthly".equals(viewType)) {
            mMonthlyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.INVISIBLE);
            mEmptyView.setVisibility(View.INVISIBLE);
            mTypeButton.setText(R.string.view_type_monthly);
        }
        else if("weekly".equals(viewType)) {
            mMonthlyView.setVisibility(View.INVISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mTypeButton.setText(R.string.view_type_weelky);

            if(eventList.size() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            else {
                mEmptyView.setVisibility(View.INVISIBLE);
            }
        }
    }
    @OnClick(R.id.calendar_fragment_today_button) void pressToday() {
        mTodayButton.startAnimation(scaleAnimation);
        // scaleAnimation is shared with the type button, so the listener set here replaces
        // whichever one was set last; the date is reset only when the animation ends.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                dateHelper.updateToday();
                getActivity().onBackPressed();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    @OnClick(R.id.calendar_fragment_year_button) void selectYear() {
        // A new dialog is built on each press. The month is kept when the year changes, and the
        // reload then uses the new year with that month.
        yearDialog = new YearDialog(getActivity(), year);
        yearDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        yearDialog.setCanceledOnTouchOutside(false);
        yearDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yearDialog.show();
        yearDialog.setListener(new YearDialog.YearListener() {
            @Override
            public void onYearSelected(int yearInput) {
                year = yearInput;
                mYearButton.setText(year + getString(R.string.year_unit));
                reloadEvents();
            }
        });
    }
    @OnClick(R.id.calendar_fragment_type_button) void changeViewType() {
        mTypeButton.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Toggles between the two types; any stored value other than "monthly" switches to
                // monthly.
                if(viewSettings.getViewType().equals("monthly")) {
                    setViewType("weekly");
                }
                else {
                    setViewType("monthly");
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

}
