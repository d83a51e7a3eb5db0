/*
 * Declares an empty final class with no fields or methods.
 */
package co.kr36.krypton.dialog;

public final class ReservedDialogA {
}
