/*
 * Runs the screen shown once a connection is up. It records the connected state in shared
 * settings, shows the location, a flag and a clock of elapsed connection time, and runs a loading
 * countdown that may show an interstitial ad before it may open a rate dialog. onCreate calls
 * init, then beginLoading and startLikeAnimations, while onResume and onPause start and stop the
 * once-a-second clock through the shared handler and the ready flag. A separate reward flow starts
 * from the reward button: reloadAds requests a rewarded ad and starts a countdown that calls
 * tryShowRewarded on each tick, and the flow ends in updateRewardUi. Flags such as
 * loadingInProgress, rewardIdle, rewardClicked and AppSettings.rewardShown are read and written by
 * the timers, the ad listeners and the lifecycle callbacks, so leaving the screen while loading is
 * still running goes through abortLoading.
 */
package com.garralia.acts;

import app.bootstrap.AdState;
import app.bootstrap.AppSettings;
import app.bootstrap.LocaleActivity;
import app.bootstrap.PrefKeys;
import app.bootstrap.PrefsStore;
import app.bootstrap.StringTable;
import app.bootstrap.VpnHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.garralia.R;
import com.garralia.dlg.RateDialog;

/**
 * Extends LocaleActivity and keeps its state in public fields, which the anonymous timers and
 * listeners below read and write.
 */
public class ReportActivity extends LocaleActivity {

    /**
     * Countdown built by startLoadingTimer. showInterstitial when an ad is ready,
     * hideLoading(false) and abortLoading cancel it.
     */
    public CountDownTimer loadingTimer;
    public LottieAnimationView likeAnim1, likeAnim2, likeAnim3, likeAnim4, likeAnim5;
    public RelativeLayout rewardButtonLayout;
    /**
     * Set true by init, and false on back, in onDestroy and on a user leave hint.
     */
    public boolean visible = true;
    public CountDownTimer rewardTimer;
    public View rewardDialog;
    public LinearLayout rewardConfirmLayout;
    public RelativeLayout rewardLoadingLayout;
    public View loadingLayout;
    /**
     * Reset to 1 each time the watch button is tapped.
     */
    public long rewardCounter = 1;
    /**
     * Gates the reward button click. updateRewardUi clears it after a successful reward, so the
     * dialog cannot open again.
     */
    public boolean rewardAvailable = true;
    public boolean allowReward = true;
    public RelativeLayout watchButtonLayout;
    public ProgressBar progressBar;
    /**
     * Bound to the main looper. startTimer posts the clock runnable on it, and stopTimer,
     * onDestroy and onUserLeaveHint remove that runnable from it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable runnable;
    public TextView lblTime, lblLocation, lblReward;
    public LinearLayout relAds;
    public ReviewManager manager;
    public ReviewInfo reviewInfo;
    public RelativeLayout relBottom;
    public RelativeLayout MainView;
    public ImageView flagView;
    /**
     * True while the clock runnable is scheduled. It keeps repeated onResume calls from starting a
     * second chain of posts.
     */
    public boolean ready = false;
    public boolean closeAnim = false, created = false;
    public LottieAnimationView animView;
    /**
     * lastClicked holds the time of the last user interaction, and onUserLeaveHint compares it
     * with the current time. resumeCount tells the first onResume from later ones.
     */
    public long lastClicked = 0, resumeCount = 0;
    /**
     * rewardIdle stays true until reloadAds runs, so tryShowRewarded does nothing before the user
     * asks for a reward. rewardClicked is true while back must not close the reward dialog.
     * interstitialRequested tells the first loading tick after the ad SDK is ready from later
     * ticks.
     */
    public boolean cancelReward = false, rewardIdle = true, adRequest = false, rewardClicked = true, loadingInProgress = false, interstitialRequested = false;


    /**
     * Sets up the connected state and the views. It must run after setContentView because it looks
     * up views by id. It writes the connection state, clears the connect request, tells VpnHelper
     * the connection is up with a new title and message, resets the screen flags in AppSettings,
     * then binds views and wires the back, watch and reward buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        visible = true;
        rewardAvailable = true;

        interstitialRequested = false;

        AppSettings.setString(PrefKeys.CONNECTION_STATE, StringTable.decode(1082249599411527452L));

        // Called after the state string is stored, so the refresh sees the new CONNECTION_STATE
        // value.
        AppSettings.refreshState(getApplicationContext());

        AppSettings.setBoolean(PrefKeys.CONNECT_REQUESTED, false);

        VpnHelper.onConnected(getApplicationContext());

        VpnHelper.updateTitle(
                getApplicationContext(), StringTable.decode(1082249590821592860L)
        );

        VpnHelper.updateMessage(
                getApplicationContext(),
                StringTable.decode(1082249582231658268L)
        );

        // Zero means no interaction is recorded, so a leave hint counts as touch-driven only if
        // onUserInteraction has run since.
        lastClicked = 0;
        AppSettings.closedByUser = false;
        AppSettings.awaitingReport = false;
        AppSettings.reportOpened = true;
        AppSettings.reportShown = true;

        MainView = findViewById(R.id.rootView);
        lblTime = findViewById(R.id.lblTime);
        lblReward = findViewById(R.id.lblReward);

        relBottom = findViewById(R.id.relBottom);

        lblLocation = findViewById(R.id.lblLocation);
        // Shows the stored location, or a string from the table when none is stored.
        lblLocation.setText(
                AppSettings.getString(PrefKeys.LOCATION,
                        StringTable.decode(1082249573641723676L))
        );

        relAds = findViewById(R.id.relAds);
        relAds.setVisibility(View.GONE);


        flagView = findViewById(R.id.imgFlag);

        // Glide resolves the stored flag key to a resource through AppSettings.getFlagResource and
        // shows ic_fast until the image is set.
        Glide.with(this)
                .load(
                        AppSettings.getFlagResource(
                                AppSettings.getString(PrefKeys.FLAG,
                                        StringTable.decode(1082249513512181532L))
                        )
                )
                .placeholder(R.drawable.ic_fast)
                .into(flagView);

        // The back image stays hidden during init, and onCreate shows it again after loading has
        // begun. Its click marks closedByUser first, so onDestroy skips handleLeave.
        findViewById(R.id.imgBack).setVisibility(View.GONE);
        findViewById(R.id.imgBack).setOnClickListener(

                v -> {
                    AppSettings.closedByUser = true;
                    onBackPressed();
                }

        );


        // The reward dialog and the loading overlay both start hidden. beginLoading and the reward
        // button decide when each appears.
        rewardDialog = findViewById(R.id.dialogReward);
        rewardDialog.setVisibility(View.GONE);

        loadingLayout = findViewById(R.id.acLoading);
        loadingLayout.setVisibility(View.GONE);

        progressBar = loadingLayout.findViewById(R.id.progressBar);
        progressBar.setProgress(0);

        rewardConfirmLayout = rewardDialog.findViewById(R.id.linRewardConfirm);
        rewardConfirmLayout.setVisibility(View.VISIBLE);

        rewardLoadingLayout = rewardDialog.findViewById(R.id.linRewardLoading);

        rewardLoadingLayout.setVisibility(View.GONE);

        watchButtonLayout = rewardDialog.findViewById(R.id.btnWatch);

        // Swaps the confirm panel for the loading panel and resets the reward flags. reloadAds
        // then requests the ad and starts the reward countdown, and it sets rewardClicked back to
        // true, so back no longer dismisses the dialog.
        watchButtonLayout.setOnClickListener(
                v -> {
                    rewardConfirmLayout.setVisibility(View.GONE);
                    rewardLoadingLayout.setVisibility(View.VISIBLE);
                    rewardCounter = 1;
                    cancelReward = false;
                    allowReward = false;
                    reloadAdsFrom(ReportActivity.this);
                }
        );

        // Starts a 500 ms fade that applies only to rewardDialog on the next layout change inside
        // MainView.
        androidx.transition.Transition bTrans = new Fade();
        bTrans.setDuration(500L);
        bTrans.addTarget(rewardDialog);
        TransitionManager.beginDelayedTransition(MainView, bTrans);

        rewardButtonLayout = findViewById(R.id.relBtnReward);


        rewardButtonLayout.setVisibility(View.GONE);
        // Opens the dialog with a 250 ms fade only while a reward is still available. Clearing
        // rewardClicked lets back close the dialog until the watch button is tapped.
        rewardButtonLayout.setOnClickListener(

                v -> {
                    if (rewardAvailable) {
                        rewardClicked = false;
                        androidx.transition.Transition dTrans = new Fade();
                        dTrans.setDuration(250L);
                        dTrans.addTarget(rewardDialog);
                        TransitionManager.beginDelayedTransition(MainView, dTrans);

                        rewardConfirmLayout.setVisibility(View.VISIBLE);
                        rewardLoadingLayout.setVisibility(View.GONE);
                        rewardDialog.setVisibility(View.VISIBLE);
                    }
                }

        );

        // The reward button appears only when AdState reports rewarded ads as enabled.
        if (AdState.isRewardedEnabled(getApplicationContext())) {
            rewardButtonLayout.setVisibility(View.VISIBLE);
        }
    }


    // Refreshes the elapsed connection time label every second.
    private void startTimer() {

        try {

            // The guard means a second onResume without an onPause in between does not post a
            // second clock.
            if (!ready) {

                ready = true;
                // The runnable reposts itself every 1000 ms, so the label keeps ticking until
                // stopTimer removes the pending post.
                runnable = new Runnable() {

                    @Override
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PrefsStore prefs = PrefsStore.getInstance(getApplicationContext());

                                // CONNECT_TIME is read as a decimal string of epoch milliseconds,
                                // since it is subtracted from System.currentTimeMillis.
                                long connectTime = Long.parseLong(prefs.getString(PrefKeys.CONNECT_TIME));

                                // For example, 3725000 ms elapsed shows as 01:02:05. Hours wrap
                                // at 24, so 25 h shows as 01.
                                long elapsedMs = (System.currentTimeMillis() - connectTime);

                                int hour = (int) (elapsedMs / 3600 / 1000 % 24);
                                int min = (int) (elapsedMs / 60 / 1000 % 60);
                                int sec = (int) (elapsedMs / 1000) % 60;

                                String hours;
                                String minutes;
                                String seconds;

                                // A value of one digit gets a prefix string from the table in
                                // front of it. A value of two digits is used as it is.
                                if (String.valueOf(hour).length() == 1) {
                                    hours = StringTable.decode(1082249642361200412L) + String.valueOf(hour);
                                } else {
                                    hours = String.valueOf(hour);
                                }

                                if (String.valueOf(min).length() == 1) {
                                    minutes = StringTable.decode(1082249633771265820L) + String.valueOf(min);
                                } else {
                                    minutes = String.valueOf(min);
                                }

                                if (String.valueOf(sec).length() == 1) {
                                    seconds = StringTable.decode(1082249625181331228L) + String.valueOf(sec);
                                } else {
                                    seconds = String.valueOf(sec);
                                }

                                // Joins hours, minutes and seconds with two separator strings from
                                // the table.
                                String time = hours + StringTable.decode(1082249616591396636L) + minutes + StringTable.decode(1082249608001462044L) + seconds;

                                lblTime.setText(time);
                                // Reposting from inside the run keeps the chain alive one second
                                // at a time.
                                handler.postDelayed(runnable, 1000);
                            }
                        });
                    }
                };
                handler.postDelayed(runnable, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing ready lets the next startTimer build a fresh runnable. Both onPause and
     * onBackPressed call this.
     */
    private void stopTimer() {
        if (ready) {
            ready = false;
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Each static helper takes the activity explicitly and calls the matching instance method. The
     * timers and ad listeners in this class call these helpers.
     */
    public static void reloadAdsFrom(ReportActivity activity) {
        activity.reloadAds();
    }

    public static void openStoreFrom(ReportActivity activity) {
        activity.openStore();
    }

    public static void onRewardResultFrom(ReportActivity activity, boolean success, boolean check) {
        activity.onRewardResult(success, check);
    }

    public static void tryShowRewardedFrom(ReportActivity activity, boolean isFinished) {
        activity.tryShowRewarded(isFinished);
    }

    public static void setupInterstitialFrom(ReportActivity activity) {
        activity.setupInterstitial();
    }

    public static void showInterstitialFrom(ReportActivity activity, boolean isFinished) {
        activity.showInterstitial(isFinished);
    }

    public static void hideLoadingFrom(ReportActivity activity, boolean isFinished) {
        activity.hideLoading(isFinished);
    }

    public static void showRateDialogFrom(ReportActivity activity) {
        activity.showRateDialog();
    }

    public static void startLikeAnimationsFrom(ReportActivity activity) {
        activity.startLikeAnimations();
    }

    /**
     * Opens RateDialog 1000 ms later, and only when shouldShowRate returns true. That check also
     * rewrites the stored counter.
     */
    private void showRateDialog() {

        if (shouldShowRate()) {
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(() -> {
                Intent intent = new Intent(this, RateDialog.class);
                startActivity(intent);
            }, 1000);
        }

    }


    /**
     * Starts a reward attempt. It clears rewardShown so the ad callbacks can set it, clears
     * rewardIdle so timer ticks act, and sets rewardClicked so back cannot close the dialog
     * mid-attempt.
     */
    public final void reloadAds() {

        AppSettings.rewardShown = false;
        rewardIdle = false;
        rewardClicked = true;

        // The ad SDK is started here only if ads may load and it has not been started yet.
        if (AdState.shouldLoadAds(getApplicationContext())) {
            if (!AppSettings.adSdkStarted) {
                AdState.initAds(this);
            }
        }

        if (AdState.isRewardedEnabled(getApplicationContext()))
            setupRewarded();

        // The countdown starts even when rewarded ads are disabled.
        startRewardTimer();
    }

    /**
     * check is the isFinished value of the caller. When it is false, the reward countdown is still
     * running and is cancelled here. The rewarded onHide listener calls this with the shown flag,
     * so does the 5-second post after Rewarded.show, and so does the no-ad path at countdown end.
     */
    public final void onRewardResult(boolean success, boolean check) {

        if (!check) {

            if (rewardTimer != null) {
                rewardTimer.cancel();
            }
        }
        AppSettings.rewardShown = true;
        rewardDialog.setVisibility(View.GONE);
        updateRewardUi(success);
    }

    /**
     * Stores false under SHOW_RATE, then opens the store page for this package.
     */
    public final void openStore() {
        try {

            PrefsStore.getInstance(getApplicationContext()).putString(PrefKeys.SHOW_RATE, String.valueOf(false));

            Intent intent = new Intent(StringTable.decode(1082249401843031836L), Uri.parse(
                    StringTable.decode(1082249492037345052L)
                            + getPackageName()));

            // Limits the intent to one package. If no activity handles it, startActivity throws
            // ActivityNotFoundException, and the catch retries with a second intent that has no
            // package set.
            intent.setPackage(
                    StringTable.decode(1082249285878914844L));

            startActivity(intent);

        } catch (Exception e) {

            Intent intent = new Intent(StringTable.decode(1082248998116106012L), Uri.parse(
                    StringTable.decode(1082249199979568924L)
                            + getPackageName()));

            startActivity(intent);

        }
    }

    /**
     * Looks up the five like animations and the main animation, then plays each one once. The
     * first plays at once, and the other four follow at 500, 1000, 1500 and 2000 ms. onCreate
     * calls this, and so does each later resume, which looks up the views and sets the listeners
     * again.
     */
    public final void startLikeAnimations() {

        likeAnim1 = findViewById(R.id.animLike1);
        likeAnim2 = findViewById(R.id.animLike2);
        likeAnim3 = findViewById(R.id.animLike3);
        likeAnim4 = findViewById(R.id.animLike4);
        likeAnim5 = findViewById(R.id.animLike5);

        animView = findViewById(R.id.animationView);
        animView.setRepeatCount(0);
        animView.playAnimation();

        likeAnim1.setRepeatCount(0);
        likeAnim1.playAnimation();

        // Tapping the fourth or fifth like animation opens the store.
        likeAnim4.setOnClickListener(v -> openStoreFrom(this));
        likeAnim5.setOnClickListener(v -> openStoreFrom(this));

        // A Handler with no looper argument uses the looper of the calling thread. The callers
        // here run on the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                likeAnim2.setRepeatCount(0);
                likeAnim2.playAnimation();
            }

        }, 500);

        new Handler().postDelayed(new Runnable() {
            public void run() {

                likeAnim3.setRepeatCount(0);
                likeAnim3.playAnimation();
            }

        }, 1000);

        new Handler().postDelayed(new Runnable() {
            public void run() {

                likeAnim4.setRepeatCount(0);
                likeAnim4.playAnimation();
            }

        }, 1500);

        new Handler().postDelayed(new Runnable() {
            public void run() {

                likeAnim5.setRepeatCount(0);
                likeAnim5.playAnimation();
            }

        }, 2000);

    }

    /**
     * With interstitials enabled, it shows the loading overlay, starts the ad SDK if needed and
     * runs the loading countdown. Otherwise it skips straight to the rate-dialog check.
     */
    public final void beginLoading() {

        if (AdState.isInterstitialEnabled(getApplicationContext())) {

            loadingLayout.setVisibility(View.VISIBLE);

            if (!AppSettings.adSdkStarted) {

                // Records that this screen asked the SDK to start.
                adRequest = true;
                AdState.initAds(this);
            }

            startLoadingTimer();
        } else {
            loadingLayout.setVisibility(View.GONE);
            showRateDialog();
        }
    }

    /**
     * Requests one interstitial for the stored placement, with auto-requesting disabled both
     * before and after the request. The listener set here only keeps auto-requesting off.
     * showInterstitial replaces it with a listener that drives the screen.
     */
    public final void setupInterstitial() {

        PrefsStore prefs = PrefsStore.getInstance(
                getApplicationContext()
        );

        AdState.interstitialRequested = false;
        Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.INTERSTITIAL_PLACEMENT));
        Interstitial.request(prefs.getString(PrefKeys.INTERSTITIAL_PLACEMENT));
        Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.INTERSTITIAL_PLACEMENT));

        Interstitial.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onAvailable(@NonNull String placementId) {
                Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.INTERSTITIAL_PLACEMENT));
            }

            @Override
            public void onUnavailable(@NonNull String placementId) {
                Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.INTERSTITIAL_PLACEMENT));
            }

            @Override
            public void onRequestStart(@NonNull String placementId,
                                       @NonNull String requestId) {
                Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.INTERSTITIAL_PLACEMENT));
            }

            @Override
            public void onShow(@NonNull String placementId,
                               @NonNull ImpressionData data) {

                // Matches when the reported placement id contains the stored placement string.
                if (placementId.contains(prefs.getString(PrefKeys.INTERSTITIAL_PLACEMENT))) {
                    Interstitial.disableAutoRequesting(placementId);
                }
            }

            @Override
            public void onShowFailure(@NonNull String placementId,
                                      @NonNull ImpressionData data) {
                Interstitial.disableAutoRequesting(placementId);
            }

            @Override
            public void onHide(@NonNull String placementId) {
                Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.INTERSTITIAL_PLACEMENT));
            }

            @Override
            public void onClick(@NonNull String placementId) {
                Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.INTERSTITIAL_PLACEMENT));
            }
        });
    }

    /**
     * Requests one rewarded ad for the stored placement, with auto-requesting disabled around the
     * request. The listener set here ties the ad's show and hide events to the reward state.
     */
    public final void setupRewarded() {

        PrefsStore prefs = PrefsStore.getInstance(
                getApplicationContext()
        );

        Rewarded.disableAutoRequesting(prefs.getString(PrefKeys.REWARDED_PLACEMENT));
        Rewarded.request(prefs.getString(PrefKeys.REWARDED_PLACEMENT));
        Rewarded.disableAutoRequesting(prefs.getString(PrefKeys.REWARDED_PLACEMENT));

        Rewarded.setRewardedListener(new RewardedListener() {
            @Override
            public void onShow(@NonNull String placementId,
                               @NonNull ImpressionData data) {

                Rewarded.disableAutoRequesting(placementId);
                // Marks the reward as shown, so later tryShowRewarded calls do nothing and onHide
                // reports success.
                AppSettings.rewardShown = true;
            }

            @Override
            public void onShowFailure(@NonNull String placementId,
                                      @NonNull ImpressionData data) {
                Rewarded.disableAutoRequesting(placementId);
            }

            @Override
            public void onCompletion(@NonNull String placementId,
                                     boolean completed) {
                Rewarded.disableAutoRequesting(placementId);
            }

            @Override
            public void onAvailable(@NonNull String placementId) {
                Rewarded.disableAutoRequesting(placementId);
            }

            @Override
            public void onUnavailable(@NonNull String placementId) {
                Rewarded.disableAutoRequesting(placementId);
            }

            @Override
            public void onRequestStart(@NonNull String placementId,
                                       @NonNull String requestId) {
                Rewarded.disableAutoRequesting(placementId);
            }

            @Override
            public void onClick(@NonNull String placementId) {
                Rewarded.disableAutoRequesting(placementId);
            }

            @Override
            public void onHide(@NonNull String placementId) {
                Rewarded.disableAutoRequesting(placementId);
                // Passes check as true, so this path leaves the reward countdown running and only
                // hides the dialog and updates the button.
                onRewardResultFrom(
                        ReportActivity.this,
                        AppSettings.rewardShown,
                        true
                );
            }
        });
    }

    /**
     * Runs the loading countdown in 1000 ms ticks. The length comes from LOADING_TIME in
     * milliseconds unless that value equals a table string, in which case
     * AppSettings.defaultLoadingTime is used.
     */
    public final void startLoadingTimer() {

        PrefsStore prefs = PrefsStore.getInstance(getApplicationContext());

        // While loadingInProgress is true, back presses are ignored and onStop/onDestroy call
        // abortLoading. Only onFinish, hideLoading and a shown interstitial clear it.
        loadingInProgress = true;
        progressBar.setProgress(0);

        int maxLoadingTime = AppSettings.defaultLoadingTime;

        if (!prefs.getString(PrefKeys.LOADING_TIME).equals(StringTable.decode(1082248873562054428L))) {
            // parseInt throws NumberFormatException if the stored value is not a whole number.
            maxLoadingTime = Integer.parseInt(prefs.getString(PrefKeys.LOADING_TIME));
        }

        int finalLoadingTime = maxLoadingTime;

        loadingTimer = new CountDownTimer(maxLoadingTime, 1000) {
            public int state = 1;

            public void onTick(long millisUntilFinished) {

                loadingInProgress = true;

                try {

                    // Fills the bar evenly over the countdown, e.g. 10000 ms gives 100 / 10 = 10
                    // per tick. Integer division can fall short: 7000 ms gives 14 per tick and
                    // stops at 98. A loading time under 1000 ms divides by zero here, and the
                    // catch stops the countdown and finishes it at once.
                    int progress = progressBar.getProgress() + (100 / (finalLoadingTime / 1000));
                    progressBar.setProgress(progress, true);

                    state++;

                    // The first tick after the SDK reports initialized requests the interstitial.
                    // Each later tick asks showInterstitial to show it without finishing, and
                    // showInterstitial acts only when an ad is ready. Until the SDK is
                    // initialized, ticks only advance the bar.
                    if (!interstitialRequested) {

                        if (AdState.isInitialized()) {

                            interstitialRequested = true;

                            if (AdState.isInterstitialEnabled(getApplicationContext())) {
                                setupInterstitialFrom(ReportActivity.this);
                            }
                        }
                    } else {
                        showInterstitialFrom(ReportActivity.this, false);
                    }

                } catch (Exception e) {
                    cancel();
                    this.onFinish();
                }
            }

            // Runs when the countdown ends or a tick throws. Passing true makes showInterstitial
            // always hide the loading view and go on to the rate dialog, at once when no ad was
            // ready, or once the ad is done.
            public void onFinish() {
                loadingInProgress = false;
                loadingLayout.setVisibility(View.GONE);
                showInterstitialFrom(ReportActivity.this, true);
            }
        }.start();
    }

    /**
     * While the reward dialog is visible, back only hides it, and only before the watch button is
     * tapped. Otherwise back is ignored while loading runs.
     */
    @Override
    public void onBackPressed() {

        if (rewardDialog.getVisibility() == View.VISIBLE) {

            if (!rewardClicked) {
                rewardDialog.setVisibility(View.GONE);
            }

        } else {

            if (!loadingInProgress) {

                // Finishes through the superclass, then marks the close as user-initiated so
                // onDestroy skips handleLeave, and stops the clock. overridePendingTransition
                // follows the finish so the slide animation replaces the default one.
                super.onBackPressed();
                visible = false;
                AppSettings.closedByUser = true;
                closeAnim = true;
                AppSettings.onReportScreen = false;
                stopTimer();
                overridePendingTransition(
                        R.anim.anim_right_in,
                        R.anim.anim_left_out
                );

            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Chooses the right-to-left layout when AppSettings reports RTL. init must come after this
        // because it looks up views in the layout.
        if (AppSettings.isRtl()) {
            setContentView(R.layout.activity_report_rtl);
        } else {
            setContentView(R.layout.activity_report);
        }

        // Publishes this instance through AppSettings.currentActivity.
        AppSettings.currentActivity = this;
        created = true;

        init();

        beginLoading();
        startLikeAnimations();

        findViewById(R.id.imgBack).setVisibility(View.VISIBLE);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        visible = false;

        // handleLeave runs here only when no close by the user was recorded by back or a leave
        // hint.
        if (!AppSettings.closedByUser) {
            AppSettings.handleLeave(this);

        }

        // Removes any pending clock post, so the runnable no longer updates the label of a
        // destroyed screen.
        handler.removeCallbacks(runnable);

        closeAnim = true;

        // If loading is still running, the connection is aborted. Otherwise the notification gets
        // a different title and message from the table.
        if (loadingInProgress) {
            abortLoading();

        } else {

            VpnHelper.updateTitle(
                    getApplicationContext(),
                    StringTable.decode(1082248723238199068L)
            );

            VpnHelper.updateMessage(
                    getApplicationContext(),
                    StringTable.decode(1082248714648264476L)
            );
        }
    }

    @Override
    public void onPause() {
        // The clock stops while paused, and onResume restarts it from the stored connect time, so
        // the shown value stays right.
        super.onPause();
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears REPORT_PENDING each time the screen comes to the front.
        AppSettings.setBoolean(PrefKeys.REPORT_PENDING, false);

        startTimer();

        // The first resume follows onCreate, which has already started the animations, so it only
        // counts. resumeCount then stays 1, and every later resume replays the animations after 700
        // ms.
        if (resumeCount == 1) {

            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            runOnUiThread(
                                    new Runnable() {
                                        public void run() {
                                            startLikeAnimationsFrom(ReportActivity.this);
                                        }
                                    });
                        }

                    }, 700);

        } else {
            resumeCount++;
        }
    }

    /**
     * Unlike onDestroy, this calls handleLeave whether or not the user closed the screen. It then
     * aborts or updates the title and message in the same way as onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();
        AppSettings.handleLeave(this);

        if (loadingInProgress) {
            abortLoading();

        } else {

            VpnHelper.updateTitle(
                    getApplicationContext(),
                    StringTable.decode(1082248740418068252L)
            );

            VpnHelper.updateMessage(
                    getApplicationContext(),
                    StringTable.decode(1082248731828133660L)
            );

        }
    }

    @Override
    public void onUserInteraction() {
        // Recorded before the superclass call, so onUserLeaveHint can compare against it.
        lastClicked = System.currentTimeMillis();
        super.onUserInteraction();
    }

    @Override
    public void onUserLeaveHint() {
        // A leave hint within 100 ms of the last interaction counts as the user leaving. For
        // example, a touch at t and a hint at t+40 gives 40, which is below 100, so the branch
        // runs. A hint 300 ms after the touch is ignored.
        long lastInteraction = System.currentTimeMillis() - lastClicked;
        super.onUserLeaveHint();

        if (lastInteraction < 100) {
            if (!AppSettings.closedByUser) {
                visible = false;
                AppSettings.handleLeave(this);
            }
            closeAnim = true;

            handler.removeCallbacks(runnable);
            AppSettings.onReportScreen = false;
        }
    }

    /**
     * Runs only while the loading countdown is still active, so leaving the screen in that window
     * disconnects the VPN, resets the stored connection state and shows a message. Once an
     * interstitial is shown or loading ends, loadingInProgress is false and this does nothing.
     */
    public final void abortLoading() {

        if (loadingInProgress) {

            // Cancelling first stops any further ticks from showing an interstitial.
            if (loadingTimer != null) {
                try {
                    loadingTimer.cancel();
                } catch (Exception ignored) {
                }
            }

            // Both connection flags are cleared before the disconnect call.
            AppSettings.connectionRequested = false;
            AppSettings.connectionActive = false;

            VpnHelper.disconnect(getApplicationContext());
            VpnHelper.updateTitle(getApplicationContext(), StringTable.decode(1082248839202316060L));
            VpnHelper.updateMessage(getApplicationContext(), StringTable.decode(1082248830612381468L));
            // After the reset, it writes the table strings for connection state and detail and
            // shows a message to the user.
            AppSettings.resetState(getApplicationContext());

            AppSettings.setString(PrefKeys.CONNECTION_STATE, StringTable.decode(1082248822022446876L));
            AppSettings.setString(PrefKeys.CONNECTION_DETAIL, StringTable.decode(1082248813432512284L));
            AppSettings.showMessage(this, StringTable.decode(1082248804842577692L));

        }
    }


    /**
     * Re-enables rewards and hides the dialog. On success, it disables further reward taps and
     * shows the done label and background. On failure, it hides the reward button.
     */
    public final void updateRewardUi(boolean success) {

        allowReward = true;
        rewardDialog.setVisibility(View.GONE);

        if (success) {
            rewardAvailable = false;
            lblReward.setTextColor(getColor(R.color.white));
            lblReward.setText(getString(R.string.btn_reward_done));
            rewardButtonLayout.setBackgroundResource(R.drawable.bg_reward);
        } else {
            rewardButtonLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Checks whether an ad is ready for the stored interstitial placement. If so, it cancels the
     * loading countdown and clears loadingInProgress, so leaving the screen no longer aborts the
     * connection. It then shows the ad and installs a listener that ends loading and, for the
     * matching placement, opens the rate dialog.
     */
    public final void showInterstitial(boolean isFinished) {

        PrefsStore prefs = PrefsStore.getInstance(getApplicationContext());
        boolean adReady = AdState.isAvailable(prefs.getString(PrefKeys.INTERSTITIAL_PLACEMENT));

        if (adReady) {

            if (loadingTimer != null) {
                try {
                    loadingTimer.cancel();
                } catch (Exception ignored) {
                }
            }

            loadingInProgress = false;

            Interstitial.show(prefs.getString(PrefKeys.INTERSTITIAL_PLACEMENT), this);
            // The listener is installed right after show. Its hide, click and failure callbacks
            // all hide loading and, for the stored placement, go on to the rate dialog.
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
                public void onRequestStart(@NonNull String placementId,
                                           @NonNull String requestId) {
                    Interstitial.disableAutoRequesting(placementId);
                }

                @Override
                public void onShow(@NonNull String placementId,
                                   @NonNull ImpressionData data) {

                    Interstitial.disableAutoRequesting(placementId);

                    if (placementId.equals(prefs.getString(PrefKeys.INTERSTITIAL_PLACEMENT))) {
                        // On show of the stored placement, it ends loading with the same
                        // isFinished value this call received.
                        hideLoadingFrom(ReportActivity.this, isFinished);
                    }
                }

                @Override
                public void onShowFailure(@NonNull String placementId,
                                          @NonNull ImpressionData data) {
                    Interstitial.disableAutoRequesting(placementId);
                    hideLoadingFrom(ReportActivity.this, isFinished);

                    if (placementId.equals(prefs.getString(PrefKeys.INTERSTITIAL_PLACEMENT))) {
                        showRateDialogFrom(ReportActivity.this);
                    }
                }

                @Override
                public void onHide(@NonNull String placementId) {
                    Interstitial.disableAutoRequesting(placementId);

                    hideLoadingFrom(ReportActivity.this, isFinished);

                    if (placementId.equals(prefs.getString(PrefKeys.INTERSTITIAL_PLACEMENT))) {
                        showRateDialogFrom(ReportActivity.this);
                    }
                }

                @Override
                public void onClick(@NonNull String placementId) {
                    Interstitial.disableAutoRequesting(placementId);
                    hideLoadingFrom(ReportActivity.this, isFinished);

                    if (placementId.equals(prefs.getString(PrefKeys.INTERSTITIAL_PLACEMENT))) {
                        showRateDialogFrom(ReportActivity.this);
                    }
                }
            });
        }

        // When the countdown has ended, the overlay is hidden whether or not an ad was ready.
        if (isFinished) {
            hideLoading(isFinished);

            // A shown ad is counted, and its listener opens the rate dialog once it is done.
            if (adReady) {
                AdState.onInterstitialShown(getApplicationContext());
            } else {
                showRateDialog();
            }
        }
    }

    /**
     * Does nothing once a reward is shown or before reloadAds has cleared rewardIdle. With an ad
     * ready, it cancels the reward countdown, shows the ad and reports success 5000 ms later.
     * Without one, only the final call at countdown end records the miss and reports failure.
     */
    public final void tryShowRewarded(boolean isFinished) {

        PrefsStore prefs = PrefsStore.getInstance(
                getApplicationContext()
        );

        boolean adReady = AdState.isAvailable(
                prefs.getString(PrefKeys.REWARDED_PLACEMENT)
        );

        if (!AppSettings.rewardShown) {

            if (!rewardIdle) {

                if (adReady) {

                    rewardTimer.cancel();
                    Rewarded.show(prefs.getString(PrefKeys.REWARDED_PLACEMENT), this);

                    Handler handler = new Handler(Looper.getMainLooper());

                    handler.postDelayed(() -> {
                        onRewardResultFrom(ReportActivity.this, true, isFinished);
                    }, 5000);

                } else {

                    if (isFinished) {
                        // For example, with a reward time of 10000 ms and no ad on any tick,
                        // onFinish arrives here with true, records the miss through AdState and
                        // hides the reward button through onRewardResult(false, true).
                        AdState.onRewardedUnavailable(getApplicationContext());
                        onRewardResult(false, true);
                    }
                }
            }
        }
    }

    /**
     * The length comes from REWARD_TIME in milliseconds unless it equals a table string, in which
     * case AppSettings.defaultRewardTime is used. Ticks try to show the ad without finishing, and
     * onFinish makes the final try.
     */
    public final void startRewardTimer() {

        int maxRewardTime = AppSettings.defaultRewardTime;

        PrefsStore prefs = PrefsStore.getInstance(
                getApplicationContext()
        );

        if (!prefs.getString(PrefKeys.REWARD_TIME).equals(StringTable.decode(1082248882151989020L))) {
            maxRewardTime = Integer.parseInt(prefs.getString(PrefKeys.REWARD_TIME));
        }

        rewardTimer = new CountDownTimer(maxRewardTime, 1000) {
            public int counter = 1;

            public void onTick(long millisUntilFinished) {
                try {
                    counter++;
                    tryShowRewardedFrom(ReportActivity.this, false);

                } catch (Exception e) {
                    // If a tick throws, the countdown is cancelled and the final try runs at once.
                    cancel();
                    this.onFinish();
                }
            }

            public void onFinish() {
                allowReward = true;
                tryShowRewardedFrom(ReportActivity.this, true);
            }

        }.start();
    }


    /**
     * Clears loadingInProgress and hides the overlay. When isFinished is true, the countdown has
     * already ended, so the timer is cancelled only when it is false.
     */
    public final void hideLoading(boolean isFinished) {

        loadingInProgress = false;
        loadingLayout.setVisibility(View.GONE);

        if (!isFinished) {

            if (loadingTimer != null) {
                loadingTimer.cancel();
            }
        }

    }

    /**
     * Returns true only when SHOW_RATE equals a table string and RATE_COUNTER is at least 3. When
     * it returns true, it also writes a table string into RATE_COUNTER. For example, a counter of
     * 2 gives false and a counter of 3 gives true. parseInt throws if the stored counter is not a
     * whole number.
     */
    public final boolean shouldShowRate() {

        final int num = 3;
        int counter;

        PrefsStore prefs = PrefsStore.getInstance(getApplicationContext());

        counter = Integer.parseInt(prefs.getString(PrefKeys.RATE_COUNTER));

        if (prefs.getString(PrefKeys.SHOW_RATE).equals(
                StringTable.decode(1082248864972119836L))) {

            if (counter >= num) {

                prefs.putString(PrefKeys.RATE_COUNTER, StringTable.decode(1082248847792250652L));

                return true;

            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
