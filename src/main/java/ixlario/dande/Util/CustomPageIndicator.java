/*
 * Draws a row of page dots for a ViewPager. setViewPager stores the pager and hooks its page
 * changes to invalidate, and onDraw reads the page count and current item again on every draw. The
 * height is measured to fit one dot plus padding, while the width comes from the layout. The dot
 * radius is fixed at 4 dp, and the gap comes from the caller and starts at 0.
 */
package ixlario.dande.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of the bound ViewPager, centred in the view: the current page's dot dark, the
 * others light grey.
 */
public class CustomPageIndicator extends View {
    private ViewPager viewPager;
    private int gapWidth;
    private int radius;
    private Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DisplayUtil.dpToPx(context, 4);
        currentPaint.setColor(Color.DKGRAY);
        otherPaint.setColor(Color.LTGRAY);
    }

    /**
     * The pager's adapter must be set first; the dots are redrawn on every page change.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    /**
     * Space in pixels between the edges of neighbouring dots.
     */
    public void setGapWidth(int gapWidth) {
        this.gapWidth = gapWidth;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(2 * radius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw until a pager is bound.
        if (viewPager == null) {
            return;
        }

        int count = viewPager.getAdapter().getCount();
        int current = viewPager.getCurrentItem();
        // The row is centred. For example, 4 dots with radius 8 px and gap 10 px give step 26 and
        // a row width of 4*26-10 = 94. In a 200 px view the first centre is then (200-94)/2+8 =
        // 61, and the next centres follow at 87, 113 and 139.
        float step = 2 * radius + gapWidth;
        float x = (getWidth() - (count * step - gapWidth)) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * step, y, radius, i == current ? currentPaint : otherPaint);
        }
    }
}
