/*
 * The container parser a media source reads through; release frees what it holds.
 */
package parsing;

public interface Parser {
    void release();
}
