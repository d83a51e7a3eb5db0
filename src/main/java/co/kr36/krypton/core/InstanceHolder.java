/*
 * Holds a single static instance slot that stays null until assigned; volatile makes assignments
 * visible across threads.
 */
package co.kr36.krypton.core;

public final class InstanceHolder {
    
    public static volatile InstanceHolder instance = null;
    
}
