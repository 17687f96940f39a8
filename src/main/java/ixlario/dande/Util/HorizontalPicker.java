/*
 * A horizontal scroller whose single child is a row of items. After inflation, each item gets a
 * click handler bound to its index, and setSelectedItem restyles the whole row and scrolls to the
 * chosen item. The selection lives only in the items' views, so the picker keeps no current index
 * of its own. The listener is looked up only when an item is tapped.
 */
package ixlario.dande.Util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import ixlario.dande.R;

/**
 * A scrolling row of items given in the layout: its one child holds the items, e.g. the 12 month
 * texts. Indexes are zero-based positions in that row.
 */
public class HorizontalPicker extends HorizontalScrollView {
    public interface OnItemSelected {
        void onItemSelected(int index);
    }

    private ViewGroup itemContainer;
    private OnItemSelected listener;

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tapping an item selects it and then tells the listener its index.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The row is read once after inflation, so items added to it later get no click handler.
        itemContainer = (ViewGroup) getChildAt(0);
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            // The index is copied to a final local so each click handler keeps its own position.
            final int index = i;
            itemContainer.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedItem(index);
                    listener.onItemSelected(index);
                }
            });
        }
    }

    public void setOnItemSelectedListener(OnItemSelected listener) {
        this.listener = listener;
    }

    /**
     * Marks the item (selected, bold, main text colour), unmarks the others and scrolls the row
     * so the item sits in the middle where it can. Does not call the listener.
     */
    public void setSelectedItem(int index) {
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View item = itemContainer.getChildAt(i);
            item.setSelected(i == index);
            // Items that are not TextViews keep their look and only get the selected state.
            if (item instanceof TextView) {
                TextView text = (TextView) item;
                text.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
                text.setTextColor(i == index ? ContextCompat.getColor(getContext(), R.color.mainTextColor) : Color.GRAY);
            }
        }

        // Posted, because the item has no position until the row is laid out.
        final View selected = itemContainer.getChildAt(index);
        post(new Runnable() {
            @Override
            public void run() {
                // The target is the item's left edge minus half the spare width. For example, an
                // item at 300 px that is 100 px wide, in a 400 px picker, scrolls to 300 - 150 =
                // 150.
                smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
            }
        });
    }
}
