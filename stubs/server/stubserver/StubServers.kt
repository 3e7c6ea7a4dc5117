/*
 * Stand-in for the two servers the app talks to: the panel (mburl, paths under /api/v1) and the
 * payment server (payurl). One okhttp3 mockwebserver on 127.0.0.1 with state in memory; every answer
 * is computed from what was sent. Payment is billing: orders stay unpaid and expire after timeOut.
 */
package stubserver

import android.content.Context
import java.net.InetAddress
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Answers each request in dispatch by its method plus the path with any /api/v1 prefix cut off:
 * login, register, subscribe, createOrder and checkOrder need no session, and every other route
 * looks up the Authorization header in sessions and gets a 403 when it finds none. Login adds the
 * device to the user, up to two devices, and issues a new session key, while changePassword drops
 * every session of that user, so the app must log in again. A trade number from order/save is the
 * payId that createOrder requires, and the order createOrder records is what checkOrder looks up.
 * Both numbers come from the shared seq counter, so they start at 1001 and do not repeat within
 * one instance. The user's quota is taken from the plan whose name matches planName and sent in
 * bytes (gigabytes times 2^30), so a new user on the 试用 plan, which matches no plan, gets 0.
 */
class StubServers : Dispatcher() {
    class User(val email: String, var password: String, var expiredAt: Long?, var planName: String) {
        val devices = mutableListOf<String>()
        var subscribeToken = UUID.randomUUID().toString()
        var upload = 0L
        var download = 0L
    }
    class PayOrder(val payId: String, val price: String, val createdAt: Long)

    val users = ConcurrentHashMap<String, User>()
    val sessions = ConcurrentHashMap<String, User>()
    val mails = mutableListOf<String>()
    val orders = ConcurrentHashMap<String, Pair<Int, String>>()
    val payOrders = ConcurrentHashMap<String, PayOrder>()
    val seq = AtomicInteger(1000)
    var payTimeOutMinutes = 5
    val notices = listOf(
        Triple(1L, "欢迎使用", "新用户注册即送1小时会员。"),
        Triple(2L, "线路维护", "部分线路今晚维护，请切换其他节点。")
    )
    val plans = JSONArray()
        .put(plan(1, "白金会员", 500, 5, 3000, 8000, 15000, 28000))
        .put(plan(2, "黄金会员", 200, 3, 2000, 5400, null, 19200))
        .put(plan(3, "标准会员", 100, 2, 1000, null, null, null))

    val server = MockWebServer().also { it.dispatcher = this }

    /** Starts on 127.0.0.1 and returns the base address for both domains. */
    fun start(): String {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return server.url("/").toString().trimEnd('/')
    }

    /** Points the app's domain setting (mburl, payurl) at this server. */
    fun pointAppAt(context: Context) {
        val base = server.url("/").toString().trimEnd('/')
        context.getSharedPreferences("domain_prefs", Context.MODE_PRIVATE).edit()
            .putString("mburl", base).putString("payurl", base).commit()
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val user = request.getHeader("Authorization")?.let { sessions[it] }
        val route = request.method + " " + url.encodedPath.removePrefix("/api/v1")
        return when (route) {
            "POST /passport/auth/login" -> login(JSONObject(request.body.readUtf8()))
            "POST /passport/auth/register" -> register(JSONObject(request.body.readUtf8()))
            "GET /client/subscribe" -> subscribe(url.queryParameter("token"))
            "GET /createOrder" -> createOrder(url)
            "GET /checkOrder" -> checkOrder(url.queryParameter("orderId"))
            else -> if (user == null) reply(403, JSONObject().put("message", "未登录或登陆已过期")) else userCall(user, route, request, url)
        }
    }

    fun userCall(user: User, route: String, request: RecordedRequest, url: HttpUrl): MockResponse =
        when (route) {
            "GET /user/info" -> ok(JSONObject()
                .put("email", user.email).put("plan_name", user.planName)
                .put("expired_at", user.expiredAt ?: JSONObject.NULL)
                .put("device_ids", JSONArray(user.devices))
                .put("u", user.upload).put("d", user.download)
                .put("transfer_enable", planOf(user)?.optLong("transfer_enable")?.times(1L shl 30) ?: 0L))
            "POST /user/changePassword" -> changePassword(user, JSONObject(request.body.readUtf8()))
            "POST /user/mail/store" -> {
                val mail = form(request.body.readUtf8())["mail"].orEmpty()
                if (!Regex("^[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}$").matches(mail)) {
                    reply(200, JSONObject().put("code", 1).put("msg", "邮箱格式不正确"))
                } else {
                    mails += mail
                    reply(200, JSONObject().put("code", 0).put("msg", "ok"))
                }
            }
            "GET /user/notify/unread" -> {
                val last = url.queryParameter("last_id")?.toLongOrNull() ?: 0L
                val list = JSONArray()
                notices.filter { it.first > last }.forEach {
                    list.put(JSONObject().put("id", it.first).put("title", it.second).put("content", it.third))
                }
                reply(200, JSONObject().put("list", list))
            }
            "GET /user/plan/fetch" -> ok(plans)
            "POST /user/order/save" -> {
                val body = JSONObject(request.body.readUtf8())
                val plan = planList().firstOrNull { it.getInt("id") == body.optInt("plan_id") }
                val period = body.optString("period")
                if (plan == null || !plan.has(period) || plan.isNull(period)) {
                    reply(500, JSONObject().put("message", "该订阅周期无法进行购买"))
                } else {
                    val tradeNo = "T" + seq.incrementAndGet()
                    orders[tradeNo] = plan.getInt("id") to period
                    ok(tradeNo)
                }
            }
            else -> reply(404, JSONObject().put("message", "Not Found"))
        }

    fun login(body: JSONObject): MockResponse {
        val user = users[body.optString("email")]
        if (user == null || user.password != body.optString("password")) {
            return reply(500, JSONObject().put("message", "邮箱或密码错误"))
        }
        val device = body.optString("device_id")
        if (device !in user.devices) {
            if (user.devices.size >= 2) return reply(403, JSONObject().put("message", "该账号最多绑定2台设备，请先解绑旧设备"))
            user.devices += device
        }
        val auth = UUID.randomUUID().toString()
        sessions[auth] = user
        return ok(JSONObject().put("token", user.subscribeToken).put("auth_data", auth))
    }

    fun register(body: JSONObject): MockResponse {
        val email = body.optString("email")
        if (users.containsKey(email)) return reply(500, JSONObject().put("message", "邮箱已在系统中存在"))
        // New users get one hour of membership.
        users[email] = User(email, body.optString("password"), System.currentTimeMillis() / 1000 + 3600, "试用")
        return ok(JSONObject().put("token", users[email]!!.subscribeToken))
    }

    fun changePassword(user: User, body: JSONObject): MockResponse {
        if (body.optString("old_password") != user.password) return reply(500, JSONObject().put("message", "旧密码有误"))
        val newPassword = body.optString("new_password")
        if (newPassword.length < 8) return reply(422, JSONObject().put("message", "密码必须大于8个字符"))
        user.password = newPassword
        sessions.values.removeAll { it === user }
        return ok(true)
    }

    /** The user's servers as base64 share links: one on this server's port, the others on closed ones. */
    fun subscribe(token: String?): MockResponse {
        users.values.firstOrNull { it.subscribeToken == token } ?: return reply(403, JSONObject().put("message", "token is error"))
        val port = server.port
        val b64 = { s: String -> Base64.getEncoder().encodeToString(s.toByteArray()) }
        val vmess = JSONObject().put("v", "2").put("ps", "德国 DE-04").put("add", "127.0.0.1").put("port", "1")
            .put("id", UUID.randomUUID().toString()).put("net", "ws").put("path", "/ws").put("tls", "")
        val links = listOf(
            "vless://${UUID.randomUUID()}@127.0.0.1:$port?encryption=none&security=none&type=tcp#香港 HK-01",
            "trojan://${token}@127.0.0.1:1?security=tls&sni=localhost#美国 US-02",
            "ss://${b64("aes-256-gcm:$token")}@127.0.0.1:1#日本 JP-03",
            "vmess://${b64(vmess.toString())}"
        )
        return MockResponse().setResponseCode(200).setBody(b64(links.joinToString("\n")))
    }

    fun createOrder(url: HttpUrl): MockResponse {
        val payId = url.queryParameter("payId")
        val price = url.queryParameter("price")?.toDoubleOrNull()
        if (payId == null || orders[payId] == null || price == null || price <= 0) {
            return reply(200, JSONObject().put("code", -1).put("msg", "订单参数错误"))
        }
        val orderId = "P" + seq.incrementAndGet()
        val amount = String.format("%.2f", price)
        payOrders[orderId] = PayOrder(payId, amount, System.currentTimeMillis())
        return reply(200, JSONObject().put("code", 1).put("msg", "成功").put("data", JSONObject()
            .put("orderId", orderId).put("payId", payId).put("amount", amount)
            .put("payUrl", server.url("/pay/$orderId").toString()).put("timeOut", payTimeOutMinutes)))
    }

    fun checkOrder(orderId: String?): MockResponse {
        val order = orderId?.let { payOrders[it] } ?: return reply(200, JSONObject().put("code", -1).put("msg", "订单不存在"))
        val expired = System.currentTimeMillis() - order.createdAt > payTimeOutMinutes * 60_000L
        return reply(200, JSONObject().put("code", -1).put("msg", if (expired) "订单已过期" else "订单未支付"))
    }

    fun planList(): List<JSONObject> = (0 until plans.length()).map { plans.getJSONObject(it) }

    fun planOf(user: User): JSONObject? = planList().firstOrNull { it.getString("name") == user.planName }

    companion object {
        fun plan(id: Int, name: String, gb: Int, devices: Int, month: Int?, quarter: Int?, half: Int?, year: Int?): JSONObject =
            JSONObject().put("id", id).put("name", name).put("transfer_enable", gb).put("device_limit", devices)
                .put("content", "全球节点，高速稳定")
                .put("month_price", month ?: JSONObject.NULL).put("quarter_price", quarter ?: JSONObject.NULL)
                .put("half_year_price", half ?: JSONObject.NULL).put("year_price", year ?: JSONObject.NULL)

        fun ok(data: Any): MockResponse = reply(200, JSONObject().put("data", data))

        fun reply(code: Int, json: JSONObject): MockResponse =
            MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(json.toString())

        fun form(body: String): Map<String, String> = body.split("&").filter { it.contains("=") }.associate {
            java.net.URLDecoder.decode(it.substringBefore("="), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
    }
}
