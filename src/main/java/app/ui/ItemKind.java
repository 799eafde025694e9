/*
 * Four shared instances with no state of their own, so they differ only by reference.
 */
package app.ui;

public final class ItemKind extends AppUtilsKt {
    public static final ItemKind FIRST = new ItemKind();
    public static final ItemKind SECOND = new ItemKind();
    public static final ItemKind THIRD = new ItemKind();
    public static final ItemKind FOURTH = new ItemKind();
}
