/*
 * Keeps the app's own UI-locale choice in a small file, for Android versions without per-app
 * locales in the system: readLocales gives the stored tag string ("" when none), writeLocales
 * replaces it.
 */
package app.locale;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class LocaleReader {
    private static final String FILE_NAME = "app_locales";

    private LocaleReader() {
    }

    public static String readLocales(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeLocales(Context context, String tags) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (tags.isEmpty()) {
            file.delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(tags.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // the choice then only lasts until the process ends
        }
    }
}
