/*
 * Where an extractor wants reading to go on: it sets position when it answers "seek".
 */
package extractor;

public final class PositionHolder {
    public long position;

    public PositionHolder(long position) {
        this.position = position;
    }
}
