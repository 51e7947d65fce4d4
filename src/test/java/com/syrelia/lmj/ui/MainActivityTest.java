/*
 * Starts MainActivity while logged out and checks the shell around its five-page ViewPager.
 * Tapping a gated tab toasts, requests LoginActivity and leaves the pager on page 0. Launching
 * with the bill page asked for does the same and keeps the home radio button checked. A first back
 * press only shows the exit tip, and a second one finishes the activity.
 */
package com.syrelia.lmj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.syrelia.lmj.AppTestBase;
import com.syrelia.lmj.R;
import com.syrelia.lmj.ui.activity.MainActivity;
import com.syrelia.lmj.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The app shell: the five tabs, the login gate and the double back to exit. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void opensWithFiveTabsAndGatesAllButHome() {
        MainActivity a = start(MainActivity.class);
        ViewPager pager = a.findViewById(R.id.vp_container_main);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        click(a, R.id.rb_Order);
        nextStarted(LoginActivity.class);
        assertEquals("请先登录或者注册", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesEverything() {
        MainActivity a = start(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press returns false after showing the tip; the second comes at once, well
        // inside the window, and finishes the activity.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(a.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void launchedOnAGatedPageLoggedOutStaysHome() {
        // IntentTypeFromBill asks MainActivity to open on a gated page; logged out, it requests
        // login instead and stays on home.
        MainActivity a = start(MainActivity.class, new Intent().putExtra(MainActivity.IntentTypeFromKey, MainActivity.IntentTypeFromBill));
        nextStarted(LoginActivity.class);
        assertEquals(0, ((ViewPager) a.findViewById(R.id.vp_container_main)).getCurrentItem());
        assertTrue(((RadioButton) a.findViewById(R.id.rb_home_main)).isChecked());
    }
}
