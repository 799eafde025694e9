/*
 * Supplies a fixed feature list: getFeatures returns the same array given to the constructor, not
 * a copy, so later changes to that array are visible to callers.
 */
package app.tasks;

import app.api.FeatureProvider;
import app.features.FeatureSpec;
import ipc.remote.FeatureIds;

public final class FeatureArrayProvider implements FeatureProvider {
    public final FeatureSpec[] features;

    public FeatureArrayProvider(FeatureSpec[] featureArr) {
        this.features = featureArr;
    }

    @Override 
    public final FeatureSpec[] getFeatures() {
        FeatureSpec[] defaults = FeatureIds.ALL_FEATURES;
        return features;
    }
}
