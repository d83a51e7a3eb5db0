package co.kr36.krypton.util;

import android.net.Uri;

/**
 * Immutable summary of a URL as the address bar shows it: the URL itself, the text to show, and
 * whether it is an internal page or a search results page.
 */
public final class InputParams {

    public final String url;

    public final Uri uri;

    /**
     * The host for internal pages, the query for searches, otherwise the URL without its scheme.
     */
    public final CharSequence text;

    public final boolean isInternal;

    public final boolean isSearch;

    /**
     * An internal page with an empty host, such as the krypton:// start page.
     */
    public final boolean isBlank;

    public InputParams(String url, Uri uri, CharSequence text, boolean isInternal, boolean isSearch) {
        this.url = url;
        this.uri = uri;
        this.text = text;
        this.isInternal = isInternal;
        this.isSearch = isSearch;
        // text is dereferenced only for internal pages, so it must not be null when isInternal is
        // true. A blank page is always internal.
        this.isBlank = isInternal && text.length() == 0;
    }
}
