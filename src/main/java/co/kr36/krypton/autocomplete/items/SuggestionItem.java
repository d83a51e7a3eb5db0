/*
 * Common contract for suggestion entries: a text, an optional display text, and an open action.
 */
package co.kr36.krypton.autocomplete.items;

public abstract class SuggestionItem {

    public abstract String getText();

    /*
     * May return null.
     */
    public abstract String getDisplayText();

    public abstract void open(boolean newShell);

}
