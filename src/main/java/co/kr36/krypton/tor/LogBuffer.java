/*
 * Keeps the latest tor output lines in a LogQueue and joins them into one string, each line
 * followed by a newline.
 */
package co.kr36.krypton.tor;

import java.util.Iterator;
import java.util.Queue;

public final class LogBuffer {
   Queue lines = new LogQueue(this);


   public final String getText() {
      StringBuilder builder = new StringBuilder();
      Iterator iterator = this.lines.iterator();

      while(iterator.hasNext()) {
         String line = (String)iterator.next();
         builder.append(line);
         builder.append('\n');
      }

      return builder.toString();
   }
}
