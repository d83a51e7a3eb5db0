/*
 * Derives the tor working directory, the control socket path and the command line from the app's
 * private storage.
 */
package co.kr36.krypton.tor;

import android.content.Context;

import java.io.File;

public final class TorPaths {
   protected static final String controlSocketPath(Context context) {
      return new File(torDir(context), "ctl").getAbsolutePath();
   }

   public static final File torDir(Context context) {
      File ret = context.getDir("kr36_tor", Context.MODE_PRIVATE);
      return new File(ret, "0.2.5.7-rc-kr36");
   }

   /**
    * Parts are joined with single spaces and later split on whitespace, so no path here may
    * contain whitespace. SOCKSPort auto lets tor choose its port, which is why the port is asked
    * for later, and the owning-process option ties tor to this app's process id.
    */
   protected static String buildCommandLine(Context context) {
      StringBuilder builder = new StringBuilder();
      builder.append(new File(context.getApplicationInfo().nativeLibraryDir, "libkr36tor.so").getAbsolutePath());
      File dataDir = new File(torDir(context), "data");
      dataDir.mkdir();
      builder.append(" DataDirectory " + dataDir.getAbsolutePath());
      builder.append(" ControlSocket " + controlSocketPath(context));
      builder.append(" SOCKSPort auto");
     builder.append(" __OwningControllerProcess " + android.os.Process.myPid());
      return builder.toString();
   }
}
