/*
 * Tries each URL in order, streaming its body into the file while counting bytes and computing
 * SHA-256, and stops at the first copy that passes the size and hash checks. Each failure code is
 * reported, and DownloadException carries the last code when no URL succeeds.
 */
package app.ui;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public abstract class ChecksumDownloader {

public static final Regex SHA256_PATTERN = new Regex("^[0-9a-f]{64}$");

// Returns null on success, otherwise a short failure code.
public static String verifyStream(InputStream stream, File file, long expectedSize, String sha256, long declared, CallbackDispatcher progress) throws IOException, NoSuchAlgorithmException {

MessageDigest digest = MessageDigest.getInstance("SHA-256");

FileOutputStream out = new FileOutputStream(file);

long written = 0L;

boolean tooLong = false;

try {

byte[] buffer = new byte[65536];

while (true) {

int read = stream.read(buffer);

if (read < 0) {

break;

}

written += (long) read;

// With a non-positive expectedSize no size limit applies. Otherwise the first chunk that goes past
// it is dropped and reading stops.
if (expectedSize > 0 && written > expectedSize) {

tooLong = true;

break;

}

out.write(buffer, 0, read);

digest.update(buffer, 0, read);

if (declared > 0) {

// Progress is a percent of declared, capped at 100: 50 of 200 bytes gives 25.
progress.invoke(Math.min(100, (int) (written * 100 / declared)));

}

}

} catch (Throwable it) {

try {

throw it;

} finally {

CloseableKt.closeFinally(out, it);

}

}

out.close();

if (tooLong) {

return "longer";

}

if (expectedSize > 0 && written != expectedSize) {

return "size";

}

// An empty sha256 skips the hash check.
if (sha256.length() > 0) {

List defaults = EmptyList.INSTANCE;

byte[] hash = digest.digest();

Intrinsics.checkNotNullExpressionValue(hash, "digest(...)");

if (!Intrinsics.areEqual(ArraysKt.joinToString(hash, "", "", "", -1, "...", new ValueMapper(2)), sha256)) {

return "sha256";

}

}

return null;

}

public static void downloadFromAny(List urls, long expectedSize, String sha256, File file, WebActionHandler source, CallbackDispatcher progress, FunctionTable reporter) throws NoSuchAlgorithmException, DownloadException {

Intrinsics.checkNotNullParameter(urls, "urls");

Intrinsics.checkNotNullParameter(sha256, "sha256");

// Stays "none" if no URL opens, since open failures are skipped without setting a code.
String last = "none";

for (String url : (List<String>) urls) {

Pair opened = null;

try {

opened = (Pair) source.invoke(url);

} catch (Exception unused) {

}

if (opened != null) {

InputStream stream = (InputStream) opened.getFirst();

long declared = ((Number) opened.getSecond()).longValue();

// Progress uses expectedSize when it is positive, else the length paired with the stream.
long estimate = expectedSize > 0 ? expectedSize : declared;

try {

try {

last = verifyStream(stream, file, expectedSize, sha256, estimate, progress);

} catch (Throwable it) {

try {

throw it;

} finally {

CloseableKt.closeFinally(stream, it);

}

}

stream.close();

} catch (IOException unused) {

// I/O errors while copying or closing count as code "io", and the next URL is tried.
last = "io";

}

if (last == null) {

return;

}

reporter.invoke(last);

}

}

throw new DownloadException(last);

}

}
