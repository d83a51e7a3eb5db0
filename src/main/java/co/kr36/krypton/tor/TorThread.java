/*
 * Runs tor as a child process for TorService, copies its stderr and stdout into the service's log
 * buffer, and blocks until the process exits. However the run ends, it clears the service's
 * torThread under lock, so the next pass of the run loop starts a new one.
 */
package co.kr36.krypton.tor;

import android.util.Log;

import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.util.StreamConsumer;
import co.kr36.krypton.view.SnackbarOverlay;
import co.kr36.krypton.x.R;

import java.io.IOException;

final class TorThread extends Thread {
   final TorService service;


   TorThread(TorService service) {
      this.service = service;
   }

   @Override
   public final void run() {
      long startTime = System.nanoTime();

      try {
         String commandLine = TorPaths.buildCommandLine(this.service.context);
         String[] parts = commandLine.split("\\s");
         String name = parts[0];
         // Example: a path ending in /libkr36tor.so gives the name libkr36tor.so, which is used
         // only in the reader thread names.
         String[] pathParts = name.split("/");
         name = pathParts[pathParts.length - 1];
         Process process = Runtime.getRuntime().exec(commandLine);
         StreamConsumer.consume(process.getErrorStream(), String.format("%s-%s-%s", TorService.TAG, name, "err"), this.service.logBuffer.lines, true);
         StreamConsumer.consume(process.getInputStream(), String.format("%s-%s-%s", TorService.TAG, name, "out"), this.service.logBuffer.lines, true);
         Integer exitCode = null;

         // Interrupts are logged and the wait retried, so the thread finishes only once the
         // process has exited.
         while(exitCode == null) {
            try {
               exitCode = Integer.valueOf(process.waitFor());
            } catch (InterruptedException e) {
               Log.w(TorService.TAG, "interrupted while waiting for process", e);
            }
         }

      } catch (IOException e) {
         Log.e(TorService.TAG, "error starting tor", e);
      } finally {
         synchronized (this.service.lock) {
            this.service.torThread = null;
            long elapsedMillis = (System.nanoTime() - startTime) / 1000000L;
            // An exit within 500 ms sends no notify, so the run loop is not woken and sees
            // torThread cleared only on a later pass.
            if(elapsedMillis > 500L) {
               this.service.lock.notifyAll();
            }
         }

         SnackbarOverlay.instance.show(AppResources.resources.getString(R.string.prompt_tor_stopped));
      }

   }
}
