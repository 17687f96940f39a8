/*
 * Shows a splash layout for one second, then either goes straight to MainActivity or, when the
 * saved settings report a first run, reveals an intro pager. As the user swipes, the continuous
 * scroll position cross-fades three images. It then fades the pager out in favour of a start
 * layout, whose button opens MainActivity after its press animation. goToMain serves both paths
 * and finishes this activity, so it does not stay behind MainActivity.
 */
package ixlario.dande.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ixlario.dande.Adapter.SplashPagerAdapter;
import ixlario.dande.R;
import ixlario.dande.Util.CustomPageIndicator;
import ixlario.dande.Util.ScreenTracker;
import ixlario.dande.data.Settings;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.splash_activity_splash_view) RelativeLayout layoutSplash;
    @BindView(R.id.splash_activity_start_view) RelativeLayout layoutStart;
    @BindView(R.id.splash_activity_viewpager) ViewPager mViewpager;
    @BindView(R.id.splash_activity_intro_image_full) ImageView mImageFull;
    @BindView(R.id.splash_activity_intro_image_half) ImageView mImageHalf;
    @BindView(R.id.splash_activity_intro_image_empty) ImageView mImageEmpty;
    @BindView(R.id.splash_activity_intro_indicator)
    CustomPageIndicator mIndicator;
    @BindView(R.id.splash_activity_start_button) Button mStartButton;

    private SplashPagerAdapter pagerAdapter;
    private Animation buttonAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.button_scale_animation);
        MyApplication app = (MyApplication)this.getApplicationContext();
        // Final because the delayed Runnable reads it.
        final Settings userSettings = app.loadSettings();
        // The pager is prepared before the delayed check so it is ready as soon as it is made
        // visible.
        setupViewPager();
        Handler handler = new Handler();
        // A Handler made on the main thread runs this Runnable on the main thread after 1000 ms;
        // the splash stays on screen until then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (userSettings.getFirstRun()) {
                    mViewpager.setVisibility(View.VISIBLE);
                    ScreenTracker.track(getApplicationContext(), "Intro");
                    // The splash fades to alpha 0 over 500 ms and is set to GONE only when that
                    // animation ends, which uncovers the pager underneath.
                    layoutSplash.animate()
                            .setDuration(500)
                            .alpha(0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    layoutSplash.setVisibility(View.GONE); }
                            });
                } else {
                    goToMain();
                }
            }
        }, 1000);
    }
    private void setupViewPager() {
        // Init Pageadapter
        pagerAdapter = new SplashPagerAdapter(this);
        mViewpager.setAdapter(pagerAdapter);
        // Setup indicator
        mIndicator.setGapWidth(48);
        mIndicator.setViewPager(mViewpager);
        // Setup change listener
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // i + v gives the scroll position as one number; for example, page 1 at offset 0.5
            // gives 1.5. Up to 1 it fades the full image into the half image. Up to 2 it fades
            // half into empty, so at 1.5 both have alpha 0.5. Below 3 it fades the pager out and
            // the start layout in, so at 2.25 the pager has 0.75 and the start layout 0.25.
            // Exactly 3 hides the pager.
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (i+v <= 1.0f) {
                    mImageFull.setAlpha(1.0f - (i+v));
                    mImageHalf.setAlpha(i+v);
                } else if (i+v <= 2.0f) {
                    mImageHalf.setAlpha(2.0f - (i + v));
                    mImageEmpty.setAlpha((i + v) - 1.0f);
                    // Hiding the start layout in this range undoes its display when the user
                    // swipes back from the last range.
                    layoutStart.setVisibility(View.GONE);
                } else if (i+v < 3.0f) {
                    mViewpager.setAlpha(3.0f - (i + v));
                    layoutStart.setAlpha((i + v) - 2.0f);
                    layoutStart.setVisibility(View.VISIBLE);
                } else if (i+v == 3.0f) {
                    mViewpager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }
    /**
     * As with the back button in PremiumActivity, navigation waits for the press animation to end.
     */
    @OnClick(R.id.splash_activity_start_button)
    void startMain() {
        mStartButton.startAnimation(buttonAnimation);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goToMain();
            }
        });
    }
    /**
     * The fade transition is set right after startActivity, and finish() then takes the splash off
     * the back stack.
     */
    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
        finish();
    }
}
