/*
 * Two parallel constant lists for theme roles. ROLE_KEYS holds the dotted role names and
 * CSS_VARIABLES holds the matching custom property names in the same order. No code here links the
 * two, so the pairing holds only by position.
 */
package app.ui;

import java.util.List;
import kotlin.collections.ArraysKt;

public abstract class ThemeTokens {
    /**
     * Every name here uses only lowercase letters, digits, dots and hyphens, so each one passes
     * ThemeColors.isValidRoleName; accent.text and success.fill are also the two keys of
     * ThemeColors.ROLE_ALIASES.
     */
    public static final List ROLE_KEYS = ArraysKt.asList(new String[]{"bg", "surface.sheet", "surface.card", "surface.tile", "surface.control", "surface.media", "surface.off", "fill.quiet", "line", "line.subtle", "line.strong", "text.1", "text.body", "text.def", "text.2", "text.3", "text.4", "accent", "accent.pressed", "accent.hover", "accent.tone", "accent.weak", "accent.line", "text.on-accent", "success", "success.tone", "success.tone.strong", "success.weak", "success.line", "info", "warning", "danger", "violet", "pitch.heiban", "pitch.atamadaka", "pitch.nakadaka", "pitch.odaka", "accent.soft", "text.3.dim", "pitch.none", "scrim.sheet", "scrim.media", "glass.on-art", "glass.panel", "glass.panel.border", "on-art.text", "on-media.def", "knob", "knob.edge", "danger.weak", "danger.line", "danger.tone", "violet.ring", "on-art.dot.any", "accent.on-soft", "accent.text", "accent.edge", "success.fill", "toggle.on", "toggle.off"});

    /**
     * Entry i is --nm- plus role i with dots turned into hyphens, so surface.sheet becomes
     * --nm-surface-sheet and text.3.dim becomes --nm-text-3-dim. Adding a role means inserting
     * into both lists at the same index.
     */
    public static final List CSS_VARIABLES = ArraysKt.asList(new String[]{"--nm-bg", "--nm-surface-sheet", "--nm-surface-card", "--nm-surface-tile", "--nm-surface-control", "--nm-surface-media", "--nm-surface-off", "--nm-fill-quiet", "--nm-line", "--nm-line-subtle", "--nm-line-strong", "--nm-text-1", "--nm-text-body", "--nm-text-def", "--nm-text-2", "--nm-text-3", "--nm-text-4", "--nm-accent", "--nm-accent-pressed", "--nm-accent-hover", "--nm-accent-tone", "--nm-accent-weak", "--nm-accent-line", "--nm-text-on-accent", "--nm-success", "--nm-success-tone", "--nm-success-tone-strong", "--nm-success-weak", "--nm-success-line", "--nm-info", "--nm-warning", "--nm-danger", "--nm-violet", "--nm-pitch-heiban", "--nm-pitch-atamadaka", "--nm-pitch-nakadaka", "--nm-pitch-odaka", "--nm-accent-soft", "--nm-text-3-dim", "--nm-pitch-none", "--nm-scrim-sheet", "--nm-scrim-media", "--nm-glass-on-art", "--nm-glass-panel", "--nm-glass-panel-border", "--nm-on-art-text", "--nm-on-media-def", "--nm-knob", "--nm-knob-edge", "--nm-danger-weak", "--nm-danger-line", "--nm-danger-tone", "--nm-violet-ring", "--nm-on-art-dot-any", "--nm-accent-on-soft", "--nm-accent-text", "--nm-accent-edge", "--nm-success-fill", "--nm-toggle-on", "--nm-toggle-off"});
}
