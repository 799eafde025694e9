/*
 * Immutable model settings taken from a Builder, with value equality over metadata, enabled and
 * options.
 */
package app.codec;

import java.util.Arrays;
import app.util.ObjectsUtil;

public final class ModelConfig {
  public final CueIndex metadata;

  public final ModelOptions options;

  public final Boolean enabled;

  /**
   * Slots map first to metadata, second to enabled and third to options; a mismatched type throws
   * ClassCastException.
   */
  public ModelConfig(Builder config) {
    metadata = (CueIndex) config.first;
    enabled = (Boolean) config.second;
    options = (ModelOptions) config.third;
  }

  // The second and fourth positions are always empty.
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ModelConfig)) {
      return false;
    }
    ModelConfig other = (ModelConfig) obj;
    return ObjectsUtil.equal(this.metadata, other.metadata)
            && ObjectsUtil.equal(null, null)
            && ObjectsUtil.equal(this.enabled, other.enabled)
            && ObjectsUtil.equal(null, null)
            && ObjectsUtil.equal(this.options, other.options);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, laid out in five positions, so equal
    // configs hash alike.
    return Arrays.hashCode(new Object[] {metadata, null, enabled, null, options});
  }
}
