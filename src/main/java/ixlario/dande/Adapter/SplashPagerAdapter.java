/*
 * Supplies the splash ViewPager with one inflated page per position. Each page is added to the
 * container when created and removed when destroyed, and the page view itself is the key object
 * the pager tracks. Positions 0 to 2 get the matching text, and position 3 keeps whatever the
 * layout shows by default.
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
 * The intro's pages: three with a text each, then an empty fourth one, over which SplashActivity
 * fades in its start view.
 */
public class SplashPagerAdapter extends PagerAdapter {
    private static final int[] TEXTS = {R.string.intro_text_1, R.string.intro_text_2, R.string.intro_text_3};

    private Context context;

    public SplashPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Three texts plus the blank page makes 4 pages.
        return TEXTS.length + 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_splash_page, container, false);
        // Only positions 0 to 2 have a text, so position 3 is left exactly as inflated.
        if (position < TEXTS.length) {
            ((TextView) view.findViewById(R.id.item_splash_page_text)).setText(TEXTS[position]);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The pager matches pages by identity, because instantiateItem returns the view itself as
        // the key.
        return view == object;
    }
}
