/*
 * Runs one of two network jobs as a callable task, chosen by mode. Mode 0 opens an authorised HTTP
 * connection for path and hands it to the caller already connected. Any other mode fetches audio
 * for a text query through ApiClient, stores it in the given file, and caps how many cached files
 * remain beside it. Checked IOExceptions escape unchecked through sneakyThrow.
 */
package app.ui;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * The constructor fields are reused per mode: in mode 0, owner maps a path to a connection and
 * body is the content type; otherwise owner is a Context and body the target File.
 */
public final class ApiTask implements Function0 {
    public final Object body;
    public final Object owner;
    public final int mode;
    public final String method;
    public final String token;
    public final String path;

    public ApiTask(Object owner, String path, String method, String token, Object body, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.path = path;
        this.method = method;
        this.token = token;
        this.body = body;
    }

    @Override
    public final Object invoke() {
        try {
            switch (mode) {
                case 0: {
                    Function1 urlSource = (Function1) owner;
                    String contentType = (String) body;
                    HttpURLConnection conn = (HttpURLConnection) urlSource.invoke(path);
                    conn.setRequestMethod(method);
                    conn.setConnectTimeout(4000);
                    conn.setReadTimeout(20000);
                    conn.setRequestProperty("Authorization", "Bearer ".concat(token));
                    conn.setRequestProperty("User-Agent", "Garvevia/1.30.0 (Android)");
                    // Output is enabled only when a content type is given; the caller writes the
                    // body after connect and owns the returned connection.
                    if (contentType != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", contentType);
                    }
                    try {
                        conn.connect();
                        return conn;
                    } catch (IOException e) {
                        // The connection is closed before rethrowing, so a failed connect leaves
                        // nothing open.
                        conn.disconnect();
                        throw e;
                    }
                }
                default: {
                    Context context = (Context) owner;
                    File file = (File) body;
                    ExecutorService executor = ApiClient.executor;
                    Regex kanaPattern = UrlCodec.kanaPattern;
                    // method and token are reused as the two inputs to UrlCodec.newPairOrNull; the
                    // jp and kana parameters are added only when a pair comes back.
                    String queryPrefix = "q=".concat(UrlCodec.encodeUriComponent(StringsKt.take(path, 200)));
                    Pair kanaPair = UrlCodec.newPairOrNull(method, token);
                    if (kanaPair != null) {
                        String jp = (String) kanaPair.getFirst();
                        String kana = (String) kanaPair.getSecond();
                        String encodedJp = UrlCodec.encodeUriComponent(jp);
                        String encodedKana = UrlCodec.encodeUriComponent(kana);
                        queryPrefix = queryPrefix + "&jp=" + encodedJp + "&kana=" + encodedKana;
                    }
                    Pair dl = ApiClient.downloadBytes(context, "/api/v1/audio?" + queryPrefix);
                    int statusCode = ((Number) dl.getFirst()).intValue();
                    byte[] bytes = (byte[]) dl.getSecond();
                    // Null or empty bytes write nothing, but the status code is still returned.
                    if (bytes != null && bytes.length != 0) {
                        try {
                            // Writing to a ".part" file and then renaming means the target file is
                            // never seen half-written; if the rename fails, the partial file is
                            // deleted.
                            File tmpFile = new File(file.getParentFile(), file.getName() + ".part");
                            FileOutputStream out = new FileOutputStream(tmpFile);
                            try {
                                out.write(bytes);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(out, th);
                                throw th;
                            }
                            out.close();
                            if (!tmpFile.renameTo(file)) {
                                tmpFile.delete();
                            }
                            File parent = file.getParentFile();
                            if (parent != null) {
                                File[] files = parent.listFiles(new MediaFileFilter(3));
                                // Keeps at most 300 cached files.
                                if (files != null && files.length > 300) {
                                    // The excess count, files.length - 300, is taken from the list
                                    // sorted by SortComparator2(4) and deleted; 305 files give 5
                                    // deletions.
                                    Iterator iterator = CollectionsKt.take(ArraysKt.sortedWith(files, new SortComparator2(4)), files.length - 300).iterator();
                                    while (iterator.hasNext()) {
                                        ((File) iterator.next()).delete();
                                    }
                                }
                            }
                        } catch (Throwable skip) {
                        }
                    }
                    return statusCode;
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
