/*
 * Shows a bar, hidden by default, with a text label and one action button for a released version.
 * The button passes clicks to onInstall only while available is true. showVersion fills the label
 * either from done or from a formatted resource string that highlights version, coloured with the
 * current roles. applyRoles stores the roles, recolours the label and button, then rebuilds the
 * version text so the highlight follows the theme.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import fun.garvevia.app.MainActivity;
import fun.garvevia.app.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Полоса с сообщением о вышедшей версии и кнопкой-действием.
 */
public final class UpdateBar extends TagLayout {
    /** Действие по нажатию кнопки */
    public Function0 onInstall;
    /**
     * Gates the button: clicks are ignored while this is false even if onInstall is set, and the
     * click handler rereads it at click time.
     */
    public boolean available;
    public final TextView label;
    public final OptionRow action;
    /**
     * Starts with a default palette so showVersion can format before the first applyRoles call,
     * which replaces it.
     */
    public ThemeRoles roles = new ThemeRoles(ThemeColors.paletteFor(true), true);
    /** Номер вышедшей версии; done — готовый текст, если задан, показывается вместо собранного */
    public String version = "";
    public String done;

    public UpdateBar(MainActivity context) {
        super(context);
        label = new TextView(context);
        AppUtilsKt.applyTextStyle(label, new TextStyle(12.5F, 1.28F, 0.0F, 400, "ui"), 400);
        label.setMaxLines(4);
        label.setEllipsize(TextUtils.TruncateAt.END);
        AppUtilsKt.setAnchorTag(label, "update.label");
        action = new OptionRow(context, R.drawable.nm_ic_download,
                context.getString(R.string.up_obnovit), ButtonStyle.АКЦЕНТ);
        AppUtilsKt.setAnchorTag(action, "update.action");
        addView(label);
        addView(action);
        action.setOnClickListener(v -> {
            if (available && onInstall != null) onInstall.invoke();
        });
        AppUtilsKt.setAnchorTag(this, "update.bar");
        setVisibility(GONE); // по умолчанию скрыта
    }

    public final void applyRoles(ThemeRoles roles) {
        super.applyRoles(roles);
        this.roles = roles;
        label.setTextColor(roles.color("text.3"));
        OptionRow.reapplyRoles(action, roles);
        if (version.length() > 0) showVersion(); // перекрасить уже подсвеченную версию под тему
    }

    /** Выставить иконку, текст и доступность кнопки. */
    public final void setAction(int iconRes, String text, boolean enabled) {
        action.getзначок().setImageResource(iconRes);
        action.getтекст().setText(text);
        action.setContentDescription(text);
        action.setEnabled(enabled);
        requestLayout();
    }

    /**
     * Uses done as is when it is non-null. Otherwise it formats the version string resource with
     * version and passes the pieces from StringSplitter.split(version), plus roles, to
     * ReplyUtils.formatStyled for styling.
     */
    public final void showVersion() {
        CharSequence s = done;
        if (s == null) {
            Context context = getContext();
            s = ReplyUtils.formatStyled(context,
                    getContext().getString(R.string.up_vyshla_versiya, version), CollectionsKt.listOf(version), roles);
        }
        label.setText(s);
    }

    public final Function0 getOnInstall() { return onInstall; }

    public final boolean getесть() { return available; }

    public final void setOnInstall(Function0 a) { onInstall = a; }
}
