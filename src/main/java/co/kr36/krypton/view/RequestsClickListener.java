/*
 * Click handler for the requests row of the page info summary. It opens the detail view under the
 * requests label and passes 1, the log type that the summary adapter counts as requests.
 */
package co.kr36.krypton.view;

import android.view.View;

import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.x.R;

final class RequestsClickListener implements View.OnClickListener {
    final PageInfoSummaryAdapter adapter;

    RequestsClickListener(PageInfoSummaryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        PageInfoDialog.showDetails(
            AppResources.resources.getString(R.string.page_info_requests), 1);
    }
}
