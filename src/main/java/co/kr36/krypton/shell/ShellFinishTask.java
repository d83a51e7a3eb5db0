/*
 * Runnable that, when run, asks its shell to capture a screenshot.
 */
package co.kr36.krypton.shell;

final class ShellFinishTask implements Runnable {

  final Shell shell;

  ShellFinishTask(Shell shell) {
      this.shell = shell;
  }

  @Override
  public final void run() {
      shell.captureScreenshot();
  }

}
