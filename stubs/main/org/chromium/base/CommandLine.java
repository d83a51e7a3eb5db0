// Stand-in for Chromium's org.chromium.base.CommandLine: the browser's switches, kept in Java.
package org.chromium.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CommandLine {

    private static CommandLine instance;

    private final List<String> switches;

    private CommandLine(String[] args) {
        switches = new ArrayList<>(Arrays.asList(args));
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static void init(String[] args) {
        instance = new CommandLine(args);
    }

    public static CommandLine getInstance() {
        return instance;
    }

    public void appendSwitch(String name) {
        switches.add("--" + name);
    }

    /**
     * Matches an exact "--name" only, unlike Chromium, which also finds "--name=value".
     */
    public boolean hasSwitch(String name) {
        return switches.contains("--" + name);
    }
}
