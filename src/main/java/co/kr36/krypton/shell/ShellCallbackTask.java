/*
 * Runnable that hands the stored shell to the listener when run; a null listener makes the run a
 * no-op.
 */
package co.kr36.krypton.shell;

final class ShellCallbackTask implements Runnable {

  final ShellManager manager;
  final ShellConsumer listener;
  final Shell shell;

  ShellCallbackTask(ShellManager manager, ShellConsumer listener, Shell shell) {
      this.manager = manager;
      this.listener = listener;
      this.shell = shell;
  }

  @Override
  public final void run() {
      if (listener != null) {
          listener.accept(shell);
      }
  }
}
