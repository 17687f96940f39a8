/*
 * Feeds the tutorial ViewPager one page per text. Each position inflates a page, sets the text at
 * that index and adds the page to the container, and destroyItem removes that same view. The view
 * doubles as the key object, so isViewFromObject compares identity.
 */
package ixlario.dande.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ixlario.dande.R;

/**
 * The tutorial's pages, one text each: adding an entry, the calendar, the settings.
 */
public class TutorialAdapter extends PagerAdapter {
    private static final int[] TEXTS = {R.string.tutorial_text_1, R.string.tutorial_text_2, R.string.tutorial_text_3};

    private Context context;

    public TutorialAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // There is no extra blank page here, unlike the splash intro: 3 texts give 3 pages.
        return TEXTS.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tutorial_page, container, false);
        ((TextView) view.findViewById(R.id.item_tutorial_page_text)).setText(TEXTS[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
