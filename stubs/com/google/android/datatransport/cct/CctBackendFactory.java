/*
 * Stand-in for the telemetry transport's backend factory (CctBackendFactory), which the app looks
 * up by class; telemetry is dropped, so it makes nothing.
 */
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
