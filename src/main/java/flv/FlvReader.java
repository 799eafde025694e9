/*
 * Marks the extractor that reads FLV files, so the player can tell which container it is in.
 */
package flv;

import extractor.ContainerReader;

public interface FlvReader extends ContainerReader {
}
