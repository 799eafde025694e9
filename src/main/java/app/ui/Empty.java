/*
 * Two distinct AppUtilsKt instances, FIRST and SECOND, without state.
 */
package app.ui;

public final class Empty extends AppUtilsKt {

    public static final Empty FIRST = new Empty();

    public static final Empty SECOND = new Empty();
}
