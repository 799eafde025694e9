/*
 * Stand-in for the WebView support-library boundary interface of the provider's static calls; the
 * app only names the type.
 */
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
