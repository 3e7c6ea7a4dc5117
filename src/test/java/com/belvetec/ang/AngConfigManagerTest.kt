/*
 * Checks the share-link parser by importing text through AngConfigManager.importBatchConfig and
 * reading the stored servers back by their remarks. One test covers vmess, vless, trojan and both
 * ss shapes, with bad lines mixed in. The other shows that an import replaces only the servers of
 * its own subscription group.
 */
package com.belvetec.ang

import android.util.Base64
import com.belvetec.ang.dto.EConfigType
import com.belvetec.ang.handler.AngConfigManager
import com.belvetec.ang.handler.MmkvManager
import org.junit.Assert.assertEquals
import org.junit.Test
import stubserver.StubServers

class AngConfigManagerTest : AppTest() {
    companion object {
        /** The stub's subscription body for a fresh user. */
        fun body(stub: StubServers): String {
            // The user has to be in stub.users before subscribe is called with its token.
            val user = StubServers.User("s@b.com", "password1", null, "")
            stub.users[user.email] = user
            return stub.subscribe(user.subscribeToken).getBody()!!.readUtf8()
        }
    }

    @Test
    fun readsEachLinkFormAndSkipsBadLines() {
        // NO_WRAP keeps each encoded link on one line, so splitting the text by newline does not
        // cut it.
        val b64 = { s: String -> Base64.encodeToString(s.toByteArray(), Base64.NO_WRAP) }
        // The two ss shapes differ: in one only "method:password" is encoded before the host, and
        // in the other the whole "method:password@host:port" is encoded.
        val text = listOf(
            "vmess://" + b64("""{"ps":"V","add":"v.host","port":"443","id":"uid-1","net":"ws","tls":"tls","path":"/p"}"""),
            "vless://uid-2@l.host:8443?security=tls&type=grpc&sni=s.host#L%20name",
            "trojan://secret@t.host:443#T",
            "ss://" + b64("aes-128-gcm:pw1") + "@s.host:8388#S1",
            "ss://" + b64("chacha20:pw2@o.host:9000") + "#S2",
            "vless://missing-port@x.host#bad",
            "nonsense"
        ).joinToString("\n")

        // Five of the seven lines import, because the vless link without a port and the plain word
        // are skipped.
        assertEquals(5, AngConfigManager.importBatchConfig(text, "sub", false))
        val items = MmkvManager.decodeAllServers().associateBy { it.remarks }
        with(items.getValue("V")) {
            assertEquals(listOf(EConfigType.VMESS, "v.host", "443", "uid-1", "ws", "tls", "/p"),
                listOf(configType, server, serverPort, password, network, security, path))
        }
        // The fragment is URL-decoded, so "L%20name" becomes "L name".
        with(items.getValue("L name")) {
            assertEquals(listOf(EConfigType.VLESS, "l.host", "8443", "uid-2", "grpc", "s.host"),
                listOf(configType, server, serverPort, password, network, sni))
        }
        assertEquals(listOf(EConfigType.TROJAN, "secret", "tls"), items.getValue("T").let { listOf(it.configType, it.password, it.security) })
        assertEquals(listOf("aes-128-gcm", "pw1", "s.host"), items.getValue("S1").let { listOf(it.method, it.password, it.server) })
        assertEquals(listOf("chacha20", "pw2", "o.host", "9000"), items.getValue("S2").let { listOf(it.method, it.password, it.server, it.serverPort) })
    }

    @Test
    fun base64BodyReplacesOnlyItsSubscription() {
        AngConfigManager.importBatchConfig("trojan://pw@a.host:1#Other", "other", false)
        AngConfigManager.importBatchConfig("trojan://pw@a.host:1#Old", "v2board", false)

        // The stub's four servers replace "Old" in the "v2board" group, while "Other" from another
        // group keeps its place ahead of them.
        assertEquals(4, AngConfigManager.importBatchConfig(body(stub), "v2board", false))

        val names = MmkvManager.decodeAllServers().map { it.remarks }
        assertEquals(listOf("Other", "香港 HK-01", "美国 US-02", "日本 JP-03", "德国 DE-04"), names)
    }
}
