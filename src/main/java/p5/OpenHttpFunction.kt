/*
 * Opens an HttpURLConnection for the URL, and the cast fails for non-HTTP schemes.
 */
package p5

import java.net.HttpURLConnection
import java.net.URL

/** Открывает HTTP-соединение по адресу. */
object OpenHttpFunction : (String) -> HttpURLConnection {
    override fun invoke(url: String) =
        URL(url).openConnection() as HttpURLConnection
}
