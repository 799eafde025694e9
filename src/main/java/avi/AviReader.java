/*
 * Marks the extractor that reads AVI files, so the player can tell which container it is in.
 */
package avi;

import extractor.ContainerReader;

public interface AviReader extends ContainerReader {
}
