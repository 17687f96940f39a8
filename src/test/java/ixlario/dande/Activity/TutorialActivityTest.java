/*
 * Checks that TutorialActivity's pager shows the tutorial texts in order and that
 * CustomPageIndicator's dots follow the current page. The first tutorial page starts in view;
 * after swiping to page 1 and idling, the second text shows and its dot turns dark. dots() renders
 * the indicator to a bitmap and samples each dot's centre pixel, so the test checks what is drawn
 * rather than any field.
 */
package ixlario.dande.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import ixlario.dande.AppState;
import ixlario.dande.R;
import ixlario.dande.Start;
import ixlario.dande.Util.CustomPageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {
    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    @Test
    public void pagesShowAndDotsFollowSwipe() {
        TutorialActivity tutorial = Robolectric.setupActivity(TutorialActivity.class);
        ViewPager pager = tutorial.findViewById(R.id.tutorial_activity_viewpager);
        CustomPageIndicator dots = tutorial.findViewById(R.id.tutorial_activity_indicator);
        assertEquals(tutorial.getString(R.string.tutorial_text_1), shown(pager));
        // The current page's dot is dark gray and the others are light gray.
        assertArrayEquals(new int[] {Color.DKGRAY, Color.LTGRAY, Color.LTGRAY}, dots(dots));
        Start.swipe(pager, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(tutorial.getString(R.string.tutorial_text_2), shown(pager));
        assertArrayEquals(new int[] {Color.LTGRAY, Color.DKGRAY, Color.LTGRAY}, dots(dots));
    }

    private static CharSequence shown(ViewPager pager) {
        // Assumes the pager's children are in page order. A page whose left edge equals the
        // pager's scrollX is the one in view.
        View page = pager.getChildAt(pager.getCurrentItem());
        assertEquals(pager.getScrollX(), page.getLeft());
        return ((TextView) page.findViewById(R.id.item_tutorial_page_text)).getText();
    }

    /** Draws the indicator; returns the colour at each dot's centre, where onDraw puts it. */
    private static int[] dots(CustomPageIndicator view) {
        // A view that has not been laid out would have zero size, and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Dots have a 4 dp radius and 48 px gaps. At density 1, radius 4 gives step 56 and a row 3
        // × 56 − 48 = 120 px wide. In a 320 px view the centres fall at 104, 160 and 216, all at
        // half the height.
        int radius = (int) (4 * view.getResources().getDisplayMetrics().density);
        int step = 2 * radius + 48;
        int[] colors = new int[3];
        for (int i = 0; i < 3; i++) {
            colors[i] = bitmap.getPixel((view.getWidth() - (3 * step - 48)) / 2 + radius + i * step, view.getHeight() / 2);
        }
        return colors;
    }
}
