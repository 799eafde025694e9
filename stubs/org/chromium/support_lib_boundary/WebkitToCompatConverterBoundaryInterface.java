/*
 * Stand-in for the WebView support-library boundary interface that turns boundary objects into
 * platform ones.
 */
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebkitToCompatConverterBoundaryInterface {
    Object convertWebResourceError(InvocationHandler webResourceError);
}
