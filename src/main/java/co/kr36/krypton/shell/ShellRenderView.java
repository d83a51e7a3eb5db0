/*
 * Render view subclass that holds its manager; the ready-to-render hook has an empty body, so that
 * event triggers nothing here.
 */
package co.kr36.krypton.shell;

import android.content.Context;

import org.chromium.content.browser.ContentViewRenderView;

final class ShellRenderView extends ContentViewRenderView {

  final ShellManager manager;

  ShellRenderView(ShellManager manager, Context context) {
      super(context);
      this.manager = manager;
  }

  @Override
  protected final void onReadyToRender() {
  }

}
