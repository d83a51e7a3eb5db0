/*
 * Clears a shell's progress bar by setting its clip level to zero, if the drawable exists.
 */
package co.kr36.krypton.shell;

final class ProgressResetter implements Runnable {
    final Shell shell;

    ProgressResetter(final Shell shell) {
        this.shell = shell;
    }

    @Override
    public final void run() {
        if (shell.progressDrawable != null) {
            shell.progressDrawable.setLevel(0);
        }
    }
}
