/*
 * Settings profile that turns on everything the base leaves off: a preferences screen from
 * pref_view_x, a built settings message, enabled by default, and Tor available.
 */
package co.kr36.krypton.util;

import co.kr36.krypton.settings.BrowserSettings;
import co.kr36.krypton.settings.ConfigMessage;
import co.kr36.krypton.settings.LimitSettings;
import co.kr36.krypton.settings.PairSettings;
import co.kr36.krypton.settings.PrivacySettings;
import co.kr36.krypton.settings.ToggleSettings;
import co.kr36.krypton.settings.TorOptions;
import co.kr36.krypton.x.R;

public final class ViewSettingsProfile extends SettingsProfile {
    @Override
    public final boolean hasPrefsScreen() {
        return true;
    }

    @Override
    public final int getPrefsXmlRes() {
        return R.xml.pref_view_x;
    }

    @Override
    public final ConfigMessage createSettings() {
        // Each call builds a new message with new sections, so changes one caller makes never
        // reach another caller's copy.
        ConfigMessage configMessage = new ConfigMessage();

        configMessage.limits = new LimitSettings();
        configMessage.limits.preloadPages = false;
        configMessage.limits.cacheResults = false;
        configMessage.limits.spellCheck = false;

        configMessage.toggle = new ToggleSettings();
        configMessage.toggle.enabled = false;

        configMessage.pair = new PairSettings();
        configMessage.pair.enabled = true;

        configMessage.features = new BrowserSettings();
        configMessage.features.fontSize = 1;
        // In the feature section every flag is off.
        configMessage.features.images = false;
        configMessage.features.sandbox = false;
        configMessage.features.autoplay = false;

        // In the network section only advanced, cookies and killAndroidApps are on; every other
        // flag is off.
        configMessage.network = new TorOptions();
        configMessage.network.udp = false;
        configMessage.network.advanced = true;
        configMessage.network.cookies = true ;
        configMessage.network.ie = false ;
        configMessage.network.referer = false ;
        configMessage.network.history = false ;
        configMessage.network.geolocation = false ;
        configMessage.network.searchSuggestions = false ;
        configMessage.network.fontMetrics = false ;
        configMessage.network.stun = false ;
        configMessage.network.userAgent = false ;
        configMessage.network.proxy = false ;
        configMessage.network.killAndroidApps = true;

        configMessage.privacy = new PrivacySettings();
        // Privacy keeps cookies on and turns crash reports, history and location off, in line with
        // the network section's cookie and history flags.
        configMessage.privacy.cookiesEnabled = true;
        configMessage.privacy.crashReports = false;
        configMessage.privacy.historyEnabled = false;
        configMessage.privacy.locationEnabled = false;

        return configMessage;
    }

    @Override
    public final boolean isEnabledByDefault() {
        return true;
    }

    @Override
    public final boolean isTorAvailable() {
        return true;
    }
}
