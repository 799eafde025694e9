/*
 * Stand-in for the component container (v4.s): c(type) gives the set of components of a type.
 */
package v4;

import java.util.Set;

public interface s {
    Set c(Class type);
}
