/*
 * Drives each dialog activity through its buttons. Each test checks finishing, result code and
 * extras, stored preferences and sent broadcasts. Extra names and stored values come from
 * StringTable.decode, the same lookup the code uses, so no literal strings are compared.
 * TestHost.advance is given millisecond amounts whenever a check depends on delayed work. Each ad
 * test marks its placement id as available in AdInventory.AVAILABLE and expects the entry to be
 * consumed.
 */
package com.garralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fyber.fairbid.ads.AdInventory;
import com.garralia.dlg.AdsDialog;
import com.garralia.dlg.AgreementDialog;
import com.garralia.dlg.DisconnectDialog;
import com.garralia.dlg.RateDialog;
import com.garralia.dlg.RootDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.bootstrap.AppSettings;
import app.bootstrap.IntentConstants;
import app.bootstrap.PrefKeys;
import app.bootstrap.PrefsStore;
import app.bootstrap.SdkInitializer;
import app.bootstrap.StringTable;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void disconnectStopsTheVpnAndReturnsOkWith200() {
        DisconnectDialog dialog = Robolectric.buildActivity(DisconnectDialog.class).setup().get();
        dialog.submitButton.performClick();
        // Submit does not finish at once. The dialog stays open until 2000 ms of TestHost time
        // have passed.
        assertFalse(dialog.isFinishing());

        TestHost.advance(2000);
        ShadowActivity shadow = shadowOf(dialog);
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result is RESULT_OK with an int extra of 200 under a decoded key.
        assertEquals(200, shadow.getResultIntent().getIntExtra(StringTable.decode(1082234760299519772L), 0));
        assertTrue(AppSettings.disconnected);
        Intent last = shadowOf(TestHost.app()).getBroadcastIntents().get(shadowOf(TestHost.app()).getBroadcastIntents().size() - 1);
        // Only the most recent broadcast is checked. It must carry STATE_STOP, the command
        // V2RayVpnService's receiver answers by stopping.
        assertEquals(IntentConstants.STATE_STOP, last.getIntExtra(IntentConstants.EXTRA_STATE, 0));
    }

    @Test
    public void disconnectWithAdsShowsTheAdBeforeFinishing() {
        // The placement is stored, the SDK is set up and the ad is marked available before the
        // dialog exists, so the click can show it.
        PrefsStore.getInstance(TestHost.app()).putString(PrefKeys.INTERSTITIAL_PLACEMENT, "disconnect-ad");
        SdkInitializer.init(TestHost.app());
        AdInventory.AVAILABLE.put("disconnect-ad", 2.0);
        DisconnectDialog dialog = Robolectric.buildActivity(DisconnectDialog.class).setup().get();
        dialog.submitButton.performClick();
        TestHost.idle();
        assertTrue(dialog.adShown);
        assertFalse(AdInventory.AVAILABLE.containsKey("disconnect-ad"));

        // The cleanup after the ad runs while the stored state is the one it expects; with the
        // real strings that is the default, the tokens differ, so the test stores it.
        AppSettings.putString(PrefKeys.connectionStateKey, StringTable.decode(1082234811839127324L));
        // Uses the dialog's own timeoutMillis rather than a fixed number, so the wait matches the
        // dialog's timer.
        TestHost.advance(dialog.timeoutMillis);
        assertTrue(dialog.isFinishing());
        assertEquals(200, shadowOf(dialog).getResultIntent().getIntExtra(StringTable.decode(1082234730234748700L), 0));
    }

    @Test
    public void disconnectCancelReturnsZero() {
        DisconnectDialog dialog = Robolectric.buildActivity(DisconnectDialog.class).setup().get();
        // Cancel finishes at once with result code 0, RESULT_CANCELED.
        dialog.cancelButton.performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(0, shadowOf(dialog).getResultCode());
    }

    @Test
    public void adsDialogShowsTheConfigAdAndOpensItsLink() {
        TestHost.storeConfig();
        AdsDialog dialog = Robolectric.buildActivity(AdsDialog.class).setup().get();
        assertEquals("Ad title", dialog.titleView.getText().toString());
        assertEquals("Ad text", dialog.descView.getText().toString());

        // The title, text and link all come from the config that TestHost.storeConfig wrote.
        // Submit records adActionTaken and starts an activity on that link.
        dialog.submitButton.performClick();
        assertTrue(dialog.isFinishing());
        assertEquals("https://example.org/ad", shadowOf(dialog).getNextStartedActivity().getDataString());
        assertTrue(AppSettings.adActionTaken);
    }

    @Test
    public void adsDialogCancelReturnsZero() {
        TestHost.storeConfig();
        AdsDialog dialog = Robolectric.buildActivity(AdsDialog.class).setup().get();
        dialog.cancelButton.performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(0, shadowOf(dialog).getResultCode());
    }

    @Test
    public void agreementShowsItsTextAndSubmitReturnsOkWith200() {
        TestHost.storeConfig();
        // Set true first. The later read, which uses a default of true, returning false then
        // proves the dialog cleared the flag.
        AppSettings.putBoolean(PrefKeys.agreementPendingKey, true);
        AgreementDialog dialog = Robolectric.buildActivity(AgreementDialog.class).setup().get();
        assertEquals(dialog.getString(R.string.agreement_desc), dialog.agreementText.getText().toString());
        assertFalse(AppSettings.getBoolean(PrefKeys.agreementPendingKey, true));
        // Creating the dialog already stores the agreement value, before any click.
        assertEquals(StringTable.decode(1082234893443505948L), PrefsStore.getInstance(dialog).getString(PrefKeys.agreementKey));

        dialog.submitButton.performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(200, shadowOf(dialog).getResultIntent().getIntExtra(StringTable.decode(1082235773911801628L), 0));
    }

    @Test
    public void rootDialogClosesFromItsButton() {
        RootDialog dialog = Robolectric.buildActivity(RootDialog.class).setup().get();
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertTrue(dialog.isFinishing());
        // RootDialog's button only sets RESULT_CANCELED and finishes. The rooted check reads the
        // Robolectric device through AppSettings and is not changed by the dialog.
        assertFalse(AppSettings.isRooted(dialog));
    }

    @Test
    public void rateDialogStartsTheReviewAndIsNotShownAgain() {
        RateDialog dialog = Robolectric.buildActivity(RateDialog.class).setup().get();
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The review request completes asynchronously, so the test polls in 100 ms steps up to 20
        // times, 2 s in all. A started store URL shows the fallback branch of rate() ran.
        for (int i = 0; i < 20 && !dialog.isFinishing(); i++) {
            TestHost.advance(100);
        }
        assertTrue(dialog.isFinishing());
        // SHOW_RATE is the literal string "false", written before the review request.
        assertEquals(String.valueOf(false), PrefsStore.getInstance(dialog).getString(PrefKeys.SHOW_RATE));
        assertEquals(dialog.getString(R.string.store_url) + dialog.getPackageName(),
                shadowOf(dialog).getNextStartedActivity().getDataString());
    }
}
