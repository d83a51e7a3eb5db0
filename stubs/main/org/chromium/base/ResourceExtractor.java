// Stand-in for Chromium's org.chromium.base.ResourceExtractor: the engine stand-in reads no paks,
// so the list is only kept.
package org.chromium.base;

public final class ResourceExtractor {

    private static String[] mandatoryPaks = {};

    private ResourceExtractor() {
    }

    public static void setMandatoryPaksToExtract(String... paks) {
        mandatoryPaks = paks;
    }
}
