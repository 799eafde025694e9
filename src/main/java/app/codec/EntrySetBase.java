/*
 * Base of the read-only indexed lists of map entries; a subclass gives get and size.
 */
package app.codec;

import java.util.AbstractList;

public abstract class EntrySetBase extends AbstractList {
}
