/*
 * Page info adapter that lists the current shell's log lines of one type, in log order. Lines
 * whose enabled flag is set get a styled "blocked" prefix.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import co.kr36.krypton.jni.Entry;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.util.Assertions;
import co.kr36.krypton.x.R;

final class PageInfoFilteredAdapter extends PageInfoAdapter {
    private final int logType;

    public PageInfoFilteredAdapter(Context context, Shell shell, int type) {
        super(shell, context);
        logType = type;
        // The list is filled at construction, so the adapter already has rows when it is first
        // attached.
        populate();
    }

    @Override
    protected final void populate() {
        Assertions.assertOnUiThread();
        // Clearing first makes repeated refreshes replace the rows instead of adding to them.
        items.clear();
        for (Entry entry : shell.getLog().lines) {
            if (logType == entry.type) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // An enabled entry is shown as blocked: the prefix is the blocked string followed
                // by ": ", and then the entry text.
                if (entry.enabled) {
                    SpannableString blocked = new SpannableString(AppResources.resources.getString(R.string.page_info_blocked) + ": ");
                    // The span covers only the prefix, including its ": ".
                    blocked.setSpan(PageInfoDialog.blockedSpan, 0, blocked.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    builder.append(blocked);
                }
                builder.append(entry.text);
                addItem(builder);
            }
        }
        // Tells the attached list that the rows were rebuilt.
        notifyDataSetChanged();
    }
}
