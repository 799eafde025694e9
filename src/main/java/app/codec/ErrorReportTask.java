/*
 * A constant of an encoded enumeration: a() is the number it is encoded as.
 */
package app.codec;

public interface ErrorReportTask {
    int a();
}
