/*
 * The model options of a recogniser event; languageOption is the one field the encoder reads.
 */
package app.codec;

public final class ModelOptions {
    public final Object languageOption;

    public ModelOptions(Object languageOption) {
        this.languageOption = languageOption;
    }
}
