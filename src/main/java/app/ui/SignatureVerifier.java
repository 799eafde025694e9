/*
 * Static Ed25519 checks against a built-in, versioned key table. The static block decodes two
 * named public keys into PackedData entries and indexes them by name in insertion order.
 * verifySignature looks up a key by id and checks a Base64 signature over the given bytes;
 * verifyRequest builds a newline-joined request string and passes it to verifySignature;
 * isNewerKey compares key versions.
 */
package app.ui;

import crypto.Ed25519;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SignatureVerifier {
    public static final LinkedHashMap keys;
    // DER prefix of an Ed25519 SubjectPublicKeyInfo; stripping it leaves the raw 32-byte key.
    public static final byte[] spkiHeader = {48, 42, 48, 5, 6, 3, 43, 101, 112, 3, 33, 0};
    public static final Lazy verifier;

    static {
        Iterable entries = ArraysKt.asList(new PackedData[]{
                new PackedData("k1", decodeKey("MCowBQYDK2VwAyEAEq+FH6iSI86av2sOtjrLlKZ4osGDtYuRvh5QhH1oSb8="), 1),
                new PackedData("k2", decodeKey("MCowBQYDK2VwAyEAfzOu606JcdJxSgDxItwGganWwEND5CEcM4KVVEgRD48="), 2)
        });

        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        // The map never starts with a capacity below 16, even for a small entry count.
        LinkedHashMap result = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);

        for (Object o : entries) {
            // A duplicate name would replace the earlier entry while keeping that entry's original
            // position.
            result.put(((PackedData) o).name, o);
        }

        keys = result;
        Factory task = new Factory(14);
        verifier = LazyKt.lazy(task);
    }

    /**
     * Returns true only when both ids are present and the first has a strictly higher version. For
     * example, k2 (version 2) against k1 (version 1) is true, while k1 against k2 or k1 against k1
     * is false.
     */
    public static boolean isNewerKey(Map map, String str, String str2) {
        Intrinsics.checkNotNullParameter(map, "keys");
        Intrinsics.checkNotNullParameter(str2, "target");
        PackedData entry = (PackedData) map.get(str);
        if (entry == null) return false;
        PackedData target = (PackedData) map.get(str2);
        return target != null && entry.version > target.version;
    }

    /**
     * Accepts either a raw 32-byte key or a 44-byte form whose first 12 bytes equal spkiHeader;
     * for the 44-byte form it returns the last 32 bytes. Surrounding whitespace is trimmed before
     * decoding. Any other length, invalid Base64, or a string containing the STUB-NO-RELEASE-KEY
     * marker returns null.
     */
    public static byte[] decodeKey(String key) {
        if (StringsKt.contains(key, "STUB-NO-RELEASE-KEY", false)) return null;
        try {
            byte[] decoded = Base64.getDecoder()
                    .decode(StringsKt.trim(key).toString());
            if (decoded.length == 32) return decoded;
            if (decoded.length == 44 && Arrays.equals(ArraysKt.copyOfRange(decoded, 0, 12), spkiHeader)) {
                return ArraysKt.copyOfRange(decoded, 12, decoded.length);
            }
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean verifySignature(Map keys, String keyId, byte[] message, String sig) {
        Intrinsics.checkNotNullParameter(keys, "keys");
        PackedData entry = (PackedData) keys.get(keyId);
        if (entry == null) return false;
        byte[] raw = entry.data;
        // Entries whose data is null, such as those where decodeKey failed, fail verification
        // here.
        if (raw == null || raw.length != 32) return false;
        int length = raw.length;
        int i = 0;
        while (true) {
            if (i < length) {
                if (raw[i] != 0) {
                    break;
                }
                i++;
            } else break;
        }
        // An all-zero key counts as missing.
        if (i >= length) return false;
        byte[] decoded;
        try {
            decoded = Base64.getDecoder()
                    .decode(StringsKt.trim(sig).toString());
        } catch (IllegalArgumentException e) {
            return false;
        }
        // Ed25519 signatures are 64 bytes long; any other decoded size is rejected before verify
        // is called.
        if (decoded.length != 64) return false;
        try {
            return Ed25519.verify(decoded, raw, message, message.length);
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean verifyRequest(Map keys, String str, String path,
                                        int major, int minor, String nonce, long timestamp,
                                        String sig) {
        Intrinsics.checkNotNullParameter(keys, "keys");
        // The signed message is a fixed tag line followed by path, major, minor, nonce and
        // timestamp, each ending with a newline and encoded as UTF-8. Any change to this layout
        // changes the bytes being verified.
        byte[] bytes = ("sampleapp-android-web\n" + path + "\n" + major + "\n" + minor + "\n" + nonce + "\n" +
                timestamp + "\n").getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return verifySignature(keys, str, bytes, sig);
    }
}
