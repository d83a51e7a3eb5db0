// Stand-in for Chromium's org.chromium.base.library_loader.ProcessInitException.
package org.chromium.base.library_loader;

public class ProcessInitException extends Exception {

    public ProcessInitException(String message) {
        super(message);
    }
}
