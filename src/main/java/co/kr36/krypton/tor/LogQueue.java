/*
 * A thread-safe line queue whose add drops the oldest lines while more than 50 remain, so it holds
 * at most 51.
 */
package co.kr36.krypton.tor;

import java.util.concurrent.ConcurrentLinkedQueue;

final class LogQueue extends ConcurrentLinkedQueue {
   final LogBuffer owner;

   LogQueue(LogBuffer owner) {
      this.owner = owner;
   }

   // Keeps only the most recent lines.
   @Override
   public final boolean add(Object item) {
      String line = (String)item;

      while(this.size() > 50) {
         this.remove();
      }

      return super.add(line);
   }
}
