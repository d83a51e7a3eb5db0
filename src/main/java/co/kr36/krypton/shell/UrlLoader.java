/*
 * Loads the URL it was built with into whichever shell it receives.
 */
package co.kr36.krypton.shell;

final class UrlLoader implements ShellConsumer {
    final String url;

    UrlLoader(final String url) {
        this.url = url;
    }

    @Override
    public final void accept(final Shell shell) {
        shell.loadUrl(url);
    }
}
