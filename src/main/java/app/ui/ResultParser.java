/*
 * Declares three lookups over a word list: one returns a future and two return maps.
 */
package app.ui;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public interface ResultParser {
    androidx.activity.n_2 queryFuture(List words) throws InterruptedException;

    Map queryMap(List words) throws JSONException;

    Map queryMapRaw(List words) throws JSONException;
}
