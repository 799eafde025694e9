/*
 * Answers WebView resource requests by path, in one of two modes chosen at construction. Mode 0
 * serves lib/key/name files from the manga directory on disk. It serves img/encoded-url by
 * fetching the decoded URL only when MangaApi.sameOriginUrl accepts it against the current
 * server's base. Other input gets an empty 404, and any exception gets a 502. Every other mode
 * serves webp thumbnails from the cache's thumbs folder and answers everything else with an empty
 * 404.
 */
package app.ui;

import android.content.Context;
import android.util.Base64;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class ResourceInterceptor implements b3.c {

   public final Context context;
   public final int mode;

   public ResourceInterceptor(Context context, int mode) {
      this.mode = mode;
      this.context = context;
   }

   /**
    * Builds an empty text/plain response with the given status. Only 404 is labelled Not Found and
    * every other code is labelled Bad Gateway, so the labels match only 404 and 502.
    */
   public static WebResourceResponse errorResponse(int status) {
      String reason;
      if (status == 404) {
         reason = "Not Found";
      } else {
         reason = "Bad Gateway";
      }

      Map headers = MangaApi.defaultHeaders;
      ByteArrayInputStream body = new ByteArrayInputStream(new byte[0]);
      return new WebResourceResponse("text/plain", "utf-8", status, reason, headers, body);
   }

   @Override
   public final WebResourceResponse a(String path) {
      int mode = this.mode;
      Context context = this.context;
      Intrinsics.checkNotNullParameter(path, "path");
      WebResourceResponse response;

      switch (mode) {
         case 0:
            try {
               List parts = StringsKt.split(path, new char[]{'/'}, false, 0);
               // Paths are matched by their number of parts and their first part: three parts
               // starting with lib, or two parts starting with img.
               if (parts.size() == 3 && Intrinsics.areEqual(parts.get(0), "lib")) {
                  MangaApi api = MangaApi.INSTANCE;
                  // Both the key and the file name must match MangaApi's patterns before either
                  // becomes part of a file path. A lib path that fails either check falls through
                  // to the img test, fails its size check and gets 404.
                  if (MangaApi.KEY_PATTERN.matches((CharSequence) parts.get(1)) && MangaApi.IMAGE_NAME_PATTERN.matches((CharSequence) parts.get(2))) {
                     Context applicationContext = context.getApplicationContext();
                     Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                     File dir = MangaApi.mangaDir(applicationContext, (String) parts.get(1));
                     String fileName = (String) parts.get(2);
                     File file = new File(dir, fileName);
                     if (!file.isFile()) {
                        return errorResponse(404);
                     }
                     String name = file.getName();
                     Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                     String mime = MangaApi.mimeForName(name);
                     Map headers = MangaApi.defaultHeaders;
                     // Ownership of the open stream passes to the returned response. A failure to
                     // open it is caught below and answered with 502.
                     FileInputStream stream = new FileInputStream(file);
                     return new WebResourceResponse(mime, null, 200, "OK", headers, stream);
                  }
               }

               if (parts.size() == 2 && Intrinsics.areEqual(parts.get(0), "img")) {
                  MangaApi api = MangaApi.INSTANCE;
                  ConfigEntry server = MangaApi.currentServer(context);
                  // Having no current server is answered with 404, not 502.
                  if (server == null) {
                     response = errorResponse(404);
                  } else {
                     // Flag 11 is URL_SAFE, NO_WRAP and NO_PADDING combined (8 + 2 + 1), so the
                     // segment uses the URL-safe alphabet with no padding or line breaks. A
                     // malformed segment throws IllegalArgumentException and ends in 502.
                     byte[] decoded = Base64.decode((String) parts.get(1), 11);
                     Intrinsics.checkNotNullExpressionValue(decoded, "decode(...)");
                     Charset charset = Charsets.UTF_8;
                     String url = new String(decoded, charset);
                     // A null result rejects the URL with 404, so only URLs accepted against the
                     // current server's base are fetched.
                     if (MangaApi.sameOriginUrl(server.base, url) == null) {
                        response = errorResponse(404);
                     } else {
                        // fetchImage returns a pair of MIME type and bytes, and the bytes are
                        // served whole from memory.
                        Pair image = api.fetchImage(server, url);
                        String mime = (String) image.getFirst();
                        byte[] data = (byte[]) image.getSecond();
                        Map headers = MangaApi.defaultHeaders;
                        ByteArrayInputStream stream = new ByteArrayInputStream(data);
                        response = new WebResourceResponse(mime, null, 200, "OK", headers, stream);
                     }
                  }
               } else {
                  response = errorResponse(404);
               }
            } catch (Throwable e) {
               response = errorResponse(502);
            }

            return response;
         default:
            File file;
            // The name must match the webp pattern before it is joined to the thumbs directory;
            // otherwise file stays null and the request gets 404.
            if (ThumbnailCache.WEBP_NAME_PATTERN.matches(path)) {
               File cacheDir = context.getCacheDir();
               File thumbsDir = new File(cacheDir, "thumbs");
               file = new File(thumbsDir, path);
            } else {
               file = null;
            }

            try {
               if (file != null && file.isFile()) {
                  Map headers = ThumbnailCache.defaultHeaders;
                  FileInputStream stream = new FileInputStream(file);
                  response = new WebResourceResponse("image/webp", null, 200, "OK", headers, stream);
               } else {
                  Map headers = ThumbnailCache.defaultHeaders;
                  ByteArrayInputStream stream = new ByteArrayInputStream(new byte[0]);
                  response = new WebResourceResponse("text/plain", "utf-8", 404, "Not Found", headers, stream);
               }
            } catch (Throwable e) {
               Map headers = ThumbnailCache.defaultHeaders;
               ByteArrayInputStream stream = new ByteArrayInputStream(new byte[0]);
               response = new WebResourceResponse("text/plain", "utf-8", 404, "Not Found", headers, stream);
            }

            return response;
      }
   }
}
