/*
 * Base settings profile whose defaults mean no preferences screen (resource -1), no settings
 * message, off by default and no Tor; subclasses override what they offer.
 */
package co.kr36.krypton.util;

import co.kr36.krypton.settings.ConfigMessage;

public abstract class SettingsProfile {
    public boolean hasPrefsScreen() {
        return false;
    }

    public int getPrefsXmlRes() {
        return -1;
    }

    public ConfigMessage createSettings() {
        return null;
    }

    public boolean isEnabledByDefault() {
        return false;
    }

    public boolean isTorAvailable() {
        return false;
    }
}
