/*
 * Checks the onboarding pager after the se market is picked: its pages, its indicator dots, and
 * the go-to-login action that jumps to the login page. dotDrawable tells active and inactive dots
 * apart by the resource each dot's image was created from.
 */
package com.tallavia.initialscreens.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.StandInLoginFlow;
import com.tallavia.initialscreens.activity.InitialActivity;
import com.tallavia.initialscreens.fragment.login.LoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingFragmentTest {

    private StandInLoginFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = StandInLoginFlow.setUp();
    }

    @After
    public void tearDown() {
        flow.tearDown();
    }

    /**
     * Robolectric's drawable shadow keeps the resource id a drawable came from; this returns it
     * for the dot at the given index.
     */
    private static int dotDrawable(ViewGroup dots, int index) {
        return shadowOf(((ImageView) dots.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagesWithDotsAndGoToLogin() {
        InitialActivity activity = flow.startWithMarket("se");
        assertTrue(StandInLoginFlow.shown(activity) instanceof OnboardingFragment);
        ViewPager pager = activity.findViewById(R.id.vp_onboarding);
        ViewGroup dots = activity.findViewById(R.id.ll_onboarding_view_pager_indicator_container);

        // The app's four pages and the login page, each with its dot; the first is active.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, dots.getChildCount());
        assertEquals(R.drawable.point_active, dotDrawable(dots, 0));
        assertEquals(R.drawable.point_inactive, dotDrawable(dots, 4));
        // The pager's first child is the first onboarding page, whose title is checked.
        TextView title = pager.getChildAt(0).findViewById(R.id.tw_onboarding_page_title);
        assertEquals("Skin consultation", title.getText().toString());

        // Go-to-login moves the pager to the last index, 4, and shows the LoginFragment held as a
        // child of the onboarding fragment. It also swaps which dot is active and hides the
        // go-to-login view.
        activity.findViewById(R.id.ll_onboarding_go_to_login).performClick();
        StandInLoginFlow.idle();

        assertEquals(4, pager.getCurrentItem());
        assertTrue(((OnboardingFragment) StandInLoginFlow.shown(activity)).getChildFragmentManager()
                .getFragments().stream().anyMatch(f -> f instanceof LoginFragment && f.isVisible()));
        assertEquals(R.drawable.point_active, dotDrawable(dots, 4));
        assertEquals(R.drawable.point_inactive, dotDrawable(dots, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_onboarding_go_to_login).getVisibility());
    }
}
