/*
 * Closed set of five status constants, ordinals following declaration order.
 */
package app.ui;

public enum DictionaryStatus {
    NO_LOCAL_DICT,
    OFFLINE_NO_DICT,
    OFFLINE_MISS,
    OFFLINE_SERVER_MODE,
    PAGE_DOWN
}
