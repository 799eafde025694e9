/*
 * Marks the extractor that reads Matroska (MKV, WebM) files, so the player can tell which container it is in.
 */
package mkv;

import extractor.ContainerReader;

public interface MkvReader extends ContainerReader {
}
