/*
 * Stand-in for a component factory (v4.c): g makes the component from the container.
 */
package v4;

public interface c {
    Object g(s container);
}
