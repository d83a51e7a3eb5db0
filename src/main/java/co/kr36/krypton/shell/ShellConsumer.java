/*
 * Callback that receives a shell, as ShellCallbackTask uses to deliver one.
 */
package co.kr36.krypton.shell;

public interface ShellConsumer {

  void accept(Shell shell);

}
