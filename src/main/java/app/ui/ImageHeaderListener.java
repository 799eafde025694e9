/*
 * Called by ImageDecoder once an image header is read: it forces the sRGB target color space and
 * asks LensManager.computeScaledSize, with argument 28, for the output size based on the image's
 * real width and height.
 */
package app.ui;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;

import androidx.emoji2.text.b_2;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ImageHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
   public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      Intrinsics.checkNotNullParameter(info, "info");
      Intrinsics.checkNotNullParameter(source, "<unused var>");
      b_2.p(decoder);
      decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
      Pair size = LensManager.computeScaledSize(info.getSize().getWidth(), info.getSize().getHeight(), 28);
      int width = ((Number)size.getFirst()).intValue();
      int height = ((Number)size.getSecond()).intValue();
      // The target size is set only when the computed size differs, so images that need no scaling
      // decode at their native size.
      if (width != info.getSize().getWidth() || height != info.getSize().getHeight()) {
         decoder.setTargetSize(width, height);
      }

   }
}
