/*
 * Immutable layout model for one dictionary entry: the headword jp with kana, a head flag,
 * section, optional pitch and card, form and chip lists, senses, a frequency badge and label, and
 * a gist. equals and hashCode cover all twelve fields, so two groups built from the same content
 * compare equal.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/** Одна словарная статья для вёрстки. */
public final class WordGroup {
    public final String jp;
    public final String kana;
    public final boolean head;
    public final String section;
    /**
     * pitch and card are the only references checked for null. Every other reference field is
     * dereferenced in equals and hashCode and must be non-null.
     */
    public final ViewPitch pitch;
    /**
     * forms and chips are held as Object although the constructor takes List, so their equality
     * and hash come from whichever List implementation was passed in.
     */
    public final Object forms;
    public final Object chips;
    /**
     * Compared with ArrayList.equals, which matches elements pairwise in order, so the same senses
     * in a different order make the groups unequal.
     */
    public final ArrayList<ViewSense> senses;
    public final ViewCard card;
    public final String freqBadge;
    public final String freqLabel;
    public final String gist;

    public WordGroup(String jp, String kana, boolean head, String section, ViewPitch pitch, List forms,
                     List chips, ArrayList senses, ViewCard card, String freqBadge, String freqLabel, String gist) {
        this.jp = jp;
        this.kana = kana;
        this.head = head;
        this.section = section;
        this.pitch = pitch;
        this.forms = forms;
        this.chips = chips;
        this.senses = senses;
        this.card = card;
        this.freqBadge = freqBadge;
        this.freqLabel = freqLabel;
        this.gist = gist;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity returns true at once. Otherwise fields are checked in declaration order, and
        // the first mismatch returns false.
        if (this != o) {
            if (!(o instanceof WordGroup)) return false;
            WordGroup that = (WordGroup) o;
            if (!this.jp.equals(that.jp)) return false;
            if (!this.kana.equals(that.kana)) return false;
            if (this.head != that.head) return false;
            if (!this.section.equals(that.section)) return false;
            if (!Intrinsics.areEqual(this.pitch, that.pitch)) return false;
            if (!this.forms.equals(that.forms)) return false;
            if (!this.chips.equals(that.chips)) return false;
            if (!this.senses.equals(that.senses)) return false;
            if (!Intrinsics.areEqual(this.card, that.card)) return false;
            if (!this.freqBadge.equals(that.freqBadge)) return false;
            if (!this.freqLabel.equals(that.freqLabel)) return false;
            return this.gist.equals(that.gist);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result4 = androidx.media3.decoder.ffmpeg.i_2.c(androidx.media3.decoder.ffmpeg.i_2.d(androidx.media3.decoder.ffmpeg.i_2.c(this.jp.hashCode() * 31, 31, this.kana), 31, this.head), 31, this.section);
        ViewPitch viewPitch = this.pitch;
        // A null pitch contributes 0, and the 31-multiplier fold then continues through forms,
        // chips and senses in that order.
        int result5 = viewPitch == null ? 0 : viewPitch.hashCode();
        int result6 = (((result4 + result5) * 31) + this.forms.hashCode()) * 31;
        int result7 = (result6 + this.chips.hashCode()) * 31;
        int result8 = (result7 + this.senses.hashCode()) * 31;
        // A null card likewise contributes 0 before freqBadge and freqLabel are folded in and
        // gist's hash is added last.
        ViewCard viewCard = this.card;
        return androidx.media3.decoder.ffmpeg.i_2.c(androidx.media3.decoder.ffmpeg.i_2.c((result8 + (viewCard != null ? viewCard.hashCode() : 0)) * 31, 31, this.freqBadge), 31, this.freqLabel) + this.gist.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WordGroup(jp=");
        sb.append(this.jp);
        sb.append(", kana=");
        sb.append(this.kana);
        sb.append(", head=");
        sb.append(this.head);
        sb.append(", section=");
        sb.append(this.section);
        sb.append(", pitch=");
        sb.append(this.pitch);
        sb.append(", forms=");
        sb.append(this.forms);
        sb.append(", chips=");
        sb.append(this.chips);
        sb.append(", senses=");
        sb.append(this.senses);
        sb.append(", card=");
        sb.append(this.card);
        sb.append(", freqBadge=");
        sb.append(this.freqBadge);
        sb.append(", freqLabel=");
        sb.append(this.freqLabel);
        sb.append(", gist=");
        sb.append(this.gist);
        sb.append(")");
        return sb.toString();
    }

    /* The group's fields under the names LookupPanel reads them by. */
    public final String getWord() {
        return jp;
    }

    public final String getReading() {
        return kana;
    }

    public final boolean getPrimary() {
        return head;
    }

    public final String getFreq() {
        return freqBadge;
    }

    public final String getFreqNote() {
        return freqLabel;
    }

    public final List<String> getTags() {
        return (List<String>) chips;
    }

    public final List<String> getWarnings() {
        return (List<String>) forms;
    }
}
