/*
 * Parses CSS colours as subtitle styles write them: #rgb, #rrggbb, #rrggbbaa (alpha last when
 * cssAlpha is set, first otherwise), rgb(), rgba() and the basic colour names. Returns ARGB.
 */
package mediautil;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a colour string into one packed ARGB int by trying hex forms, then rgba(), then rgb(),
 * then the name table filled once in the static block. Every rejected input ends in
 * IllegalArgumentException or its subclass NumberFormatException.
 */
public final class Colors {
    private static final Pattern RGB = Pattern.compile("^rgb\\((\\d{1,3}),(\\d{1,3}),(\\d{1,3})\\)$");
    private static final Pattern RGBA = Pattern.compile("^rgba\\((\\d{1,3}),(\\d{1,3}),(\\d{1,3}),(\\d*\\.?\\d*?)\\)$");
    private static final Map<String, Integer> NAMES = new HashMap<>();

    static {
        NAMES.put("black", Color.BLACK);
        NAMES.put("white", Color.WHITE);
        NAMES.put("red", Color.RED);
        // Color.GREEN is full-intensity green, which CSS calls lime; CSS green is the darker
        // 0xFF008000 below.
        NAMES.put("lime", Color.GREEN);
        NAMES.put("green", 0xFF008000);
        NAMES.put("blue", Color.BLUE);
        NAMES.put("yellow", Color.YELLOW);
        NAMES.put("cyan", Color.CYAN);
        NAMES.put("aqua", Color.CYAN);
        NAMES.put("magenta", Color.MAGENTA);
        NAMES.put("fuchsia", Color.MAGENTA);
        NAMES.put("gray", Color.GRAY);
        NAMES.put("grey", Color.GRAY);
        NAMES.put("silver", 0xFFC0C0C0);
        NAMES.put("maroon", 0xFF800000);
        NAMES.put("navy", 0xFF000080);
        NAMES.put("olive", 0xFF808000);
        NAMES.put("purple", 0xFF800080);
        NAMES.put("teal", 0xFF008080);
        NAMES.put("orange", 0xFFFFA500);
        NAMES.put("transparent", Color.TRANSPARENT);
    }

    private Colors() {
    }

    public static int parseCss(String value, boolean cssAlpha) {
        // Spaces are removed and case is folded first, so "RGB(0, 128, 255)" still matches the
        // space-free patterns.
        String color = value.replace(" ", "").toLowerCase(Locale.ROOT);
        if (color.startsWith("#")) {
            String hex = color.substring(1);
            if (hex.length() == 3) {
                // The short form doubles each digit: "#f0a" becomes "ff00aa".
                hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
            }
            // Parsed as a long because eight hex digits can exceed int; a non-hex digit or a bare
            // "#" throws NumberFormatException.
            long parsed = Long.parseLong(hex, 16);
            if (hex.length() == 6) {
                return (int) (0xFF000000L | parsed);
            }
            if (hex.length() == 8) {
                // With cssAlpha, "#11223344" is RRGGBBAA: alpha 0x44 moves to the top byte, giving
                // 0x44112233; without it the digits are already AARRGGBB.
                return cssAlpha ? (int) (((parsed & 0xFF) << 24) | (parsed >>> 8)) : (int) parsed;
            }
            throw new IllegalArgumentException("bad colour: " + value);
        }
        Matcher rgba = RGBA.matcher(color);
        if (rgba.matches()) {
            float alpha = Float.parseFloat(rgba.group(4));
            // With cssAlpha, alpha is read as 0 to 1 (0.5 becomes 128), otherwise as 0 to 255; the
            // clamp keeps either in range.
            int a = cssAlpha ? Math.round(alpha * 255) : Math.round(alpha);
            return Color.argb(Math.max(0, Math.min(255, a)), Integer.parseInt(rgba.group(1)),
                    Integer.parseInt(rgba.group(2)), Integer.parseInt(rgba.group(3)));
        }
        Matcher rgb = RGB.matcher(color);
        if (rgb.matches()) {
            return Color.rgb(Integer.parseInt(rgb.group(1)), Integer.parseInt(rgb.group(2)), Integer.parseInt(rgb.group(3)));
        }
        // Looked up only after the patterns fail, so the normalized string must equal a key
        // exactly.
        Integer named = NAMES.get(color);
        if (named != null) {
            return named;
        }
        throw new IllegalArgumentException("bad colour: " + value);
    }
}
