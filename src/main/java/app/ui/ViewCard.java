/*
 * Immutable value holding the four strings of one card. equals, hashCode and toString all cover
 * the same four fields in the same order, so two cards are interchangeable in sets and maps
 * exactly when every field matches.
 */
package app.ui;

/** Карточка для просмотра: японский текст, кана, перевод и написание. */
public final class ViewCard {
    public final String japanese;
    public final String kana;
    public final String russian;
    public final String written;

    public ViewCard(String japanese, String kana, String russian, String written) {
        this.japanese = japanese;
        this.kana = kana;
        this.russian = russian;
        this.written = written;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ViewCard)) {
            return false;
        }
        ViewCard other = (ViewCard) o;
        // Objects.equals lets a null field equal another null; fields are checked one by one and
        // the first mismatch ends the comparison.
        if (!java.util.Objects.equals(japanese, other.japanese)) {
            return false;
        }
        if (!java.util.Objects.equals(kana, other.kana)) {
            return false;
        }
        if (!java.util.Objects.equals(russian, other.russian)) {
            return false;
        }
        if (!java.util.Objects.equals(written, other.written)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // japanese.hashCode() and written.hashCode() are called directly, so a card with either of
        // those fields null throws when hashed, even though equals accepts nulls.
        int hash = androidx.media3.decoder.ffmpeg.i_2.c(androidx.media3.decoder.ffmpeg.i_2.c(japanese.hashCode() * 31, 31, kana), 31,
                russian);
        return written.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // Labels use the short names jp and ru rather than the field names.
        return androidx.media3.decoder.ffmpeg.i_2.n("ViewCard(jp=", japanese, ", kana=", kana, ", ru=").append(russian)
                .append(", written=").append(written).append(")").toString();
    }

    /** The card's written Japanese form under its short name, as LookupPanel reads it. */
    public final String getJp() {
        return japanese;
    }

    public final String getRu() {
        return russian;
    }
}
