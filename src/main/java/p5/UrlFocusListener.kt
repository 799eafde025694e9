/*
 * Keeps the browser toolbar in step with the address field's focus. When the field gains focus it
 * is filled with the current tab's URL (or left empty in YouTube mode) and its text is selected.
 * When focus is lost, the address bar is refreshed and the keyboard is hidden. Both cases then
 * share one pass that toggles buttons, padding, the clear cross, the bottom bar and the site icon.
 * The pass ends with updateAddressFrame and, when a bookmarkStore exists, a fresh insets pass.
 */
package p5

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.ui.TimerHelper.dpToPixels
import `fun`.garvevia.app.BrowserActivity
import `fun`.garvevia.app.R
import `fun`.garvevia.app.YoutubeActivity

/**
 * Обработчик фокуса поля адреса: показывает или прячет элементы панели
 * и подставляет текущий URL.
 */
class UrlFocusListener(
    private val urlField: EditText,
    private val activity: BrowserActivity
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Подставляем в адресную строку текущий url
            // при фокусировке на поле ввода.
            val currentDisplayUrl = if (activity is YoutubeActivity) {
                // В режиме YouTube поле ввода при фокусе пустое.
                ""
            } else {
                // A missing tab or a null url both leave the field empty rather than failing.
                activity.getCurrentTab()?.url ?: ""
            }
            urlField.setText(currentDisplayUrl)
            // Выделяем весь текст.
            urlField.selectAll()
        } else {
            // The bar is updated before the keyboard is dismissed, and the window token comes from
            // the view that lost focus.
            activity.updateAddressBar()
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        val ctx = activity
        // One value drives the back, menu and tab-count views: hidden while editing, shown again
        // on blur. The tab counter is never touched in YouTube mode.
        val visibility = if (hasFocus) View.GONE else View.VISIBLE
        ctx.backButton.visibility = visibility
        ctx.menuButton.visibility = visibility
        if (activity !is YoutubeActivity) {
            ctx
                .tabCountZone
                .visibility = visibility
        }
        // При фокусе боковые отступы ряда с адресной строкой шире.
        val padding = if (hasFocus) dpToPixels(ctx, 12F) - dpToPixels(ctx, 2F)
            else dpToPixels(ctx, 4F)
        // With focus, the padding is the 12 dp conversion minus the 2 dp conversion; without focus
        // it is the 4 dp conversion, applied to the left and right sides only.
        ctx.bottomContainer.setPadding(padding, 0, padding, 0)
        // При фокусе показываем крестик для очистки только если есть текст!
        ctx
            .clearButton
            .visibility = if (hasFocus && ctx.addressField.text.isNotEmpty())
                View.VISIBLE
            else View.GONE
        // Скрываем нижнюю панель, пока поле адреса в фокусе.
        if (hasFocus) {
            ctx.bottomBar.visibility = View.GONE
        } else if (ctx.customView == null
            && !ctx.autoPlay
            && !ctx.bottomHidden) {
            // On blur the bottom bar comes back only when there is no custom view and both
            // autoPlay and bottomHidden are off; otherwise it stays hidden.
            ctx.bottomBar.visibility = View.VISIBLE
        }
        // Only focus swaps in the globe, and nothing here restores the site icon on blur.
        if (hasFocus && activity !is YoutubeActivity) {
            // При фокусировке показываем значок глобуса.
            ctx.siteIcon.setImageDrawable(ctx.getDrawable(R.drawable.nm_ic_world))
        }
        // Runs after every visibility change above, so the frame is measured against the final
        // state.
        ctx.updateAddressFrame()
        ctx.bookmarkStore?.let {
            ctx.applyWindowInsets(it)
        }
    }
}
