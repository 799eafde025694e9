/*
 * Each instance runs one short action chosen by kind, casting target and payload to the types that
 * branch expects, so a caller must pair them to match the kind or the cast throws
 * ClassCastException. Branch 0 posts to the site and yields the HTTP status code when the request
 * completes. Every other branch works on UI objects and yields Unit.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import app.core.BaseActivity
import `fun`.garvevia.app.MainActivity
import `fun`.garvevia.app.R
import org.json.JSONObject
import app.bridge.AppController
import java.net.HttpURLConnection
import java.net.URL

/** Набор коротких действий, kind выбирает действие: 0 — sign-out на сайте (возвращает код ответа), 1 — пресет стиля субтитров, 2 — остановка мини-таймера, 3 — вид субтитров в страницу, 4 и 5 — закрыть шторку и выполнить действие, 6 — закрыть шторку и открыть настройки приложения, иначе — сменить режим таймера и открыть его шторку. */
class SignOutTask(
  val target: Any?, val kind: Int, val payload: Any?
) : () -> Any {
  override fun invoke(): Any {
    when (kind) {
      0 -> {
        // The origin string serves both to build the endpoint URL and as the Origin header, while
        // payload supplies the raw Cookie header value.
        val origin = target as String; val cookie = payload as String
        return try {
          (URL("$origin/api/auth/sign-out").openConnection() as HttpURLConnection).run {
            // Connect and read are each capped at 5000 ms, so an unreachable site gives up within
            // seconds instead of hanging.
            requestMethod = "POST"; connectTimeout = 5000; readTimeout = 5000
            doOutput = true
            setRequestProperty("Cookie", cookie); setRequestProperty("Origin", origin)
            setRequestProperty("Content-Type", "application/json")
            // The body is an empty JSON object; use closes the stream, and reading responseCode
            // afterwards sends the request and waits for the status line.
            outputStream.use { it.write("{}".toByteArray()) }
            responseCode
          }
        } catch (e: Exception) { Log.w("NmnSite", "sign-out не дошёл", e) }
      }
      1 -> SubtitleStylePanel.`applyPresetJson$lambda$9`(target as SubtitleStylePanel, payload as JsonEntry)
      2 -> {
        (target as MiniTimerView).addTimerEvent("stop")
        // The payload activity serves as the Context for the toast.
        Toast.makeText(payload as BaseActivity, LocaleResources.getFormattedString(R.string.tmv_taymer_ostanovlen), Toast.LENGTH_SHORT).show()
      }
      3 -> (target as MainActivity).let { a ->
        val v = payload as ShellView
        // The guard chain turns the call into a no-op when the page has not defined __nmnShell or
        // setSubsLook; JSONObject.quote wraps the JSON text as a JS string literal, so the page
        // receives a string rather than an object.
        val js = "window.__nmnShell && window.__nmnShell.setSubsLook && window.__nmnShell.setSubsLook(" +
            JSONObject.quote(AppController(a, 26).getSubsLook().toJson().toString()) + ")"
        try { v.webView.evaluateJavascript(js, null) }
        catch (e: Exception) { Log.w("NmnWeb", "вид субтитров не доехал в страницу", e) }
      }
      // The sheet closes before the action runs, so an action that opens another sheet or screen
      // is not covered by this one.
      4 -> { (target as SheetBuilder).dismiss(); (payload as Function0<*>).invoke() }
      5 -> { (target as SheetBuilder).dismiss(); (payload as BrowserTabAction).invoke() }
      // Opens the system app-details screen for this app through a package: URI built from the
      // SleepTimer's context.
      6 -> { (target as SheetBuilder).dismiss()
        (payload as SleepTimer).launchSettings(
          Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
            Uri.parse("package:${payload.context.packageName}"))) }
      else -> { (target as SleepTimer).mode = payload as StopMethod; target.updateTimer(); target.showTimerSheet() }
    }
    return Unit
  }

  /** Runs the action for a Java click handler, which drops its result. */
  fun run() {
    invoke()
  }
}
