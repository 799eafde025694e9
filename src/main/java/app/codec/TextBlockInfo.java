/*
 * Parcelable holder for a text block's text, bounding box, labels, language and symbols.
 * writeToParcel writes them as fields numbered 1 to 5 between paired h9.e and h9.f calls.
 */
package app.codec;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import i4.h9;

import java.util.ArrayList;
import java.util.List;

import w3.a_2;

public final class TextBlockInfo extends a_2 {
    /**
     * Instances are built back from a parcel by this ParcelCreator, created with 5.
     */
    public static final Parcelable.Creator<TextBlockInfo> CREATOR = new ParcelCreator(5);
    public final String text;
    public final Rect boundingBox;
    public final List labels;
    public final String language;
    public final List symbols;

    public TextBlockInfo(String text, Rect boundingBox, ArrayList labels, String language, ArrayList symbols) {
        this.text = text;
        this.boundingBox = boundingBox;
        this.labels = labels;
        this.language = language;
        this.symbols = symbols;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value h9.e returns must be passed to h9.f after the last field, closing this
        // object's section of the parcel.
        int headerStart = h9.e(parcel, 20293);
        h9.b(parcel, 1, this.text);
        // The bounding box is written with the caller's flags i, passed through unchanged.
        h9.a(parcel, 2, this.boundingBox, i);
        h9.d(parcel, 3, this.labels);
        h9.b(parcel, 4, this.language);
        h9.d(parcel, 5, this.symbols);
        h9.f(parcel, headerStart);
    }
}
