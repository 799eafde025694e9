/*
 * One back-navigation step of the lookup panel: the query to run again and the entry key of the
 * article it showed.
 */
package app.ui;

public final class KanjiEntry {
    public final String query;
    public final String key;

    public KanjiEntry(String query, String key) {
        this.query = query;
        this.key = key;
    }
}
