/*
 * Three slots filled one by one and then handed to the constructor of ModelConfig or
 * RecognitionResult, which says what each slot holds.
 */
package app.codec;

public final class Builder {
    public Object first;
    public Object second;
    public Object third;
}
