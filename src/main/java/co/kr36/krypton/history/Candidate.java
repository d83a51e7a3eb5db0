/*
 * A history match that pairs a page record with its match type. Sorting puts lower match weight
 * first, and among equal weights the most recent visit comes first.
 */
package co.kr36.krypton.history;

public final class Candidate implements Comparable {
    
    public PageRecord info;
    
    public MatchType rank;
    
    @Override
    public final int compareTo(Object o) {
        Candidate other = (Candidate) o;
        return this.rank.weight < other.rank.weight ? -1 : this.rank.weight > other.rank.weight ? 1 :
            Long.valueOf(other.info.lastVisit).compareTo(Long.valueOf(this.info.lastVisit));
    }

}
