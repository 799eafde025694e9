/*
 * Holds one immutable set of subtitle appearance values, plus the static tables an editor needs:
 * numeric ranges, a color palette, partial presets and a hex color pattern. Instances are built
 * directly or derived with copy, which takes each field either from a source style or from a new
 * argument, chosen by a bit mask. toJson, equals, hashCode and toString all cover the same
 * thirteen fields. A new field therefore has to be added to each of them and to copy.
 */
package app.ui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.Regex;
import org.json.JSONObject;

/** Subtitle appearance settings, with the preset, color and range tables used to edit them. */
public final class SubtitleStyle {
	/**
	 * Matches the "default" preset on every key that preset sets (size 100, weight 500, outline 1,
	 * shadow 2, bgOpacity 60, position bottom), with time 0. Each numeric value lies on the step
	 * grid of its SPEC_RANGES entry: size 100 is 60 plus four steps of 10, and width 80 falls on
	 * 40..100 in steps of 5.
	 */
	public static final SubtitleStyle DEFAULT = new SubtitleStyle(100, 500, "#ffffff", 1, "#000000", 2, "#000000", 60, 6, "bottom", 6, 80, 0L);
	/** Min, max and step for each numeric setting. */
	public static final LinkedHashMap<String, int[]> SPEC_RANGES;
	/** Preset text colors. */
	public static final List<String> PALETTE;
	/** Named presets, each a partial JSON of settings. */
	public static final List<JsonEntry> PRESETS;
	/**
	 * The pattern allows exactly a '#' followed by six hex digits in either case, which is the
	 * form parseColor expects; "#fff" or "ffffff" without the '#' do not match it.
	 */
	public static final Regex HEX_COLOR_REGEX;

	public final int size;
	public final int weight;
	public final String color;
	public final int outline;
	public final String outlineColor;
	public final int shadow;
	public final String bg;
	public final int bgOpacity;
	public final int radius;
	/**
	 * isTop treats only the exact string "top" as top; any other value, null included, counts as
	 * not top.
	 */
	public final String position;
	public final int offset;
	public final int width;
	/**
	 * Written by toJson and toString under the key "at" rather than "time".
	 */
	public final long time;

	static {
		try {
			// Each entry pairs a setting key with {min, max, step}; weight, color and position
			// have no numeric range here. For example, size runs from 60 to 200 in steps of 10,
			// which gives 15 choices.
			Pair[] ranges = new Pair[7];
			ranges[0] = new Pair("size", new int[]{60, 200, 10});
			ranges[1] = new Pair("outline", new int[]{0, 4, 1});
			ranges[2] = new Pair("shadow", new int[]{0, 12, 1});
			ranges[3] = new Pair("bgOpacity", new int[]{0, 100, 5});
			ranges[4] = new Pair("radius", new int[]{0, 16, 1});
			ranges[5] = new Pair("offset", new int[]{0, 40, 1});
			ranges[6] = new Pair("width", new int[]{40, 100, 5});
			LinkedHashMap map = new LinkedHashMap<>(MapsKt.mapCapacity(7));
			MapsKt.putAll(map, ranges);
			SPEC_RANGES = map;
			PALETTE = ArraysKt.asList(new String[]{"#ffffff", "#fff3a8", "#a8e6ff", "#000000"});
			// Each preset JSON names only the keys it sets, alongside an id and two display
			// labels: "top" sets position alone and "big" only size and weight.
			PRESETS = ArraysKt.asList(new JsonEntry[]{
					new JsonEntry("default", "Обычный", "標準", new JSONObject("{\"bgOpacity\":60,\"outline\":1,\"shadow\":2,\"weight\":500,\"size\":100,\"position\":\"bottom\"}")),
					new JsonEntry("kino", "Как в кино", "映画風", new JSONObject("{\"bgOpacity\":0,\"outline\":2,\"shadow\":4,\"weight\":700}")),
					new JsonEntry("plate", "Плотная плашка", "濃い背景", new JSONObject("{\"bgOpacity\":85,\"outline\":0,\"shadow\":0}")),
					new JsonEntry("big", "Крупно", "大きく", new JSONObject("{\"size\":140,\"weight\":700}")),
					new JsonEntry("top", "Сверху", "上に", new JSONObject("{\"position\":\"top\"}"))
			});
			HEX_COLOR_REGEX = new Regex("^#[0-9a-fA-F]{6}$");
		} catch (Throwable thrown) {
			// Android's JSONObject constructor declares the checked JSONException. Rethrowing
			// through sneakyThrow lets it leave the initializer unchanged, where the JVM wraps it
			// in ExceptionInInitializerError.
			throw sneakyThrow(thrown);
		}
	}

	public SubtitleStyle(int size, int weight, String color, int outline, String outlineColor, int shadow, String bg,
			int bgOpacity, int radius, String position, int offset, int width, long time) {
		this.size = size;
		this.weight = weight;
		this.color = color;
		this.outline = outline;
		this.outlineColor = outlineColor;
		this.shadow = shadow;
		this.bg = bg;
		this.bgOpacity = bgOpacity;
		this.radius = radius;
		this.position = position;
		this.offset = offset;
		this.width = width;
		this.time = time;
	}

	/** Packs a #rrggbb color and a 0..255 alpha into an ARGB int. */
	public static int parseColor(int alpha, String hex) {
		// substring(1) drops the first character whatever it is, so the input must carry its
		// leading '#'. An empty string throws StringIndexOutOfBoundsException, and non-hex digits
		// throw NumberFormatException.
		String digits = hex.substring(1);
		CharsKt.checkRadix(16);
		int rgb = (int) Long.parseLong(digits, 16);
		int a = RangesKt.coerceIn(alpha, 0, 255);
		// Alpha goes into the top byte and the color into the low 24 bits, so an a of 0x99 with
		// "#ff0000" yields 0x99ff0000.
		return (a << 24) | (rgb & 0xffffff);
	}

	/** Copies the style; each set bit of mask keeps the matching field of the source instead of the argument. */
	public static SubtitleStyle copy(SubtitleStyle source, int size, int weight, String color, int outline,
			String outlineColor, int shadow, String bg, int bgOpacity, int radius, String position, int offset,
			int width, long time, int mask) {
		// Bit n of mask selects field n in declaration order, from 1 for size up to 0x1000 for
		// time. A mask of 0 takes every argument, and 0x1FFF returns a field-for-field copy of
		// source. A mask of 0x1FFE keeps everything from source except size, so only the size
		// argument is used.
		int newSize = (mask & 1) != 0 ? source.size : size;
		int newWeight = (mask & 2) != 0 ? source.weight : weight;
		String newColor = (mask & 4) != 0 ? source.color : color;
		int newOutline = (mask & 8) != 0 ? source.outline : outline;
		String newOutlineColor = (mask & 0x10) != 0 ? source.outlineColor : outlineColor;
		int newShadow = (mask & 0x20) != 0 ? source.shadow : shadow;
		String newBg = (mask & 0x40) != 0 ? source.bg : bg;
		int newBgOpacity = (mask & 0x80) != 0 ? source.bgOpacity : bgOpacity;
		int newRadius = (mask & 0x100) != 0 ? source.radius : radius;
		String newPosition = (mask & 0x200) != 0 ? source.position : position;
		int newOffset = (mask & 0x400) != 0 ? source.offset : offset;
		int newWidth = (mask & 0x800) != 0 ? source.width : width;
		long newTime = (mask & 0x1000) != 0 ? source.time : time;
		return new SubtitleStyle(newSize, newWeight, newColor, newOutline, newOutlineColor, newShadow, newBg,
				newBgOpacity, newRadius, newPosition, newOffset, newWidth, newTime);
	}

	public final boolean isTop() {
		return Objects.equals(position, "top");
	}

	public final JSONObject toJson() {
		try {
			JSONObject j = new JSONObject().put("size", size).put("weight", weight).put("color", color).put("outline", outline).put("outlineColor", outlineColor).put("shadow", shadow).put("bg", bg).put("bgOpacity", bgOpacity).put("radius", radius).put("position", position).put("offset", offset).put("width", width).put("at", time);
			return j;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Every field, time included, must match, so two styles that differ only in time are unequal.
	 * Strings are compared with Objects.equals, so a null matches only a null.
	 */
	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof SubtitleStyle)) {
			return false;
		}
		SubtitleStyle other = (SubtitleStyle) o;
		if (size != other.size) {
			return false;
		}
		if (weight != other.weight) {
			return false;
		}
		if (!Objects.equals(color, other.color)) {
			return false;
		}
		if (outline != other.outline) {
			return false;
		}
		if (!Objects.equals(outlineColor, other.outlineColor)) {
			return false;
		}
		if (shadow != other.shadow) {
			return false;
		}
		if (!Objects.equals(bg, other.bg)) {
			return false;
		}
		if (bgOpacity != other.bgOpacity) {
			return false;
		}
		if (radius != other.radius) {
			return false;
		}
		if (!Objects.equals(position, other.position)) {
			return false;
		}
		if (offset != other.offset) {
			return false;
		}
		if (width != other.width) {
			return false;
		}
		return time == other.time;
	}

	/**
	 * Folds the same thirteen fields that equals compares, in declaration order with multiplier
	 * 31, and adds the hash of time last. A field added to equals has to be added here too, or
	 * equal objects could hash differently.
	 */
	@Override
	public final int hashCode() {
		int result = Integer.hashCode(size) * 31;
		int withColor = androidx.media3.decoder.ffmpeg.i_2.c(androidx.media3.decoder.ffmpeg.i_2.z(weight, result, 31), 31, color);
		int withOutlineColor = androidx.media3.decoder.ffmpeg.i_2.c(androidx.media3.decoder.ffmpeg.i_2.z(outline, withColor, 31), 31, outlineColor);
		int withBg = androidx.media3.decoder.ffmpeg.i_2.c(androidx.media3.decoder.ffmpeg.i_2.z(shadow, withOutlineColor, 31), 31, bg);
		int withBgOpacity = androidx.media3.decoder.ffmpeg.i_2.z(bgOpacity, withBg, 31);
		int withPosition = androidx.media3.decoder.ffmpeg.i_2.c(androidx.media3.decoder.ffmpeg.i_2.z(radius, withBgOpacity, 31), 31, position);
		int withOffset = androidx.media3.decoder.ffmpeg.i_2.z(offset, withPosition, 31);
		int withWidth = androidx.media3.decoder.ffmpeg.i_2.z(width, withOffset, 31);
		return Long.hashCode(time) + withWidth;
	}

	@Override
	public final String toString() {
		// The text uses the label SubsLook, and the key "at" for time, the same key toJson writes.
		return s0.h_2.a(size, weight, "SubsLook(size=", ", weight=", ", color=").append(color).append(", outline=").append(outline)
				.append(", outlineColor=").append(outlineColor).append(", shadow=").append(shadow).append(", bg=").append(bg)
				.append(", bgOpacity=").append(bgOpacity).append(", radius=").append(radius).append(", position=").append(position)
				.append(", offset=").append(offset).append(", width=").append(width).append(", at=").append(time).append(")")
				.toString();
	}

	/**
	 * T is inferred at each call site, so a checked Throwable can be thrown without a throws
	 * clause. The declared RuntimeException return only lets callers write "throw
	 * sneakyThrow(...)" so the compiler sees the path end; nothing is ever returned.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
