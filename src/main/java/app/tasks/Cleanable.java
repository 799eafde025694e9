/*
 * Something that holds a resource and releases it when clean is called; a CleanupReference calls
 * it once its owner is gone.
 */
package app.tasks;

public interface Cleanable {
    void clean();
}
