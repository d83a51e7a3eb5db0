package co.kr36.krypton.history;

/**
 * Holder for a process-wide instance, null until it is assigned elsewhere.
 */
public final class StoreHolder {
    
    /**
     * Volatile, so an assignment on one thread is seen by readers on other threads.
     */
    public static volatile StoreHolder instance = null;
    
}
