/*
 * Supplies a fixed feature list: getFeatures returns the same array given to the constructor, not
 * a copy, so later changes to that array are visible to callers.
 */
package app.tasks;

import app.api.FeatureProvider;
import app.common.Feature;

public final class FeatureArrayProvider implements FeatureProvider {
    public final Feature[] features;

    public FeatureArrayProvider(Feature[] featureArr) {
        this.features = featureArr;
    }

    @Override 
    public final Feature[] getFeatures() {
        Feature[] defaults = CardRequest.features;
        return features;
    }
}
