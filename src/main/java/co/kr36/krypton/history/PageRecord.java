/*
 * A visited page: its URL, its title and its last visit time in milliseconds.
 */
package co.kr36.krypton.history;

import java.net.URL;

public final class PageRecord {
    
    public URL url;
    
    public String title;
    
    public long lastVisit;

}
