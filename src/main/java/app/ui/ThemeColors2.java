/*
 * Builds two fixed tables of colour values keyed by dotted token names, one for the dark theme and
 * one for the light theme, and publishes them as DARK_PALETTE and LIGHT_PALETTE. A static
 * initializer fills an array of Pair2 entries, each made by PairsKt.pairWith from a key and an int
 * literal. It passes the whole array to ColorMaps.ofPairs and stores the result. The JVM runs this
 * block once, on the first active use of the class, and its class-initialization lock means every
 * thread sees both fields fully assigned. The dark table is always built and stored before the
 * light one.
 */
package app.ui;

import app.util.PairsKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Named colour tokens for the dark and the light theme.
 */
public abstract class ThemeColors2 {
    /**
     * Declared as Object, so callers get whatever ColorMaps.ofPairs returns only as Object and
     * must cast it before calling anything beyond Object's own methods. Being static final, it is
     * assigned exactly once, at the end of the dark half of the static block.
     */
    public static final Object DARK_PALETTE;
    /**
     * Built from the same 146 keys as the dark table, in the same order and at the same indices,
     * with only the values differing. A key present in one table is therefore present in the
     * other.
     */
    public static final Object LIGHT_PALETTE;

    static {
        // The length 146 must equal the number of assignments below. An index at or past it throws
        // ArrayIndexOutOfBoundsException during static initialization, which surfaces as
        // ExceptionInInitializerError and leaves the class unusable for the rest of the run. An
        // index that is never assigned stays null and is passed to ColorMaps.ofPairs as null.
        Pair[] dark = new Pair[146];
        // Each entry pairs a token name with an int literal. Hex literals with the top bit set,
        // such as 0xff000000, are legal Java int literals but are negative as signed ints. Code
        // that compares or sorts these values numerically must allow for that.
        dark[0] = PairsKt.pairWith("bg", 0xff000000);
        dark[1] = PairsKt.pairWith("surface.sheet", 0xff0c0c0c);
        dark[2] = PairsKt.pairWith("surface.card", 0xff111111);
        dark[3] = PairsKt.pairWith("surface.tile", 0xff141414);
        dark[4] = PairsKt.pairWith("surface.control", 0xff1c1c1e);
        dark[5] = PairsKt.pairWith("surface.media", 0xff2a2a2c);
        dark[6] = PairsKt.pairWith("surface.off", 0xff3a3a3c);
        dark[7] = PairsKt.pairWith("fill.quiet", 0xff48484a);
        dark[8] = PairsKt.pairWith("line", 0xff1c1c1e);
        dark[9] = PairsKt.pairWith("line.subtle", 0xff111111);
        dark[10] = PairsKt.pairWith("line.strong", 0xff2a2a2c);
        dark[11] = PairsKt.pairWith("text.1", 0xffffffff);
        dark[12] = PairsKt.pairWith("text.body", 0xfff2f2f7);
        dark[13] = PairsKt.pairWith("text.def", 0xffe5e5ea);
        dark[14] = PairsKt.pairWith("text.2", 0xffc7c7cc);
        dark[15] = PairsKt.pairWith("text.3", 0xff8e8e93);
        dark[16] = PairsKt.pairWith("text.4", 0xff636366);
        dark[17] = PairsKt.pairWith("text.on-success", 0xff0a0a0a);
        dark[18] = PairsKt.pairWith("accent", 0xffff6b47);
        dark[19] = PairsKt.pairWith("accent.pressed", 0xffe05e3e);
        dark[20] = PairsKt.pairWith("accent.hover", 0xffff7756);
        dark[21] = PairsKt.pairWith("accent.tone", 0xff2a1812);
        dark[22] = PairsKt.pairWith("accent.weak", 0xff140e0c);
        dark[23] = PairsKt.pairWith("accent.line", 0xff6b3425);
        dark[24] = PairsKt.pairWith("text.on-accent", 0xff1a0a05);
        dark[25] = PairsKt.pairWith("success", 0xff2dd4a0);
        dark[26] = PairsKt.pairWith("success.pressed", 0xff28bb8d);
        dark[27] = PairsKt.pairWith("success.tone", 0xff1c2924);
        dark[28] = PairsKt.pairWith("success.tone.strong", 0xff1f3f34);
        dark[29] = PairsKt.pairWith("success.weak", 0xff0a1612);
        dark[30] = PairsKt.pairWith("success.line", 0xff205a44);
        // The single-hue tokens here are copied verbatim further down: deck.*.fg, know.* and
        // accent.sample.* repeat these literals rather than referring to them. Changing a hue here
        // leaves those copies unchanged, so each copy must be edited on its own.
        dark[31] = PairsKt.pairWith("info", 0xff4c9aff);
        dark[32] = PairsKt.pairWith("warning", 0xfff5c542);
        dark[33] = PairsKt.pairWith("danger", 0xffff6b6b);
        dark[34] = PairsKt.pairWith("violet", 0xffb38cff);
        dark[35] = PairsKt.pairWith("pink", 0xffff6bb5);
        dark[36] = PairsKt.pairWith("pitch.heiban", 0xff48d5c4);
        dark[37] = PairsKt.pairWith("pitch.atamadaka", 0xffff5b4f);
        dark[38] = PairsKt.pairWith("pitch.nakadaka", 0xffffaf36);
        dark[39] = PairsKt.pairWith("pitch.odaka", 0xffa283ff);
        dark[40] = PairsKt.pairWith("deck.coral.bg", 0xff2a1812);
        dark[41] = PairsKt.pairWith("deck.green.bg", 0xff12261f);
        dark[42] = PairsKt.pairWith("deck.violet.bg", 0xff1c1730);
        dark[43] = PairsKt.pairWith("deck.blue.bg", 0xff0f1d35);
        dark[44] = PairsKt.pairWith("deck.yellow.bg", 0xff2a2410);
        dark[45] = PairsKt.pairWith("deck.pink.bg", 0xff25101e);
        // heat.0 repeats surface.control (0xff1c1c1e) and heat.4 repeats success (0xff2dd4a0), so
        // the scale from 0 to 4 runs from the control-surface literal to the success literal.
        // heat.today, further down, repeats accent instead.
        dark[46] = PairsKt.pairWith("heat.0", 0xff1c1c1e);
        dark[47] = PairsKt.pairWith("heat.1", 0xff12392d);
        dark[48] = PairsKt.pairWith("heat.2", 0xff0c6c59);
        dark[49] = PairsKt.pairWith("heat.3", 0xff22a37a);
        dark[50] = PairsKt.pairWith("heat.4", 0xff2dd4a0);
        dark[51] = PairsKt.pairWith("on-art.muted", 0xffa68c9e);
        dark[52] = PairsKt.pairWith("on-art.icon", 0xff987d91);
        dark[53] = PairsKt.pairWith("on-art.dot", 0xff6b2553);
        // accent.soft keeps the low 24 bits of accent (ff6b47) and only replaces the top byte ff
        // with 26. text.3.dim does the same to text.3, using 66. The light table builds its
        // accent.soft from the low bits of its accent.text rather than its accent.
        dark[54] = PairsKt.pairWith("accent.soft", 0x26ff6b47);
        dark[55] = PairsKt.pairWith("text.3.dim", 0x668e8e93);
        dark[56] = PairsKt.pairWith("pitch.none", 0xffffffff);
        // deck.coral.fg through deck.pink.fg repeat accent, success, violet, info, warning and
        // pink, in that order. deck.neutral.fg repeats text.2, and deck.neutral.bg repeats
        // surface.control. The light table keeps this mapping, except that coral's fg follows
        // accent.text.
        dark[57] = PairsKt.pairWith("deck.coral.fg", 0xffff6b47);
        dark[58] = PairsKt.pairWith("deck.green.fg", 0xff2dd4a0);
        dark[59] = PairsKt.pairWith("deck.violet.fg", 0xffb38cff);
        dark[60] = PairsKt.pairWith("deck.blue.fg", 0xff4c9aff);
        dark[61] = PairsKt.pairWith("deck.yellow.fg", 0xfff5c542);
        dark[62] = PairsKt.pairWith("deck.pink.fg", 0xffff6bb5);
        dark[63] = PairsKt.pairWith("deck.neutral.fg", 0xffc7c7cc);
        dark[64] = PairsKt.pairWith("deck.neutral.bg", 0xff1c1c1e);
        dark[65] = PairsKt.pairWith("heat.today", 0xffff6b47);
        // scrim.media and glass.on-art carry the same literals in both tables. scrim.sheet differs
        // between them only in its top byte: a6 here, 66 in the light table.
        dark[66] = PairsKt.pairWith("scrim.sheet", 0xa6000000);
        dark[67] = PairsKt.pairWith("scrim.media", 0xcc000000);
        dark[68] = PairsKt.pairWith("glass.on-art", 0x99272c31);
        dark[69] = PairsKt.pairWith("glass.panel", 0xa81c1c1e);
        dark[70] = PairsKt.pairWith("glass.panel.border", 0x17ffffff);
        dark[71] = PairsKt.pairWith("on-art.text", 0xffffffff);
        dark[72] = PairsKt.pairWith("on-media.body", 0xfff2f2f7);
        dark[73] = PairsKt.pairWith("on-media.def", 0xffe5e5ea);
        dark[74] = PairsKt.pairWith("knob", 0xffffffff);
        // knob.edge is the literal zero here, while the light table gives it a non-zero value. Any
        // code that treats zero specially will therefore behave differently between the two themes
        // for this key.
        dark[75] = PairsKt.pairWith("knob.edge", 0x00000000);
        dark[76] = PairsKt.pairWith("art.backing", 0xff000000);
        dark[77] = PairsKt.pairWith("scrim.art", 0xff000000);
        dark[78] = PairsKt.pairWith("on-art.accent", 0xffff6b47);
        dark[79] = PairsKt.pairWith("bronze", 0xffcd8f5a);
        dark[80] = PairsKt.pairWith("mode.flow", 0xffa8e07a);
        dark[81] = PairsKt.pairWith("mode.study", 0xfff5d04a);
        dark[82] = PairsKt.pairWith("mode.hard", 0xff7fb2f5);
        dark[83] = PairsKt.pairWith("mode.bg", 0xffe5e5ea);
        dark[84] = PairsKt.pairWith("mode.break", 0xfff7a8b8);
        dark[85] = PairsKt.pairWith("mode.face", 0xff2b2b2b);
        dark[86] = PairsKt.pairWith("mode.cheek", 0xfff2748f);
        dark[87] = PairsKt.pairWith("mode.sweat", 0xff2f6fd6);
        dark[88] = PairsKt.pairWith("on-tone", 0x0fffffff);
        dark[89] = PairsKt.pairWith("danger.weak", 0xff181111);
        dark[90] = PairsKt.pairWith("danger.line", 0xff6e3232);
        dark[91] = PairsKt.pairWith("danger.tone", 0xff2c2223);
        // In this table each mode.*.mark repeats the matching mode.* literal exactly. The light
        // table gives the marks their own values, so this one-to-one pairing holds only in the
        // dark table.
        dark[92] = PairsKt.pairWith("mode.flow.mark", 0xffa8e07a);
        dark[93] = PairsKt.pairWith("mode.study.mark", 0xfff5d04a);
        dark[94] = PairsKt.pairWith("mode.hard.mark", 0xff7fb2f5);
        dark[95] = PairsKt.pairWith("mode.bg.mark", 0xffe5e5ea);
        dark[96] = PairsKt.pairWith("mode.break.mark", 0xfff7a8b8);
        dark[97] = PairsKt.pairWith("violet.ring", 0x73b38cff);
        // The three .any entries carry identical literals in both tables, as do on-art.muted,
        // on-art.icon and on-art.dot above. Editing one of them in only one table makes the themes
        // diverge for that key.
        dark[98] = PairsKt.pairWith("on-art.muted.any", 0xb8ffffff);
        dark[99] = PairsKt.pairWith("on-art.icon.any", 0x99ffffff);
        dark[100] = PairsKt.pairWith("on-art.dot.any", 0x73ffffff);
        dark[101] = PairsKt.pairWith("text.1.cover", 0x8cffffff);
        dark[102] = PairsKt.pairWith("text.1.gesture", 0x59ffffff);
        dark[103] = PairsKt.pairWith("accent.pulse", 0x8cff6b47);
        dark[104] = PairsKt.pairWith("accent.radar", 0x42ff6b47);
        dark[105] = PairsKt.pairWith("accent.radar.mini", 0x4dff6b47);
        dark[106] = PairsKt.pairWith("level.n5", 0xff74b56a);
        dark[107] = PairsKt.pairWith("level.n4", 0xff4cb3a4);
        dark[108] = PairsKt.pairWith("level.n3", 0xff6f99e0);
        dark[109] = PairsKt.pairWith("level.n2", 0xffa585d8);
        dark[110] = PairsKt.pairWith("level.n1", 0xffe8714d);
        dark[111] = PairsKt.pairWith("info.soft", 0x264c9aff);
        // know.new, know.learning, know.known, know.tracked and know.ignored repeat danger,
        // warning, success, violet and text.3 respectively. The light table keeps the same
        // mapping, using its own values for those tokens.
        dark[112] = PairsKt.pairWith("know.new", 0xffff6b6b);
        dark[113] = PairsKt.pairWith("know.learning", 0xfff5c542);
        dark[114] = PairsKt.pairWith("know.known", 0xff2dd4a0);
        dark[115] = PairsKt.pairWith("know.tracked", 0xffb38cff);
        dark[116] = PairsKt.pairWith("know.ignored", 0xff8e8e93);
        dark[117] = PairsKt.pairWith("danger.on-tone", 0xffff6b6b);
        dark[118] = PairsKt.pairWith("accent.on-soft", 0xffff6b47);
        dark[119] = PairsKt.pairWith("scrim.statusbar", 0xff000000);
        dark[120] = PairsKt.pairWith("text.on-accent.dim", 0xff562316);
        dark[121] = PairsKt.pairWith("accent.text", 0xffff6b47);
        // Each accent.sample colour and its .edge twin hold the same literal in this table. In the
        // light table only yellow's edge differs from its sample: 0xff988b00 against 0xffffea00.
        dark[122] = PairsKt.pairWith("accent.sample.coral", 0xffff6b47);
        dark[123] = PairsKt.pairWith("accent.sample.green", 0xff2dd4a0);
        dark[124] = PairsKt.pairWith("accent.sample.violet", 0xffb38cff);
        dark[125] = PairsKt.pairWith("accent.sample.blue", 0xff4c9aff);
        dark[126] = PairsKt.pairWith("accent.sample.yellow", 0xffffea00);
        dark[127] = PairsKt.pairWith("text.on-state", 0xff1a0a05);
        // accent.edge keeps accent's low 24 bits with a top byte of 00, and both tables use this
        // identical literal.
        dark[128] = PairsKt.pairWith("accent.edge", 0x00ff6b47);
        dark[129] = PairsKt.pairWith("accent.sample.coral.edge", 0xffff6b47);
        dark[130] = PairsKt.pairWith("accent.sample.green.edge", 0xff2dd4a0);
        dark[131] = PairsKt.pairWith("accent.sample.violet.edge", 0xffb38cff);
        dark[132] = PairsKt.pairWith("accent.sample.blue.edge", 0xff4c9aff);
        dark[133] = PairsKt.pairWith("accent.sample.yellow.edge", 0xffffea00);
        dark[134] = PairsKt.pairWith("success.fill", 0xff2dd4a0);
        dark[135] = PairsKt.pairWith("on-art.flame", 0xffff8a3d);
        dark[136] = PairsKt.pairWith("on-art.gold", 0xfff5c542);
        dark[137] = PairsKt.pairWith("on-art.bronze", 0xffcd8f5a);
        dark[138] = PairsKt.pairWith("toggle.on", 0xff00a97c);
        dark[139] = PairsKt.pairWith("toggle.off", 0xff3a3a3c);
        dark[140] = PairsKt.pairWith("accent.sample.pink", 0xffff6bb5);
        dark[141] = PairsKt.pairWith("accent.sample.teal", 0xff2bc6d8);
        dark[142] = PairsKt.pairWith("accent.sample.orange", 0xffff9a3c);
        dark[143] = PairsKt.pairWith("accent.sample.pink.edge", 0xffff6bb5);
        dark[144] = PairsKt.pairWith("accent.sample.teal.edge", 0xff2bc6d8);
        dark[145] = PairsKt.pairWith("accent.sample.orange.edge", 0xffff9a3c);
        // This call runs only after all 146 slots are written, so ColorMaps.ofPairs never sees a
        // partly built array. The array is a local that no other code can reach once the block
        // ends.
        DARK_PALETTE = MapsKt.mapOf(dark);

        // A separate array rather than a reuse of dark, so nothing written for the light table
        // touches the input already handed over for DARK_PALETTE. The same rule holds here: 146
        // slots, each assigned exactly once.
        Pair[] light = new Pair[146];
        // Keys follow the dark table index for index. Entries that equal their dark counterparts
        // include accent, text.on-accent, on-art.text, on-media.body, on-media.def, knob,
        // scrim.art, on-art.accent, on-art.flame, on-art.gold and on-art.bronze.
        light[0] = PairsKt.pairWith("bg", 0xffeeeef3);
        light[1] = PairsKt.pairWith("surface.sheet", 0xfff5f5f9);
        light[2] = PairsKt.pairWith("surface.card", 0xfffafafc);
        light[3] = PairsKt.pairWith("surface.tile", 0xffffffff);
        light[4] = PairsKt.pairWith("surface.control", 0xffe3e3e8);
        light[5] = PairsKt.pairWith("surface.media", 0xffd3d3d8);
        light[6] = PairsKt.pairWith("surface.off", 0xffc2c2c7);
        light[7] = PairsKt.pairWith("fill.quiet", 0xffaeaeb3);
        light[8] = PairsKt.pairWith("line", 0xffe3e3e8);
        light[9] = PairsKt.pairWith("line.subtle", 0xffdfdfe5);
        light[10] = PairsKt.pairWith("line.strong", 0xffc8c8cd);
        light[11] = PairsKt.pairWith("text.1", 0xff0a0a0b);
        light[12] = PairsKt.pairWith("text.body", 0xff1a1a1c);
        light[13] = PairsKt.pairWith("text.def", 0xff2a2a2c);
        light[14] = PairsKt.pairWith("text.2", 0xff3c3c40);
        light[15] = PairsKt.pairWith("text.3", 0xff5a5a5e);
        light[16] = PairsKt.pairWith("text.4", 0xff7c7c81);
        light[17] = PairsKt.pairWith("text.on-success", 0xffffffff);
        // accent matches the dark table, but most tokens derived from it here use 0xffc02f00 or
        // its low bits instead: accent.text, deck.coral.fg, heat.today, accent.soft, accent.radar
        // and accent.radar.mini. accent.pulse still uses accent's low bits, as in the dark table.
        light[18] = PairsKt.pairWith("accent", 0xffff6b47);
        light[19] = PairsKt.pairWith("accent.pressed", 0xffd65a3c);
        light[20] = PairsKt.pairWith("accent.hover", 0xffeb6241);
        light[21] = PairsKt.pairWith("accent.tone", 0xfff7e6e0);
        light[22] = PairsKt.pairWith("accent.weak", 0xfffcf5f2);
        light[23] = PairsKt.pairWith("accent.line", 0xffe4a691);
        light[24] = PairsKt.pairWith("text.on-accent", 0xff1a0a05);
        light[25] = PairsKt.pairWith("success", 0xff007455);
        light[26] = PairsKt.pairWith("success.pressed", 0xff006147);
        light[27] = PairsKt.pairWith("success.tone", 0xffe6f1ee);
        light[28] = PairsKt.pairWith("success.tone.strong", 0xffcce3dd);
        light[29] = PairsKt.pairWith("success.weak", 0xfff2f8f7);
        light[30] = PairsKt.pairWith("success.line", 0xff91c3b6);
        light[31] = PairsKt.pairWith("info", 0xff0054ad);
        light[32] = PairsKt.pairWith("warning", 0xff7f6100);
        light[33] = PairsKt.pairWith("danger", 0xffbf2d37);
        light[34] = PairsKt.pairWith("violet", 0xff784fbc);
        light[35] = PairsKt.pairWith("pink", 0xffb92679);
        light[36] = PairsKt.pairWith("pitch.heiban", 0xff007268);
        light[37] = PairsKt.pairWith("pitch.atamadaka", 0xffc71e1d);
        light[38] = PairsKt.pairWith("pitch.nakadaka", 0xff8e5b00);
        light[39] = PairsKt.pairWith("pitch.odaka", 0xff714fc6);
        light[40] = PairsKt.pairWith("deck.coral.bg", 0xfff7e4de);
        light[41] = PairsKt.pairWith("deck.green.bg", 0xffdeede9);
        light[42] = PairsKt.pairWith("deck.violet.bg", 0xffede8f6);
        light[43] = PairsKt.pairWith("deck.blue.bg", 0xffdee9f4);
        light[44] = PairsKt.pairWith("deck.yellow.bg", 0xffeeeade);
        light[45] = PairsKt.pairWith("deck.pink.bg", 0xfff6e3ee);
        // heat.0 again repeats surface.control (0xffe3e3e8), but heat.4 here repeats success.fill
        // (0xff00b687) rather than success (0xff007455).
        light[46] = PairsKt.pairWith("heat.0", 0xffe3e3e8);
        light[47] = PairsKt.pairWith("heat.1", 0xff8cdec9);
        light[48] = PairsKt.pairWith("heat.2", 0xff61d2b5);
        light[49] = PairsKt.pairWith("heat.3", 0xff33c59f);
        light[50] = PairsKt.pairWith("heat.4", 0xff00b687);
        light[51] = PairsKt.pairWith("on-art.muted", 0xffa68c9e);
        light[52] = PairsKt.pairWith("on-art.icon", 0xff987d91);
        light[53] = PairsKt.pairWith("on-art.dot", 0xff6b2553);
        light[54] = PairsKt.pairWith("accent.soft", 0x26c02f00);
        light[55] = PairsKt.pairWith("text.3.dim", 0x6b5a5a5e);
        light[56] = PairsKt.pairWith("pitch.none", 0xff0a0a0b);
        light[57] = PairsKt.pairWith("deck.coral.fg", 0xffc02f00);
        light[58] = PairsKt.pairWith("deck.green.fg", 0xff007455);
        light[59] = PairsKt.pairWith("deck.violet.fg", 0xff784fbc);
        light[60] = PairsKt.pairWith("deck.blue.fg", 0xff0054ad);
        light[61] = PairsKt.pairWith("deck.yellow.fg", 0xff7f6100);
        light[62] = PairsKt.pairWith("deck.pink.fg", 0xffb92679);
        light[63] = PairsKt.pairWith("deck.neutral.fg", 0xff3c3c40);
        light[64] = PairsKt.pairWith("deck.neutral.bg", 0xffe3e3e8);
        light[65] = PairsKt.pairWith("heat.today", 0xffc02f00);
        light[66] = PairsKt.pairWith("scrim.sheet", 0x66000000);
        light[67] = PairsKt.pairWith("scrim.media", 0xcc000000);
        light[68] = PairsKt.pairWith("glass.on-art", 0x99272c31);
        light[69] = PairsKt.pairWith("glass.panel", 0xb8ffffff);
        light[70] = PairsKt.pairWith("glass.panel.border", 0x14000000);
        light[71] = PairsKt.pairWith("on-art.text", 0xffffffff);
        light[72] = PairsKt.pairWith("on-media.body", 0xfff2f2f7);
        light[73] = PairsKt.pairWith("on-media.def", 0xffe5e5ea);
        light[74] = PairsKt.pairWith("knob", 0xffffffff);
        light[75] = PairsKt.pairWith("knob.edge", 0x24000000);
        light[76] = PairsKt.pairWith("art.backing", 0xffeeeef3);
        light[77] = PairsKt.pairWith("scrim.art", 0xff000000);
        light[78] = PairsKt.pairWith("on-art.accent", 0xffff6b47);
        light[79] = PairsKt.pairWith("bronze", 0xff915821);
        light[80] = PairsKt.pairWith("mode.flow", 0xffa8e07a);
        light[81] = PairsKt.pairWith("mode.study", 0xfff5d04a);
        light[82] = PairsKt.pairWith("mode.hard", 0xff7fb2f5);
        light[83] = PairsKt.pairWith("mode.bg", 0xffb4b4ba);
        light[84] = PairsKt.pairWith("mode.break", 0xfff7a8b8);
        light[85] = PairsKt.pairWith("mode.face", 0xff2b2b2b);
        light[86] = PairsKt.pairWith("mode.cheek", 0xfff2748f);
        light[87] = PairsKt.pairWith("mode.sweat", 0xff2f6fd6);
        light[88] = PairsKt.pairWith("on-tone", 0x0fffffff);
        light[89] = PairsKt.pairWith("danger.weak", 0xfffcf5f5);
        light[90] = PairsKt.pairWith("danger.line", 0xffe3a5a9);
        light[91] = PairsKt.pairWith("danger.tone", 0xfff9eaeb);
        // Unlike the dark table, each mark here differs from its mode.* value. mode.flow,
        // mode.study, mode.hard and mode.break keep the dark literals, but mode.bg does not.
        light[92] = PairsKt.pairWith("mode.flow.mark", 0xff6b9f3a);
        light[93] = PairsKt.pairWith("mode.study.mark", 0xffad8e00);
        light[94] = PairsKt.pairWith("mode.hard.mark", 0xff6293d4);
        light[95] = PairsKt.pairWith("mode.bg.mark", 0xff919197);
        light[96] = PairsKt.pairWith("mode.break.mark", 0xffc77c8c);
        light[97] = PairsKt.pairWith("violet.ring", 0x73784fbc);
        light[98] = PairsKt.pairWith("on-art.muted.any", 0xb8ffffff);
        light[99] = PairsKt.pairWith("on-art.icon.any", 0x99ffffff);
        light[100] = PairsKt.pairWith("on-art.dot.any", 0x73ffffff);
        light[101] = PairsKt.pairWith("text.1.cover", 0x8c0a0a0b);
        light[102] = PairsKt.pairWith("text.1.gesture", 0x590a0a0b);
        light[103] = PairsKt.pairWith("accent.pulse", 0x8cff6b47);
        light[104] = PairsKt.pairWith("accent.radar", 0x42c02f00);
        light[105] = PairsKt.pairWith("accent.radar.mini", 0x4dc02f00);
        light[106] = PairsKt.pairWith("level.n5", 0xff519048);
        light[107] = PairsKt.pairWith("level.n4", 0xff1a9182);
        light[108] = PairsKt.pairWith("level.n3", 0xff4a7dd2);
        light[109] = PairsKt.pairWith("level.n2", 0xff8a63c9);
        light[110] = PairsKt.pairWith("level.n1", 0xffd9512c);
        light[111] = PairsKt.pairWith("info.soft", 0x260054ad);
        // The same token mapping as in the dark table: know.new equals danger (0xffbf2d37) and
        // know.ignored equals text.3 (0xff5a5a5e).
        light[112] = PairsKt.pairWith("know.new", 0xffbf2d37);
        light[113] = PairsKt.pairWith("know.learning", 0xff7f6100);
        light[114] = PairsKt.pairWith("know.known", 0xff007455);
        light[115] = PairsKt.pairWith("know.tracked", 0xff784fbc);
        light[116] = PairsKt.pairWith("know.ignored", 0xff5a5a5e);
        light[117] = PairsKt.pairWith("danger.on-tone", 0xffbf2d37);
        light[118] = PairsKt.pairWith("accent.on-soft", 0xffa52600);
        light[119] = PairsKt.pairWith("scrim.statusbar", 0xff000000);
        light[120] = PairsKt.pairWith("text.on-accent.dim", 0xff562316);
        light[121] = PairsKt.pairWith("accent.text", 0xffc02f00);
        light[122] = PairsKt.pairWith("accent.sample.coral", 0xffff6b47);
        light[123] = PairsKt.pairWith("accent.sample.green", 0xff00b687);
        light[124] = PairsKt.pairWith("accent.sample.violet", 0xffb28bfe);
        light[125] = PairsKt.pairWith("accent.sample.blue", 0xff4c9aff);
        light[126] = PairsKt.pairWith("accent.sample.yellow", 0xffffea00);
        light[127] = PairsKt.pairWith("text.on-state", 0xffffffff);
        light[128] = PairsKt.pairWith("accent.edge", 0x00ff6b47);
        light[129] = PairsKt.pairWith("accent.sample.coral.edge", 0xffff6b47);
        light[130] = PairsKt.pairWith("accent.sample.green.edge", 0xff00b687);
        light[131] = PairsKt.pairWith("accent.sample.violet.edge", 0xffb28bfe);
        light[132] = PairsKt.pairWith("accent.sample.blue.edge", 0xff4c9aff);
        // This is the only .edge entry in either table whose literal differs from its matching
        // accent.sample entry.
        light[133] = PairsKt.pairWith("accent.sample.yellow.edge", 0xff988b00);
        light[134] = PairsKt.pairWith("success.fill", 0xff00b687);
        light[135] = PairsKt.pairWith("on-art.flame", 0xffff8a3d);
        light[136] = PairsKt.pairWith("on-art.gold", 0xfff5c542);
        light[137] = PairsKt.pairWith("on-art.bronze", 0xffcd8f5a);
        light[138] = PairsKt.pairWith("toggle.on", 0xff009c73);
        light[139] = PairsKt.pairWith("toggle.off", 0xff89898e);
        light[140] = PairsKt.pairWith("accent.sample.pink", 0xffff6bb5);
        light[141] = PairsKt.pairWith("accent.sample.teal", 0xff00b1c2);
        light[142] = PairsKt.pairWith("accent.sample.orange", 0xffea8722);
        light[143] = PairsKt.pairWith("accent.sample.pink.edge", 0xffff6bb5);
        light[144] = PairsKt.pairWith("accent.sample.teal.edge", 0xff00b1c2);
        light[145] = PairsKt.pairWith("accent.sample.orange.edge", 0xffea8722);
        // Assigned last. If anything above throws, LIGHT_PALETTE is never set and the whole class
        // fails to initialize, even though DARK_PALETTE was already stored; neither field can then
        // be read.
        LIGHT_PALETTE = MapsKt.mapOf(light);
    }
}
