/*
 * Stand-in for the Play-services task failure listener (n4.c): t hears the task's exception.
 */
package n4;

public interface c {
    void t(Exception exception);
}
