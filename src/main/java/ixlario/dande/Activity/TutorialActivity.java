/*
 * Displays the pages supplied by TutorialAdapter in a ViewPager and links a CustomPageIndicator to
 * that pager; the activity holds no other state or navigation.
 */
package ixlario.dande.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import ixlario.dande.Adapter.TutorialAdapter;
import ixlario.dande.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import ixlario.dande.Util.CustomPageIndicator;

public class TutorialActivity extends AppCompatActivity {
    @BindView(R.id.tutorial_activity_viewpager) ViewPager mViewpager;
    @BindView(R.id.tutorial_activity_indicator) CustomPageIndicator mIndicator;

    TutorialAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        ButterKnife.bind(this);
        setupViewPager();
    }
    /**
     * The adapter is set on the pager before the indicator is attached, the same order the splash
     * pager uses.
     */
    private void setupViewPager() {
        adapter = new TutorialAdapter(this);
        mViewpager.setAdapter(adapter);
        // Setup indicator
        mIndicator.setGapWidth(48);
        mIndicator.setViewPager(mViewpager);
    }
}
