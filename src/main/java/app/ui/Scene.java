/*
 * Immutable value of three strings compared field by field. equals tolerates nulls through
 * Intrinsics.areEqual, but hashCode calls hashCode on text and line directly. Those two must
 * therefore be non-null before a Scene is hashed. toString gives the form Scene(text=..., url=...,
 * line=...).
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Scene {
    public final String text;
    public final String url;
    public final String line;

    public Scene(String text, String url, String line) {
        this.text = text;
        this.url = url;
        this.line = line;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Scene)) {
            return false;
        }
        Scene scene = (Scene) obj;
        if (!Intrinsics.areEqual(this.text, scene.text) || !Intrinsics.areEqual(this.url, scene.url) || !Intrinsics.areEqual(this.line, scene.line)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.line.hashCode() + androidx.media3.decoder.ffmpeg.i_2.c(this.text.hashCode() * 31, 31, this.url);
    }

    @Override
    public final String toString() {
        StringBuilder builder = androidx.media3.decoder.ffmpeg.i_2.n("Scene(text=", this.text, ", url=", this.url, ", line=");
        return androidx.media3.decoder.ffmpeg.i_2.m(builder, this.line, ")");
    }
}
