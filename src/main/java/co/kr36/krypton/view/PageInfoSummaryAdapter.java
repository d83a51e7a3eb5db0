/*
 * Page info adapter that summarises the current shell in one pass. It tallies the log lines by
 * type and by enabled flag, then builds rows for identity, encryption, requests, cookies and other
 * entries. The requests and cookies rows are clickable and open the filtered detail view for log
 * type 1 or 2 through their click listeners. Rows with a count of zero are left out.
 */
package co.kr36.krypton.view;

import android.content.Context;

import co.kr36.krypton.jni.Entry;
import co.kr36.krypton.jni.SslDetails;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.util.Assertions;
import co.kr36.krypton.x.R;

final class PageInfoSummaryAdapter extends PageInfoAdapter {
    public PageInfoSummaryAdapter(Context context, Shell shell) {
        super(shell, context);
        populate();
    }

    @Override
    protected final void populate() {
        Assertions.assertOnUiThread();
        boolean isPrivate = shell.isPrivate();
        SslDetails ssl = shell.getSslDetails();
        Entry[] logEntries = shell.getLog().lines;
        int other = 0;
        int otherBlocked = 0;
        int cookies = 0;
        int cookiesBlocked = 0;
        int requests = 0;
        int requestsBlocked = 0;
        // Type 1 counts as a request, type 2 as a cookie, and any other type as "other"; an
        // enabled entry also adds to the matching blocked count. For example, types 1, 1
        // (enabled), 2 and 7 give requests=2, requestsBlocked=1, cookies=1 and other=1.
        for (Entry entry : logEntries) {
            int type = entry.type;
            switch (type) {
                case 1:
                    requests++;
                    if (entry.enabled) {
                        requestsBlocked++;
                    }
                    continue;

                case 2:
                    cookies++;
                    if (entry.enabled) {
                        cookiesBlocked++;
                    }
                    continue;

                default:
                    other++;
                    if (entry.enabled) {
                        otherBlocked++;
                    }
                    continue;
            }
        }


        // Items are cleared only after the counting, just before the rows are rebuilt, so a
        // refresh replaces all rows.
        items.clear();
        // A private shell gets the "identity not verified" row with a warning icon; any other
        // shell gets plain verified text.
        if (isPrivate) {
            addIconText(AppResources.resources.getString(R.string.page_info_identity_not_verified), R.drawable.warning);
        } else {
            addText(AppResources.resources.getString(R.string.page_info_identity_verified));
        }
        // A positive code is printed as the bit count. For code 128 the row reads "128-bit "
        // followed by key, label and region. Zero or less shows the no-encryption warning instead.
        if (ssl.code > 0) {
            addText(String.format("%s-bit %s %s %s", ssl.code, ssl.key, ssl.label, ssl.region));
        } else {
            addIconText(AppResources.resources.getString(R.string.page_info_no_encryption), R.drawable.warning);
        }

        // Only the requests and cookies rows take click listeners; the "other" row is plain text.
        if (requests > 0) {
            addClickableText(formatInfo(AppResources.resources.getString(R.string.page_info_requests), requests, requestsBlocked),
                new RequestsClickListener(this));
        }

        if (cookies > 0) {
            addClickableText(formatInfo(AppResources.resources.getString(R.string.page_info_cookies), cookies, cookiesBlocked),
                new CookiesClickListener(this));
        }

        if (other > 0) {
            addText(formatInfo(AppResources.resources.getString(R.string.page_info_other), other, otherBlocked));
        }

        notifyDataSetChanged();
    }

    /**
     * Delegates to PageInfoDialog.formatInfo, so the summary rows and the dialog share one format.
     */
    private static String formatInfo(String label, int count, int blocked) {
        return PageInfoDialog.formatInfo(label, count, blocked);
    }
}
