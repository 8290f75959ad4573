/*
 * Confirms a VPN disconnect and, when ads are enabled, tries to show an interstitial before the
 * final teardown. Submit stops the VPN service and sends stop commands. With ads on,
 * runDisconnectFlow requests an interstitial and starts the countdown; with ads off, it stops the
 * VPN and calls finishWithSuccessDelayed. The countdown tries showInterstitialAd on each tick and
 * once more in onFinish, and showing an ad schedules scheduleCleanup as the fallback finish. The
 * flags disconnectRequested, timerRunning, adShown and leaving, together with static AppSettings
 * flags, coordinate the timer, the back key and leaving the app.
 */
package com.garralia.dlg;

import app.bootstrap.StringTable;
import app.bootstrap.PrefsStore;
import app.bootstrap.LocaleActivity;
import app.bootstrap.AdState;
import app.bootstrap.AppSettings;
import app.bootstrap.VpnHelper;
import app.bootstrap.PrefKeys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.garralia.R;
import com.garralia.srv.V2RayManager;

public class DisconnectDialog extends LocaleActivity {

    /**
     * Variable Declaration
     */
    public TextView submitButton, cancelButton;
    public PrefsStore settings;
    /**
     * Set in onUserLeaveHint. Once true, a tick cancels the timer, and onFinish and
     * showInterstitialAd do nothing.
     */
    public boolean leaving = false;
    public LinearLayout adsLayout;
    /**
     * Created only in startCountdown, so it stays null unless submit runs the ads path.
     */
    public CountDownTimer countdownTimer;
    /**
     * Becomes true on a tick and false in onFinish when not leaving; while it is true, the back
     * key is ignored after submit.
     */
    public boolean timerRunning = false;
    /**
     * disconnectRequested becomes true on submit and switches the back key from cancel to waiting
     * for success.
     */
    public boolean adsReady = false, disconnectRequested = false;
    /**
     * At 9000 ms, the cleanup runs nine seconds after an ad is shown or the user leaves.
     */
    public int timeoutMillis = 9000;   // delay before the fallback cleanup runs
    public boolean adShown = false;    // set when the ad is shown so onTick won't re-show

    /*
     |-----------------------------------------------------------------------------
     | onCreate method.
     | Description: A lifecycle method that is being called when the Activity is being created
     |-----------------------------------------------------------------------------
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFinishOnTouchOutside(false);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_disconnect_dialog);

        initViews();
    }

    /*
     |-----------------------------------------------------------------------------
     | onBackPressed method.
     | Description: A lifecycle method that is being called when the user presses back.
     |-----------------------------------------------------------------------------
     */
    @Override
    public void onBackPressed() {
        // After submit, back does not cancel; it only starts the delayed success when no countdown
        // is ticking, such as after onFinish or in the ads-disabled path.
        if (disconnectRequested) {
            if (!timerRunning) {
                finishWithSuccessDelayed();
            }
        } else {
            // Before submit, back simply cancels the dialog.
            super.onBackPressed();
            Intent in = new Intent();
            setResult(Activity.RESULT_CANCELED, in);
            finish();
        }
    }

    /*
     |-----------------------------------------------------------------------------
     | onResume method.
     | Description: A lifecycle method that is being called when the Activity resumes
     |-----------------------------------------------------------------------------
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /*
     |-----------------------------------------------------------------------------
     | onUserLeaveHint method.
     | Description: A lifecycle method that is called the user navigate to another Activity
     |-----------------------------------------------------------------------------
     */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();

        // Cancelled so that no further ticks try to show an ad while the app is in the background.
        if (timerRunning) {
            try {
                countdownTimer.cancel();
            } catch (Exception ignored) {
            }
        }

        /*
        If the user leaves during a requested disconnect before an ad is shown,
        schedule the cleanup and close the task.
        */
        if (disconnectRequested && !adShown) {
            // Marks the dialog as leaving, so timer callbacks and showInterstitialAd stop acting.
            leaving = true;

            // The cleanup runs after timeoutMillis and finishes the dialog only if the stored
            // connection state still matches and a disconnect is still requested.
            scheduleCleanup(true);

            AppSettings.minimize(this);
            // Minimizing the app and then removing the task closes the dialog without returning to
            // the caller's screen.
            finishAndRemoveTask();
        }
    }

    /*
     |-----------------------------------------------------------------------------
     | finishWithSuccessDelayed method.
     | Description: Finish the Activity and set the result to be successful
     |-----------------------------------------------------------------------------
     */
    public final void finishWithSuccessDelayed() {
        try {
            // Skipped when AppSettings.disconnected is already true; in that case this call
            // neither sets a result nor finishes.
            if (!AppSettings.disconnected) {
                // Teardown waits 2000 ms on the main looper, so the result arrives at least two
                // seconds after this call.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both static flags are set before stopVpn, so a second call arriving
                        // during the teardown sees disconnected and does nothing.
                        AppSettings.disconnected = true;
                        AppSettings.disconnectFinished = true;

                        // One connection state is written before stopVpn; the second value
                        // replaces it only if stopVpn does not throw.
                        AppSettings.putString(PrefKeys.connectionStateKey, StringTable.decode(1082234777479388956L));

                        AppSettings.putBoolean(PrefKeys.connectedKey, false);

                        try {
                            AppSettings.stopVpn(getApplicationContext());
                            AppSettings.putString(PrefKeys.connectionStateKey, StringTable.decode(1082234768889454364L));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent in = new Intent();
                        in.putExtra(StringTable.decode(1082234760299519772L), 200);
                        setResult(Activity.RESULT_OK, in);
                        finish();
                    }
                }, 2000);
            }
        } catch (Exception e) {
            // If posting the delayed task throws, the dialog reports success at once without
            // tearing anything down.
            Intent in = new Intent();
            in.putExtra(StringTable.decode(1082234700169977628L), 200);
            setResult(Activity.RESULT_OK, in);
            finish();
        }
    }

    /*
     |-----------------------------------------------------------------------------
     | initViews method.
     | Description: Init views
     |-----------------------------------------------------------------------------
     */
    private void initViews() {
        settings = PrefsStore.getInstance(getApplicationContext());

        // The static dialog flag and every per-attempt flag are reset each time the dialog is
        // created.
        AppSettings.disconnectDialogFlag = false;
        disconnectRequested = false;
        leaving = false;
        adShown = false;

        // The starting layout shows the confirmation, with the loading view and ad area hidden.
        findViewById(R.id.linRoot).setVisibility(View.VISIBLE);
        findViewById(R.id.linLoading).setVisibility(View.GONE);

        adsLayout = findViewById(R.id.relAds);
        adsLayout.setVisibility(View.GONE);
        adsReady = false;

        submitButton = findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Three flags are set here. The local one changes the back key; clearing
                // AppSettings.disconnected lets finishWithSuccessDelayed post its task; and
                // AppSettings.disconnectRequested is required by scheduleCleanup.
                disconnectRequested = true;
                AppSettings.disconnected = false;
                AppSettings.disconnectRequested = true;

                PrefsStore.getInstance(getApplicationContext()).putString(PrefKeys.lastActionKey, StringTable.decode(1082234880558604060L));

                // The service stop, command and status update go out at once, before any ad logic,
                // so ads only delay the final stopVpn and the result.
                VpnHelper.stopService(getApplicationContext());

                VpnHelper.sendCommand(getApplicationContext(), StringTable.decode(1082234863378734876L));

                VpnHelper.updateStatus(getApplicationContext(), StringTable.decode(1082234854788800284L));

                V2RayManager.INSTANCE.stopJobUser();

                // With ads on, runDisconnectFlow starts the interstitial request and the
                // countdown. Both branches switch to the loading view.
                if (AdState.isAdsEnabled(getApplicationContext())) {
                    runDisconnectFlow();

                    findViewById(R.id.linRoot).setVisibility(View.GONE);
                    findViewById(R.id.linLoading).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.linRoot).setVisibility(View.GONE);
                    findViewById(R.id.linLoading).setVisibility(View.VISIBLE);

                    // AppSettings.disconnected was cleared just above, so this branch runs unless
                    // another thread has set it. Here stopVpn runs now, and again 2000 ms later in
                    // finishWithSuccessDelayed.
                    if (!AppSettings.disconnected) {
                        try {
                            VpnHelper.sendCommand(getApplicationContext(), StringTable.decode(1082234846198865692L));

                            VpnHelper.updateStatus(getApplicationContext(), StringTable.decode(1082234837608931100L));

                            AppSettings.stopVpn(getApplicationContext());

                            AppSettings.putString(PrefKeys.connectionStateKey, StringTable.decode(1082234829018996508L));

                            finishWithSuccessDelayed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
        });

        cancelButton = findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel returns RESULT_CANCELED and leaves the VPN untouched.
                Intent in = new Intent();
                setResult(Activity.RESULT_CANCELED, in);
                finish();
            }
        });
    }

    /*
     |-----------------------------------------------------------------------------
     | startCountdown method.
     | Description: Start Ads countdown
     |-----------------------------------------------------------------------------
     */
    public final void startCountdown() {
        final PrefsStore settings = PrefsStore.getInstance(getApplicationContext());

        int timerValue;
        // The countdown length in milliseconds comes from the stored disconnectTimerKey unless it
        // equals a fixed default constant; otherwise AppSettings.disconnectTimer is used. A stored
        // "5000" gives a 5000 ms countdown with ticks every 1000 ms, which is about five chances
        // to show an ad. A non-numeric value makes parseInt throw, and runDisconnectFlow catches
        // it, so the countdown does not start.
        if (!settings.getString(PrefKeys.disconnectTimerKey).equals(StringTable.decode(1082234670105206556L))) {
            timerValue = Integer.parseInt(settings.getString(PrefKeys.disconnectTimerKey));
        } else {
            timerValue = AppSettings.disconnectTimer;
        }

        countdownTimer = new CountDownTimer(timerValue, 1000) {
            public int tickCount = 1;

            @Override
            public void onTick(long millisUntilFinished) {
                timerRunning = true;
                // On each tick before an ad has been shown, showInterstitialAd(false) shows an ad
                // if one is ready and otherwise does nothing. If it throws, onFinish is run early.
                if (!leaving) {
                    try {
                        // show interstitial if not yet shown
                        if (!adShown) {
                            showInterstitialAd(false);
                        }
                        tickCount++;
                    } catch (Exception e) {
                        onFinish();
                    }
                } else {
                    // The first tick after leaving stops the countdown for good.
                    countdownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                boolean adReady = AdState.isReady(AppSettings.getString(PrefKeys.interstitialKey, AdState.defaultPlacement));
                if (!leaving) {
                    timerRunning = false;
                    // Once showInterstitialAd has cancelled the timer, onFinish no longer runs, so
                    // this branch is reached only when no ad was shown through that call. In that
                    // case it makes a final try if an ad is ready, and otherwise records the
                    // attempt and finishes with success.
                    if (!adShown) {
                        // no ad shown yet, give it a final try
                        if (adReady) {
                            showInterstitialAd(true);
                        } else {
                            AdState.recordAdAttempt(getApplicationContext());
                            finishWithSuccessDelayed();
                        }
                    } else {
                        // ad already shown – proceed to disconnect
                        finishWithSuccessDelayed();
                    }
                }
            }
        };

        countdownTimer.start();
    }

    /*
     |-----------------------------------------------------------------------------
     | showInterstitialAd
     | Description: Show the interstitial ad if it is ready
     | param withLoading: true  -> finish with success when no ad is ready
     |                    false -> do nothing when no ad is ready
     |-----------------------------------------------------------------------------
     */
    public final void showInterstitialAd(boolean withLoading) {
        // Does nothing once the user has left.
        if (!leaving) {
            boolean adReady = AdState.isReady(AppSettings.getString(PrefKeys.interstitialKey, AdState.defaultPlacement));
            if (adReady) {
                // The attempt is recorded, the fallback cleanup is scheduled, adShown is set and
                // the timer is cancelled before showing, so no later tick or onFinish shows
                // another ad. The cleanup then finishes the dialog 9000 ms later if the state
                // still matches.
                AdState.recordAdAttempt(getApplicationContext());

                scheduleCleanup(true);
                adShown = true;

                countdownTimer.cancel();

                // This replaces the listener set in requestInterstitial. It only disables
                // auto-requesting on each event, so a show failure no longer calls
                // finishWithSuccessDelayed, and the result comes from scheduleCleanup.
                Interstitial.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onAvailable(@NonNull String placementId) {
                        Interstitial.disableAutoRequesting(placementId);
                    }

                    @Override
                    public void onUnavailable(@NonNull String placementId) {
                        Interstitial.disableAutoRequesting(placementId);
                    }

                    @Override
                    public void onRequestStart(@NonNull String placementId, @NonNull String requestId) {
                    }

                    @Override
                    public void onShow(@NonNull String placementId, @NonNull ImpressionData impressionData) {
                        Interstitial.disableAutoRequesting(placementId);
                    }

                    @Override
                    public void onHide(@NonNull String placementId) {
                        Interstitial.disableAutoRequesting(placementId);
                    }

                    @Override
                    public void onClick(@NonNull String placementId) {
                        Interstitial.disableAutoRequesting(placementId);
                    }

                    @Override
                    public void onShowFailure(@NonNull String placementId, @NonNull ImpressionData impressionData) {
                        Interstitial.disableAutoRequesting(placementId);
                    }
                });

                // The placement comes from interstitialKey, with AdState.defaultPlacement as the
                // fallback when nothing is stored.
                Interstitial.show(AppSettings.getString(PrefKeys.interstitialKey, AdState.defaultPlacement), this);

            } else if (withLoading) {
                // no ad ready – just finish
                AdState.recordAdAttempt(getApplicationContext());
                // Only the final try from onFinish passes true, so that a missing ad still ends in
                // success.
                finishWithSuccessDelayed();
            }
        }
    }

    /*
     |-----------------------------------------------------------------------------
     | finishWithSuccess
     | Description: Finish activity with RESULT_OK
     |-----------------------------------------------------------------------------
     */
    public final void finishWithSuccess() {
        // Finishes immediately with the same 200 status extra; scheduleCleanup uses it for the
        // fallback finish.
        Intent in = new Intent();
        in.putExtra(StringTable.decode(1082234730234748700L), 200);
        setResult(Activity.RESULT_OK, in);
        finish();
    }

    /*
     |-----------------------------------------------------------------------------
     | scheduleCleanup
     | Description: Fallback disconnect cleanup after timeoutMillis
     |-----------------------------------------------------------------------------
     */
    public final void scheduleCleanup(boolean finishWhenDone) {
        // The runnable runs on the looper of the calling thread after timeoutMillis, for example
        // 9000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cleanup acts only when the stored connection state equals one fixed value
                // and AppSettings.disconnectRequested is set; otherwise it does nothing and the
                // dialog is not finished here.
                if (AppSettings.getString(PrefKeys.connectionStateKey, StringTable.decode(1082234820429061916L)).equals(StringTable.decode(1082234811839127324L)) && AppSettings.disconnectRequested) {
                    try {
                        AppSettings.putString(PrefKeys.connectionStateKey, StringTable.decode(1082234803249192732L));
                        VpnHelper.sendCommand(getApplicationContext(), StringTable.decode(1082234794659258140L));
                        VpnHelper.updateStatus(getApplicationContext(), StringTable.decode(1082234786069323548L));
                        AppSettings.stopVpn(getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Both callers, onUserLeaveHint and showInterstitialAd, pass true.
                    if (finishWhenDone) {
                        finishWithSuccess();
                    }
                }
            }
        }, timeoutMillis);
    }

    /*
     |-----------------------------------------------------------------------------
     | runDisconnectFlow
     | Description: Try to disconnect user with consideration of ads
     |-----------------------------------------------------------------------------
     */
    public final void runDisconnectFlow() {
        try {
            // adShown is reset so that the countdown tries again. Any exception from the request
            // or the countdown is logged, leaving the loading view shown.
            adShown = false;

            if (AdState.isAdsEnabled(getApplicationContext())) {
                requestInterstitial();
            }

            startCountdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     |-----------------------------------------------------------------------------
     | requestInterstitial
     | Description: Request the interstitial ad.
     |-----------------------------------------------------------------------------
     */
    public final void requestInterstitial() {
        // Cleared before a new request so that stale readiness from an earlier request is not
        // reused.
        AdState.interstitialLoaded = false;

        Interstitial.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onAvailable(@NonNull String placementId) {
                Interstitial.disableAutoRequesting(placementId);
            }

            @Override
            public void onUnavailable(@NonNull String placementId) {
                Interstitial.disableAutoRequesting(placementId);
            }

            @Override
            public void onRequestStart(@NonNull String placementId, @NonNull String requestId) {
                Interstitial.disableAutoRequesting(placementId);
            }

            @Override
            public void onShow(@NonNull String placementId, @NonNull ImpressionData impressionData) {
                Interstitial.disableAutoRequesting(placementId);
                // A show on the main placement sets adShown, which stops the countdown from trying
                // to show another ad.
                if (placementId.equals(AppSettings.getString(PrefKeys.interstitialKey, AdState.defaultPlacement))) adShown = true;
            }

            @Override
            public void onHide(@NonNull String placementId) {
                Interstitial.disableAutoRequesting(placementId);
            }

            @Override
            public void onClick(@NonNull String placementId) {
                Interstitial.disableAutoRequesting(placementId);
            }

            @Override
            public void onShowFailure(@NonNull String placementId, @NonNull ImpressionData impressionData) {
                Interstitial.disableAutoRequesting(placementId);
                // The show-failure check compares against the placement from altInterstitialKey,
                // not interstitialKey, before finishing with success.
                if (placementId.equals(AppSettings.getString(PrefKeys.altInterstitialKey, AdState.defaultPlacement))) finishWithSuccessDelayed();
            }
        });

        // The placement id is read from PrefsStore without a default here, unlike
        // showInterstitialAd. Auto-requesting is disabled both before and after the explicit
        // request.
        Interstitial.disableAutoRequesting(this.settings.getString(PrefKeys.interstitialKey));
        Interstitial.request(this.settings.getString(PrefKeys.interstitialKey));
        Interstitial.disableAutoRequesting(this.settings.getString(PrefKeys.interstitialKey));
    }

}
