/*
 * Serves as a connection supplier through its function type. Each call opens and connects a new
 * connection that follows redirects, with a 4 s connect timeout and a 15 s read timeout.
 */
package app.ui

import android.content.Context
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Opens an HTTP connection for a subtitle download, authorized either with the
 * stored Jimaku key (`useAuthKey = true`) or with the app's bearer token.
 */
class SubtitleConnectionFactory (val context: Context, val url: String, val useAuthKey: Boolean) : () -> HttpURLConnection {
    override fun invoke(): HttpURLConnection {

        return (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 4_000; readTimeout = 15_000
            instanceFollowRedirects = true
            setRequestProperty("User-Agent", "ExampleApp/1.30.0 (Android)")
            // With useAuthKey, the stored key is sent raw with no scheme prefix; a missing key
            // sends an empty value.
            setRequestProperty(
                "Authorization",
                if (useAuthKey) context.getSharedPreferences("nmn_player", 0).getString("jimaku_key", "") ?: ""
                else "Bearer " + ApiClient.getToken(context)
            )
        }.also {
            // A failed connect disconnects before rethrowing, so the caller gets the IOException
            // and no open connection.
            try {
                it.connect()
            } catch (e: IOException) {
                it.disconnect()
                throw e
            }
        }

    }
}
