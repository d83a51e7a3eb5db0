/*
 * A background thread that decides how traffic goes out and publishes the choice as a ProxyConfig,
 * followed by Bridge.proxyConfigChanged. Each pass of run holds lock and picks, in this order: an
 * empty proxy string when tor is off, the custom proxy when one is set, starting a TorThread when
 * none is running, or else finding tor's SOCKS port. enabled, socksPort and torThread are shared
 * under lock. toggle and a finishing TorThread call notifyAll on lock to wake run from its waits.
 * instance is set only by launch and stays null when tor is unavailable.
 */
package co.kr36.krypton.tor;

import android.content.Context;
import android.util.Log;

import co.kr36.krypton.Globals;
import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.ProxyConfig;
import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.util.SettingsManager;
import co.kr36.krypton.view.ControlBar;
import co.kr36.krypton.view.SnackbarOverlay;
import co.kr36.krypton.x.R;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

public class TorService extends Thread {
    /**
     * Holds the current ProxyConfig; kind 1 carries a proxy string in proxy, kind 0 carries none.
     */
    public static final AtomicReference<ProxyConfig> proxyConfig = new AtomicReference<ProxyConfig>(new ProxyConfig());
    static final String TAG = TorService.class.getName();
    public static volatile TorService instance = null;
    public final LogBuffer logBuffer = new LogBuffer();
    final Object lock = new Object();
    public volatile boolean torRunning = false;
    Thread torThread = null;
    /**
     * Null until tor reports its port; toggle and stopTor clear it so the next pass asks again and
     * republishes the config.
     */
    private Integer socksPort = null;
    private volatile boolean enabled = false;
    final Context context;


    private TorService(Context context) {
        this.context = context;
    }

    public static void launch(Context context) {
        if(Globals.helper.isTorAvailable()) {
            TorService.instance = new TorService(context);
            instance.start();
        } else {
            setProxyConfig(true, "");
        }


    }

    private static void setProxyConfig(boolean useProxy, String proxy) {
        ProxyConfig config = new ProxyConfig();
        if(useProxy) {
            config.proxy = proxy;
            config.kind = 1;
        } else {
            config.kind = 0;
        }

        proxyConfig.set(config);
        Bridge.proxyConfigChanged();
    }

    private Integer requestSocksPort() {
        Integer port = null;

        // Each attempt closes its connection, and with it the thread reading the replies.
        try (ControlConnection connection = ControlConnection.connectWithQueue(TorPaths.controlSocketPath(this.context))) {
            port = connection.getSocksPort();
        } catch (IOException e) {
            Log.w(TAG, "error while requesting SOCKS port", e);
        }

        return port;
    }

    private final boolean stopTor() {
        this.socksPort = null;
        boolean stopped = false;

        // Fails with a logged warning when nothing listens on the control socket; a true result
        // only means the commands were written, not that tor exited.
        try (ControlConnection connection = ControlConnection.connect(TorPaths.controlSocketPath(this.context))) {
            connection.sendCommand("SIGNAL SHUTDOWN");
            connection.sendCommand("SIGNAL SHUTDOWN");
            connection.sendCommand("SIGNAL SHUTDOWN");
            stopped = true;
        } catch (IOException e) {
            Log.w(TAG, "error stopping tor", e);
        }

        return stopped;
    }

    /**
     * run calls this with lock held. Once a port is known, it publishes the port, waits until
     * notified and returns false. Until tor reports a port, it returns true, so run sleeps 500 ms
     * and retries, about once a second counting the 500 ms of polling.
     */
    private boolean awaitPort() {
        boolean shouldSleep = true;
        ControlBar.instance.setVisibleOnUiThread(true);
        if(this.socksPort == null) {
            this.socksPort = this.requestSocksPort();
            if(this.socksPort != null) {
                setProxyConfig(true, "socks5://127.0.0.1:" + this.socksPort);
            }
        }

        if(this.socksPort != null) {
            try {
               lock.wait();
            } catch (InterruptedException e) {};

            shouldSleep = false;
        }

        return shouldSleep;
    }

    /**
     * flip inverts enabled, then torAlwaysOn forces it true; for example, enabled true, flip true
     * and torAlwaysOn true gives true. Clearing socksPort makes the tor branch query the port
     * again after the wake-up.
     */
    public final void toggle(boolean flip) {
        synchronized (this.lock) {
            if(flip) {
                this.enabled = !this.enabled;
            }

            this.enabled |= SettingsManager.instance.torAlwaysOn;
            this.socksPort = null;
            this.lock.notifyAll();
        }
    }

    public final boolean isEnabled() {
        return this.enabled || SettingsManager.instance.torAlwaysOn;
    }

    @Override
    public void run() {
        while(true) {
            boolean shouldSleep = false;
            String customProxy = null;
            synchronized (this.lock) {
                boolean torEnabled = this.isEnabled();
                customProxy = SettingsManager.instance.customProxy;
                // Disabled wins over a custom proxy, which wins over tor; customProxy must not be
                // null for the next test.
                if(!torEnabled ) {
                    setProxyConfig(true, "");
                    stopTor();
                    ControlBar.instance.setVisibleOnUiThread(false);

                    // wait releases lock so toggle can get in; a spurious wake-up just causes
                    // another pass.
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {};
                    shouldSleep = true;
                } else if(!customProxy.isEmpty()) {
                    this.stopTor();
                    setProxyConfig(true, customProxy);
                    ControlBar.instance.setVisibleOnUiThread(true);
                    SnackbarOverlay.instance.show("Using Proxy: " + customProxy);
                    shouldSleep = false;

                    try {
                        lock.wait();
                    } catch (InterruptedException e) {};
                } else if(this.torThread == null) {
                    setProxyConfig(false, "");
                    // Shuts down any tor still holding the control socket before a new one starts
                    // there.
                    stopTor();
                    SnackbarOverlay.instance.show(AppResources.resources.getString(R.string.prompt_starting_tor));
                    torRunning = false;
                    torThread = new TorThread(this);
                    torThread.start();
                    shouldSleep = true;
                } else {
                    shouldSleep = awaitPort();
                }
            }

            // Sleeping outside the synchronized block lets toggle and TorThread take lock in the
            // meantime.
            if(shouldSleep) {
                try {
                    sleep(500L);
                } catch (InterruptedException e) {};
            }
        }
    }
}
