/*
 * Single shared instance of a ReplyUtils subclass that adds no members of its own.
 */
package app.ui;

public final class DefaultScope extends ReplyUtils {
   public static final DefaultScope INSTANCE = new DefaultScope();

}
