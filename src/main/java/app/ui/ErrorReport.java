/*
 * Builds compact JSON error reports and a one-line summary of them. stackLines turns a Throwable
 * into at most 15 "class.method:line" strings, which buildReport accepts as frames. buildReport
 * validates the kind, runs every field through LogSanitizer, and adds optional parts only when
 * they are present. It then trims stack frames until the UTF-8 text fits in 8192 bytes. summarize
 * reads a finished report back and joins its key fields with "|".
 */
package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ErrorReport {
    /**
     * buildReport rejects any kind outside this set with an IllegalArgumentException.
     */
    public static final Set KNOWN_KINDS = SetsKt.setOf(new String[]{
            "error", "rejection", "load", "caught", "native", "render-gone",
            "ota-rollback", "ota-download", "ota-skip"});

    public static ArrayList<?> stackLines(Throwable t) throws IOException {
        Intrinsics.checkNotNullParameter(t, "t");
        StackTraceElement[] st = t.getStackTrace();
        Intrinsics.checkNotNullExpressionValue(st, "getStackTrace(...)");
        Iterable stack;
        // Only the first 15 frames, the innermost calls, are kept: a trace of 40 frames yields 15
        // strings and one of 6 yields 6.
        if (15 < st.length) {
            ArrayList dest = new ArrayList(15);
            int count = 0;
            for (StackTraceElement elem : st) {
                dest.add(elem);
                if (++count == 15)
                    break;
            }
            stack = dest;
        } else {
            stack = ArraysKt.asList(st);
        }
        ArrayList dest = new ArrayList(CollectionsKt.collectionSizeOrDefault(stack, 10));
        for (Object item : stack) {
            StackTraceElement f = (StackTraceElement) item;
            Regex pattern = LogSanitizer.dataUriPattern;
            String className = LogSanitizer.toIdentifier(f.getClassName());
            String methodName = LogSanitizer.toIdentifier(f.getMethodName());
            // Each frame becomes class.method:line after LogSanitizer.toIdentifier is applied to
            // both names, then goes through StringUtils.truncate with 200.
            dest.add(StringsKt.take(
                    className + "." + methodName + ":" + f.getLineNumber(), 200));
        }
        return dest;
    }

    public static JSONObject buildReport(
            ShellInfo shell, String kind, String phase,
            String name, String message,
            List frames, String step, OtaEvent ota,
            int mask) {
        try {
            // Bits of mask select the default (null or empty) for the optional arguments.
            String reportName;
            // Bit 8 drops name, 0x10 message, 0x20 the frames (replaced by an empty list), 0x40
            // step and 0x80 ota; mask 0xF8 leaves only the required fields.
            if ((mask & 8) != 0) {
                reportName = null;
            } else {
                reportName = name;
            }
            String reportMessage;
            if ((mask & 0x10) != 0) {
                reportMessage = null;
            } else {
                reportMessage = message;
            }
            Collection stackFrames;
            if ((mask & 0x20) != 0) {
                stackFrames = EmptyList.INSTANCE;
            } else {
                stackFrames = frames;
            }
            String reportStep;
            if ((mask & 0x40) != 0) {
                reportStep = null;
            } else {
                reportStep = step;
            }
            OtaEvent reportOta;
            if ((mask & 0x80) != 0) {
                reportOta = null;
            } else {
                reportOta = ota;
            }
            if (!KNOWN_KINDS.contains(kind))
                throw new IllegalArgumentException("Failed requirement.");
            // phase and webSrc are normalized: anything other than "boot" is sent as "run", and
            // anything other than "ota" as "embedded".
            JSONObject r = new JSONObject()
                    .put("v", 1)
                    .put("surface", "android")
                    .put("kind", kind)
                    .put("phase", phase.equals("boot") ? "boot" : "run")
                    .put("app", LogSanitizer.sanitizeHeader(32, "1.30.0"))
                    .put("shell", 2)
                    .put("web", LogSanitizer.sanitizeHeader(16, shell.web))
                    .put("webSrc", shell.webSrc.equals("ota") ? "ota" : "embedded")
                    .put("android", LogSanitizer.sanitizeHeader(24, shell.android))
                    .put("device", LogSanitizer.sanitizeHeader(80, shell.device));
            String chrome = shell.chrome;
            // The chrome and webview keys appear only when the shell reported them.
            if (chrome != null)
                r.put("chrome", LogSanitizer.sanitizeHeader(12, chrome));
            String webview = shell.webview;
            if (webview != null)
                r.put("webview", LogSanitizer.sanitizeHeader(80, webview));
            r.put("screen", "shell");
            if (reportStep != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0, len = reportStep.length(); i < len; i++) {
                    char ch = reportStep.charAt(i);
                    // step keeps only ASCII letters and digits plus ':', '_', '.' and '-', then is
                    // truncated with 60: "boot/step 2" becomes "bootstep2", and a step with
                    // nothing left is omitted.
                    if ((Character.isLetterOrDigit(ch) && ch < 0x80) ||
                            StringsKt.contains(":_.-", ch, false))
                        sb.append(ch);
                }
                String sanitized = StringsKt.take(sb.toString(), 60);
                if (sanitized.length() == 0) sanitized = null;
                if (sanitized != null)
                    r.put("step", sanitized);
            }
            if (reportName != null)
                r.put("name", LogSanitizer.toIdentifier(reportName));
            if (reportMessage != null)
                r.put("message", LogSanitizer.summarize(300, reportMessage));
            if (!stackFrames.isEmpty()) {
                // Here the last 15 entries are kept: with 20 frames, frames 6 to 20 survive, each
                // passed to sanitizeHeader with 200.
                Iterable topFrames = CollectionsKt.takeLast((List) stackFrames, 15);
                List mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(topFrames, 10));
                for (Object item : topFrames)
                    mapped.add(LogSanitizer.sanitizeHeader(200, (String) item));
                r.put("stack", new JSONArray(mapped));
            }
            if (reportOta != null) {
                JSONObject otaObj = new JSONObject();
                String from = reportOta.from;
                if (from != null)
                    from = LogSanitizer.sanitizeHeader(16, from);
                // putOpt leaves out from or to when they are null, while reason is always written.
                otaObj = otaObj.putOpt("from", from);
                String to = reportOta.to;
                if (to != null)
                    to = LogSanitizer.sanitizeHeader(16, to);
                otaObj = otaObj.putOpt("to", to);
                Regex pattern = LogSanitizer.dataUriPattern;
                String reason = LogSanitizer.sanitizeHeader(32, reportOta.reason);
                r.put("ota", otaObj.put("reason", reason));
            }
            // Drop stack frames from the end until the serialized report fits in 8192 bytes.
            while (true) {
                String jsonStr = r.toString();
                Intrinsics.checkNotNullExpressionValue(jsonStr, "toString(...)");
                byte[] bytes = jsonStr.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                if (bytes.length <= 8192 || !r.has("stack"))
                    return r;
                JSONArray stack = r.getJSONArray("stack");
                // Frames are removed one at a time from the end; when a single frame still doesn't
                // fit, the whole stack key goes, and the next pass returns the report whatever its
                // size.
                if (stack.length() <= 1) {
                    r.remove("stack");
                    continue;
                }
                stack.remove(stack.length() - 1);
            }
        } catch (Throwable thrown) {
            // Every Throwable, including the checked JSONException, leaves unchanged through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    public static String summarize(JSONObject r) {
        Intrinsics.checkNotNullParameter(r, "r");
        String kind = r.optString("kind");
        String name = r.optString("name");
        String message = r.optString("message");
        JSONArray stackArr = r.optJSONArray("stack");
        String firstFrame;
        // The first frame comes from the stack array; if there is no array, the stack value read
        // as a string is used after StringUtils.replaceNewlines.
        if (stackArr == null || (firstFrame = stackArr.optString(0)) == null) {
            String sRaw = r.optString("stack");
            Intrinsics.checkNotNullExpressionValue(sRaw, "optString(...)");
            firstFrame = StringsKt.substringBefore(sRaw, '\n', sRaw);
        }
        JSONObject ota = r.optJSONObject("ota");
        String reason;
        // Missing kind, name or message become empty strings through optString, and a report
        // without ota contributes an empty reason.
        if (ota == null || (reason = ota.optString("reason")) == null) {
            reason = "";
        }
        return CollectionsKt.joinToString(
                CollectionsKt.listOf(new String[]{kind, name, message, firstFrame, reason}), "|", "", "", -1, "...", null);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
