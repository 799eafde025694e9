/*
 * An immutable record of an OtaResult together with two int byte counts, imageBytes and
 * audioBytes, and three flags: withFrame, withAudio and phoneBlind. equals checks the six fields
 * in declaration order and returns at the first difference. hashCode and toString cover the same
 * six fields, so records built from equal inputs compare and hash alike.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Mined {
    public final OtaResult result;
    public final int imageBytes;
    public final int audioBytes;
    public final boolean withFrame;
    public final boolean withAudio;
    public final boolean phoneBlind;

    public Mined(OtaResult result, int imageBytes, int audioBytes, boolean withFrame, boolean withAudio, boolean phoneBlind) {
        this.result = result;
        this.imageBytes = imageBytes;
        this.audioBytes = audioBytes;
        this.withFrame = withFrame;
        this.withAudio = withAudio;
        this.phoneBlind = phoneBlind;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Mined)) {
            return false;
        }
        Mined mined = (Mined) obj;
        // result is compared through Intrinsics.areEqual, so two null results count as equal here.
        if (!Intrinsics.areEqual(this.result, mined.result)) {
            return false;
        }
        if (this.imageBytes != mined.imageBytes) {
            return false;
        }
        if (this.audioBytes != mined.audioBytes) {
            return false;
        }
        if (this.withFrame != mined.withFrame) {
            return false;
        }
        if (this.withAudio != mined.withAudio) {
            return false;
        }
        return this.phoneBlind == mined.phoneBlind;
    }

    public final int hashCode() {
        // result must be non-null here. imageBytes, audioBytes, withFrame and withAudio are folded
        // onto result's hash through i_2.z and i_2.d with 31, and phoneBlind's hash is added last.
        return Boolean.hashCode(this.phoneBlind) + androidx.media3.decoder.ffmpeg.i_2.d(androidx.media3.decoder.ffmpeg.i_2.d(androidx.media3.decoder.ffmpeg.i_2.z(this.audioBytes, androidx.media3.decoder.ffmpeg.i_2.z(this.imageBytes, this.result.hashCode() * 31, 31), 31), 31, this.withFrame), 31, this.withAudio);
    }

    public final String toString() {
        return "Mined(result=" + this.result + ", imageBytes=" + this.imageBytes + ", audioBytes=" + this.audioBytes + ", withFrame=" + this.withFrame + ", withAudio=" + this.withAudio + ", phoneBlind=" + this.phoneBlind + ")";
    }
}
