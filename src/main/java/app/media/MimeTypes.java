/*
 * Sorting MIME types into kinds: audio, video, image and text by their top-level type, with the
 * subtitle formats that use application/* counted as text.
 */
package app.media;

public final class MimeTypes {
    private MimeTypes() {
    }

    /** The top-level type ("image" of "image/png"), or null for null or a type without a slash. */
    public static String topLevelType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        int slash = mimeType.indexOf('/');
        return slash <= 0 ? null : mimeType.substring(0, slash);
    }

    public static boolean isImage(String mimeType) {
        return "image".equals(topLevelType(mimeType));
    }

    public static boolean isAudio(String mimeType) {
        return "audio".equals(topLevelType(mimeType));
    }

    public static boolean isVideo(String mimeType) {
        return "video".equals(topLevelType(mimeType));
    }

    public static boolean isText(String mimeType) {
        if ("text".equals(topLevelType(mimeType))) {
            return true;
        }
        return "application/x-subrip".equals(mimeType) || "application/ttml+xml".equals(mimeType);
    }
}
