/*
 * Immutable holder of timing, retry count and settings taken from a Builder.
 */
package app.codec;

public final class RecognitionResult {
  public final Timing timing;

  public final Integer retryCount;

  public final ModelConfig settings;

  /**
   * Slots map first to settings, second to retryCount and third to timing.
   */
  public RecognitionResult(Builder config) {
    settings = (ModelConfig) config.first;
    retryCount = (Integer) config.second;
    timing = (Timing) config.third;
  }
}
