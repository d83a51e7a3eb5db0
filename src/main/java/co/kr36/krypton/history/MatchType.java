package co.kr36.krypton.history;

/**
 * Kinds of history match, from strongest to weakest.
 */
public enum MatchType {

    URL_STRONG(0),
    
    TITLE_STRONG(1),
    
    TITLE_WEAK(2),
    
    URL_WEAK(3);
    
    /* Used for sorting, lower weight sorts first */
    int weight;
    
    MatchType(int weight) {
        this.weight = weight;
    }

}
