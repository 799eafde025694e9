/*
 * Holds one shared instance of a ReplyUtils subclass that adds no members of its own.
 */
package app.ui;

public final class IdentityHolder extends ReplyUtils {
   public static final IdentityHolder INSTANCE = new IdentityHolder();
}
