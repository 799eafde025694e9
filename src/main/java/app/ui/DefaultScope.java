/*
 * Single shared instance of an AudioPlayer subclass that adds no members of its own.
 */
package app.ui;

public final class DefaultScope extends AudioPlayer {
   public static final DefaultScope INSTANCE = new DefaultScope();

}
