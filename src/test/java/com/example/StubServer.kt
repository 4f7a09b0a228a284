/*
 * Manages a single python3 stub process shared by every test in the JVM, plus the switch between
 * it and a dead address. start() is synchronized and idempotent: the first call launches the
 * process and polls it until it answers, and later calls only re-aim ServiceHosts. stop() clears
 * both fields, so the next start() launches a new process.
 */
package com.example

import com.example.data.provider.ServiceHosts
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL

/** Runs the stand-in (stubs/youtube_stub.py) on a free port and points [ServiceHosts] at it. */
object StubServer {
    private var process: Process? = null
    private var base: String? = null

    /** Starts the stand-in once (later calls only re-point the hosts); returns its base URL. */
    @Synchronized
    fun start(): String {
        base?.let { ServiceHosts.useHost(it); return it }
        val port = freePort()
        // Output is discarded, so the child never blocks on a full pipe.
        val p = ProcessBuilder("python3", "stubs/youtube_stub.py", "--port", "$port")
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        // The shutdown hook kills the process even if stop() is never called.
        Runtime.getRuntime().addShutdownHook(Thread { p.destroy() })
        val url = "http://127.0.0.1:$port"
        val deadline = System.currentTimeMillis() + 15_000
        // Polls every 50 ms, and any response code, even an error, counts as up; check throws
        // IllegalStateException once the process has died or 15 s have passed.
        while (true) {
            try {
                (URL("$url/api/search?q=ping").openConnection() as HttpURLConnection).run { responseCode; disconnect() }
                break
            } catch (e: Exception) {
                check(p.isAlive && System.currentTimeMillis() < deadline) { "stand-in did not start: $e" }
                Thread.sleep(50)
            }
        }
        process = p
        base = url
        ServiceHosts.useHost(url)
        return url
    }

    @Synchronized
    fun stop() {
        process?.destroy()
        process?.waitFor()
        process = null
        base = null
    }

    /** "Stand-in down": every host points at a port nothing listens on. */
    fun pointAtClosedPort() = ServiceHosts.useHost("http://127.0.0.1:${freePort()}")

    /**
     * Port 0 asks the OS for a free port; the socket closes at once, so the port is free but not
     * reserved.
     */
    private fun freePort() = ServerSocket(0).use { it.localPort }
}
