/*
 * Click listener that opens the full terms-of-service dialog for its context; TermsOfService
 * attaches it to the prompt text.
 */
package co.kr36.krypton.util;

import android.content.Context;
import android.view.View;

final class TermsLinkClickListener implements View.OnClickListener {

  final Context context;

  TermsLinkClickListener(Context context) {
      this.context = context;
  }

  @Override
  public final void onClick(View v) {
      TermsOfService.showTermsDetail(this.context);
  }
}
