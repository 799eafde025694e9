/*
 * Immutable value for a subtitle search: a title plus an optional episode and season. Equality and
 * hashing cover all three fields, so identical queries match in hash-based collections.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class SubtitleQuery {
    public final String title;
    public final Integer episode;
    public final Integer season;


    public SubtitleQuery(String title, Integer episode, Integer season) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.episode = episode;
        this.season = season;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubtitleQuery)) {
            return false;
        }
        SubtitleQuery other = (SubtitleQuery) obj;
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.episode, other.episode)) {
            return false;
        }
        return Intrinsics.areEqual(this.season, other.season);
    }

    @Override
    public int hashCode() {
        // Integer.hashCode is the number itself, and a null counts as 0. With title hash h, no
        // episode and season 2, the result is h*961 + 2.
        int result = this.title.hashCode() * 31;
        Integer episode = this.episode;
        int combined = (result + (episode == null ? 0 : episode.hashCode())) * 31;
        Integer season = this.season;
        return combined + (season != null ? season.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SubtitleQuery(title=" + this.title + ", episode=" + this.episode + ", season=" + this.season + ")";
    }
}
