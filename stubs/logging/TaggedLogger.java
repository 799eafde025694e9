/*
 * Stand-in for the Play-services logger bound to a tag.
 */
package logging;

public final class TaggedLogger {
    public final String tag;

    public TaggedLogger(String tag) {
        this.tag = tag;
    }
}
