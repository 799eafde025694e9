/*
 * An extractor for one container format. A reader that wraps another reports the one doing the
 * work through getUnderlyingImplementation.
 */
package extractor;

public interface ContainerReader {
    default ContainerReader getUnderlyingImplementation() {
        return this;
    }
}
