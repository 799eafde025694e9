/*
 * Groups many unrelated callbacks in one class: the int passed to the constructor picks which
 * behaviour runs inside each method's switch, and any value a method does not list falls to its
 * default branch. The largest parts turn a Bundle into a q0.b_2 (kind 14) and turn a q0.b_2 back
 * into a Bundle (kind 15). Both directions use the same keys and span type codes, so the two stay
 * in step. Other kinds find extractor constructors by reflection, build one-element extractor
 * arrays, pad a view from window insets, test frame ids, or forward web messages to
 * OfflineDictionary.
 */
package androidx.media3.decoder.ffmpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;

import androidx.media3.decoder.SimpleDecoderOutputBuffer;

import app.flow.d1_2;
import app.flow.f1_2;
import b0.o_2;

import app.library.a0_2;
import app.library.c1_2;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import d2.p_2;
import d2.t_2;

import j1.r_2;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;
import o0.n0_2;


import app.ui.ErrorReporter;
import app.ui.OfflineDictionary;

/** Shared callback implementation; {@link #f_2} selects which behaviour each method has. */
public final class g_2 implements u0.g_2, com.google.common.base.Function, r0.e_2, x1.g_2, r_2, b3.f, o_2 {
    /**
     * Behaviour selector, fixed at construction. Each method only reacts to the kinds in its own
     * switch, so one number can mean different things in different methods, and an unlisted number
     * takes each method's default branch.
     */
    public final int f_2;

    public g_2(int kind) {
        this.f_2 = kind;
    }

    /**
     * Kind 17 returns FlacExtractor's int-argument constructor only when FlacLibrary reports
     * itself available, and null otherwise. Every other kind returns MidiExtractor's no-argument
     * constructor. Missing classes or methods surface as the declared checked exceptions, and
     * asSubclass throws ClassCastException if a class is not a j1.o_2.
     */
    public Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Constructor constructor = null;
        switch (this.f_2) {
            case 17: {
                // Boolean.TRUE.equals treats a null or non-Boolean result of the reflective call
                // as unavailable instead of failing on unboxing.
                boolean available = Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]));
                if (available) {
                    Class extractorClass = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(j1.o_2.class);
                    constructor = extractorClass.getConstructor(Integer.TYPE);
                }
                return constructor;
            }
            default: {
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(j1.o_2.class).getConstructor(new Class[0]);
            }
        }
    }

    @Override
    public void accept(Object obj) {
        // Kind 5 only dereferences field b, so it throws NullPointerException if b is null. Every
        // other kind shuts the executor down: running tasks may finish, but no new ones are
        // accepted.
        switch (this.f_2) {
            case 5:
                ((c1_2) obj).b.getClass();
                return;
            default:
                ((ExecutorService) obj).shutdown();
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.f_2) {
            case 10:
                return (t_2) obj;
            case 8:
                return ((g2.a_2) obj).b;
            case 9:
                return ((g2.a_2) obj).c;
            case 3:
                return ((j1.o_2) obj).b().getClass().getSimpleName();
            case 4:
                // Kind 4 passes the b list of i() and a kind-6 g_2, which returns each n0_2's c
                // field, to n_2.r, then hands that result to d0_2.j.
                return ImmutableList.copyOf(Lists.transform(((a0_2) obj).i().b, new g_2(6)));
            case 14:
                // Inverse of kind 15: text, spans, alignments, image and numeric fields are read
                // back under the same keys. When the span list is missing, the text is returned as
                // stored, without spans rebuilt.
                Bundle bundle = (Bundle) obj;
                CharSequence charSequence = bundle.getCharSequence(q0.b_2.r);
                if (charSequence != null) {
                    ArrayList<Bundle> parcelableArrayList = bundle.getParcelableArrayList(q0.b_2.s);
                    if (parcelableArrayList != null) {
                        SpannableString spannableStringValueOf = SpannableString.valueOf(charSequence);
                        for (Bundle spanBundle : parcelableArrayList) {
                            int start = spanBundle.getInt(q0.d_2.a);
                            int end = spanBundle.getInt(q0.d_2.b);
                            int flags = spanBundle.getInt(q0.d_2.c);
                            int type = spanBundle.getInt(q0.d_2.d, -1);
                            Bundle spanData = spanBundle.getBundle(q0.d_2.e);
                            // Span type codes match those written by kind 15: 1 rebuilds q0.f from
                            // a string and an int, 2 rebuilds q0.g_2 from three ints, 3 rebuilds
                            // q0.e_2 with no data, and 4 rebuilds q0.h_2 from a string. Any other
                            // code, including the -1 default for a missing code, drops the span.
                            // The getClass calls make a missing data bundle or string fail with
                            // NullPointerException.
                            if (type != 1) {
                                if (type != 2) {
                                    if (type != 3) {
                                        if (type == 4) {
                                            spanData.getClass();
                                            String label = spanData.getString(q0.h_2.b);
                                            label.getClass();
                                            spannableStringValueOf.setSpan(new q0.h_2(label), start, end, flags);
                                        }
                                    } else {
                                        spannableStringValueOf.setSpan(new q0.e_2(), start, end, flags);
                                    }
                                } else {
                                    spanData.getClass();
                                    int first = spanData.getInt(q0.g_2.d);
                                    int second = spanData.getInt(q0.g_2.e);
                                    int third = spanData.getInt(q0.g_2.f);
                                    spannableStringValueOf.setSpan(new q0.g_2(first, second, third), start, end, flags);
                                }
                            } else {
                                spanData.getClass();
                                String label = spanData.getString(q0.f.c);
                                label.getClass();
                                int number = spanData.getInt(q0.f.d);
                                spannableStringValueOf.setSpan(new q0.f(number, label), start, end, flags);
                            }
                        }
                        charSequence = spannableStringValueOf;
                    }
                } else {
                    charSequence = null;
                }
                Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(q0.b_2.t);
                if (alignment == null) {
                    alignment = null;
                }
                Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(q0.b_2.u);
                if (alignment2 == null) {
                    alignment2 = null;
                }
                // A Bitmap parcel is preferred. Otherwise the compressed bytes that kind 15 writes
                // are decoded, and decodeByteArray yields null if they cannot be decoded.
                Bitmap bitmap = (Bitmap) bundle.getParcelable(q0.b_2.v);
                if (bitmap == null) {
                    byte[] byteArray = bundle.getByteArray(q0.b_2.w);
                    if (byteArray != null) {
                        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    } else {
                        bitmap = null;
                    }
                }
                // The x/y and D/C values are only read as pairs.
                float valueX = -3.4028235E38f;
                // An absent float key defaults to -Float.MAX_VALUE and an absent int key to
                // Integer.MIN_VALUE, so a missing value passes through as that sentinel rather
                // than as zero.
                int valueY = Integer.MIN_VALUE;
                if (bundle.containsKey(q0.b_2.x) && bundle.containsKey(q0.b_2.y)) {
                    valueX = bundle.getFloat(q0.b_2.x);
                    valueY = bundle.getInt(q0.b_2.y);
                }
                int valueZ = bundle.containsKey(q0.b_2.z) ? bundle.getInt(q0.b_2.z) : Integer.MIN_VALUE;
                float valueA = bundle.containsKey(q0.b_2.A) ? bundle.getFloat(q0.b_2.A) : -3.4028235E38f;
                int valueB = bundle.containsKey(q0.b_2.B) ? bundle.getInt(q0.b_2.B) : Integer.MIN_VALUE;
                float valueD = -3.4028235E38f;
                int valueC = Integer.MIN_VALUE;
                // If only one key of a pair is present, both values keep their defaults. Kind 15
                // always writes both keys, so this only happens for bundles built elsewhere.
                if (bundle.containsKey(q0.b_2.D) && bundle.containsKey(q0.b_2.C)) {
                    valueD = bundle.getFloat(q0.b_2.D);
                    valueC = bundle.getInt(q0.b_2.C);
                }
                float valueE = bundle.containsKey(q0.b_2.E) ? bundle.getFloat(q0.b_2.E) : -3.4028235E38f;
                float valueF = bundle.containsKey(q0.b_2.F) ? bundle.getFloat(q0.b_2.F) : -3.4028235E38f;
                String keyG = q0.b_2.G;
                boolean hasValueG = bundle.containsKey(keyG);
                int valueG;
                if (hasValueG) {
                    valueG = bundle.getInt(keyG);
                } else {
                    valueG = -16777216;
                }
                // H counts only when G is present, so a bundle with H true but no G yields false.
                // The non-short-circuit & still reads H in both cases, with no effect on the
                // result.
                boolean valueH = (hasValueG) & bundle.getBoolean(q0.b_2.H, false);
                String keyI = q0.b_2.I;
                int valueI;
                if (bundle.containsKey(keyI)) {
                    valueI = bundle.getInt(keyI);
                } else {
                    valueI = Integer.MIN_VALUE;
                }
                // Unlike the other floats, J defaults to 0.0f when it is absent.
                float valueJ = bundle.containsKey(q0.b_2.J) ? bundle.getFloat(q0.b_2.J) : 0.0f;
                return new q0.b_2(charSequence, alignment, alignment2, bitmap, valueX, valueY, valueZ, valueA, valueB, valueC, valueD, valueE, valueF, valueH, valueG, valueI, valueJ);
            case 15:
                // Kind 15 flattens a q0.b_2 into a Bundle that kind 14 reads back. Only spans of
                // the classes q0.f, q0.g_2, q0.e_2 and q0.h_2 are kept, each encoded by q0.d_2.a
                // with its type code and data, so spans of any other class are lost in the round
                // trip.
                q0.b_2 source = (q0.b_2) obj;
                Bitmap image = source.d;
                Bundle result = new Bundle();
                CharSequence text = source.a;
                if (text != null) {
                    result.putCharSequence(q0.b_2.r, text);
                    if (text instanceof Spanned) {
                        String startKey = q0.d_2.a;
                        ArrayList spanBundles = new ArrayList();
                        Spanned spanned = (Spanned) text;
                        for (q0.f span : spanned.getSpans(0, spanned.length(), q0.f.class)) {
                            span.getClass();
                            Bundle spanData = new Bundle();
                            spanData.putString(q0.f.c, span.a);
                            spanData.putInt(q0.f.d, span.b);
                            spanBundles.add(q0.d_2.a(spanned, span, 1, spanData));
                        }
                        for (q0.g_2 span : spanned.getSpans(0, spanned.length(), q0.g_2.class)) {
                            span.getClass();
                            Bundle spanData = new Bundle();
                            spanData.putInt(q0.g_2.d, span.a);
                            spanData.putInt(q0.g_2.e, span.b);
                            spanData.putInt(q0.g_2.f, span.c);
                            spanBundles.add(q0.d_2.a(spanned, span, 2, spanData));
                        }
                        for (q0.e_2 span : spanned.getSpans(0, spanned.length(), q0.e_2.class)) {
                            spanBundles.add(q0.d_2.a(spanned, span, 3, null));
                        }
                        for (q0.h_2 span : spanned.getSpans(0, spanned.length(), q0.h_2.class)) {
                            span.getClass();
                            Bundle spanData = new Bundle();
                            spanData.putString(q0.h_2.b, span.a);
                            spanBundles.add(q0.d_2.a(spanned, span, 4, spanData));
                        }
                        // The span list key is written only when at least one span was found.
                        if (!spanBundles.isEmpty()) {
                            result.putParcelableArrayList(q0.b_2.s, spanBundles);
                        }
                    }
                }
                result.putSerializable(q0.b_2.t, source.b);
                result.putSerializable(q0.b_2.u, source.c);
                // Every numeric and boolean field is written unconditionally. A bundle from here
                // therefore always holds both keys of each pair, and kind 14 never falls back to
                // its defaults for it.
                result.putFloat(q0.b_2.x, source.e);
                result.putInt(q0.b_2.y, source.f);
                result.putInt(q0.b_2.z, source.g);
                result.putFloat(q0.b_2.A, source.h);
                result.putInt(q0.b_2.B, source.i);
                result.putInt(q0.b_2.C, source.n);
                result.putFloat(q0.b_2.D, source.o);
                result.putFloat(q0.b_2.E, source.j);
                result.putFloat(q0.b_2.F, source.k);
                result.putBoolean(q0.b_2.H, source.l);
                result.putInt(q0.b_2.G, source.m);
                result.putInt(q0.b_2.I, source.p);
                result.putFloat(q0.b_2.J, source.q);
                if (image != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The image travels as PNG bytes rather than as a Bitmap parcel. PNG is
                    // lossless, so the quality argument 0 does not degrade it.
                    r0.a_2.g(image.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
                    result.putByteArray(q0.b_2.w, byteArrayOutputStream.toByteArray());
                }
                return result;
            case 16:
                // Reads the same b field as kind 8. Both branches yield a Long, because the
                // ternary promotes 0 to long, so the marker Long.MIN_VALUE + 1 becomes 0L.
                long time = ((g2.a_2) obj).b;
                // The unset marker maps to zero.
                return time == -9223372036854775807L ? 0 : Long.valueOf(time);
            case 6:
                return ((n0_2) obj).c;
            default:
                // Joins a and b with a colon and a space; for example, a of "x" and b of 2 give
                // "x: 2".
                o0.o_2 entry = (o0.o_2) obj;
                return entry.a + ": " + entry.b;
        }
    }

    /** Accepts the frame ids COMM and MLLT, and COM and MLL for major version 2. */
    @Override
    public boolean b(int majorVersion, int id0, int id1, int id2, int id3) {
        // For major version 2 the fourth id is not checked at all, so the first three ids alone
        // decide.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
    }

    @Override
    public f1_2 c(View view, f1_2 insets) {
        switch (this.f_2) {
            case 24: {
                Intrinsics.checkNotNullParameter(view, "<unused var>");
                return f1_2.b;
            }
            default: {
                Intrinsics.checkNotNullParameter(view, "v");
                d1_2 state = insets.a;
                // The bottom padding is the larger bottom of masks 64 and 8, not their sum; for
                // example, bottoms of 0 and 120 give 120.
                int bottom = Math.max(state.f(64).d, state.f(8).d);
                u.c sideInsets = state.f(192);
                Intrinsics.checkNotNullExpressionValue(sideInsets, "getInsets(...)");
                view.setPadding(sideInsets.a, view.getPaddingTop(), sideInsets.c, bottom);
                return insets;
            }
        }
    }

    @Override
    public void g(u0.h_2 buffer) {
        // Only checks the buffer type.
        SimpleDecoderOutputBuffer simpleDecoderOutputBuffer = (SimpleDecoderOutputBuffer) buffer;
    }

    @Override
    public j1.o_2[] h() {
        switch (this.f_2) {
            case 11:
                return new j1.o_2[]{new p_2(g2.i_2.c, 16)};
            case 12:
                return new j1.o_2[]{new e2.d_2()};
            case 19:
                return new j1.o_2[]{new k1.a_2()};
            case 21:
                return new j1.o_2[]{new o1.c()};
            case 22:
                return new j1.o_2[]{new p1.b_2()};
            case 26:
                return new j1.o_2[]{new q2.a_2()};
            case 27:
                return new j1.o_2[]{new q2.c()};
            case 28:
                return new j1.o_2[]{new q2.d_2()};
            default:
                return new j1.o_2[]{new q2.a0_2()};
        }
    }

    @Override
    public void i(WebView webView, a0.c message, Uri uri, boolean flag, c3.i_2 webMessagePort) {
        Intrinsics.checkNotNullParameter(webView, "<unused var>");
        Intrinsics.checkNotNullParameter(uri, "<unused var>");
        Intrinsics.checkNotNullParameter(webMessagePort, "<unused var>");
        try {
            Handler handler = OfflineDictionary.mainHandler;
            OfflineDictionary.onWebMessage(message.l());
        } catch (Throwable error) {
            ErrorReporter instance = ErrorReporter.INSTANCE;
            ErrorReporter.logCaught("lens-dict", error);
        }
    }
}
