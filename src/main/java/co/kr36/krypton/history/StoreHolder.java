package co.kr36.krypton.history;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The history store: the pages loaded in this run, kept in memory, one record per URL.
 */
public final class StoreHolder {
    
    /**
     * Volatile, so an assignment on one thread is seen by readers on other threads.
     */
    public static volatile StoreHolder instance = null;

    private final List<PageRecord> records = new ArrayList<>();

    /**
     * Records a visit now. Only URLs that java.net.URL can hold, such as http and https, are kept.
     */
    public synchronized void recordVisit(String url, String title) {
        URL parsed;
        try {
            parsed = new URL(url);
        } catch (MalformedURLException e) {
            return;
        }
        PageRecord record = null;
        for (PageRecord existing : records) {
            if (existing.url.toString().equals(url)) {
                record = existing;
                break;
            }
        }
        if (record == null) {
            record = new PageRecord();
            record.url = parsed;
            records.add(record);
        }
        record.title = title;
        record.lastVisit = System.currentTimeMillis();
    }

    /**
     * Matches the text against each record's host, title words, title and URL, best first.
     */
    public synchronized List<Candidate> search(String text) {
        String needle = text.toLowerCase(Locale.ROOT);
        List<Candidate> candidates = new ArrayList<>();
        for (PageRecord record : records) {
            MatchType rank = rank(record, needle);
            if (rank != null) {
                Candidate candidate = new Candidate();
                candidate.info = record;
                candidate.rank = rank;
                candidates.add(candidate);
            }
        }
        Collections.sort(candidates);
        return candidates;
    }

    private static MatchType rank(PageRecord record, String needle) {
        String title = record.title == null ? "" : record.title.toLowerCase(Locale.ROOT);
        if (record.url.getHost().toLowerCase(Locale.ROOT).startsWith(needle)) {
            return MatchType.URL_STRONG;
        }
        for (String word : title.split("\\s+")) {
            if (word.startsWith(needle)) {
                return MatchType.TITLE_STRONG;
            }
        }
        if (title.contains(needle)) {
            return MatchType.TITLE_WEAK;
        }
        if (record.url.toString().toLowerCase(Locale.ROOT).contains(needle)) {
            return MatchType.URL_WEAK;
        }
        return null;
    }

    /**
     * Drops the records last visited more than the given number of days ago.
     */
    public synchronized void prune(int days) {
        long cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).lastVisit < cutoff) {
                records.remove(i);
            }
        }
    }

    public synchronized void clear() {
        records.clear();
    }
}
