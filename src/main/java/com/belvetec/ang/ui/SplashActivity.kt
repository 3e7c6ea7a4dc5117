/*
 * Routes app startup through a splash screen to MainActivity, first running a local data
 * migration. When domains are already saved, it opens MainActivity at once and refreshes them on a
 * separate thread. Otherwise it waits for a fetch bounded by a timeout, then opens MainActivity
 * whether or not the fetch succeeded. Both paths finish the splash.
 */
package com.belvetec.ang.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.belvetec.ang.util.ApiHost
import com.belvetec.ang.util.MyUrlSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, as the splash-screen library
        // expects.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // 1) 启动时按需迁移本地数据
        MyUrlSaver.migrateIfNeeded(this)

        // 2) 若本地已有域名：先进入主界面，再后台兜底刷新（同步版，避免遮 UI）
        if (MyUrlSaver.hasSavedDomains(this)) {
            // The splash finishes right after this, so the refresh runs on a plain thread that
            // this activity's lifecycle does not cancel; runCatching discards any failure.
            Thread {
                runCatching {
                    runBlocking {
                        MyUrlSaver.fetchAndSaveStrict(applicationContext, 1)
                    }
                }
            }.start()

            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }

        // 3) 本地无域名：等待拉取（带超时），失败也先进主界面，走兜底运行
        lifecycleScope.launchWhenStarted {
            // launchWhenStarted holds this block until the activity is at least started, so
            // navigation only happens from a visible screen.
            val ok = fetchDomainsStrict()
            if (!ok) {
                Log.w("VPN-UI", "域名引导失败，使用兜底地址继续进入主界面")
            }
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    /* ---------- 阻塞拉取（带超时） ---------- */
    suspend fun fetchDomainsStrict(): Boolean {
        return try {
            // A timeout, or any other throwable while the screen lives, makes this return false, so
            // startup waits six seconds at most.
            val ok = withTimeout(6_000L) {
                withContext(Dispatchers.IO) {
                    MyUrlSaver.fetchAndSaveStrict(applicationContext, 2)
                }
            }
            // The ApiHost lookups run only after a successful fetch.
            if (ok) {
                // 拉取成功后调用 ApiHost.mbBase / payBase
                ApiHost.mbBase(applicationContext)
                ApiHost.payBase(applicationContext)
            }
            ok
        } catch (_: Throwable) {
            // A cancelled screen rethrows here, so nothing opens from a destroyed splash.
            currentCoroutineContext().ensureActive()
            false
        }
    }

    /**
     * Cancelling is disabled, so the user must choose; retry recreates the activity, which runs
     * the domain check in onCreate again.
     */
    fun showFailDialog() {
        AlertDialog.Builder(this)
            .setTitle("网络初始化失败")
            .setMessage("无法获取服务器域名，请检查网络后重试。")
            .setCancelable(false)
            .setPositiveButton("重试") { _, _ -> recreate() }
            .setNegativeButton("退出") { _, _ -> finish() }
            .show()
    }
}
