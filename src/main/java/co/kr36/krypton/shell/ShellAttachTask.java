/*
 * Runnable that asks the manager to attach the given shell and then runs the optional completion
 * callback; a null callback is skipped.
 */
package co.kr36.krypton.shell;

final class ShellAttachTask implements Runnable {

  final ShellManager manager;
  final Shell shell;
  final Runnable onDone;

  ShellAttachTask(ShellManager manager, Shell shell, Runnable onDone) {
      this.manager = manager;
      this.shell = shell;
      this.onDone = onDone;
  }

  @Override
  public final void run() {
      manager.attachShell(shell);
      if (onDone != null) {
          onDone.run();
      }
  }

}
