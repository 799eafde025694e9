/*
 * Contract reporting readiness and mapping a word to an integer index.
 */
package app.ui;

public interface Checker {
    boolean isReady();

    int lookupIndex(String word);
}
