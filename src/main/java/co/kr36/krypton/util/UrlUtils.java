/*
 * Turns typed text and page URLs into the forms the browser uses. Input counts as a URL when it
 * has a scheme, an IPv4 host or a host with a public suffix, and http is added when no scheme is
 * present. For display, krypton pages show their host, URLs that SearchRequests.resolveUri
 * recognizes show its result, and other URLs lose their scheme and trailing slash with the path
 * dimmed. Intent URIs are parsed and started as browsable activities, with the outcome reported
 * through an Envelope.
 */
package co.kr36.krypton.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Patterns;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.autocomplete.SearchRequests;
import co.kr36.krypton.jni.Envelope;
import co.kr36.krypton.x.R;

import com.google.common.net.InternetDomainName;

import java.net.URISyntaxException;

public class UrlUtils {

    private static final String TAG = UrlUtils.class.getName();

    public static String sanitizeUrl(String url) {
        String sanitized = url.trim();
        // if it has no scheme, automatically add http
        if (url.indexOf("://") == -1) {
            sanitized = "http://" + sanitized;
        }
        return sanitized;
    }

    /**
     * Anything containing "://" counts. Otherwise only the part before the first slash, less any
     * port, is tested as a host name or IPv4 address, so "example.com:8080/a" tests "example.com".
     */
    public static boolean looksLikeUrl(String url) {
        if (url.contains("://")) {
            return true;
        }
        int trailingSlash = url.indexOf('/');
        String host = trailingSlash >= 0 ? url.substring(0, trailingSlash) : url;
        int port = host.lastIndexOf(':');
        if (port >= 0) {
            host = host.substring(0, port);
        }
        return Patterns.IP_ADDRESS.matcher(host).matches() || isValidHost(host);
    }

    public static InputParams buildUrlSummary(String url) {
        Uri parseUri = Uri.parse(url);
        InputParams summary;
        if ("krypton".equals(parseUri.getScheme())) {
            summary = new InputParams(url, parseUri, new SpannableString(parseUri.getHost()), true, false);
        } else {
            String resolved = SearchRequests.resolveUri(parseUri);
            if (resolved != null) {
                // A URL that SearchRequests recognizes is summarized by the string it returns,
                // with the second boolean set instead.
                summary = new InputParams(url, parseUri, new SpannableString(resolved), false, true);
            } else {
                String stripped = stripScheme(url);
                SpannableStringBuilder styledSummary = new SpannableStringBuilder(stripped);
                int trailingSlash = stripped.indexOf('/');
                if (trailingSlash >= 0) {
                    styledSummary.setSpan(new ForegroundColorSpan(AppResources.resources.getColor(R.color.seaturtle_subtle_text_color)), trailingSlash, stripped.length(), 0);
                }
                summary = new InputParams(url, parseUri, styledSummary, false, false);
            }
        }
        return summary;
    }

    public static String stripScheme(String url) {
        int beginIndex = 0;
        int schemeEnd = url.indexOf("://");
        int endIndex = url.length();
        if (schemeEnd >= 0) {
            beginIndex = schemeEnd + 3;
        }
        if (url.endsWith("/")) {
            endIndex--;
        }
        return beginIndex >= url.length() ? "" : url.substring(beginIndex, endIndex);
    }

    public static Envelope parseIntentUri(String uri) {
        Envelope envelope = new Envelope();
        envelope.success = false;
        try {
            Intent intent = Intent.parseUri(uri, 0);
            // Adding the browsable category and clearing component and selector limits the launch
            // to activities that accept links from a browser, not one named inside the URI.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            Main.instance.startActivity(intent);
            envelope.success = true;
        } catch (URISyntaxException e) {
            Log.e(TAG, "intent uri could not be parsed: " + uri);
            ViewUtils.showToast(AppResources.resources.getString(R.string.toast_invalid_uri) + uri, Main.instance);
        } catch (ActivityNotFoundException e) {
        }
        return envelope;
    }

    private static boolean isValidHost(String host) {
        try {
            InternetDomainName domain = InternetDomainName.from(host);
            // Requires a recognized public suffix plus at least one label before it; text that is
            // not a legal domain name throws and yields false.
            if (!domain.hasPublicSuffix() || domain.parts().size() <= 1) {
                return false;
            }
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
