/*
 * Asks every page-info adapter in PageInfoDialog.listeners to refresh if it shows the given shell;
 * notifyListeners posts it to the UI thread.
 */
package co.kr36.krypton.view;

import co.kr36.krypton.shell.Shell;

final class NotifyListenersTask implements Runnable {

    final Shell shell;

    NotifyListenersTask(Shell shell) {
        this.shell = shell;
    }

    @Override
    public final void run() {
        for (Object l : PageInfoDialog.listeners) {
            PageInfoAdapter listener = (PageInfoAdapter) l;
            listener.refreshIfCurrent(shell);
        }
    }
}
