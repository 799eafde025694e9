/*
 * Constant feature descriptors, each pairing a numeric id with a name, collected into a client
 * list and a list holding the module-install feature.
 */
package ipc.remote;

import app.features.FeatureSpec;

/**
 * Идентификаторы возможностей.
 */
public abstract class FeatureIds {
    public static final FeatureSpec[] CLIENT_FEATURES = {new FeatureSpec(1L, "CLIENT_TELEMETRY")};

    public static final FeatureSpec MODULE_INSTALL_FEATURE = new FeatureSpec(7L, "moduleinstall");

    public static final FeatureSpec[] ALL_FEATURES = {MODULE_INSTALL_FEATURE};
}
