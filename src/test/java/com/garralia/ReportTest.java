/*
 * Covers ReportActivity: the time and location labels, when the rate prompt opens, how an incoming
 * ad ends the loading view, leaving while loading, and the rewarded-ad flow. Each test seeds
 * preferences through PrefsStore and AppSettings, builds the activity and advances TestHost's
 * clock. It then reads the started activities, broadcasts and toasts that Robolectric records.
 */
package com.garralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garralia.acts.ReportActivity;
import com.garralia.dlg.RateDialog;
import com.fyber.fairbid.ads.AdInventory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.bootstrap.AppSettings;
import app.bootstrap.IntentConstants;
import app.bootstrap.PrefKeys;
import app.bootstrap.PrefsStore;
import app.bootstrap.StringTable;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private PrefsStore store() {
        return PrefsStore.getInstance(TestHost.app());
    }

    @Test
    public void showsTheElapsedTimeAndLocationOfTheConnection() {
        // 10 h 20 min 30 s: (10×60+20)×60+30 = 37,230 s, which is 37,230,000 ms.
        long elapsed = ((10 * 60 + 20) * 60 + 30) * 1000L;
        // Gives CONNECT_TIME a number while the activity is being set up. The real start is
        // written once the screen is up.
        store().putString(PrefKeys.CONNECT_TIME, "0");
        AppSettings.putString(PrefKeys.SERVER_NAME, "Germany");
        AppSettings.putString(PrefKeys.SERVER_COUNTRY, "de");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // The clock is read when the label is drawn, so the start is stored once the screen is up.
        store().putString(PrefKeys.CONNECT_TIME, String.valueOf(System.currentTimeMillis() - elapsed - 300));

        TestHost.advance(1000);
        // Hours, minutes and seconds are expected to be joined by two decoded separator strings.
        assertEquals("10" + StringTable.decode(1082249616591396636L) + "20" + StringTable.decode(1082249608001462044L) + "30",
                ((TextView) report.findViewById(R.id.lblTime)).getText().toString());
        assertEquals("Germany", ((TextView) report.findViewById(R.id.lblLocation)).getText().toString());
    }

    @Test
    public void ratePromptOpensOnTheThirdVisitOnlyWhileEnabled() {
        store().putString(PrefKeys.CONNECT_TIME, String.valueOf(System.currentTimeMillis()));
        store().putString(PrefKeys.SHOW_RATE, StringTable.decode(1082248864972119836L));
        // With the counter at 1, the first activity starts nothing after a second, and the second
        // activity built starts RateDialog.
        store().putString(PrefKeys.RATE_COUNTER, "1");
        Robolectric.buildActivity(ReportActivity.class).setup();
        TestHost.advance(1000);
        assertNull(shadowOf(TestHost.app()).getNextStartedActivity());

        ReportActivity third = Robolectric.buildActivity(ReportActivity.class).setup().get();
        TestHost.advance(1000);
        Intent rate = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(RateDialog.class.getName(), rate.getComponent().getClassName());

        // A like that opens the store turns the prompt off.
        TestHost.advance(2000);
        third.likeAnim5.performClick();
        // Rewritten to 3 after the click, so shouldShowRate() returning false rests on what the
        // like changed, not on the counter.
        store().putString(PrefKeys.RATE_COUNTER, "3");
        assertFalse(third.shouldShowRate());
    }

    @Test
    public void loadingShowsItsBarUntilAnAvailableAdLeadsToTheRatePrompt() {
        store().putString(PrefKeys.CONNECT_TIME, String.valueOf(System.currentTimeMillis()));
        store().putString(PrefKeys.INTERSTITIAL_PLACEMENT, "report-interstitial");
        store().putString(PrefKeys.SHOW_RATE, StringTable.decode(1082248864972119836L));
        // Starts at 2, one more than in the previous test, where the second activity built opened
        // the prompt.
        store().putString(PrefKeys.RATE_COUNTER, "2");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        assertTrue(report.progressBar.isShown());

        // An ad that comes in well before the countdown's own end closes the loading view; the
        // prompt follows a second later.
        AdInventory.AVAILABLE.put("report-interstitial", 2.0);
        TestHost.advance(2000);
        assertFalse(AdInventory.AVAILABLE.containsKey("report-interstitial"));
        assertEquals(View.GONE, report.loadingLayout.getVisibility());
        assertEquals(RateDialog.class.getName(), shadowOf(TestHost.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingWhileLoadingDisconnects() {
        store().putString(PrefKeys.CONNECT_TIME, String.valueOf(System.currentTimeMillis()));
        store().putString(PrefKeys.INTERSTITIAL_PLACEMENT, "report-interstitial");
        AppSettings.putBoolean(PrefKeys.VPN_CONNECTED, true);
        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class).setup();
        ReportActivity report = controller.get();
        // Loading is still running right after setup, with no ad available for the stored
        // placement.
        assertTrue(report.loadingInProgress);

        // Back is swallowed while loading, so the activity does not finish.
        report.onBackPressed();
        assertFalse(report.isFinishing());

        // Stopping while loading clears VPN_CONNECTED and shows a decoded toast. It also sends
        // STATE_STOP, which is searched for among all broadcasts because it need not be the last.
        controller.pause().stop();
        assertFalse(AppSettings.getBoolean(PrefKeys.VPN_CONNECTED, true));
        assertEquals(StringTable.decode(1082248804842577692L), ShadowToast.getTextOfLatestToast());
        boolean stopSent = false;
        for (Intent sent : shadowOf(TestHost.app()).getBroadcastIntents()) {
            stopSent |= sent.getIntExtra(IntentConstants.EXTRA_STATE, 0) == IntentConstants.STATE_STOP;
        }
        assertTrue(stopSent);
    }

    @Test
    public void watchingARewardedAdMarksTheRewardDone() {
        store().putString(PrefKeys.CONNECT_TIME, String.valueOf(System.currentTimeMillis()));
        store().putString(PrefKeys.REWARDED_PLACEMENT, "report-rewarded");
        // Seeded before the activity is built. Reward opens rewardDialog, then watch plays the ad.
        // After one second the dialog is GONE, the label reads btn_reward_done and rewardAvailable
        // is false.
        AdInventory.AVAILABLE.put("report-rewarded", 1.5);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();

        report.rewardButtonLayout.performClick();
        assertEquals(View.VISIBLE, report.rewardDialog.getVisibility());
        report.watchButtonLayout.performClick();
        TestHost.advance(1000);
        assertEquals(View.GONE, report.rewardDialog.getVisibility());
        assertEquals(report.getString(R.string.btn_reward_done), report.lblReward.getText().toString());
        assertFalse(report.rewardAvailable);
    }
}
