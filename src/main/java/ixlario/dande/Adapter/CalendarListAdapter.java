/*
 * Lists MealEntry rows for a weekly calendar view, each showing the entry's type icon and its
 * foods or water amount, plus a day header with the day number, weekday and weight when the entry
 * is checked. getView inflates a new row for every position and binds it into the adapter's own
 * fields, which then refer to that row's views until the next getView call. setItems swaps the
 * list that getCount and getView read.
 */
package ixlario.dande.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixlario.dande.R;
import ixlario.dande.data.DateHelper;
import ixlario.dande.data.MealEntry;
import ixlario.dande.data.MealType;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.List;

public class CalendarListAdapter extends ArrayAdapter<MealEntry> {
    /**
     * Read by getCount and getView instead of ArrayAdapter's own list, so setItems changes what is
     * shown.
     */
    private List<MealEntry> items;
    private Context context;
    private int layoutResId;

    @BindView(R.id.item_calendar_weekly_topmargin)
    View mTopMarginView;
    @BindView(R.id.item_calendar_weekly_dayview)
    LinearLayout mDayView;
    @BindView(R.id.item_calendar_weekly_day)
    TextView mDayText;
    @BindView(R.id.item_calendar_weekly_weekday)
    TextView mWeekdayText;
    @BindView(R.id.item_calendar_weekly_image)
    ImageView mMealTypeImage;
    @BindView(R.id.item_calendar_weekly_text)
    TextView mMealText;
    @BindView(R.id.item_calendar_weekly_weight)
    TextView mWeightText;

    public CalendarListAdapter(Context context, int resId, List<MealEntry> items) {
        super(context, resId, items);
        this.context = context;
        this.items = items;
        layoutResId = resId;
    }

    public void setItems(List<MealEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // Binding into the adapter points its fields at this row, so they are valid only within
        // this call.
        ButterKnife.bind(this, view);

        MealEntry item = items.get(position);
        // Unchecked entries drop the top margin with GONE but keep the day column's space with
        // INVISIBLE, so their text lines up under the header row.
        if(item.isChecked()) {
            mTopMarginView.setVisibility(View.VISIBLE);
            mDayView.setVisibility(View.VISIBLE);
            int weekday = DateHelper.getInstance().getWeekday(item.getParentId());
            // Weekends are highlighted in red
            if(weekday == Calendar.SUNDAY || weekday == Calendar.SATURDAY) {
                mDayText.setTextColor(Color.parseColor("#FF6E6E"));
                mWeekdayText.setTextColor(Color.parseColor("#FF6E6E"));
            } else {
                mDayText.setTextColor(Color.parseColor("#869689"));
                mWeekdayText.setTextColor(Color.parseColor("#869689"));
            }
            // The last two digits of the parent id give the day number; for example, an id ending
            // in 05 shows 5.
            mDayText.setText(item.getParentId() % 100 + "");
            // The weekday value is 1-based, with Calendar.SUNDAY as 1, so it is shifted down by
            // one to index the Sunday-first array.
            mWeekdayText.setText(context.getResources().getStringArray(R.array.week_days_sun)[weekday - 1]);
            if(item.getWeight() > 0.0) {
                mWeightText.setVisibility(View.VISIBLE);
                mWeightText.setText(Double.toString(item.getWeight()) + context.getString(R.string.weight_unit));
            } else {
                mWeightText.setVisibility(View.INVISIBLE);
            }
        } else {
            mTopMarginView.setVisibility(View.GONE);
            mDayView.setVisibility(View.INVISIBLE);
        }

        mMealTypeImage.setImageResource(item.getType().getIconRes());

        if(item.getType() == MealType.WATER) {
            mMealText.setText(item.getWaterCount() + context.getString(R.string.water_unit));
        } else {
            // Foods are joined with newlines, so "rice" and "soup" become "rice\nsoup"; an empty
            // list leaves the text empty.
            String foodList = "";
            for(int i = 0; i < item.getFoods().size(); i++) {
                if(i == 0) {
                    foodList += item.getFoods().get(i);
                } else {
                    foodList += ("\n" + item.getFoods().get(i));
                }
            }
            mMealText.setText(foodList);
        }
        return view;
    }
}
