package co.kr36.krypton.jni;

/**
 * Declares no members; the Jni$ classes here do not implement it.
 */
public interface Jni {}
