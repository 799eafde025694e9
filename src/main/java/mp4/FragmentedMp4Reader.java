/*
 * Marks the extractor that reads fragmented MP4 files, so the player can tell which container it is in.
 */
package mp4;

import extractor.ContainerReader;

public interface FragmentedMp4Reader extends ContainerReader {
}
