package co.kr36.krypton.util;

import android.util.Log;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.tor.TorService;
import co.kr36.krypton.view.ControlBar;
import co.kr36.krypton.view.SnackbarOverlay;
import co.kr36.krypton.view.TorYellowToGreen;
import co.kr36.krypton.x.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Queue;

/**
 * Runs a background thread that reads an input stream line by line until it ends, adding each line
 * to an optional queue. When torLog is set, each line is checked first for Tor log tags. Error
 * lines and bootstrap progress are shown in the snackbar, and a notice containing 100% marks
 * TorService as running and posts TorYellowToGreen for ControlBar.instance to Main's UI thread.
 * SnackbarOverlay, TorService and Main instances must already exist whenever a tagged line
 * arrives.
 */
public final class StreamConsumer extends Thread {

    private final String tag;
    private final Queue sink;
    private final boolean torLog;
    private final BufferedReader reader;

    private StreamConsumer(InputStream stream, String tag, Queue sink, boolean torLog) {
        this.reader = new BufferedReader(new InputStreamReader(stream));
        this.tag = tag;
        this.sink = sink;
        this.torLog = torLog;
    }

    /**
     * Starts one new thread per call and returns at once; the thread ends when the stream does.
     */
    public static void consume(InputStream stream, String streamName, Queue sink, boolean torLog) {
        new StreamConsumer(stream, streamName, sink, torLog).start();
    }

    public final void run() {
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                if (torLog) {
                    // For "[notice] Bootstrapped 50%", startIndex is 8 and shortLine is "
                    // Bootstrapped 50%". With no ']', indexOf gives -1, so startIndex becomes 0
                    // and the whole line is used. A line ending in ']' also falls back to the
                    // whole line.
                    int startIndex = line.indexOf(']') + 1;
                    String shortLine;
                    if (startIndex < 0 || startIndex >= line.length()) {
                        shortLine = line;
                    } else {
                        shortLine = line.substring(startIndex);
                    }
                    // Error lines are shown in full, tag included, rather than as shortLine.
                    if (line.contains("[error]")) {
                        SnackbarOverlay.instance.show("Tor Error: " + line);
                    } else if (line.contains("[notice]")) {
                        if (line.contains("Bootstrapped")) {
                            SnackbarOverlay.instance.show("Tor " + shortLine);
                        }
                        // Any notice line containing 100% counts as ready, and a "Bootstrapped
                        // 100%" line shows both the progress message and the ready prompt.
                        if (line.contains("100%")) {
                            SnackbarOverlay.instance.show(AppResources.resources.getString(R.string.prompt_tor_ready));
                            TorService.instance.torRunning = true;
                            Main.instance.runOnUiThread(new TorYellowToGreen(ControlBar.instance));
                        }
                    }
                }

                // Each line is queued after the Tor checks, on this thread; a null sink just skips
                // queueing.
                if (sink != null) {
                    sink.add(line);
                }
            }
        } catch (IOException e) {
            // A read failure ends the loop and the thread, and is logged under the caller-supplied
            // tag.
            Log.w(tag, "error while consuming input stream", e);
        }
    }
}
