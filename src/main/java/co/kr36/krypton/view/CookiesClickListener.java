/*
 * Click handler for the cookies row of the page info summary. It opens the detail view under the
 * cookies label and passes 2, the log type that the summary adapter counts as cookies.
 */
package co.kr36.krypton.view;

import android.view.View;

import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.x.R;

final class CookiesClickListener implements View.OnClickListener {
    final PageInfoSummaryAdapter adapter;

    CookiesClickListener(PageInfoSummaryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        PageInfoDialog.showDetails(
            AppResources.resources.getString(R.string.page_info_cookies), 2);
    }
}
