/*
 * Provides an instance of something on request; each call may build a new one.
 */
package app.inject;

public interface InstanceProvider {
    Object get();
}
