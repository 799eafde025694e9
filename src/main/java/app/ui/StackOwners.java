/*
 * Value object holding four sets, for platform and software stacks, each split into video and
 * audio.
 */
package app.ui;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class StackOwners {
    public final Set platformVideo;
    public final Set platformAudio;
    public final Set softwareVideo;
    public final Set softwareAudio;
    public StackOwners(Set platformVideo, Set platformAudio, Set softwareVideo, Set softwareAudio) {
        this.platformVideo = platformVideo;
        this.platformAudio = platformAudio;
        this.softwareVideo = softwareVideo;
        this.softwareAudio = softwareAudio;
    }
    /**
     * Equal only to another StackOwners whose four sets are pairwise equal, so the order of
     * elements within a set does not matter.
     */
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StackOwners)) return false;
        StackOwners other = (StackOwners) obj;
        if (!Intrinsics.areEqual(this.platformVideo, other.platformVideo)) return false;
        if (!Intrinsics.areEqual(this.platformAudio, other.platformAudio)) return false;
        if (!Intrinsics.areEqual(this.softwareVideo, other.softwareVideo)) return false;
        if (!Intrinsics.areEqual(this.softwareAudio, other.softwareAudio)) return false;
        return true;
    }
    /**
     * Combines the four field hashes with factor 31 in field order, which stays consistent with
     * equals; it calls hashCode on every field directly.
     */
    public final int hashCode() {
        return this.softwareAudio.hashCode() + ((this.softwareVideo.hashCode() + ((this.platformAudio.hashCode() + (this.platformVideo.hashCode() * 31)) * 31)) * 31);
    }
    public final String toString() {
        return "StackOwners(platformVideo=" + this.platformVideo + ", platformAudio=" + this.platformAudio + ", softwareVideo=" + this.softwareVideo + ", softwareAudio=" + this.softwareAudio + ")";
    }
}
