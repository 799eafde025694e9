/*
 * Where word lookups go, resolved from the lookup mode chosen in the shell ("server", "hybrid" or
 * "local") and whether local dictionaries are installed: SERVER asks the Garvevia API, PAGE asks
 * the offline dictionary page, which answers what it can and passes the rest on to the server in
 * hybrid mode.
 */
package app.ui;

public enum DictionaryMode {
    SERVER,
    PAGE
}
