/*
 * Lists the saved server profiles so the user can pick one and start the VPN with it, after login
 * and expiry checks. A tap on a row passes a gate held by the starting flag, then runs the login
 * and expiry guards. It stores the chosen uuid and asks for VPN permission if needed, and
 * startVPNAndReturn finishes the launch and leaves the screen. In the background, each profile's
 * host is timed by TCP connect or ping, and the list is re-sorted once every profile has reported.
 * The refresh button re-downloads the subscription, rebuilds the list and probes it again.
 */
package com.belvetec.ang.ui

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.R
import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.handler.AngConfigManager
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.service.V2RayServiceManager
import com.belvetec.ang.util.api
import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.InetSocketAddress
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class SelectCountryActivity : AppCompatActivity() {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: SelectCountryAdapter
    /**
     * Replaced by applySpeedSort and by refreshSubscriptionAndProbe, so row order can change after
     * the screen opens.
     */
    var profiles: List<ProfileItem> = emptyList()
    var selectedUuid: String? = null
    /**
     * Set by compareAndSet when a row is tapped, so a second tap is ignored until the launch ends;
     * every early exit and the end of startVPNAndReturn set it back to false.
     */
    val starting = AtomicBoolean(false)

    // VPN 权限回调
    val vpnPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // The permission dialog was accepted, so the launch goes on with the uuid already
            // stored in selectedUuid.
            startVPNAndReturn()
        } else {
            Log.w(TAG, "VPN 权限申请失败或取消")
            // Cleared so the user can tap a row again after refusing the VPN prompt.
            starting.set(false)
        }
    }

    // 静默检查登录
    private fun isLoggedIn(): Boolean {
        val sp = getSharedPreferences("v2board", MODE_PRIVATE)
        val token = sp.getString("token", null)
        val auth = sp.getString("auth_data", null)
        // Counts as logged in only when both the token and the auth_data entries are present and
        // non-empty.
        return !token.isNullOrEmpty() && !auth.isNullOrEmpty()
    }

    // 弹窗提示未登录 + 引导去登录页
    fun promptLogin() {
        AlertDialog.Builder(this)
            .setTitle("请先登录")
            .setMessage("登录后才能连接节点并使用 VPN 功能。")
            .setPositiveButton("去登录") { _, _ ->
                startActivity(Intent(this, LoginActivity::class.java))
            }
            .setNegativeButton("取消", null)
            .show()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.custom_activity_select_country)

        // Makes the status bar transparent with default system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = 0
            window.statusBarColor = getColor(android.R.color.transparent)
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_refresh).setOnClickListener { refreshSubscriptionAndProbe() }

        val brand = Build.BRAND.lowercase()
        val manufacturer = Build.MANUFACTURER.lowercase()
        // For the listed device brands only, the user is warned when private DNS is not in
        // automatic mode.
        if (brand.contains("xiaomi") || manufacturer.contains("xiaomi") ||
            brand.contains("redmi") || manufacturer.contains("redmi") ||
            brand.contains("samsung") || manufacturer.contains("samsung")
        ) {
            if (!isPrivateDnsAutomatic()) {
                val deviceName = manufacturer.uppercase()
                AlertDialog.Builder(this)
                    .setTitle("DNS 设置提示")
                    .setMessage(
                        "检测到您使用的是 $deviceName 设备，" +
                                "当前专用 DNS 设置可能导致无法连接，" +
                                "请前往系统设置将“专用 DNS”改为“自动”。"
                    )
                    .setPositiveButton("去设置") { _, _ ->
                        try {
                            // Opens the private DNS screen by its action string; if no activity
                            // handles it, the catch falls back to the general wireless settings
                            // screen.
                            val intent = Intent("android.settings.PRIVATE_DNS_SETTINGS").apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            startActivity(intent)
                        } catch (_: ActivityNotFoundException) {
                            try {
                                val fallback = Intent("android.settings.WIRELESS_SETTINGS").apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                startActivity(fallback)
                            } catch (e: Exception) {
                                Log.e(TAG, "无法跳转设置页面", e)
                            }
                        }
                    }
                    .setNegativeButton("取消", null)
                    .show()
            }
        }

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Loads the full profile list and the stored selection, so the adapter can mark the
        // current server when the screen opens.
        profiles = MmkvManager.decodeAllServers()
        val selected = MmkvManager.getSelectServer()

        // compareAndSet lets only one tap through at a time; each guard below clears the flag
        // before returning, or later taps would be ignored.
        adapter = SelectCountryAdapter(profiles, selected) { item ->
            if (!starting.compareAndSet(false, true)) return@SelectCountryAdapter

            // === 登录守卫 ===
            if (!isLoggedIn()) {
                starting.set(false)
                promptLogin()
                return@SelectCountryAdapter
            }
            // == 到期守卫 ==
            if (isUserExpiredNow()) {
                starting.set(false)
                AlertDialog.Builder(this)
                    .setTitle("会员已过期")
                    .setMessage("您的会员已到期，请续费后再使用节点。")
                    .setPositiveButton("确定", null)
                    .show()
                return@SelectCountryAdapter
            }

            val uuid = item.uuid
            if (uuid.isNullOrEmpty()) {
                starting.set(false)
                Log.e(TAG, "选中节点 UUID 为空，取消启动")
                return@SelectCountryAdapter
            }

            // Saved before the permission prompt, so startVPNAndReturn can still find the uuid
            // when it is reached from the permission callback.
            MmkvManager.setSelectServer(uuid)
            adapter.setSelectedUuid(uuid)
            selectedUuid = uuid

            // prepare returns null when VPN permission is already granted, so the service can
            // start at once; otherwise the system dialog is shown first.
            val prepareIntent = VpnService.prepare(this)
            if (prepareIntent != null) {
                vpnPermissionLauncher.launch(prepareIntent)
            } else {
                startVPNAndReturn()
            }
        }
        recyclerView.adapter = adapter

        // 搜索 + 分组
        setupSearchAndTabs()

        // ★ 后台测速排序
        startLatencyProbe(profiles)
        if (profiles.isEmpty()) refreshSubscriptionAndProbe()
    }

    //搜索 + 分组
    var currentGroup: String = ""
    var currentQuery: String = ""

    fun setupSearchAndTabs() {
        // A linked map keeps the tab order for painting and maps each tab view id to the group key
        // passed to the adapter filter.
        val tabs = linkedMapOf(
            R.id.tab_auto to "",
            R.id.tab_asia to "ASIA",
            R.id.tab_amer to "AMER",
            R.id.tab_eu   to "EU"
        )
        tabs.forEach { (id, group) ->
            findViewById<TextView>(id).setOnClickListener {
                currentGroup = group
                paintTabs(tabs, id)
                // The group and the text query are always sent together, so a new tab keeps the
                // current search text and a new search keeps the current tab.
                adapter.setFilter(currentQuery, currentGroup)
            }
        }
        // The first tab is painted as selected at start, matching the initial empty currentGroup.
        paintTabs(tabs, R.id.tab_auto)

        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty query.
                currentQuery = s?.toString() ?: ""
                adapter.setFilter(currentQuery, currentGroup)
            }
        })
    }

    /**
     * Gives the selected tab the "on" background and dark text, and resets every other tab to the
     * "off" style.
     */
    private fun paintTabs(tabs: Map<Int, String>, selectedId: Int) {
        tabs.keys.forEach { id ->
            val tv = findViewById<TextView>(id)
            if (id == selectedId) {
                tv.setBackgroundResource(R.drawable.bg_y2k_tab_on)
                tv.setTextColor(Color.parseColor("#FF0A0014"))
            } else {
                tv.setBackgroundResource(R.drawable.bg_y2k_tab_off)
                tv.setTextColor(Color.parseColor("#99FFFFFF"))
            }
        }
    }

    fun isPrivateDnsAutomatic(): Boolean {
        return try {
            val mode = Settings.Global.getString(contentResolver, "private_dns_mode")
            // An unset value or "opportunistic" is the automatic mode; "off" or a set hostname
            // returns false.
            mode == null || mode == "opportunistic"
        } catch (_: Exception) {
            // A failed read counts as not automatic, so the warning dialog is shown.
            false
        }
    }

    fun isUserExpiredNow(): Boolean {
        val sp = getSharedPreferences("v2board", MODE_PRIVATE)
        // No stored expiry date means the user is treated as not expired.
        val s = sp.getString("expired_at", null) ?: return false
        // The stored value "永久" marks a membership with no end date.
        if (s == "永久") return false
        return try {
            // A date that fails to parse also counts as not expired; otherwise the account is
            // expired once the current time passes the parsed time.
            val ms = DATE_FMT.parse(s)?.time ?: return false
            System.currentTimeMillis() > ms
        } catch (_: Exception) {
            false
        }
    }

    // =========================
    //  VPN 启动
    // =========================
    fun startVPNAndReturn() {
        // 登录守卫（双保险）
        if (!isLoggedIn()) {
            // The same guards run again here because the permission callback calls this method
            // directly, without the tap handler's checks.
            starting.set(false)
            promptLogin()
            return
        }
        if (isUserExpiredNow()) {
            starting.set(false)
            AlertDialog.Builder(this)
                .setTitle("会员已过期")
                .setMessage("您的会员已到期，请续费后再使用节点。")
                .setPositiveButton("确定", null)
                .show()
            return
        }

        // Falls back to the stored selection when selectedUuid was never set on this screen.
        val uuid = selectedUuid ?: MmkvManager.getSelectServer()
        if (uuid.isNullOrEmpty()) {
            Log.e(TAG, "无法启动 VPN，因为 UUID 为空")
            starting.set(false)
            return
        }

        // Starts the service for the chosen profile before the screen decides how to close.
        V2RayServiceManager.startVService(this, uuid)

        // ★ 以 expect_result 启动时：setResult 后结束本页；
        //        否则跳回 MainActivity。
        val shouldReturnResult = intent?.getBooleanExtra("expect_result", false) == true

        // When the caller asked for a result, the uuid goes back through setResult; otherwise
        // MainActivity is brought forward with the uuid in its intent.
        if (shouldReturnResult) {
            setResult(
                RESULT_OK,
                Intent().putExtra("selected_uuid", uuid)
            )
            // 广播通知界面刷新状态
            sendBroadcast(
                Intent("com.belvetec.ang.action.activity")
                    .putExtra("key", 11)
            )
            finish()
            // Passing 0 for both animations closes the screen without a transition.
            overridePendingTransition(0, 0)
        } else {
            // 从主界面单独进来 → 返回 MainActivity 让主页更新按钮
            val mainIntent = Intent(this, MainActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity, which gets the extras
                // through onNewIntent instead of a new instance.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("selected_uuid", uuid)
                putExtra("from_select_country", true)
                putExtra("trigger_321", true)
            }
            startActivity(mainIntent)

            sendBroadcast(
                Intent("com.belvetec.ang.action.activity")
                    .putExtra("key", 11)
            )

            finish()
            overridePendingTransition(0, 0)
        }

        // Runs after finish, so the flag is clear whichever exit branch was taken.
        starting.set(false)
    }

    // =========================
    //  后台延迟测试 & 排序
    //  - 经反射从实体取 host/port，端口兼容 Number/String
    // =========================

    private fun fieldValue(item: ProfileItem, name: String): Any? =
        runCatching {
            // getDeclaredField looks only at the runtime class itself; a missing field or any
            // access error gives null.
            val f = item::class.java.getDeclaredField(name)
            f.isAccessible = true
            f.get(item)
        }.getOrNull()

    private fun getterValue(item: ProfileItem, name: String): Any? =
        runCatching {
            // Takes the first public method with that name, inherited ones included, and calls it
            // with no arguments; any exception gives null.
            val m = item::class.java.methods.firstOrNull { it.name == name }
            m?.invoke(item)
        }.getOrNull()

    /**
     * Accepts both numeric and text ports, for example 8443 or "8443" gives 8443, and "abc" gives
     * null.
     */
    private fun anyToInt(v: Any?): Int? = when (v) {
        is Number -> v.toInt()
        is String -> v.toIntOrNull()
        else -> null
    }

    fun extractHostPort(item: ProfileItem): Pair<String, Int>? {
        // Getters are tried before fields, in the listed order, and the first non-blank string
        // wins; with no host at all, the profile cannot be probed.
        val host = listOf("getAddress", "getServer", "getHost", "getAdd").firstNotNullOfOrNull { mn ->
            (getterValue(item, mn) as? String)?.takeIf { it.isNotBlank() }
        } ?: listOf("address", "server", "host", "add").firstNotNullOfOrNull { fn ->
            (fieldValue(item, fn) as? String)?.takeIf { it.isNotBlank() }
        } ?: return null

        // The first candidate that converts to an Int is used, and 443 is the default when none
        // does; coerceAtLeast turns a port of 0 or below into 1.
        val port = listOf(
            getterValue(item, "getServerPort"),
            getterValue(item, "getPort"),
            fieldValue(item, "serverPort"),
            fieldValue(item, "port")
        ).firstNotNullOfOrNull { anyToInt(it) } ?: 443
        return host to port.coerceAtLeast(1)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun startLatencyProbe(list: List<ProfileItem>) {
        // With no profiles, no pool is created and no sort is posted.
        if (list.isEmpty()) return

        val pool = Executors.newFixedThreadPool(4)
        val mainHandler = Handler(Looper.getMainLooper())
        val total = list.size
        val done = AtomicInteger(0)
        val latencyMap = ConcurrentHashMap<String, Int>()

        // Skipped profiles and finished probes both count toward total, so the sort is posted
        // exactly once. For example, with 10 profiles and 2 without a host, 8 tasks run and the
        // sort fires when the counter reaches 10.
        fun oneDone() {
            if (done.incrementAndGet() == total) {
                mainHandler.post { applySpeedSort(latencyMap) }
            }
        }

        for (it in list) {
            val hp = extractHostPort(it)
            if (hp == null) {
                // A profile with no host is shown with no latency at once and is not sent to the
                // pool.
                mainHandler.post { adapter.setLatency(it.uuid, null) }
                oneDone()
                continue
            }
            val (host, port) = hp
            pool.execute {
                // Latency is the wall time of a TCP connect with a 1500 ms timeout, turned from
                // nanoseconds into whole milliseconds.
                val ms = runCatching {
                    val start = System.nanoTime()
                    Socket().use { s ->
                        s.connect(InetSocketAddress(host, port), 1500)
                    }
                    val end = System.nanoTime()
                    ((end - start) / 1_000_000).toInt()
                }.getOrElse {
                    // TCP 连接失败时退回 ping
                    runCatching {
                        // The fallback sends one ping and waits at most one second for a reply; a
                        // process still running after 1500 ms is killed and gives null.
                        val pb = ProcessBuilder("/system/bin/ping", "-c", "1", "-W", "1", host)
                            .redirectErrorStream(true)
                        val p = pb.start()
                        if (!p.waitFor(1500, TimeUnit.MILLISECONDS)) {
                            p.destroyForcibly(); return@runCatching null
                        }
                        val text = p.inputStream.bufferedReader().use { r -> r.readText() }.also { p.destroy() }
                        // Reads the round trip from output such as "time=23.4 ms", which gives 23;
                        // with no match, the result is null.
                        val maybe = Regex("time=([0-9.]+)\\s*ms").find(text)?.groupValues?.getOrNull(1)?.toDoubleOrNull()
                        maybe?.toInt()
                    }.getOrNull()
                }

                // Only measured profiles go into the map; failed ones are still reported to the
                // adapter as null.
                if (ms != null) latencyMap[it.uuid] = ms
                mainHandler.post { adapter.setLatency(it.uuid, ms) }
                oneDone()
            }
        }
        // The queued probes still run; the pool's threads end once they are done.
        pool.shutdown()
    }

    fun applySpeedSort(map: Map<String, Int>) {
        // Profiles with no measurement sort as Int.MAX_VALUE, so they go last; sortedBy is stable,
        // so equal values keep their earlier order.
        val sorted = profiles.sortedBy { map[it.uuid] ?: Int.MAX_VALUE }
        profiles = sorted
        adapter.updateList(sorted)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun refreshSubscriptionAndProbe() {
        // Disabled until the request ends, so repeated taps do not start overlapping downloads.
        val btn = findViewById<ImageView>(R.id.iv_refresh) ?: return
        btn.isEnabled = false
        btn.animate().rotationBy(360f).setDuration(600).start()

        val sp = getSharedPreferences("v2board", MODE_PRIVATE)
        val token = sp.getString("token", null)
        // Without a token, no download is tried, but the current list is still probed again.
        if (token.isNullOrEmpty()) {
            btn.isEnabled = true
            Toast.makeText(this, "请先登录后再刷新", Toast.LENGTH_SHORT).show()
            startLatencyProbe(profiles)
            return
        }

        // The token is sent as a query parameter on the subscription endpoint.
        val url = api("/client/subscribe") + "?token=$token"
        Thread {
            var ok = false
            try {
                val client = OkHttpClient.Builder()
                    .callTimeout(15, TimeUnit.SECONDS)
                    .build()
                val req = Request.Builder().url(url).get().build()
                client.newCall(req).execute().use { resp ->
                    val body = resp.body?.string()
                    if (resp.isSuccessful && !body.isNullOrEmpty()) {
                        // Profiles under the "fake" subscription id are removed before the
                        // downloaded batch is imported.
                        MmkvManager.removeServerViaSubid("fake")
                        AngConfigManager.importBatchConfig(body, "v2board", false)
                        ok = true
                    }
                }
            } catch (_: Throwable) {
            } finally {
                // Runs on success or failure, so the button is always enabled again and the list
                // always reloads from storage before a new probe.
                runOnUiThread {
                    btn.isEnabled = true
                    profiles = MmkvManager.decodeAllServers()
                    adapter.updateList(profiles)
                    Toast.makeText(this, if (ok) "订阅已更新，测速中…" else "订阅更新失败，按当前列表测速…", Toast.LENGTH_SHORT).show()
                    startLatencyProbe(profiles)
                }
            }
        }.start()
    }

    companion object {
        const val TAG = "VPN-UI"
        /**
         * Parses stored expiry strings in the form "yyyy-MM-dd HH:mm:ss", read in the device's
         * default time zone.
         */
        val DATE_FMT by lazy {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
                timeZone = TimeZone.getDefault()
            }
        }
    }
}
