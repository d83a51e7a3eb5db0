/*
 * Keeps one shared settings object that mirrors the default SharedPreferences into a native
 * ConfigMessage plus a few Java-side fields (autocomplete, proxy, Tor always-on). init builds the
 * instance, which registers itself as a preference listener before the first load, so every later
 * preference change reloads all values rather than only the changed key. After each change the
 * native copy is sent across the Bridge, history older than the configured day count is pruned,
 * and TorService is toggled when a preferences screen exists. AppResources.resources and
 * Globals.helper must both be set before init, because loadSettings reads both straight away.
 */
package co.kr36.krypton.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import co.kr36.krypton.Globals;
import co.kr36.krypton.activity.Main;
import co.kr36.krypton.history.StoreHolder;
import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.settings.ConfigMessage;
import co.kr36.krypton.settings.LimitSettings;
import co.kr36.krypton.settings.PairSettings;
import co.kr36.krypton.settings.PrivacySettings;
import co.kr36.krypton.settings.TorOptions;
import co.kr36.krypton.tor.TorService;
import co.kr36.krypton.x.R;

public class SettingsManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = SettingsManager.class.getName();

    /**
     * Replaced by each init call; readers on other threads see the newest instance because the
     * field is volatile.
     */
    public static volatile SettingsManager instance = null;

    private final SharedPreferences prefs;
    /**
     * Rebuilt from Globals.helper on every load, so writes made to an older ConfigMessage are
     * dropped on the next preference change.
     */
    public ConfigMessage nativeSettings;

    public boolean autocompleteEnabled;
    public co.kr36.krypton.autocomplete.engines.SearchEngine autocompleteProvider;

    public String customProxy;

    public boolean torAlwaysOn;

    public static void init(Context context) {
        instance = new SettingsManager(context);
    }

    /**
     * The listener is registered before loadSettings runs, so a preference write made during
     * loading is already observed.
     */
    private SettingsManager(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.registerOnSharedPreferenceChangeListener(this);
        loadSettings();
    }

    private void loadSettings() {
        nativeSettings = Globals.helper.createSettings();
        // Any section the helper leaves null is filled with an empty object, so the field writes
        // below never dereference null.
        if (nativeSettings.limits == null) {
            nativeSettings.limits = new LimitSettings();
        }
        if (nativeSettings.privacy == null) {
            nativeSettings.privacy = new PrivacySettings();
        }
        if (nativeSettings.pair == null) {
            nativeSettings.pair = new PairSettings();
        }
        if (nativeSettings.network == null) {
            nativeSettings.network = new TorOptions();
        }

        String searchProviderPref = prefs.getString(
                AppResources.resources.getString(R.string.pref_key_search_engine),
                AppResources.resources.getString(R.string.pref_default_search_engine));
        // The stored value is compared against resource strings: the Google entry maps to
        // fallbackProvider, the DuckDuckGo entry to primaryProvider, and any other value is logged
        // and also falls back to primaryProvider.
        if (searchProviderPref.equals(AppResources.resources.getString(R.string.search_engine_provider_google))) {
            this.autocompleteProvider = co.kr36.krypton.autocomplete.SearchRequests.fallbackProvider;
        } else if (searchProviderPref.equals(AppResources.resources.getString(R.string.search_engine_provider_ddg))) {
            this.autocompleteProvider = co.kr36.krypton.autocomplete.SearchRequests.primaryProvider;
        } else {
            Log.e(TAG, "unknown search engine: " + searchProviderPref);
            this.autocompleteProvider = co.kr36.krypton.autocomplete.SearchRequests.primaryProvider;
        }

        boolean adBlock = prefs.getBoolean(
                AppResources.resources.getString(R.string.pref_key_ad_block),
                AppResources.resources.getBoolean(R.bool.pref_default_ad_block));

        // Ad blocking is allowed only when premium features are enabled; otherwise it is forced
        // off here and written back, so the stored preference matches the value in use.
        if (adBlock && !PremiumFeatures.arePremiumFeaturesEnabled()) {
            Log.w(TAG, "ad block disabled");
            adBlock = false;
            prefs.edit().putBoolean(AppResources.resources.getString(R.string.pref_key_ad_block), false).commit();
        }

        nativeSettings.privacy.locationEnabled = adBlock;
        nativeSettings.privacy.crashReports = adBlock;
        nativeSettings.privacy.historyEnabled = adBlock;

        boolean httpsRedirect = prefs.getBoolean(
                AppResources.resources.getString(R.string.pref_key_https_everywhere),
                AppResources.resources.getBoolean(R.bool.pref_default_https_everywhere));
        nativeSettings.pair.enabled = httpsRedirect;

        boolean autocomplete = prefs.getBoolean(
                AppResources.resources.getString(R.string.pref_key_autocomplete_enabled),
                AppResources.resources.getBoolean(R.bool.pref_default_autocomplete_enabled));
        this.autocompleteEnabled = autocomplete;

        boolean jsEnabled = prefs.getBoolean(
                AppResources.resources.getString(R.string.pref_key_javascript_enabled),
                AppResources.resources.getBoolean(R.bool.pref_default_javascript_enabled));
        nativeSettings.network.javascriptEnabled = jsEnabled;

        // The day count is stored as a string and parsed here, so a non-numeric stored value
        // throws NumberFormatException out of loadSettings.
        nativeSettings.limits.historyDays = Integer.parseInt(prefs.getString(
                AppResources.resources.getString(R.string.pref_key_history_period),
                AppResources.resources.getString(R.string.pref_default_history_period)));

        // torAlwaysOn and customProxy stay on the Java side and are not copied into
        // nativeSettings.
        this.torAlwaysOn = prefs.getBoolean(AppResources.resources.getString(R.string.pref_key_tor_always_on), AppResources.resources.getBoolean(R.bool.pref_default_tor_always_on));

        this.customProxy = prefs.getString(
                AppResources.resources.getString(R.string.pref_key_custom_proxy),
                AppResources.resources.getString(R.string.pref_default_custom_proxy));
    }

    /**
     * Sends the current nativeSettings across the Bridge only once Main reports its app state as
     * ready. Before that, the call is logged and dropped without queuing; the values are sent on a
     * later push.
     */
    public final void pushNativeSettings() {
        if (Main.instance.appState.isReady()) {
            Bridge.updateSettings(nativeSettings);
        } else {
            Log.w(TAG, "tried to update native settings before startup completed");
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        loadSettings();
        pushNativeSettings();

        // Pruning is skipped when no history store exists yet.
        if (StoreHolder.instance != null) {
            StoreHolder.instance.prune(nativeSettings.limits.historyDays);
        }

        // toggle(false) runs only when a preferences screen exists and a TorService instance is
        // live.
        if (Globals.helper.hasPrefsScreen() && TorService.instance != null) {
            TorService.instance.toggle(false);
        }
    }
}
