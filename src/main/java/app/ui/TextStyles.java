/*
 * Holds the shared TextStyle constants used across the UI. Each is built once when the class
 * loads. The abstract class has no instances and only exposes these static fields, whose last
 * argument is "ui" for every entry except the two "jp" ones.
 */
package app.ui;

/** Готовые стили текста. */
public abstract class TextStyles {
    public static final TextStyle uiBodyLarge = new TextStyle(15, 1.21f, 0, 500, "ui");
    public static final TextStyle uiBodySmall = new TextStyle(13, 1.21f, 0, 500, "ui");
    public static final TextStyle jpDisplay = new TextStyle(25.5f, 1.5f, 0.0f, 700, "jp");
    public static final TextStyle jpHeadline = new TextStyle(17.5f, 1.4f, 0.0f, 500, "jp");
    public static final TextStyle uiTitleBold = new TextStyle(17.5f, 1.21f, 0, 700, "ui");
    public static final TextStyle uiBodyRegular = new TextStyle(15.5f, 1.21f, 0, 400, "ui");
    public static final TextStyle uiSubtitle = new TextStyle(14, 1.21f, 0, 500, "ui");
    /**
     * Built with the same arguments as uiBodySmall but as a separate instance, so the two count as
     * equal only if TextStyle defines value equality.
     */
    public static final TextStyle uiCaption = new TextStyle(13, 1.21f, 0, 500, "ui");
    public static final TextStyle uiHeadlineBold = new TextStyle(22, 1.172f, 0.0f, 700, "ui");
    public static final TextStyle uiTitle = new TextStyle(18, 1.2222f, 0.0f, 700, "ui");
    public static final TextStyle uiSemiTitle = new TextStyle(17f, 1.172f, 0.0f, 600, "ui");
    public static final TextStyle uiLabelMedium = new TextStyle(15f, 1.3333f, 0.0f, 500, "ui");
    public static final TextStyle uiTextRegular = new TextStyle(14f, 1.172f, 0.0f, 400, "ui");
    public static final TextStyle uiCaptionRegular = new TextStyle(13f, 1.172f, 0.0f, 400, "ui");
    public static final TextStyle uiSmallRegular = new TextStyle(12f, 1.3333f, 0.0f, 400, "ui");
    /**
     * Differs from uiSmallRegular only in its third argument, 0.6f instead of 0.
     */
    public static final TextStyle uiSmallSpaced = new TextStyle(12f, 1.3333f, 0.6f, 400, "ui");
    public static final TextStyle statusBody = uiBodyRegular;
    /* The lookup card's roles: state titles, small muted lines and section titles. */
    public static final TextStyle title = uiBodyLarge;
    public static final TextStyle small = uiSmallRegular;
    public static final TextStyle section = uiSmallSpaced;
}
