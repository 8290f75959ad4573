/*
 * Splash activity that prepares a VPN connection and interstitial ads before opening the next
 * screen. onCreate counts the launch and then either handles a link carried by the intent or saved
 * in prefs, or calls restartLoading. restartLoading builds the layout, registers the VPN state
 * receiver and runs PChecker. A positive result leads through checkAndStartSession and showStatus
 * to startLoadingTimer, which fetches remote configuration and starts a Countdown. Countdown ticks
 * call checkConnectivity, which starts V2Ray on the server at serverIndex; advanceServer moves on
 * when the proxy stays silent. The receiver turns state broadcasts into connected/proxyReady and
 * sets up ads once. The many public flags are shared with Countdown.
 */
package com.garralia.acts;

import app.bootstrap.AdRegistry;
import app.bootstrap.AdState;
import app.bootstrap.ApiClientFactory;
import app.bootstrap.ApiRoutes;
import app.bootstrap.AppSettings;
import app.bootstrap.ExceptionReporter;
import app.bootstrap.IntentConstants;
import app.bootstrap.LocaleActivity;
import app.bootstrap.PrefKeys;
import app.bootstrap.PrefsStore;
import app.bootstrap.SdkInitializer;
import app.bootstrap.ServerResponseBody;
import app.bootstrap.StringTable;
import app.bootstrap.VpnHelper;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.mackhartley.roundedprogressbar.RoundedProgressBar;
import com.garralia.R;
import com.garralia.dlg.RootDialog;
import com.garralia.srv.V2RayManager;
import com.garralia.util.PChecker;

import java.lang.reflect.Method;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash screen for the app.
 * Connects VPN, loads ads, checks for urls, then opens the main screen.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends LocaleActivity implements PChecker.AsyncTaskResultListener {

  /**
   * Set by the receiver when a ready broadcast arrives while the stored connection mode matches
   * one value; cleared by the stopped and failed states.
   */
  public boolean connected;
  public boolean stopRequested;
  public boolean adLoaded;
  public boolean tryingAgain;
  public boolean notified;
  public boolean checkInProgress;
  /**
   * Set by the receiver when a ready broadcast arrives in the other connection mode; while true,
   * advanceServer and the delayed check in startVpnConnection stop moving to further servers.
   */
  public boolean proxyReady;
  public boolean retryPending;
  public boolean premium;
  public boolean receiverActive;
  public boolean exiting;
  public boolean timerPaused;
  public boolean wasBackgrounded;
  public boolean handlingIntent;
  public boolean canNavigate;
  public boolean pendingBack;
  /**
   * First guard in launchNextScreen; once set, every later call returns at once.
   */
  public boolean navigating;
  public boolean timeoutStarted;
  public boolean skipAds;
  public boolean navigationStarted;
  /**
   * Polled by Countdown, onFinish and checkAdCompletion to know that the primary interstitial has
   * closed or was given up on.
   */
  public boolean adCompleted;
  public long startTime;
  public long responseCount;
  public long lastInteractionMs;
  public int attempts;
  public int counter;
  /**
   * How long startLoadingTimer waits for configuration before showing the retry layout; initViews
   * reads it from prefs, falling back to 8000.
   */
  public int timeoutMs;
  public int retryDelayMs;
  /**
   * Delay after starting V2Ray before advanceServer is tried if the proxy has not reported ready.
   */
  public int launchDelayMs;
  /**
   * Delay that onPause, onStop, onUserLeaveHint and onBackPressed wait before acting on the
   * activity's flags.
   */
  public int backDelayMs;
  public int sessionIndex;
  /**
   * Percent shown on the bar, accumulated by Countdown ticks and reset to zero by initViews and
   * resetToStart.
   */
  public double progressValue;

  public CountDownTimer countDownTimer;
  public PowerManager powerManager;

  public RoundedProgressBar progressBar;
  public TextView versionLabel;
  public RelativeLayout tryLayout;

  public BroadcastReceiver receiver;

  public boolean interstitialPending;
  public boolean primaryAdRequested;
  public boolean adDisplayed;
  public boolean secondaryAdRequested;
  public boolean broadcastHandled;
  public boolean adListenerSet;
  public boolean timeoutScheduled;
  public boolean permissionChecked;
  public boolean initialized;
  public boolean v2rayStarted;
  public boolean retryingAd;
  /**
   * Index into the configured server list; startVpnConnection reads the entry at this index and
   * advanceServer moves it forward.
   */
  public int serverIndex;
  /**
   * Counts retries of a failed primary show; the listener gives up once it exceeds 2.
   */
  public int adRetryCount;
  public Thread primaryAdThread;
  public Thread secondaryAdThread;
  public Thread loadThread;
  public int tickCounter;

  public SplashActivity() {
    // Init defaults
    connected = false;
    stopRequested = false;
    adLoaded = false;
    tryingAgain = false;
    notified = false;
    checkInProgress = false;
    proxyReady = false;
    retryPending = false;
    premium = false;
    receiverActive = false;
    exiting = false;
    timerPaused = false;
    wasBackgrounded = false;
    handlingIntent = false;
    canNavigate = false;
    pendingBack = false;
    navigating = false;
    timeoutStarted = false;
    skipAds = false;
    interstitialPending = false;
    primaryAdRequested = false;
    adDisplayed = false;
    secondaryAdRequested = false;
    broadcastHandled = false;
    adListenerSet = false;
    timeoutScheduled = false;
    permissionChecked = false;
    initialized = false;
    v2rayStarted = false;
    retryingAd = false;
    navigationStarted = false;
    adCompleted = false;
    startTime = 0;
    responseCount = 0;
    lastInteractionMs = 0;
    attempts = 0;
    counter = 0;
    timeoutMs = 8000;
    retryDelayMs = 1500;
    launchDelayMs = 8000;
    backDelayMs = 1000;
    sessionIndex = 0;
    progressValue = 0.0;
    serverIndex = 0;
    adRetryCount = 0;
    tickCounter = 0;
  }

  /**
   * Installs the interstitial listener once per cycle, guarded by adListenerSet, then requests the
   * primary placement on a new thread and the secondary one a second later.
   */
  public final void setupInterstitials() {
    if (adListenerSet) {
      return;
    }
    adListenerSet = true;
    final PrefsStore prefs = PrefsStore.getInstance(getApplicationContext());

    // Each callback compares the placement id with the primary and secondary ids stored in prefs;
    // most also disable auto-requesting, so a placement loads only through the explicit request
    // calls.
    Interstitial.setInterstitialListener(new InterstitialListener() {
      @Override
      public void onAvailable(@NonNull String placementId) {
        Interstitial.disableAutoRequesting(placementId);
        if (placementId.equals(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL))) {
          Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL));
        }
        if (placementId.equals(prefs.getString(PrefKeys.SECONDARY_INTERSTITIAL))) {
          Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.SECONDARY_INTERSTITIAL));
        }
      }

      @Override
      public void onUnavailable(@NonNull String placementId) {
        Interstitial.disableAutoRequesting(placementId);
        if (placementId.equals(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL))) {
          Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL));
        }
        if (placementId.equals(prefs.getString(PrefKeys.SECONDARY_INTERSTITIAL))) {
          Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL));
        }
      }

      @Override
      public void onShow(@NonNull String placementId, @NonNull ImpressionData impressionData) {
        // adDisplayed keeps the lifecycle callbacks from acting while the ad covers the activity.
        if (placementId.equals(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL))) {
          AdState.adShown = true;
          adDisplayed = true;
          Interstitial.disableAutoRequesting(placementId);
        }
      }

      @Override
      public void onHide(@NonNull String placementId) {
        Interstitial.disableAutoRequesting(placementId);
        if (placementId.equals(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL))) {
          adCompleted = true;
          Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL));
        }
        if (placementId.equals(prefs.getString(PrefKeys.SECONDARY_INTERSTITIAL))) {
          Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL));
        }
      }

      @Override
      public void onRequestStart(@NonNull String placementId, @NonNull String requestId) {
        Interstitial.disableAutoRequesting(placementId);
      }

      @Override
      public void onShowFailure(@NonNull String placementId, @NonNull ImpressionData impressionData) {
        Interstitial.disableAutoRequesting(placementId);
        if (placementId.equals(prefs.getString(PrefKeys.SECONDARY_INTERSTITIAL))) {
          Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.SECONDARY_INTERSTITIAL));
        }
        if (placementId.equals(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL))) {
          Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL));
          // adRetryCount starts at 0: failures one to three raise it to 1, 2 and 3 and show again,
          // and the fourth failure (3 > 2) marks the ad done and navigates a second later.
          if (adRetryCount > 2) {
            adCompleted = true;
            AdState.adShown = true;
            new Handler(getMainLooper()).postDelayed(new Runnable() {
              @Override
              public void run() {
                launchNextScreen(StringTable.decode(1082248706058329884L));
              }
            }, 1000);
          } else {
            adRetryCount++;
            retryingAd = true;
            Interstitial.show(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL), SplashActivity.this);
          }
        }
      }

      @Override
      public void onClick(@NonNull String placementId) {
        Interstitial.disableAutoRequesting(placementId);
        if (placementId.equals(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL))) {
          AppSettings.log(StringTable.decode(1082248633043885852L));
        }
        if (placementId.equals(prefs.getString(PrefKeys.SECONDARY_INTERSTITIAL))) {
          Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.SECONDARY_INTERSTITIAL));
        }
      }
    });

    primaryAdThread = new Thread(this::requestPrimaryInterstitial);
    primaryAdThread.start();

    // A Handler built without a looper uses the looper of the thread that runs setupInterstitials.
    new Handler().postDelayed(this::startSecondaryAdThread, 1000);
  }

  /**
   * The launch count is kept as a string, so Integer.parseInt throws if the stored value is not a
   * decimal integer. The first launch only clears the first-launch flag. Later launches count only
   * when the stored mode matches one value.
   */
  public final void countLaunch() {
    PrefsStore prefs = PrefsStore.getInstance(getApplicationContext());
    int count = Integer.parseInt(prefs.getString(PrefKeys.LAUNCH_COUNT));
    boolean firstLaunch = AppSettings.getBoolean(PrefKeys.FIRST_LAUNCH, true);

    if (firstLaunch) {
      AppSettings.putBoolean(PrefKeys.FIRST_LAUNCH, false);
    } else {
      String running = prefs.getString(PrefKeys.LAUNCH_COUNT_MODE);
      if (running.equals(StringTable.decode(1082246176322592540L))) {
        count++;
        prefs.putString(PrefKeys.LAUNCH_COUNT, String.valueOf(count));
      }
    }
  }

  /**
   * Polls once a second until AdState reports it is initialized, then sets up interstitials;
   * polling stops once exiting is set.
   */
  public final void retryAdsOrWait() {
    if (AdState.isInitialized() && !exiting) {
      setupInterstitials();
    } else {
      if (!exiting) {
        new Handler(getMainLooper()).postDelayed(new Runnable() {
          @Override
          public void run() {
            retryAdsOrWait();
          }
        }, 1000);
      }
    }
  }

  /**
   * Reschedules itself every second on the main looper until adCompleted is true and navigation
   * has not started. Only then does it update ad stats and navigate.
   */
  public final void checkAdCompletion() {
    new Handler(getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        if (adCompleted && !navigating) {
          updateAdStats();
          launchNextScreen(StringTable.decode(1082247383208402716L));
        } else {
          checkAdCompletion();
        }
      }
    }, 1000);
  }

  /**
   * permissionChecked is set first so Countdown ticks do not call this again. The method navigates
   * at once when neither ad placement is enabled or no servers are available. Otherwise it starts
   * the VPN only if it is prepared.
   */
  public final void checkConnectivity() {
    permissionChecked = true;

    if (!AdState.isPrimaryEnabled(getApplicationContext())
        && !AdState.isSecondaryEnabled(getApplicationContext())) {
      launchNextScreen(StringTable.decode(1082244303716851484L));
    } else if (AppSettings.hasServers) {
      if (AppSettings.isVpnPrepared(getApplicationContext())) {
        startVpnConnection();
      }
    } else {
      launchNextScreen(StringTable.decode(1082244393911164700L));
    }
  }

  /**
   * All paths except a repeated fallback end in showStatus, which continues loading. tryingAgain
   * keeps the fallback branch from running twice in one cycle.
   */
  public final void checkAndStartSession() {
    if (AppSettings.shouldConnect(getApplicationContext()) && !connected) {
      if (AppSettings.isVpnPrepared(getApplicationContext())) {
        showStatus(StringTable.decode(1082243891399991068L));
      } else {
        showStatus(StringTable.decode(1082243749666070300L));
      }
    } else {
      if (!tryingAgain) {
        tryingAgain = true;
        showStatus(StringTable.decode(1082243689536528156L));
      }
    }
  }

  /**
   * Does nothing while a link intent is handled or an ad is shown; any exception from
   * unregistering or from the notification manager is dropped.
   */
  public final void cancelVpnNotification() {
    try {
      if (!handlingIntent && !adDisplayed) {
        unregisterVpnReceiver();
        if (!premium) {
          if (notified && !connected) {
            V2RayManager.INSTANCE.cancelNotification();
          }
        }
      }
    } catch (Exception e) {
      // ignore
    }
  }

  /**
   * Picks the link type and target from the intent extras, or from prefs when the stored pending
   * flag matches. In that case the flag is overwritten first, so a saved link is handled once.
   * Some types fall back to normal loading. Others start an activity for the target and remove
   * this task.
   */
  public final void handleIntentLaunch() {
    PrefsStore prefs = PrefsStore.getInstance(getApplicationContext());
    try {
      if (!exiting) {
        handlingIntent = true;
        if (!canNavigate) {
          // getStringExtra returns null for a missing extra; the equals calls below then throw,
          // and the outer catch falls back to restartLoading(false).
          String data = getIntent().getStringExtra(StringTable.decode(1082246133372919580L));
          String redirect = getIntent().getStringExtra(StringTable.decode(1082246103308148508L));

          String saved = prefs.getString(PrefKeys.PENDING_LINK_FLAG);
          if (saved.equals(StringTable.decode(1082246081833312028L))) {
            prefs.putString(PrefKeys.PENDING_LINK_FLAG, StringTable.decode(1082246064653442844L));
            data = prefs.getString(PrefKeys.PENDING_LINK_TYPE);
            redirect = prefs.getString(PrefKeys.PENDING_LINK_DATA);
          }

          if (data.equals(StringTable.decode(1082246051768540956L))
              || data.equals(StringTable.decode(1082246013113835292L))
              || data.equals(StringTable.decode(1082245965869195036L))) {
            restartLoading(false);
          } else if (data.equals(StringTable.decode(1082245944394358556L))) {
            Intent intent = new Intent();
            intent.setPackage(StringTable.decode(1082245854200045340L));
            intent.setAction(StringTable.decode(1082245772595666716L));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(redirect));
            getApplication().startActivity(intent);
            finishAndRemoveTask();
          } else if (data.equals(StringTable.decode(1082245905739652892L))) {
            try {
              // A target that starts with neither of the two prefixes gets a prefix prepended
              // before parsing; otherwise it is parsed as given.
              if (!redirect.startsWith(StringTable.decode(1082245656631549724L)) && !redirect.startsWith(StringTable.decode(1082245630861745948L))) {
                Uri uri = Uri.parse(StringTable.decode(1082245411818413852L) + redirect);
                Intent intent = new Intent(StringTable.decode(1082245321624100636L), uri);
                intent.setPackage(StringTable.decode(1082245205659983644L));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(intent);
                finishAndRemoveTask();
              } else {
                Uri uri = Uri.parse(redirect);
                Intent intent = new Intent(StringTable.decode(1082245609386909468L), uri);
                intent.setPackage(StringTable.decode(1082245493422792476L));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(intent);
                finishAndRemoveTask();
              }
            } catch (Exception e) {
              // If the package-specific start fails, the target is opened with a plain action
              // intent from this activity instead.
              Uri uri = Uri.parse(StringTable.decode(1082245119760637724L) + redirect);
              startActivity(new Intent(StringTable.decode(1082245029566324508L), uri));
              finishAndRemoveTask();
            }
          }
        }
      }
    } catch (Exception e) {
      restartLoading(false);
    }
  }

  public final boolean isEnvironmentOk(Context context) {
    return true;
  }

  public final void enableSkipFlag() {
    try {
      AppSettings.skipFlag = true;
    } catch (Exception ignored) {
      // ignore
    }
  }

  /**
   * Brings up V2Ray for the server at serverIndex. The entry's host, protocol, name, config and
   * location are copied into settings. VpnHelper is then configured in order: reset, type, server,
   * config. An index past the end of the list throws. advanceServer checks the size before it
   * increases the index.
   */
  public final void startVpnConnection() {
    final PrefsStore prefs = PrefsStore.getInstance(getApplicationContext());
    String flag = prefs.readString(PrefKeys.CONNECTION_MODE);
    if (flag.equals(StringTable.decode(1082244913602207516L))) {
      prefs.writeString(PrefKeys.CONNECTION_MODE, StringTable.decode(1082244896422338332L));
    } else {
      prefs.putString(PrefKeys.CONNECTION_MODE, StringTable.decode(1082244883537436444L));
    }

    flag = prefs.readString(PrefKeys.STARTUP_MODE);
    if (flag.equals(StringTable.decode(1082244870652534556L))) {
      prefs.writeString(PrefKeys.STARTUP_MODE, StringTable.decode(1082244853472665372L));
    } else {
      prefs.putString(PrefKeys.STARTUP_MODE, StringTable.decode(1082244836292796188L));
    }

    // initialized lets the receiver's first proxy-ready broadcast in this attempt trigger ad
    // setup.
    v2rayStarted = true;
    initialized = true;

    String serverIp = AppSettings.getServerConfig(getApplicationContext()).getServers()
        .get(serverIndex).getHost().trim();
    String protocolValue = AppSettings.getServerConfig(getApplicationContext()).getServers()
        .get(serverIndex).getProtocol();
    // mask is true only when the server's protocol equals one stored value; it is passed to
    // VpnHelper.setServer.
    boolean mask = protocolValue.equals(StringTable.decode(1082244819112927004L));
    String label = AppSettings.getServerConfig(getApplicationContext()).getServers()
        .get(serverIndex).getName();
    String configData = AppSettings.getServerConfig(getApplicationContext()).getServers()
        .get(serverIndex).getConfig();
    String region = AppSettings.getServerConfig(getApplicationContext()).getServers()
        .get(serverIndex).getLocation().trim().toLowerCase();

    AppSettings.putString(PrefKeys.SERVER_TYPE, StringTable.decode(1082244789048155932L));
    AppSettings.putString(PrefKeys.SERVER_HOST, serverIp);
    AppSettings.putString(PrefKeys.SERVER_NAME, label);
    AppSettings.putString(PrefKeys.SERVER_TITLE, label);
    AppSettings.putString(PrefKeys.LAST_SERVER_HOST, serverIp);
    AppSettings.putString(PrefKeys.LAST_SERVER_CONFIG, configData);
    AppSettings.putString(PrefKeys.LAST_SERVER_LOCATION, region);
    AppSettings.putString(PrefKeys.LAST_SERVER_NAME, label);
    AppSettings.putString(PrefKeys.SERVER_LOCATION, region);
    AppSettings.putString(PrefKeys.SERVER_COUNTRY, region);

    VpnHelper.reset(getApplicationContext());
    VpnHelper.setType(getApplicationContext(), StringTable.decode(1082244763278352156L));
    VpnHelper.setServer(getApplicationContext(), serverIp, StringTable.decode(1082244754688417564L), mask);
    VpnHelper.setConfig(getApplicationContext(), configData);
    AppSettings.log(StringTable.decode(1082244746098482972L));

    V2RayManager.INSTANCE.startV2Ray(getApplicationContext());

    // Watchdog: if no ready broadcast has set proxyReady after launchDelayMs (8000 by default),
    // the next server is tried.
    new Handler(getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!proxyReady) {
          advanceServer();
        }
      }
    }, launchDelayMs);
  }

  /**
   * Clears connection, ad and navigation flags and unregisters the receiver; navigating,
   * adCompleted, interstitialPending and adRetryCount are not touched here.
   */
  public final void resetFlags() {
    connected = false;
    stopRequested = false;
    adLoaded = false;
    tryingAgain = false;
    notified = false;
    checkInProgress = false;
    proxyReady = false;
    retryPending = false;
    premium = false;
    unregisterVpnReceiver();
    exiting = false;
    timerPaused = false;
    wasBackgrounded = false;
    handlingIntent = false;
    canNavigate = false;
    pendingBack = false;
    navigationStarted = false;
    timeoutStarted = false;
    skipAds = false;
    primaryAdRequested = false;
    adDisplayed = false;
    secondaryAdRequested = false;
    broadcastHandled = false;
    adListenerSet = false;
    timeoutScheduled = false;
    permissionChecked = false;
    initialized = false;
    v2rayStarted = false;
    startTime = 0L;
    responseCount = 0L;
    lastInteractionMs = 0L;
    attempts = 0;
    counter = 0;
    serverIndex = 0;
    tickCounter = 0;
  }

  /**
   * Starts a cycle. It clears the per-cycle flags and the global connection flags in AppSettings.
   * It reads the connect timeout, binds the views, and puts the progress bar back at zero.
   */
  @SuppressLint("NewApi")
  public final void initViews() {
    backDelayMs = 1000;
    exiting = false;
    interstitialPending = false;
    tryingAgain = false;
    broadcastHandled = false;
    initialized = false;
    v2rayStarted = false;
    timeoutStarted = false;
    // The new cycle starts its own countdown, so the one of an earlier cycle stops here.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    notified = false;
    checkInProgress = false;
    AppSettings.connecting = false;
    AppSettings.configLoaded = false;
    AppSettings.proxyConnected = false;
    AppSettings.disconnecting = false;
    AppSettings.reconnecting = false;

    final PrefsStore prefs = PrefsStore.getInstance(getApplicationContext());

    String intro = prefs.readString(PrefKeys.INTRO_STATE);
    if (intro.equals(StringTable.decode(1082247108330495772L))) {
      prefs.writeString(PrefKeys.INTRO_STATE, StringTable.decode(1082247091150626588L));
    }

    String timeoutValue = prefs.readString(PrefKeys.CONNECT_TIMEOUT);
    // A stored timeout equal to the default marker uses 8000 ms; any other value is parsed and
    // throws if not numeric.
    if (timeoutValue.equals(StringTable.decode(1082247078265724700L))) {
      timeoutMs = 8000;
    } else {
      timeoutMs = Integer.parseInt(prefs.getString(PrefKeys.CONNECT_TIMEOUT));
    }

    powerManager = ((PowerManager) getSystemService(StringTable.decode(1082247061085855516L)));

    progressBar = findViewById(R.id.progressBar);
    progressBar.setProgressPercentage(0.0D, false);
    progressValue = 0.0;

    versionLabel = findViewById(R.id.lblVersion);
    String appVersion = (getString(R.string.version)).replace(
        StringTable.decode(1082247035316051740L), StringTable.decode(1082247009546247964L));
    versionLabel.setText(appVersion);

    tryLayout = findViewById(R.id.relTry);
    tryLayout.setVisibility(View.GONE);
    // Tapping the retry layout tears down the current attempt and starts over through
    // resetToStart.
    tryLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        resetToStart();
      }
    });

    String guard = prefs.getString(PrefKeys.GUARD_STATE);
    if (guard.equals(StringTable.decode(1082246992366378780L))) {
      prefs.writeString(PrefKeys.GUARD_STATE, StringTable.decode(1082246983776444188L));
    } else {
      prefs.putString(PrefKeys.GUARD_STATE, StringTable.decode(1082246966596575004L));
    }
  }

  /**
   * Unregisters the receiver before AppSettings shows the error, so no state broadcast arrives
   * during shutdown.
   */
  public final void showErrorAndExit(String msg) {
    unregisterVpnReceiver();
    AppSettings.showError(this, StringTable.decode(1082243466198228764L) + msg);
  }

  public final void startSecondaryAdThread() {
    secondaryAdThread = new Thread(this::requestSecondaryInterstitial);
    secondaryAdThread.start();
  }

  public final void startTimeoutFlow() {
    startLoadingTimer();
  }

  /**
   * loadThread calls this so that startLoadingTimer, which creates handlers and a CountDownTimer,
   * runs on the UI thread.
   */
  public final void runOnUiStart() {
    runOnUiThread(this::startTimeoutFlow);
  }

  /**
   * Moves to the next server only while one exists, and at most up to index 3. Example: with six
   * servers, the step from 3 to 4 fails the < 4 check, so the VPN stops and the app navigates.
   * With two servers, index 1 is the last one tried.
   */
  public final void advanceServer() {
    if (proxyReady) {
      return;
    }
    if (serverIndex < AppSettings.getServerConfig(getApplicationContext()).getServers().size() - 1) {
      serverIndex++;
      if (serverIndex < 4) {
        AppSettings.stopVpn(getApplicationContext());
        startVpnConnection();
      } else {
        AppSettings.stopVpn(getApplicationContext());
        launchNextScreen(StringTable.decode(1082244638724300572L));
      }
    } else {
      AppSettings.stopVpn(getApplicationContext());
      launchNextScreen(StringTable.decode(1082244535645085468L));
    }
  }

  /**
   * receiverActive is set before registering, even though registerVpnReceiver may return without
   * registering during link handling.
   */
  public final void registerReceiverOnce() {
    if (!receiverActive) {
      receiverActive = true;
      registerVpnReceiver();
    }
  }

  /**
   * Auto-requesting is disabled before and after the request, so the placement does not refill
   * itself after the one explicit request.
   */
  public final void requestSecondaryInterstitial() {
    PrefsStore prefs = PrefsStore.getInstance(this.getApplicationContext());
    if (AdState.isSecondaryEnabled(getApplicationContext())) {
      secondaryAdRequested = true;
      Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.SECONDARY_INTERSTITIAL));
      Interstitial.request(prefs.getString(PrefKeys.SECONDARY_INTERSTITIAL));
      Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.SECONDARY_INTERSTITIAL));
    }
  }

  public final void requestPrimaryInterstitial() {
    PrefsStore prefs = PrefsStore.getInstance(this.getApplicationContext());
    if (AdState.isPrimaryEnabled(getApplicationContext())) {
      primaryAdRequested = true;
      Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL));
      Interstitial.request(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL));
      Interstitial.disableAutoRequesting(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL));
    }
  }

  /**
   * Runs once: navigating blocks repeat calls, and exiting blocks calls made after an exit has
   * begun. Both branches build an intent for the class returned by a static method found by
   * reflection, pass the connection state as extras and finish this activity. Any failure is
   * reported and the activity stays open.
   */
  public final void launchNextScreen(String reason) {
    if (navigating) {
      return;
    }
    navigating = true;
    if (exiting) {
      return;
    }

    exiting = true;
    try {
      unregisterVpnReceiver();
    } catch (Exception e) {
      // ignore
    }

    if (premium) {
      if (navigationStarted) {
        return;
      }
      try {
        navigationStarted = true;
        enableSkipFlag();
        AppSettings.autoConnect = false;
        AppSettings.reconnectOnStart = false;
        AppSettings.premiumPrompt = false;
        // updateAdStats runs before leaving, so the VPN is stopped in the matching mode and the
        // next ad is preloaded while this activity still exists.
        updateAdStats();

        Intent premiumIntent = new Intent(this, (Class<?>) Class.forName(StringTable.decode(1082246842042523420L))
            .getDeclaredMethods()[0].invoke(null, this));
        premiumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        premiumIntent.putExtra(StringTable.decode(1082246811977752348L), connected);
        premiumIntent.putExtra(StringTable.decode(1082246756143177500L), proxyReady);
        premiumIntent.putExtra(StringTable.decode(1082246670243831580L), false);
        premiumIntent.putExtra(StringTable.decode(1082246627294158620L), AppSettings.hasServers);
        if (premium) {
          premiumIntent.putExtra(StringTable.decode(1082246601524354844L), true);
        } else {
          premiumIntent.putExtra(StringTable.decode(1082246554279714588L), false);
        }

        startActivity(premiumIntent);
        finish();
      } catch (Exception ex) {
        ExceptionReporter.report(ex);
      }
    } else if (!navigationStarted) {
      try {
        AppSettings.log(StringTable.decode(1082246507035074332L));
        navigationStarted = true;
        AppSettings.autoConnect = false;
        AppSettings.reconnectOnStart = false;
        updateAdStats();

        Intent standardIntent = new Intent(this, (Class<?>) Class.forName(StringTable.decode(1082246468380368668L))
            .getDeclaredMethods()[0].invoke(null, this));
        standardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        standardIntent.putExtra(StringTable.decode(1082246438315597596L), connected);
        standardIntent.putExtra(StringTable.decode(1082246382481022748L), proxyReady);
        standardIntent.putExtra(StringTable.decode(1082246296581676828L), AppSettings.hasServers);
        if (premium) {
          standardIntent.putExtra(StringTable.decode(1082246270811873052L), true);
        } else {
          standardIntent.putExtra(StringTable.decode(1082246223567232796L), false);
        }

        startActivity(standardIntent);
        finish();
      } catch (Exception ex) {
        ExceptionReporter.report(ex);
      }
    }
  }

  /**
   * timerPaused also makes any tick already queued cancel the countdown and return.
   */
  public final void pauseTimer() {
    timerPaused = true;
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  /**
   * startLoadingTimer ignores the call while timeoutStarted is set; only initViews, resetFlags and
   * resetToStart clear it.
   */
  public final void resumeTimer() {
    timerPaused = false;
    startLoadingTimer();
  }

  /**
   * Stops the VPN when the mode is the default one and no proxy came up. It preloads the next
   * primary ad if one was requested but neither shown nor loaded, and nothing is showing. It
   * records the secondary placement's net payout when that ad is available.
   */
  public final void updateAdStats() {
    PrefsStore prefs = PrefsStore.getInstance(this.getApplicationContext());
    String mode = prefs.getString(PrefKeys.CONNECTION_MODE);
    String defaultMode = StringTable.decode(1082243633701953308L);
    if (mode.equals(defaultMode) && !proxyReady) {
      AppSettings.stopVpn(getApplicationContext());
    }
    if (primaryAdRequested && !adDisplayed && !AdState.isLoaded(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL))) {
      if (!AdState.adShowing) {
        AdState.loadNextAd(getApplicationContext());
      }
    }
    if (secondaryAdRequested) {
      StringTable.decode(1082243620817051420L);
      if (Interstitial.isAvailable(prefs.getString(PrefKeys.SECONDARY_INTERSTITIAL))) {
        AdState.secondaryShown = false;
        ImpressionData info = Interstitial.getImpressionData(prefs.getString(PrefKeys.SECONDARY_INTERSTITIAL));
        AdState.secondaryPayout = AppSettings.convertPayout(info.getNetPayout());
        StringTable.decode(1082243616522084124L);
      } else {
        StringTable.decode(1082243522032803612L);
      }
    }
  }

  /**
   * interstitialPending tells onFinish to wait for the ad to close rather than navigate at once.
   */
  public final void showPrimaryInterstitial() {
    interstitialPending = true;
    PrefsStore prefs = PrefsStore.getInstance(getApplicationContext());
    Interstitial.show(prefs.getString(PrefKeys.PRIMARY_INTERSTITIAL), SplashActivity.this);
  }

  /**
   * The catch covers calls made before initViews has bound the views.
   */
  public final void showRetryLayout() {
    try {
      progressBar.setVisibility(View.GONE);
      tryLayout.setVisibility(View.VISIBLE);
    } catch (Exception ignored) {
      // ignore
    }
  }

  /**
   * Runs once per cycle. The delay is parsed from prefs. When it passes, the VPN is stopped only
   * if the stored mode matches one value and the proxy is ready.
   */
  public final void scheduleTimeout() {
    PrefsStore prefs = PrefsStore.getInstance(getApplicationContext());
    if (timeoutScheduled) {
      return;
    }
    timeoutScheduled = true;
    int delay = Integer.parseInt(prefs.getString(PrefKeys.DISCONNECT_DELAY));
    new Handler(getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        String state = prefs.getString(PrefKeys.CONNECTION_MODE);
        String target = StringTable.decode(1082248585799245596L);
        if (state.equals(target) && proxyReady) {
          AppSettings.stopVpn(getApplicationContext());
        }
      }
    }, delay);
  }

  /**
   * Retries every 500 ms until AdRegistry reports loaded. It then starts loading on a new thread
   * when the network is available, and shows the retry layout when it is not.
   */
  public final void showStatus(String msg) {
    if (AdRegistry.mLoaded) {
      if (AppSettings.isNetworkAvailable(getApplicationContext())) {
        notified = false;
        loadThread = new Thread(this::runOnUiStart);
        loadThread.start();
      } else {
        tryLayout.setVisibility(View.VISIBLE);
      }
    } else {
      new Handler(getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          showStatus(StringTable.decode(1082247194229841692L));
        }
      }, 500);
    }
  }

  /**
   * Duration in ms comes from AppSettings.splashDuration unless prefs hold a non-default value.
   * Ticks are whole seconds, e.g. 10000 ms gives 10 ticks of 10% each; under 1000 ms gives 0
   * ticks.
   */
  public final void startCountdown() {
    PrefsStore prefs = PrefsStore.getInstance(getApplicationContext());
    int totalTime = AppSettings.splashDuration;
    if (!prefs.getString(PrefKeys.SPLASH_DURATION).equals(StringTable.decode(1082246949416705820L))) {
      totalTime = Integer.parseInt(prefs.getString(PrefKeys.SPLASH_DURATION));
    }
    final int ticks = totalTime / 1000;
    countDownTimer = new Countdown(this, totalTime, 1000, ticks);
    countDownTimer.start();
  }

  /**
   * Rebuilds the screen for a new loading cycle. A rooted device gets RootDialog with request 404,
   * and onActivityResult closes the task. Otherwise the launch count rises and PChecker runs, and
   * its result arrives in onResult.
   */
  public final void restartLoading(boolean isRetry) {
    handlingIntent = false;
    canNavigate = true;
    checkInProgress = false;
    retryPending = false;
    notified = false;
    stopRequested = false;
    adLoaded = false;
    timerPaused = false;
    pendingBack = false;
    // On a retry, resetFlags has already unregistered the receiver. Otherwise the one from an
    // earlier cycle is unregistered here, so registerReceiverOnce below leaves exactly one.
    if (!isRetry) {
      unregisterVpnReceiver();
    }
    AppSettings.vpnStarted = false;
    AppSettings.vpnStopped = false;
    AppSettings.statusShown = false;
    AppSettings.errorShown = false;
    AppSettings.putString(PrefKeys.STATUS_TEXT, StringTable.decode(1082246159142723356L));
    AppSettings.putString(PrefKeys.STATUS_DETAIL, StringTable.decode(1082246150552788764L));
    VpnHelper.setStatus(getApplicationContext(), StringTable.decode(1082246141962854172L));

    if (AppSettings.isRtl()) {
      setContentView(R.layout.activity_splash_rtl);
    } else {
      setContentView(R.layout.activity_splash);
    }

    // initViews must run after setContentView, because it looks up the views of the layout just
    // set.
    initViews();
    registerReceiverOnce();

    if (AppSettings.isRooted(getApplicationContext())) {
      startActivityForResult(new Intent(this, RootDialog.class), 404);
    } else {
      AppSettings.putBoolean(PrefKeys.SPLASH_SHOWN, true);
      int count = AppSettings.getInt(PrefKeys.LAUNCH_COUNT, 1);
      count++;
      AppSettings.putInt(PrefKeys.LAUNCH_COUNT, count);
      new PChecker(this).execute();
    }
  }

  /**
   * Posts to the main looper, so the request starts after the current UI step and ahead of nothing
   * else on this thread.
   */
  public final void postFetchConfig() {
    new Handler(getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        fetchPrimaryConfig();
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 404) {
      finishAndRemoveTask();
    }
  }

  /**
   * super runs first. After backDelayMs, a normal-flow, unconnected activity with no ad shown is
   * marked pendingBack and exits with an error. An activity whose ad has completed after V2Ray
   * started also exits with an error.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    new Handler(getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!handlingIntent && canNavigate && !adDisplayed && !exiting && !connected) {
          pendingBack = true;
          if (v2rayStarted && !exiting) {
            if (!connected) {
              exiting = true;
              showErrorAndExit(StringTable.decode(1082248572914343708L));
            }
          } else if (!connected && !exiting) {
            exiting = true;
            showErrorAndExit(StringTable.decode(1082248474130095900L));
          }
        }
        if (!handlingIntent && !exiting && canNavigate && v2rayStarted && adDisplayed && adCompleted) {
          exiting = true;
          showErrorAndExit(StringTable.decode(1082248375345848092L));
        }
      }
    }, backDelayMs);
  }

  /**
   * countLaunch runs before anything else so each creation is counted. The SDK is initialized and
   * this activity is recorded as current. Then the intent key, or a saved pending link, decides
   * between link handling and normal loading.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    countLaunch();

    SdkInitializer.init(getApplicationContext());

    AppSettings.inBackground = false;
    AppSettings.putInt(PrefKeys.RESUME_COUNT, 0);
    AppSettings.currentActivity = this;

    Bundle intentExtras = getIntent().getExtras();
    PrefsStore prefs = PrefsStore.getInstance(getApplicationContext());

    if (intentExtras != null && intentExtras.get(StringTable.decode(1082243431838490396L)) != null) {
      canNavigate = false;
      handleIntentLaunch();
    } else {
      String defaultFlag = prefs.getString(PrefKeys.PENDING_LINK_FLAG);
      if (defaultFlag.equals(StringTable.decode(1082243410363653916L))) {
        canNavigate = false;
        handleIntentLaunch();
      } else {
        restartLoading(false);
      }
    }

    if (!isEnvironmentOk(getApplicationContext())) {
      System.exit(0);
    }
  }

  /**
   * In link-handling or ad-shown states the receiver is left to other paths.
   */
  @Override
  public void onDestroy() {
    if (!handlingIntent && canNavigate && !adDisplayed) {
      unregisterVpnReceiver();
    }
    super.onDestroy();
  }

  /**
   * After backDelayMs, the notification is cancelled in normal flow, and the countdown is paused
   * only if the screen is no longer interactive.
   */
  @Override
  public void onPause() {
    super.onPause();
    new Handler(getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!handlingIntent && canNavigate && !adDisplayed) {
          cancelVpnNotification();
          if (!powerManager.isInteractive()) {
            pauseTimer();
          }
        }
      }
    }, backDelayMs);
  }

  /**
   * A false result leaves the screen as it is; no loading starts.
   */
  @Override
  public void onResult(boolean result) {
    if (result) {
      checkAndStartSession();
    }
  }

  /**
   * In normal flow each resume clears the counters and the interrupted flag. It resumes a paused
   * timer when the screen is on and reregisters after a pending back. It always calls
   * restartLoading(false), which rebuilds the layout.
   */
  @Override
  public void onResume() {
    super.onResume();
    AppSettings.inBackground = false;
    AppSettings.putInt(PrefKeys.RESUME_COUNT, 0);
    if (!handlingIntent && canNavigate && !adDisplayed) {
      attempts = 0;
      counter = 0;
      AppSettings.interrupted = false;
      if (timerPaused && powerManager.isInteractive()) {
        resumeTimer();
      }
      if (pendingBack) {
        wasBackgrounded = false;
        pendingBack = false;
        registerReceiverOnce();
        resumeTimer();
      }
      restartLoading(false);
    }
  }

  /**
   * The check runs backDelayMs after stop. Unless navigation has started, it unregisters the
   * receiver and marks pendingBack, and it triggers back handling when the activity is not
   * connected.
   */
  @Override
  public void onStop() {
    new Handler(getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!handlingIntent && canNavigate && !adDisplayed) {
          unregisterVpnReceiver();
          if (!navigationStarted) {
            pendingBack = true;
            if (!connected) {
              onBackPressed();
            }
          }
        }
        if (!handlingIntent && !exiting && canNavigate && v2rayStarted && adDisplayed && adCompleted) {
          exiting = true;
          showErrorAndExit(StringTable.decode(1082248237906894620L));
        }
      }
    }, backDelayMs);
    super.onStop();
  }

  /**
   * The timestamp is compared with the time in onUserLeaveHint's delayed check.
   */
  @Override
  public void onUserInteraction() {
    super.onUserInteraction();
    if (!handlingIntent && canNavigate && !adDisplayed) {
      lastInteractionMs = System.currentTimeMillis();
    }
  }

  /**
   * After backDelayMs it treats the leave as a back press when less than 100 ms separate that
   * moment from the last recorded interaction.
   */
  @Override
  public void onUserLeaveHint() {
    super.onUserLeaveHint();
    new Handler(getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!handlingIntent && canNavigate && !adDisplayed) {
          long now = System.currentTimeMillis();
          if (now - lastInteractionMs < 100L) {
            onBackPressed();
          }
        }
        if (!handlingIntent && !exiting && canNavigate && v2rayStarted && adDisplayed && adCompleted) {
          exiting = true;
          showErrorAndExit(StringTable.decode(1082248306626371356L));
        }
      }
    }, backDelayMs);
  }

  /**
   * Runs once per cycle, guarded by timeoutStarted. configLoaded is cleared before the fetch is
   * posted, so the timeout check below sees only this cycle's result. If it is still unset after
   * timeoutMs, the countdown stops and retry is offered.
   */
  @SuppressLint("NewApi")
  public final void startLoadingTimer() {
    if (timeoutStarted) {
      return;
    }
    counter = 0;
    startTime = 0;
    timeoutStarted = true;
    notified = false;
    checkInProgress = false;
    AppSettings.configLoaded = false;
    postFetchConfig();
    startCountdown();
    new Handler(getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!AppSettings.configLoaded) {
          countDownTimer.cancel();
          showRetryLayout();
        }
      }
    }, timeoutMs);
  }

  /**
   * Clears counters and flags, puts the progress bar back, and tears down VPN state if it was
   * prepared. After 1.5 s it restarts loading with isRetry true when the network is up, and shows
   * the retry layout again when it is not.
   */
  public final void resetToStart() {
    tryLayout.setVisibility(View.GONE);
    counter = 0;
    startTime = 0;
    attempts = 0;
    progressValue = 0.0;
    serverIndex = 0;
    sessionIndex = 0;
    tickCounter = 0;
    AppSettings.skipFlag = false;
    timeoutStarted = false;
    skipAds = false;
    exiting = false;
    connected = false;
    notified = false;
    checkInProgress = false;
    primaryAdRequested = false;
    adDisplayed = false;
    secondaryAdRequested = false;
    broadcastHandled = false;
    adListenerSet = false;
    timeoutScheduled = false;
    permissionChecked = false;
    initialized = false;
    v2rayStarted = false;
    resetFlags();
    progressBar.setVisibility(View.VISIBLE);
    progressBar.setProgressPercentage(0.0, false);
    if (AppSettings.isVpnPrepared(getApplicationContext())) {
      PrefsStore prefs = PrefsStore.getInstance(getApplicationContext());
      prefs.putString(PrefKeys.CONNECTION_STATE, StringTable.decode(1082246940826771228L));
      VpnHelper.reset(getApplicationContext());
      VpnHelper.setMode(getApplicationContext(), StringTable.decode(1082246923646902044L));
      VpnHelper.setStatus(getApplicationContext(), StringTable.decode(1082246915056967452L));
      AppSettings.putString(PrefKeys.VPN_STATUS, StringTable.decode(1082246906467032860L));
      V2RayManager.INSTANCE.stopJobUser();
      AppSettings.stopVpn(getApplicationContext());
    }
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (AppSettings.isNetworkAvailable(getApplicationContext())) {
          restartLoading(true);
        } else {
          tryLayout.setVisibility(View.VISIBLE);
        }
      }
    }, 1500);
  }

  /**
   * Uses the built-in first route when the stored endpoint equals the default marker, else the
   * stored endpoint. The body is parsed by the first declared method of a class loaded by name.
   * Failure, or any parse exception, falls back to the secondary endpoint unless that is set to
   * the disabled marker.
   */
  public final void fetchPrimaryConfig() {
    try {
      AppSettings.api = ApiClientFactory.create(getApplicationContext());
      String routeValue = AppSettings.getString(PrefKeys.PRIMARY_ENDPOINT, StringTable.decode(1082246897877098268L));
      boolean defaultRoute = routeValue.equals(StringTable.decode(1082246880697229084L));
      final String endpoint = defaultRoute ? ApiRoutes.resolve(ApiRoutes.Route.first) : AppSettings.getString(PrefKeys.PRIMARY_ENDPOINT, StringTable.decode(1082246863517359900L));

      AppSettings.api.first(endpoint).enqueue(new Callback<ServerResponseBody>() {
        @Override
        public void onFailure(Call<ServerResponseBody> call, Throwable t) {
          String secondary = AppSettings.getString(PrefKeys.SECONDARY_ENDPOINT, (StringTable.decode(1082247232884547356L)));
          String disabled = StringTable.decode(1082247228589580060L);
          if (!secondary.equals(disabled)) {
            new Handler(getMainLooper()).post(new Runnable() {
              @Override
              public void run() {
                fetchSecondaryConfig();
              }
            });
          }
        }

        @Override
        public void onResponse(@NonNull Call<ServerResponseBody> call, @NonNull Response<ServerResponseBody> response) {
          responseCount++;
          try {
            AppSettings.activeEndpoint = endpoint;
            // Retrofit's body() is null for an unsuccessful response; the resulting exception
            // takes the same fallback path as a parse failure.
            String body = response.body().string();
            Object[] parameters = new Object[]{ body };
            Class<?> parserClazz = Class.forName(StringTable.decode(1082247271539253020L));
            Method parserMethod = parserClazz.getDeclaredMethods()[0];
            parserMethod.setAccessible(true);
            parserMethod.invoke(null, parameters);
          } catch (Exception ex) {
            String secondaryInner = AppSettings.getString(PrefKeys.SECONDARY_ENDPOINT, (StringTable.decode(1082247241474481948L)));
            String disabledInner = StringTable.decode(1082247237179514652L);
            if (!secondaryInner.equals(disabledInner)) {
              new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                  fetchSecondaryConfig();
                }
              });
            }
          }
        }
      });
    } catch (Exception ex) {
      // ignore
    }
  }

  /**
   * Last fallback: a failed or unparsable response is dropped. The timeout in startLoadingTimer
   * then shows the retry layout if configuration never loaded.
   */
  public final void fetchSecondaryConfig() {
    try {
      AppSettings.api = ApiClientFactory.create(getApplicationContext());
      String endpoint = AppSettings.getString(PrefKeys.SECONDARY_ENDPOINT, (StringTable.decode(1082246846337490716L)));
      AppSettings.api.second(endpoint).enqueue(new Callback<ServerResponseBody>() {
        @Override
        public void onFailure(Call<ServerResponseBody> call, Throwable t) {}

        @Override
        public void onResponse(@NonNull Call<ServerResponseBody> call, @NonNull Response<ServerResponseBody> response) {
          responseCount++;
          try {
            Object[] parameters = new Object[]{ response.body().string() };
            Class<?> parserClazz = Class.forName(StringTable.decode(1082247224294612764L));
            Method parserMethod = parserClazz.getDeclaredMethods()[0];
            parserMethod.setAccessible(true);
            parserMethod.invoke(null, parameters);
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      });
    } catch (Exception ignored) {
      // ignore
    }
  }

  /**
   * The flag is cleared before unregistering, so repeated calls do nothing; a failure to
   * unregister is ignored.
   */
  public final void unregisterVpnReceiver() {
    try {
      if (receiverActive) {
        receiverActive = false;
        unregisterReceiver(receiver);
      }
    } catch (Exception ignored) {
      // ignore
    }
  }

  /**
   * Not registered while a link intent is handled. Updates are handled on the UI thread because
   * they change the same flags as Countdown. After registering, a query command is broadcast so
   * the current state arrives without waiting for a change.
   */
  public final void registerVpnReceiver() {
    if (handlingIntent || !canNavigate) {
      return;
    }
    receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        SplashActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (exiting) {
              unregisterVpnReceiver();
              return;
            }

            int state = intent.getIntExtra(IntentConstants.EXTRA_STATE, 0);
            // Stopped, failed and several other codes all mark the activity disconnected and store
            // that status.
            switch (state) {
              case IntentConstants.STATE_STOPPED:
              case 41:
              case IntentConstants.STATE_FAILED:
              case 32:
              case 33:
              case 34:
                connected = false;
                AppSettings.putString(PrefKeys.VPN_STATUS, (StringTable.decode(1082248182072319772L)));
                AppSettings.putBoolean(PrefKeys.VPN_CONNECTED, false);
                break;
              case IntentConstants.STATE_READY:
              case 31:
                String currentState = PrefsStore.getInstance(getApplicationContext()).getString(PrefKeys.CONNECTION_MODE);
                if (currentState.equals(StringTable.decode(1082248207842123548L))) {
                  connected = true;
                  proxyReady = false;
                  notified = false;
                  AppSettings.putBoolean(PrefKeys.VPN_CONNECTED, true);
                  AppSettings.putString(PrefKeys.VPN_STATUS, StringTable.decode(1082248190662254364L));
                } else {
                  connected = false;
                  proxyReady = true;
                  notified = true;
                  AppSettings.proxyConnected = true;
                  // initialized is set by startVpnConnection and cleared here, and
                  // broadcastHandled keeps it to once per cycle. Together they limit the
                  // disconnect timer and ad setup to the first proxy-ready broadcast. If ads are
                  // not initialized yet, setup is retried after retryDelayMs (1500 by default).
                  if (!broadcastHandled && initialized) {
                    scheduleTimeout();
                    broadcastHandled = true;
                    initialized = false;
                    if (!AdState.isInitialized()) {
                      AdState.init(SplashActivity.this);
                      new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                          runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                              retryAdsOrWait();
                            }
                          });
                        }
                      }, retryDelayMs);
                    } else if (!exiting) {
                      setupInterstitials();
                    }
                  }
                }
                break;
            }
          }
        });
      }
    };
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(receiver, new IntentFilter(IntentConstants.ACTION_STATE), Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(receiver, new IntentFilter(IntentConstants.ACTION_STATE));
    }
    Intent intent = new Intent(IntentConstants.ACTION_COMMAND);
    intent.putExtra(IntentConstants.EXTRA_STATE, IntentConstants.STATE_QUERY);
    sendBroadcast(intent);
  }
};
