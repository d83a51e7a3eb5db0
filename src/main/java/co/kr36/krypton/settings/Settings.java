package co.kr36.krypton.settings;

/**
 * Holder for a process-wide instance, assigned by Main before the loaders start.
 */
public final class Settings {

    /**
     * Volatile, so an assignment on one thread is seen by readers on other threads.
     */
    public static volatile Settings instance = null;

}
