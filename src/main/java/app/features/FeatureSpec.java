/*
 * A named optional feature of a remote service together with its version: a client lists the
 * features it needs and the service side compares names and versions.
 */
package app.features;

public final class FeatureSpec {
    public final String name;
    public final long version;

    public FeatureSpec(long version, String name) {
        this.name = name;
        this.version = version;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FeatureSpec)) {
            return false;
        }
        FeatureSpec spec = (FeatureSpec) other;
        return name.equals(spec.name) && version == spec.version;
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + Long.hashCode(version);
    }

    @Override
    public String toString() {
        return "Feature{name=" + name + ", version=" + version + "}";
    }
}
