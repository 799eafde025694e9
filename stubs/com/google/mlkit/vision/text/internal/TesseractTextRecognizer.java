/*
 * Stands in for the on-device text recognition engine that ML Kit ships, which cannot be had: it
 * hands the image on to Debian's tesseract (`tesseract img stdout -l jpn --psm 3 tsv`, packages
 * tesseract-ocr and tesseract-ocr-jpn) and turns the words and boxes of its TSV output into the
 * ML Kit text model: blocks (k5.d_2) of lines (k5.b_2) of words (k5.a_2) of characters (k5.c).
 * The automatic page layout misses some or all lines of a sparse frame, so the image is read again
 * as one column of text (`--psm 4`), which, unlike a single block, keeps lines far apart in blocks
 * of their own; the reading with more characters is kept.
 * Tesseract gives no box per character, so a word's box is shared evenly among its characters
 * along its longer side. a(...) runs a detection as a task on an executor.
 */
package com.google.mlkit.vision.text.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class TesseractTextRecognizer {
    static final String LANGUAGE = "jpn";
    private static final long TIMEOUT_SECONDS = 120L;

    /** Runs the detection job on the executor; the task ends with its result or its failure. */
    public n4.h_2 a(Executor executor, Callable job, a1.y_2 token) {
        n4.h_2 task = new n4.h_2();
        executor.execute(() -> {
            try {
                task.setResult(job.call());
            } catch (Exception e) {
                task.e(e);
            }
        });
        return task;
    }

    /** Reads the text of the image. */
    public k5.e_2 b(i5.a_2 input) throws c5.a_2 {
        File png = null;
        try {
            png = File.createTempFile("ocr-", ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                if (!input.a.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new c5.a_2(13, "Could not write the image for tesseract");
                }
            }
            String layout = runTesseract(png, "3");
            String column = runTesseract(png, "4");
            return parse(characters(column) > characters(layout) ? column : layout);
        } catch (IOException e) {
            throw new c5.a_2(13, "tesseract failed: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new c5.a_2(13, "Interrupted while waiting for tesseract", e);
        } finally {
            if (png != null) {
                png.delete();
            }
        }
    }

    private static String runTesseract(File png, String segmentation) throws IOException, InterruptedException, c5.a_2 {
        ProcessBuilder builder = new ProcessBuilder(
                "tesseract", png.getAbsolutePath(), "stdout", "-l", LANGUAGE, "--psm", segmentation, "tsv");
        builder.redirectError(ProcessBuilder.Redirect.DISCARD);
        Process process = builder.start();
        ByteArrayOutputStream tsv = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(tsv);
        }
        if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new c5.a_2(13, "tesseract timed out");
        }
        if (process.exitValue() != 0) {
            throw new c5.a_2(13, "tesseract exited with " + process.exitValue());
        }
        return tsv.toString(StandardCharsets.UTF_8.name());
    }

    /** How many characters the words of a TSV reading hold. */
    private static int characters(String tsv) {
        int count = 0;
        for (String row : tsv.split("\n")) {
            String[] cols = row.split("\t", -1);
            if (cols.length >= 12 && cols[0].equals("5")) {
                count += cols[11].trim().length();
            }
        }
        return count;
    }

    /**
     * Columns: level, page_num, block_num, par_num, line_num, word_num, left, top, width, height,
     * conf, text. Level 5 rows are words; a line is keyed by block, paragraph and line number.
     */
    static k5.e_2 parse(String tsv) {
        Map<String, List<String[]>> lines = new LinkedHashMap<>();
        Map<String, List<String>> blockLines = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            String[] cols = row.split("\t", -1);
            if (cols.length < 12 || !cols[0].equals("5") || cols[11].trim().isEmpty()) {
                continue;
            }
            String block = cols[1] + "/" + cols[2];
            String line = block + "/" + cols[3] + "/" + cols[4];
            if (!lines.containsKey(line)) {
                lines.put(line, new ArrayList<>());
                blockLines.computeIfAbsent(block, k -> new ArrayList<>()).add(line);
            }
            lines.get(line).add(cols);
        }
        List<k5.d_2> blocks = new ArrayList<>();
        for (List<String> lineKeys : blockLines.values()) {
            List<k5.b_2> blockContent = new ArrayList<>();
            StringBuilder blockText = new StringBuilder();
            Rect blockBox = null;
            for (String key : lineKeys) {
                k5.b_2 line = line(lines.get(key));
                blockContent.add(line);
                if (blockText.length() > 0) {
                    blockText.append('\n');
                }
                blockText.append(line.a);
                blockBox = union(blockBox, line.b);
            }
            blocks.add(new k5.d_2(blockText.toString(), blockBox, blockContent));
        }
        return new k5.e_2(blocks);
    }

    private static k5.b_2 line(List<String[]> words) {
        List<k5.a_2> elements = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        Rect box = null;
        for (String[] cols : words) {
            box = union(box, box(cols));
        }
        boolean vertical = box.height() > box.width();
        float confidence = 0f;
        for (String[] cols : words) {
            String word = cols[11].trim();
            Rect wordBox = box(cols);
            if (text.length() > 0 && spaced(text.codePointBefore(text.length()), word.codePointAt(0))) {
                text.append(' ');
            }
            text.append(word);
            confidence += Math.max(0f, Math.min(100f, parseFloat(cols[10]))) / 100f;
            elements.add(new k5.a_2(word, wordBox, symbols(word, wordBox, vertical)));
        }
        return new k5.b_2(text.toString(), box, elements, confidence / words.size(), 0f);
    }

    /** One symbol per character, each with an equal share of the word's box along its line. */
    private static List<k5.c> symbols(String word, Rect box, boolean vertical) {
        int[] chars = word.codePoints().toArray();
        List<k5.c> symbols = new ArrayList<>(chars.length);
        int extent = vertical ? box.height() : box.width();
        for (int n = 0; n < chars.length; n++) {
            int from = extent * n / chars.length;
            int to = extent * (n + 1) / chars.length;
            Rect part = vertical
                    ? new Rect(box.left, box.top + from, box.right, box.top + to)
                    : new Rect(box.left + from, box.top, box.left + to, box.bottom);
            symbols.add(new k5.c(new String(chars, n, 1), part));
        }
        return symbols;
    }

    /** Words of Latin script keep a space between them; Japanese text has none. */
    private static boolean spaced(int before, int after) {
        return before < 0x2E80 && after < 0x2E80
                && Character.isLetterOrDigit(before) && Character.isLetterOrDigit(after);
    }

    private static Rect box(String[] cols) {
        int left = Integer.parseInt(cols[6]);
        int top = Integer.parseInt(cols[7]);
        return new Rect(left, top, left + Integer.parseInt(cols[8]), top + Integer.parseInt(cols[9]));
    }

    private static Rect union(Rect a, Rect b) {
        if (a == null) {
            return new Rect(b);
        }
        a.union(b);
        return a;
    }

    private static float parseFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
