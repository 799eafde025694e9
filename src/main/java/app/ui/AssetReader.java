/*
 * Reads UTF-8 text from a bundle directory on disk or, when no directory is given, from the app's
 * assets. Every failure, including a missing file or a path outside the directory, yields null.
 * Exceptions are logged with the source tagged "ota" when a Cell is present and "embedded"
 * otherwise.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;

/** Читает текстовые файлы из каталога набора, а без него — из assets. */
public final class AssetReader {

    public final File root;      // каталог с файлами или null → assets
    public final Cell cell;          // null → встроенная оболочка
    public volatile boolean loaded;
    public volatile boolean strict;
    @NonNull public final String webVersion;
    @NonNull public final Context context;

    public AssetReader(@Nullable Cell cell, @Nullable File root, @NonNull String webVersion,
                       boolean strict, @NonNull Context context) {
        this.root = root;
        this.cell = cell;
        this.webVersion = webVersion;
        this.strict = strict;
        this.context = context;
    }

    @Nullable public final String readText(@NonNull String p) {
        try {
            if (this.root != null) {
                // Both paths are made canonical, so ".." segments and symlinks are resolved before
                // the containment check. For example, root /d with p "../x" becomes /x, which does
                // not start with "/d/", and the method returns null.
                File base = this.root.getCanonicalFile();
                File f = new File(base, p).getCanonicalFile();
                String basePath = base.getPath();
                // файл должен лежать внутри каталога набора
                if (!f.getPath().startsWith(basePath + File.separator) || !f.isFile()) return null;
                return FilesKt.readText(f, StandardCharsets.UTF_8);
            }
            InputStream in = this.context.getAssets().open(p);
            InputStreamReader inputStreamReader = new InputStreamReader(in, StandardCharsets.UTF_8);
            // Try-with-resources closes the buffered reader, which also closes the wrapped asset
            // stream.
            try (BufferedReader br = new BufferedReader(inputStreamReader, 8192)) {
                return TextStreamsKt.readText(br);
            }
        } catch (Exception e) {
            Log.e("NmnOta", "нет файла " + p + " в источнике " + (cell != null ? "ota" : "embedded"), e);
            return null;
        }
    }

    /** Whether this source runs in probe: the strict flag, cleared once the probe is confirmed. */
    public final boolean getInProbe() {
        return this.strict;
    }
}
