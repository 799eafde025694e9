/*
 * A definition line of a sense, with its tags, drawn with a bullet when bullet is set.
 */
package app.ui;

import java.util.List;

public final class BulletRow extends Note {
    public final String text;
    public final List<String> tags;
    public final boolean bullet;

    public BulletRow(String text, List<String> tags, boolean bullet) {
        this.text = text;
        this.tags = tags;
        this.bullet = bullet;
    }
}
