/*
 * Something that can name the remote-service features it needs.
 */
package app.api;

import app.features.FeatureSpec;

public interface FeatureProvider {
    FeatureSpec[] getFeatures();
}
