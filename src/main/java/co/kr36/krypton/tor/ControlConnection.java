/*
 * Opens tor's control socket as a filesystem-namespace local socket, sends a bare AUTHENTICATE,
 * and writes further newline-terminated commands. The two factories differ only in whether a
 * StreamConsumer puts the replies into a queue. getSocksPort reads that queue, so it needs a
 * connection made by connectWithQueue.
 */
package co.kr36.krypton.tor;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import co.kr36.krypton.util.StreamConsumer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

class ControlConnection implements Closeable {
   private static final String TAG = ControlConnection.class.getName();
   /**
    * Null unless connectWithQueue created it.
    */
   private BlockingQueue received;
   private final LocalSocket socket = new LocalSocket();


   private ControlConnection(String socketPath) throws IOException {
      try {
         this.socket.connect(new LocalSocketAddress(socketPath, LocalSocketAddress.Namespace.FILESYSTEM));
         this.sendCommand("AUTHENTICATE");
      } catch (IOException e) {
         // A failed connect still holds the socket.
         this.socket.close();
         throw e;
      }
   }

   public static ControlConnection connect(String socketPath) throws IOException {
      ControlConnection connection = new ControlConnection(socketPath);
      StreamConsumer.consume(connection.socket.getInputStream(), TAG + "-Received", null, false);
      return connection;
   }

   public static ControlConnection connectWithQueue(String socketPath) throws IOException {
      ControlConnection connection = new ControlConnection(socketPath);
      connection.received = new LinkedBlockingDeque();
      StreamConsumer.consume(connection.socket.getInputStream(), TAG + "-Received", connection.received, false);
      return connection;
   }

   // Polls the reply queue a few times for the SOCKS listener line.
   public final Integer getSocksPort() throws IOException {
      this.sendCommand("GETINFO net/listeners/socks");
      Integer portNumber = null;

      // Five polls of 100 ms each wait about half a second in all; lines that do not match are
      // dropped from the queue, and an interrupt counts as an empty poll.
      for(int i = 0; i < 5; i++) {
         String nextLine = null;

         try {
            nextLine = (String)this.received.poll(100L, TimeUnit.MILLISECONDS);
         } catch (InterruptedException e) {

         }
         if(nextLine != null && nextLine.startsWith("250-net/listeners/socks=")) {
            String line = nextLine.substring("250-net/listeners/socks=" .length());
            line = line.split("\\s")[0];
            String line2 = line.replace("\"", "").split(":")[1];
            portNumber = Integer.parseInt(line2);
            break;
         }
      }

      return portNumber;
   }

   /**
    * Closes the socket, which also ends the thread reading its replies.
    */
   @Override
   public final void close() throws IOException {
      this.socket.close();
   }

   final void sendCommand(String command) throws IOException {
      OutputStream output = this.socket.getOutputStream();
      // getBytes uses the platform default charset.
      output.write((command + "\n").getBytes());
   }
}
