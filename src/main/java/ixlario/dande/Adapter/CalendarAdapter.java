/*
 * Backs a seven-column month grid in which each cell shows a day number plus dots for meals and
 * desserts, a bar for water and markers for medicine and exercise, all drawn from a map of
 * DayEntry records. The constructor or updateMonth computes the month length and the 1-based
 * column of the first day. getCount and getView turn those into leading blank cells plus one cell
 * per day. A CalendarViewHolder kept in each cell's tag reads the adapter's current year, month
 * and records when it binds. updateMonth keeps the week-start choice that was given to the
 * constructor.
 */
package ixlario.dande.Adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixlario.dande.R;
import ixlario.dande.Util.DisplayUtil;
import ixlario.dande.data.DateHelper;
import ixlario.dande.data.DayEntry;
import ixlario.dande.data.MealEntry;
import ixlario.dande.data.MealType;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Map;

public class CalendarAdapter extends BaseAdapter {
    private Context context;
    private DateHelper calendarHelper = DateHelper.getInstance();
    /**
     * Keyed by the year digits followed by a two-digit month and a two-digit day, as built in
     * bindDay; a day with no key shows only its number.
     */
    private Map<String, DayEntry> dayRecords;
    private int year = 2017;
    private int month = 10;
    private int daysInMonth = 30;
    /**
     * 1-based column of the cell for day 1; column c leaves c - 1 blank cells before it.
     */
    private int firstDayOffset = 2;
    /**
     * Fixed at construction; updateMonth reapplies the same shift for each new month.
     */
    private Boolean mondayStart = false;

    public CalendarAdapter(Context context, int year, int month, Map<String, DayEntry> records, Boolean mondayStart) {
        this.context = context;
        this.year = year;
        this.month = month;
        this.daysInMonth = calendarHelper.getDaysInMonth(this.year, this.month);
        this.firstDayOffset = calendarHelper.getFirstWeekday(this.year, this.month);
        this.dayRecords = records;
        this.mondayStart = mondayStart;
        // Weeks starting on Monday shift the first weekday back by one, wrapping Sunday to the end
        if(this.mondayStart) {
            // Example: a first-weekday value of 1 becomes 7, giving six blank cells, and a value
            // of 3 becomes 2, giving one blank cell.
            if (firstDayOffset == 1) {
                firstDayOffset = 7;
            } else {
                firstDayOffset--;
            }
        }
    }

    /**
     * Inner class, so binding reads the adapter's context, year, month and records as they stand
     * when getView runs, not as they were when the holder was made.
     */
    public class CalendarViewHolder {
        @BindView(R.id.calendar_list_day_text)
        TextView mDayText;
        @BindView(R.id.calendar_list_container)
        LinearLayout mContainer;
        @BindView(R.id.calendar_list_item_container)
        LinearLayout mItemContainer;
        @BindView(R.id.calendar_list_water_container)
        RelativeLayout mWaterContainer;
        @BindView(R.id.calendar_list_water_view)
        View mWaterView;
        @BindView(R.id.calendar_fragment_medicine_view)
        View mMedicineView;
        @BindView(R.id.calendar_fragment_exercise_view)
        View mExerciseView;
        @BindViews({R.id.calendar_list_dessert_image1,
                R.id.calendar_list_dessert_image2,
                R.id.calendar_list_dessert_image3,
                R.id.calendar_list_dessert_image4
        }) List<ImageView> mDessertImages;
        @BindViews({R.id.calendar_list_meal_image1,
                R.id.calendar_list_meal_image2,
                R.id.calendar_list_meal_image3,
                R.id.calendar_list_meal_image4
        }) List<View> mMealImages;
        private int cellWidth;
        public CalendarViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Width of one of the seven day cells, minus the cell's inner padding
            cellWidth = (int)((float)(size.x - DisplayUtil.dpToPx(context, 30)) / 7.0f - DisplayUtil.dpToPx(context, 24));
        }

        /**
         * Sets the visibilities on every call because a recycled cell still carries the state of
         * the day it showed before; day values of zero or less are the leading blanks produced by
         * getView.
         */
        public void bindDay(int day) {
            if (day <= 0) {
                mContainer.setVisibility(View.INVISIBLE);
            } else if (dayRecords.containsKey(String.valueOf(year) +
                    String.format("%02d", month) +
                    String.format("%02d", day))) {
                mContainer.setVisibility(View.VISIBLE);
                mItemContainer.setVisibility(View.VISIBLE);
                mDayText.setText(day + "");
                bindEntries(dayRecords.get(String.valueOf(year) +
                        String.format("%02d", month) +
                        String.format("%02d", day)).getMeals());
            } else {
                mContainer.setVisibility(View.VISIBLE);
                mItemContainer.setVisibility(View.INVISIBLE);
                mDayText.setText(day + "");
            }
        }

        /**
         * Tallies the day's entries by type first, then shows that many dots and markers.
         */
        private void bindEntries(List<MealEntry> entries) {
            int mealCount = 0;
            int dessertCount = 0;
            int waterCount = 0;
            Boolean hasAlcohol = false;
            Boolean hasMedicine = false;
            Boolean hasExercise = false;

            for(int i = 0; i < entries.size(); i++) {
                MealType type = entries.get(i).getType();
                if(type == MealType.BREAKFAST || type == MealType.LUNCH || type == MealType.DINNER) {
                    mealCount++;
                } else if(type == MealType.ALCOHOL) {
                    mealCount++;
                    hasAlcohol = true;
                } else if(type == MealType.WATER) {
                    // Water takes the count of the last WATER entry in the list rather than a sum
                    // over all of them.
                    waterCount = entries.get(i).getWaterCount();
                } else if(type == MealType.DESSERT) {
                    dessertCount++;
                } else if(type == MealType.MEDICINE) {
                    hasMedicine = true;
                } else if(type == MealType.EXERCISE) {
                    hasExercise = true;
                }
            }

            // Dot i is shown while mealCount > i, so at most four meals appear. With alcohol, the
            // dot at index mealCount - 1 turns red and the rest stay gray, so with five or more
            // meals none of the four dots is red.
            for(int i = 0; i < mMealImages.size(); i++) {
                if(mealCount > i) {
                    mMealImages.get(i).setVisibility(View.VISIBLE);
                } else {
                    mMealImages.get(i).setVisibility(View.INVISIBLE);
                }

                if(hasAlcohol && mealCount - 1 == i) {
                    mMealImages.get(i).setBackground(context.getResources().getDrawable(R.drawable.background_oval_red));
                } else {
                    mMealImages.get(i).setBackground(context.getResources().getDrawable(R.drawable.background_oval_gray));
                }
            }

            for(int i = 0; i < mDessertImages.size(); i++) {
                if(dessertCount > i) {
                    mDessertImages.get(i).setVisibility(View.VISIBLE);
                } else {
                    mDessertImages.get(i).setVisibility(View.INVISIBLE);
                }
            }

            if(waterCount == 0) {
                mWaterContainer.setVisibility(View.INVISIBLE);
            } else {
                mWaterContainer.setVisibility(View.VISIBLE);
                // Eight units span one full cell width; for example, 4 units with a cellWidth of
                // 69 give 4 * 69 / 8 = 34 px, using integer division.
                mWaterView.getLayoutParams().width = waterCount * cellWidth / 8;
            }

            if(hasMedicine) {
                mMedicineView.setVisibility(View.VISIBLE);
            } else {
                mMedicineView.setVisibility(View.INVISIBLE);
            }

            if(hasExercise) {
                mExerciseView.setVisibility(View.VISIBLE);
            } else {
                mExerciseView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Replaces the shown month and records and refreshes the grid; holders pick up the new values
     * through the outer fields on their next bind.
     */
    public void updateMonth(int year, int month, Map<String, DayEntry> records) {
        this.year = year;
        this.month = month;
        this.daysInMonth = calendarHelper.getDaysInMonth(this.year, this.month);
        this.firstDayOffset = calendarHelper.getFirstWeekday(this.year, this.month);
        this.dayRecords = records;
        if(this.mondayStart) {
            if (firstDayOffset == 1) {
                firstDayOffset = 7;
            } else {
                firstDayOffset--;
            }
        }
        notifyDataSetChanged();
    }

    public int getFirstDayOffset() {
        return firstDayOffset;
    }

    @Override
    public int getCount() {
        // Leading blanks plus days: a 30-day month with offset 3 gives 2 + 30 = 32 cells.
        return daysInMonth + firstDayOffset - 1;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed; each cell is bound from the day number that getView derives
        // from its position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarViewHolder viewHolder;
        // Reuses the holder stored in the tag, so views are looked up and cellWidth is measured
        // only once per inflated cell.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, parent, false);
            viewHolder = new CalendarViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CalendarViewHolder) convertView.getTag();
        }

        // Inverse of getCount: with offset 3, positions 0 and 1 give days -1 and 0, which are
        // blank, and position 2 gives day 1; the last position of a 30-day month, 31, gives day
        // 30.
        int day = position - firstDayOffset + 2;
        viewHolder.bindDay(day);
        return convertView;
    }
}
