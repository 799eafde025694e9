/*
 * Keeps a TextView's text and its leading drawable centred by giving it equal start and end
 * padding, recomputed after every layout change.
 */
package app.ui

import android.view.View
import android.widget.TextView
import p0.a_2 as PaddingRunnable
import app.ui.TimerHelper.dpToPixels

/** Центрирует текст строки кнопки с иконкой в начале: считает паддинг от ширины контента и запускает PaddingRunnable через post. */
class CenteredTextPaddingListener : View.OnLayoutChangeListener {
  override fun onLayoutChange(p1: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
    val textView = p1 as TextView
    val intrinsicWidth = textView.compoundDrawablesRelative[0]?.bounds?.width() ?: 0
    // Content width is the measured text rounded up, plus the leading drawable and its gap when
    // one is present.
    val textAndDrawableWidth = Math.ceil(textView.paint.measureText(textView.text.toString()).toDouble()).toFloat().toInt() + (if (intrinsicWidth > 0) textView.compoundDrawablePadding + intrinsicWidth else 0)
    // Half the free space, never below 16 dp; e.g. 400 px wide with 200 px of content gives 100 px
    // per side.
    val desiredInlinePadding = Math.max(
      dpToPixels(textView.context, 16.0f),
      (right - left - textAndDrawableWidth) / 2
    )
    // Posting only when the padding differs stops the loop, because the new padding triggers
    // another layout that then matches.
    if (textView.paddingStart != desiredInlinePadding || textView.paddingEnd != desiredInlinePadding) {
      textView.post(PaddingRunnable(desiredInlinePadding, 2, textView))
    }
  }
}
