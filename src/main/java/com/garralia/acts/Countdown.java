/*
 * Drives the splash screen's timed loading run. Each one-second tick runs on the UI thread: it
 * moves the shared progress bar forward and then reads flags that SplashActivity and AppSettings
 * set elsewhere. From those flags it decides whether to start the connection check, show the
 * primary interstitial, or cancel itself and move to the next screen. onFinish covers a run whose
 * full duration passes without navigation. It stops the VPN if the proxy never came up, then
 * navigates, waits for the ad to end, or shows the retry layout when configuration never loaded.
 */
package com.garralia.acts;

import app.bootstrap.AdState;
import app.bootstrap.AppSettings;
import app.bootstrap.StringTable;

import android.os.CountDownTimer;
import android.os.Handler;

public class Countdown extends CountDownTimer {

  private final SplashActivity activity;
  /**
   * Number of ticks a full run is expected to make; startCountdown passes the duration divided by
   * 1000, so each tick adds 100/tickTotal percent, e.g. 8 ticks add 12.5 each.
   */
  private final int tickTotal;

  public Countdown(final SplashActivity activity, long totalTime, long interval, int ticks) {
    super(totalTime, interval);
    this.activity = activity;
    this.tickTotal = ticks;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Progress grows before the exit and pause checks, so a tick delivered after a stop
        // request still moves the bar once.
        activity.progressValue += (100.0 / tickTotal);
        activity.progressBar.setProgressPercentage(activity.progressValue, true);
        if (activity.exiting) {
          activity.countDownTimer.cancel();
          return;
        }
        if (activity.timerPaused) {
          activity.countDownTimer.cancel();
          return;
        }
        activity.tickCounter++;
        // Until the remote configuration is marked loaded, a tick only moves the bar and counts.
        if (AppSettings.configLoaded) {
          if (!activity.connected
              && !AppSettings.isRestricted(activity.getApplicationContext())
              && AppSettings.isVpnPrepared(activity.getApplicationContext())) {
            if (AppSettings.serverListReady) {
              if (AppSettings.isVpnPrepared(activity.getApplicationContext())) {
                // checkConnectivity sets permissionChecked on entry, so later ticks do not start
                // the connection a second time.
                if (!activity.permissionChecked) {
                  activity.checkConnectivity();
                }
              } else {
                activity.countDownTimer.cancel();
                activity.launchNextScreen(StringTable.decode(1082248100467941148L));
              }
            } else {
              activity.countDownTimer.cancel();
              activity.launchNextScreen(StringTable.decode(1082247967323954972L));
            }
            // adDisplayed is set before the delayed show is posted, so later ticks in the same
            // second cannot queue a second show.
            if (activity.primaryAdRequested && !activity.adDisplayed) {
              boolean loaded = AdState.isLoaded(AdState.primaryPlacementId);
              if (loaded) {
                activity.adDisplayed = true;
                AdState.loadNextAd(activity.getApplicationContext());
                // The show itself runs one second later on the main looper, after loadNextAd has
                // been called.
                new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    activity.showPrimaryInterstitial();
                  }
                }, 1000);
              }
            }
            // adCompleted is set by the interstitial listener when the primary ad is hidden or has
            // failed too often.
            if (activity.adCompleted) {
              boolean loaded = AdState.isLoaded(AdState.finalPlacementId);
              if (loaded && !activity.navigating) {
                try {
                  activity.countDownTimer.cancel();
                } catch (Exception e) {
                  // ignore
                }
                activity.launchNextScreen(StringTable.decode(1082247838474936092L));
              }
            }
          } else {
            // This branch is reached when the activity is already connected, the app is
            // restricted, or the VPN is not prepared.
            activity.countDownTimer.cancel();
            activity.launchNextScreen(StringTable.decode(1082248173482385180L));
          }
        }
      }
    });
  }

  @Override
  public void onFinish() {
    // onFinish only navigates when configuration arrived; otherwise the user gets the retry layout
    // instead of the next screen.
    if (AppSettings.configLoaded) {
      if (!activity.proxyReady) {
        AppSettings.stopVpn(activity.getApplicationContext());
      }
      if (!activity.navigating) {
        AppSettings.log(StringTable.decode(1082247795525263132L) + activity.adDisplayed);
        // interstitialPending is set by showPrimaryInterstitial; while the ad is still open,
        // checkAdCompletion polls each second until it closes.
        if (activity.interstitialPending) {
          if (activity.adCompleted) {
            activity.launchNextScreen(StringTable.decode(1082247580776898332L));
          } else {
            activity.checkAdCompletion();
          }
        } else {
          activity.launchNextScreen(StringTable.decode(1082247481992650524L));
        }
      }
    } else {
      activity.showRetryLayout();
    }
  }
}
