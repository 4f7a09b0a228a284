/*
 * Provides the blocking HTTP helpers shared by the providers: encoding of query values, and a text
 * request that opens a connection, optionally sends a JSON body, checks the status and disconnects
 * in every case.
 */
package com.example.data.provider

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Thrown for an HTTP answer outside 2xx; [code] is the status. */
class HttpStatusException(val code: Int, url: String) : IOException("HTTP $code from $url")

/**
 * Form encoding in UTF-8: a space becomes "+", so "Mira Okafor" is sent as "Mira+Okafor".
 */
internal fun urlEncode(value: String): String = URLEncoder.encode(value, "UTF-8")

/** Plain blocking request; the body of a 2xx answer as text, else [HttpStatusException]. */
internal fun httpText(url: String, method: String = "GET", jsonBody: String? = null): String {
    /**
     * Blocks the calling thread; LyricsProvider calls it on Dispatchers.IO.
     */
    val conn = URL(url).openConnection() as HttpURLConnection
    try {
        conn.requestMethod = method
        // Both timeouts are in milliseconds: 5 s to connect, 10 s for each read.
        conn.connectTimeout = 5_000
        conn.readTimeout = 10_000
        conn.setRequestProperty("Accept-Language", "en")
        if (jsonBody != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(jsonBody.toByteArray()) }
        }
        // Reading responseCode sends the request; the body of a non-2xx answer is never read.
        val code = conn.responseCode
        if (code !in 200..299) throw HttpStatusException(code, url)
        return conn.inputStream.bufferedReader().use { it.readText() }
    } finally {
        conn.disconnect()
    }
}
