/*
 * Stand-in for the VPN core engine, which is not served to this build: it keeps the config and the
 * TUN descriptor it was started with and reports running until stopped. It moves no traffic.
 */
package vpncore

import org.json.JSONObject

object CoreEngine {
    @Volatile var config: JSONObject? = null
        private set
    @Volatile var tunFd: Int = -1
        private set

    val isRunning: Boolean get() = config != null

    /** Starts the engine on a JSON config; a config that is not JSON or has no outbound throws. */
    fun start(configJson: String, fd: Int) {
        val c = JSONObject(configJson)
        require(c.getJSONArray("outbounds").length() > 0) { "no outbound" }
        config = c
        tunFd = fd
    }

    fun stop() {
        config = null
        tunFd = -1
    }
}
