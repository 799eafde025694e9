/*
 * Reads, writes and resolves theme color roles. parseRoles turns version-2 JSON into a role map
 * plus a dark flag, and encodeRoles writes that same shape back. resolveRole looks a role up in
 * the map before falling back to the built-in palette chosen by paletteFor, and blendColor mixes
 * two packed colors channel by channel.
 */
package app.ui;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import org.json.JSONObject;

public abstract class ThemeColors {
    /**
     * Holds only two aliases: resolveRole answers a missing accent.text from accent and a missing
     * success.fill from success.
     */
    public static final Object ROLE_ALIASES = MapsKt.mapOf(new Pair("accent.text", "accent"), new Pair("success.fill", "success"));

    public static int blendColor(float fraction, int from, int to) {
        // Blends the four 8-bit channels at shifts 24, 16, 8 and 0 independently and packs them
        // back, so fraction 0 gives from and fraction 1 gives to.
        return blendChannel(from, to, fraction, 24) << 24 | blendChannel(from, to, fraction, 16) << 16 | blendChannel(from, to, fraction, 8) << 8 | blendChannel(from, to, fraction, 0);
    }

    // Linear interpolation of the 8-bit channel at the given bit shift.
    public static final int blendChannel(int from, int to, float fraction, int shift) {
        int start = (from >> shift) & 255;
        // Example: a start channel of 0, a target of 200 and fraction 0.5 give 100; the final mask
        // keeps the result within 0..255.
        return (int) ((((to >> shift) & 255) - start) * fraction + start) & 255;
    }

    public static Map paletteFor(boolean dark) {
        return dark ? (Map) ThemeColors2.DARK_PALETTE : (Map) ThemeColors2.LIGHT_PALETTE;
    }

    public static Pair parseRoles(String json) {
        if (json == null || StringsKt.isBlank(json)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            // Any version other than 2, including a missing v that optInt reads as 0, is rejected
            // with null.
            if (root.optInt("v") != 2) {
                return null;
            }
            JSONObject rolesJson = root.optJSONObject("roles");
            if (rolesJson == null) {
                return null;
            }
            LinkedHashMap roles = new LinkedHashMap();
            Iterator<String> keys = rolesJson.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
            while (keys.hasNext()) {
                String key = keys.next();
                Intrinsics.checkNotNull(key);
                // Keys that fail isValidRoleName are skipped without failing the whole parse.
                if (isValidRoleName(key)) {
                    // Values are read as long and then narrowed, so an unsigned form such as
                    // 4294967295 becomes -1.
                    roles.put(key, (int) rolesJson.getLong(key));
                }
            }
            // The dark flag defaults to true when it is absent.
            return new Pair(roles, Boolean.valueOf(root.optBoolean("dark", true)));
        } catch (Exception ignored) {
            return null;
        }
    }

    public static final int parseAlpha(String value, boolean fraction) {
        float parseFloat = Float.parseFloat(value);
        // With fraction true the parsed value is scaled by 255 and rounded, so "0.5" gives 128;
        // otherwise it is truncated, so "12.9" gives 12. Either result then goes to i4.j6_2.c with
        // the bounds 0 and 255.
        return RangesKt.coerceIn(fraction ? Math.round(parseFloat * 255) : (int) parseFloat, 0, 255);
    }

    public static int resolveRole(Map roles, String role, boolean dark) {
        Intrinsics.checkNotNullParameter(roles, "roles");
        Intrinsics.checkNotNullParameter(role, "role");
        // Lookup order is the role in roles, then its alias in roles, then the role in the
        // palette, then its alias in the palette, and finally a fixed value picked by dark. For
        // example, accent.text with only accent set in roles returns the accent value.
        Integer own = (Integer) roles.get(role);
        if (own != null) {
            return own.intValue();
        }
        String alias = (String) ((Map) ROLE_ALIASES).get(role);
        Integer aliased = alias != null ? (Integer) roles.get(alias) : null;
        if (aliased != null) {
            return aliased.intValue();
        }
        Integer fromPalette = (Integer) paletteFor(dark).get(role);
        if (fromPalette != null) {
            return fromPalette.intValue();
        }
        String paletteAlias = (String) ((Map) ROLE_ALIASES).get(role);
        Integer aliasedFromPalette = paletteAlias != null ? (Integer) paletteFor(dark).get(paletteAlias) : null;
        return aliasedFromPalette != null ? aliasedFromPalette.intValue() : dark ? -16777216 : -1;
    }

    public static String encodeRoles(Map roles, boolean dark) {
        JSONObject root;
        try {
            Intrinsics.checkNotNullParameter(roles, "roles");
            // Writes the same v/dark/roles shape that parseRoles reads, but it does not check key
            // names; checked JSON errors are rethrown unchecked through sneakyThrow.
            JSONObject rolesJson = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) roles.entrySet()) {
                rolesJson.put((String) entry.getKey(), ((Number) entry.getValue()).intValue());
            }
            root = new JSONObject().put("v", 2).put("dark", dark).put("roles", rolesJson);
            String json = root.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            return json;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static boolean isValidRoleName(String name) {
        // Accepts 1 to 48 characters, each a lowercase ASCII letter, a digit, a dot or a hyphen;
        // "text.3" passes, while "Text" and an empty name fail.
        if (name.length() < 1 || name.length() >= 49) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char charAt = name.charAt(i);
            if (('a' > charAt || charAt >= '{') && (('0' > charAt || charAt >= ':') && charAt != '.' && charAt != '-')) {
                return false;
            }
        }
        return true;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
