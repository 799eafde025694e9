/*
 * One text the page asked to have spoken: its request id, the text, the speech rate and the
 * volume.
 */
package app.ui;

public final class Utterance {
    public final long id;
    public final String text;
    public final float rate;
    public final float volume;

    public Utterance(long id, String text, float rate, float volume) {
        this.id = id;
        this.text = text;
        this.rate = rate;
        this.volume = volume;
    }

    @Override
    public final String toString() {
        return "Utterance(id=" + this.id + ", rate=" + this.rate + ", volume=" + this.volume + ", text=" + this.text + ")";
    }
}
