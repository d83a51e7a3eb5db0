// Stand-in for Chromium's org.chromium.base.library_loader.LibraryLoader: the "library" is the
// Java engine stand-in (package engine), so loading it only marks it loaded.
package org.chromium.base.library_loader;

import engine.Natives;

public final class LibraryLoader {

    private LibraryLoader() {
    }

    /**
     * Never throws in this stub, unlike Chromium, which throws when loading the native library
     * fails.
     */
    public static void ensureInitialized() throws ProcessInitException {
        Natives.libraryLoaded();
    }
}
