/*
 * Lists meal entries, one row per entry, with the meal type's icon and title plus either a water
 * count or the foods on separate lines. When the last entry has the WEIGHT type, setItems flags it
 * and getCount leaves it out, so that entry is never drawn as a row.
 */
package ixlario.dande.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ixlario.dande.R;
import ixlario.dande.Util.ScreenTracker;
import ixlario.dande.data.MealEntry;
import ixlario.dande.data.MealType;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class MainListAdapter extends ArrayAdapter<MealEntry> {
    /**
     * These view fields belong to the adapter rather than a holder: each getView binds them to the
     * row it has just inflated and fills that row before returning.
     */
    @BindView(R.id.main_list_type_text)
    TextView mTypeText;
    @BindView(R.id.main_list_type_image)
    ImageView mTypeImage;
    @BindView(R.id.main_list_foods_text)
    TextView mFoodsText;

    private boolean hasWeightFooter = false;

    private Context context;
    private int layoutResId;
    private List<MealEntry> items;

    public MainListAdapter(Context context, int layoutResId, List<MealEntry> items) {
        super(context, layoutResId, items);
        this.context = context;
        this.layoutResId = layoutResId;
        setItems(items);
    }

    public void setItems(List<MealEntry> items) {
        // An empty list leaves the flag false.
        if (items.size() > 0 && items.get(items.size() - 1).getType() == MealType.WEIGHT) {
            this.hasWeightFooter = true;
        } else {
            this.hasWeightFooter = false;
        }

        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (hasWeightFooter) {
            return items.size() - 1;
        } else {
            return items.size();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so the fields
        // always point into this row.
        convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        ButterKnife.bind(this, convertView);

        MealEntry entry = items.get(position);
        mTypeImage.setImageResource(entry.getType().getIconRes());
        mTypeText.setText(entry.getType().getNameRes());
        // Title text size is 15 for Korean and 10 otherwise, in the default scaled-pixel unit.
        if (ScreenTracker.getLanguage().equals("ko")) {
            mTypeText.setTextSize(15);
        } else {
            mTypeText.setTextSize(10);
        }

        if (entry.getType() == MealType.WATER) {
            mFoodsText.setText("\n\n" + entry.getWaterCount() + "잔");
        } else {
            String foods = "";
            // Short food lists get leading newlines: one food gets two, two foods get one, and
            // more get none. Example: ["rice", "soup"] gives "\nrice\nsoup".
            if (entry.getFoods().size() == 1) {
                foods += "\n\n";
            } else if (entry.getFoods().size() == 2) {
                foods += "\n";
            }

            for (int i = 0; i < entry.getFoods().size(); i++) {
                if (i == 0) {
                    foods += entry.getFoods().get(i);
                } else {
                    foods += "\n" + entry.getFoods().get(i);
                }
            }
            mFoodsText.setText(foods);
        }

        return convertView;
    }
}
