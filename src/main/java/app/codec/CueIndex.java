/*
 * The identity of a model in a ModelConfig; it carries no fields of its own.
 */
package app.codec;

public final class CueIndex {
}
