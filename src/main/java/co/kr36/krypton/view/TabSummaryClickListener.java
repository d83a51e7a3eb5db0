/*
 * Click handler that closes the shell belonging to the tab summary it was created for.
 */
package co.kr36.krypton.view;

import android.view.View;

final class TabSummaryClickListener implements View.OnClickListener {
    final TabSummary summary;

    TabSummaryClickListener(TabSummary summary) {
        this.summary = summary;
    }

    @Override
    public final void onClick(View view) {
        summary.shell.close();
    }
}
