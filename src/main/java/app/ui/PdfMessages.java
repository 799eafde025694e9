/*
 * Singleton that holds PDF-related constants and two helpers that format localized strings through
 * LocaleResources.
 */
package app.ui;

import fun.garvevia.app.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Сообщения и параметры для работы с PDF. */
public final class PdfMessages {
    /**
     * Evaluates to 190,000,000.
     */
    public static final long cacheLimit = 200000000L - 10000000L;
    public static final PdfMessages INSTANCE = new PdfMessages();
    /**
     * Ordered list of five ScaleStep entries. Down the list the first value falls from 85 to 50
     * and the second from 1.0 to 0.5.
     */
    public static final List qualityPresets = CollectionsKt.listOf(new ScaleStep[]{
            new ScaleStep(85, 1.0f),
            new ScaleStep(70, 1.0f),
            new ScaleStep(55, 1.0f),
            new ScaleStep(55, 0.75f),
            new ScaleStep(50, 0.5f)
    });

    public static String getPageCountMessage(int pageCount) {
        // The page count and the constant 500 are the two format arguments.
        return LocaleResources.getFormattedString(R.string.pdf_v_pdf_1_s_stranits_a_v_tome_mangi_ne, pageCount, 500);
    }

    public static String getPdfOpenError() {
        return LocaleResources.getFormattedString(R.string.pdf_ne_poluchilos_otkryt_pdf_na_telefone_fayl);
    }

}
