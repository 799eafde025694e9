/*
 * Stand-in for the WebView support-library boundary interface of a resource error; the app only casts
 * to it.
 */
package org.chromium.support_lib_boundary;

public interface WebResourceErrorBoundaryInterface {
}
