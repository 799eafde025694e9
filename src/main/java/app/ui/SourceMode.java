/*
 * Where word lookups are answered: by the offline dictionary page on the phone, or by the server.
 */
package app.ui;

public enum SourceMode {
    PAGE,
    SERVER
}
