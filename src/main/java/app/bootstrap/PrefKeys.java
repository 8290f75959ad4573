/*
 * Key names are plain string constants, and several fields are aliases that hold the same value as
 * another key, so both names reach one entry: connectedKey and VPN_CONNECTED are both
 * "vpn_connected". Which store holds a key depends on the caller. AdState and SdkInitializer read
 * the placement keys through PrefsStore (MMKV), AppSettings reads VPN_CONNECTED and
 * CONNECT_REQUESTED from the SharedPreferences of PrefsConfig, and LocaleDelegate keeps LANGUAGE
 * in the default SharedPreferences. The same name written in two stores gives two separate values.
 */
package app.bootstrap;

/**
 * Names of the preference keys. The upper-case keys live in {@link PrefsStore} or
 * {@link AppSettings}, as each caller reads them; the lower-case fields are the same kind of key
 * under the names some screens use.
 */
public final class PrefKeys {

    /**
     * The class only holds constants and is never instantiated.
     */
    private PrefKeys() {
    }

    /** The package name with its separators replaced, set by the application at start. */
    public static String appTag = "";

    /**
     * SdkInitializer copies this placement into AdState.primaryPlacementId. A placement counts as
     * enabled only when its stored id is non-empty, and PrefsStore gives "" for an unwritten key,
     * so an unset placement is disabled.
     */
    public static final String PRIMARY_INTERSTITIAL = "primary_interstitial";
    /**
     * SdkInitializer copies this into AdState.finalPlacementId, and isSecondaryEnabled tests it.
     */
    public static final String SECONDARY_INTERSTITIAL = "secondary_interstitial";
    /**
     * This key is the placement that loadNextAd requests, and SdkInitializer copies it into
     * AdState.defaultPlacement.
     */
    public static final String INTERSTITIAL_PLACEMENT = "interstitial_placement";
    public static final String REWARDED_PLACEMENT = "rewarded_placement";
    public static final String PRIMARY_ENDPOINT = "primary_endpoint";
    public static final String SECONDARY_ENDPOINT = "secondary_endpoint";
    /**
     * AppSettings reads this key, and when it is unset it falls back to R.string.api_base_url.
     */
    public static final String API_BASE_URL = "api_base_url";
    /**
     * initAds reads this key from PrefsStore and passes it to FairBid.configureForAppId.
     */
    public static final String AD_APP_ID = "ad_app_id";
    /**
     * AppSettings.getConfig reads this key with "{}" as its default and parses it, so an unset key
     * gives an empty AppConfig.
     */
    public static final String CONFIG = "config";
    public static final String CONNECTION_MODE = "connection_mode";
    public static final String STARTUP_MODE = "startup_mode";
    public static final String CONNECTION_STATE = "connection_state";
    public static final String CONNECTION_DETAIL = "connection_detail";
    public static final String CONNECT_REQUESTED = "connect_requested";
    public static final String CONNECT_TIME = "connect_time";
    /**
     * PrefsStore gives "8000" for this key when it is unwritten.
     */
    public static final String CONNECT_TIMEOUT = "connect_timeout";
    /**
     * PrefsStore gives "60000" for this key when it is unwritten.
     */
    public static final String DISCONNECT_DELAY = "disconnect_delay";
    public static final String SPLASH_DURATION = "splash_duration";
    public static final String LOADING_TIME = "loading_time";
    public static final String REWARD_TIME = "reward_time";
    public static final String SHOW_RATE = "show_rate";
    /**
     * refreshState adds one to this counter on each call. A value that is not all digits counts as
     * 0, so it is then stored as "1".
     */
    public static final String RATE_COUNTER = "rate_counter";
    public static final String LAUNCH_COUNT = "launch_count";
    public static final String LAUNCH_COUNT_MODE = "launch_count_mode";
    public static final String FIRST_LAUNCH = "first_launch";
    /**
     * handleLeave adds one to this count through AppSettings, starting from 0.
     */
    public static final String RESUME_COUNT = "resume_count";
    public static final String SPLASH_SHOWN = "splash_shown";
    public static final String INTRO_STATE = "intro_state";
    public static final String GUARD_STATE = "guard_state";
    public static final String PENDING_LINK_FLAG = "pending_link_flag";
    public static final String PENDING_LINK_TYPE = "pending_link_type";
    public static final String PENDING_LINK_DATA = "pending_link_data";
    public static final String STATUS_TEXT = "status_text";
    public static final String STATUS_DETAIL = "status_detail";
    public static final String VPN_STATUS = "vpn_status";
    /**
     * shouldConnect is true while this key is unset or false, and resetState writes false to it.
     */
    public static final String VPN_CONNECTED = "vpn_connected";
    public static final String REPORT_PENDING = "report_pending";
    public static final String SERVER_TYPE = "server_type";
    public static final String SERVER_HOST = "server_host";
    public static final String SERVER_NAME = "server_name";
    public static final String SERVER_TITLE = "server_title";
    public static final String SERVER_LOCATION = "server_location";
    public static final String SERVER_COUNTRY = "server_country";
    public static final String LAST_SERVER_HOST = "last_server_host";
    public static final String LAST_SERVER_CONFIG = "last_server_config";
    public static final String LAST_SERVER_LOCATION = "last_server_location";
    public static final String LAST_SERVER_NAME = "last_server_name";
    /** The report screen reads the server name and country that the splash stores. */
    public static final String LOCATION = SERVER_NAME;
    /**
     * FLAG is an alias of SERVER_COUNTRY, just as LOCATION is an alias of SERVER_NAME.
     */
    public static final String FLAG = SERVER_COUNTRY;
    public static final String LANGUAGE = "language";

    /**
     * recordAdAttempt adds one to this counter through AppSettings, with 0 as its default.
     */
    public static final String counterKey = "counter";
    /**
     * This name is an alias that shares its value with CONNECTION_STATE.
     */
    public static final String connectionStateKey = CONNECTION_STATE;
    public static final String connectedKey = VPN_CONNECTED;
    public static final String lastActionKey = "last_action";
    public static final String interstitialKey = INTERSTITIAL_PLACEMENT;
    public static final String altInterstitialKey = SECONDARY_INTERSTITIAL;
    /**
     * PrefsStore gives AppSettings.disconnectTimer (5000) as the default for this key.
     */
    public static final String disconnectTimerKey = "disconnect_timer";
    public static final String agreementKey = "agreement";
    public static final String agreementPendingKey = "agreement_pending";
}
