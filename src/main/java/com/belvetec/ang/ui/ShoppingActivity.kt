package com.belvetec.ang.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvetec.ang.R
import com.belvetec.ang.databinding.CustomActivityShoppingBinding
import com.belvetec.ang.databinding.DialogQrBottomSheetBinding
import com.belvetec.ang.util.api
import com.belvetec.ang.util.pay
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.IOException
import java.util.Locale
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/** Plans and payment: plan cards, a cycle, the order, and the payment QR sheet polled until paid. */
class ShoppingActivity : BaseActivity() {
    enum class Tier { PLATINUM, GOLD, STANDARD }

    data class CycleOption(val cycleKey: String, val durationLabel: String, val priceYuan: Double, val savePercent: Int?)

    data class PlanCard(
        val planId: Int,
        val name: String,
        val tier: Tier,
        val transferGb: Int,
        val deviceLimit: Int,
        val content: String,
        val cycles: List<CycleOption>
    )

    val TAG = "Shopping"
    var lastOrderId: String? = null
    var qrSheet: BottomSheetDialog? = null
    var qrSheetShowing = false
    var payTimer: CountDownTimer? = null
    var pollHandler: Handler? = null

    val client = OkHttpClient()
    lateinit var binding: CustomActivityShoppingBinding
    lateinit var adapter: ShoppingAdapter
    var selected: Pair<PlanCard, CycleOption>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CustomActivityShoppingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }

        adapter = ShoppingAdapter(emptyList()) { card, opt ->
            adapter.selectedPlanId = card.planId
            adapter.selectedCycleKey = opt.cycleKey
            adapter.notifyDataSetChanged()
            selected = card to opt
            binding.tvSelectedLabel.text = "${card.name} · ${opt.durationLabel}"
            binding.tvSelectedPrice.text = String.format("¥%.2f", opt.priceYuan)
        }
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
        binding.btnBuy.setOnClickListener { buy() }
        loadPlans()
    }

    override fun onDestroy() {
        payTimer?.cancel()
        stopPollingVmq()
        qrSheet?.setOnDismissListener(null)
        qrSheet?.dismiss()
        super.onDestroy()
    }

    /** Sends a request; onDone gets the HTTP code (-1 when it failed to go through) and the JSON body, on the UI thread. */
    fun call(req: Request, onDone: (Int, JSONObject?) -> Unit) {
        client.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { onDone(-1, null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = response.use { runCatching { JSONObject(it.body!!.string()) }.getOrNull() }
                runOnUiThread { onDone(response.code, json) }
            }
        })
    }

    fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    fun loadPlans() {
        val req = Request.Builder().url(api("/user/plan/fetch"))
            .addHeader("Authorization", authData().orEmpty()).get().build()
        call(req) { code, json ->
            val cards = json?.takeIf { code == 200 }?.let { runCatching { parsePlans(it) }.getOrNull() }
            if (cards == null) toast("套餐加载失败") else adapter.updateData(cards)
        }
    }

    fun buy() {
        val auth = authData()
        if (auth == null) {
            ensureLoggedInDialog("登录后才能购买套餐。", false, "未登录", "去登录", true, true) {}
            return
        }
        val (card, opt) = selected ?: run { toast("请先选择套餐和周期"); return }
        binding.btnBuy.isEnabled = false
        val body = JSONObject().put("plan_id", card.planId).put("period", opt.cycleKey).toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        call(Request.Builder().url(api("/user/order/save")).addHeader("Authorization", auth).post(body).build()) { code, json ->
            val tradeNo = json?.optString("data").orEmpty()
            if (code != 200 || tradeNo.isEmpty()) {
                binding.btnBuy.isEnabled = true
                toast(json?.optString("message")?.takeIf { it.isNotEmpty() } ?: "下单失败，请稍后重试")
                return@call
            }
            val price = String.format(Locale.US, "%.2f", opt.priceYuan)
            call(Request.Builder().url(pay("/createOrder?payId=$tradeNo&price=$price")).get().build()) { payCode, payJson ->
                binding.btnBuy.isEnabled = true
                val data = payJson?.optJSONObject("data")
                if (payCode != 200 || data == null) {
                    toast(payJson?.optString("msg")?.takeIf { it.isNotEmpty() } ?: "支付订单创建失败")
                } else {
                    showQrSheet(data.getString("orderId"), data.getString("payUrl"), data.optString("amount", price), data.optInt("timeOut", 5))
                }
            }
        }
    }

    fun showQrSheet(orderId: String, payUrl: String, amount: String, timeOutMinutes: Int) {
        val b = DialogQrBottomSheetBinding.inflate(layoutInflater)
        val sheet = BottomSheetDialog(this)
        sheet.setContentView(b.root)
        sheet.setCancelable(false)
        b.tvAmount.text = "¥$amount"
        b.ivQr.setImageBitmap(qrBitmap(payUrl, 360))
        b.btnCopy.setOnClickListener {
            (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("payUrl", payUrl))
            toast("支付链接已复制")
        }
        b.btnOpenAlipay.setOnClickListener {
            runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payUrl))) }.onFailure { toast("无法打开支付链接") }
        }
        b.btnClose.setOnClickListener { sheet.dismiss() }
        sheet.setOnDismissListener {
            qrSheetShowing = false
            payTimer?.cancel()
            stopPollingVmq()
        }
        lastOrderId = orderId
        qrSheet = sheet
        qrSheetShowing = true
        sheet.show()

        val millis = timeOutMinutes * 60_000L
        payTimer = ShoppingCountdownTimer(millis, b.tvH, b.tvM, b.tvS, Ref.BooleanRef(), this, sheet).start()
        stopPollingVmq()
        pollHandler = Handler(Looper.getMainLooper()).apply {
            postDelayed(ShoppingPollingRunnable(SystemClock.elapsedRealtime() + millis, this@ShoppingActivity, POLL_SECONDS), POLL_SECONDS * 1000L)
        }
    }

    fun stopPollingVmq() {
        pollHandler?.removeCallbacksAndMessages(null)
        pollHandler = null
    }

    fun checkVmqOrder(orderId: String, onJson: (JSONObject) -> Unit, onError: (String) -> Unit) {
        call(Request.Builder().url(pay("/checkOrder?orderId=$orderId")).get().build()) { code, json ->
            if (code == 200 && json != null) onJson(json) else onError("HTTP $code")
        }
    }

    /** A dialog on the dialog_login_required layout; goLogin also opens LoginActivity from the OK button. */
    fun ensureLoggedInDialog(
        message: String,
        singleButton: Boolean,
        title: String,
        okText: String,
        cancelable: Boolean,
        goLogin: Boolean,
        onOk: () -> Unit
    ) {
        val v = layoutInflater.inflate(R.layout.dialog_login_required, null)
        v.findViewById<TextView>(R.id.tvTitle).text = title
        v.findViewById<TextView>(R.id.tvMessage).text = message
        val dialog = AlertDialog.Builder(this, R.style.LoginDialogStyle).setView(v).setCancelable(cancelable).create()
        v.findViewById<Button>(R.id.btnCancel).apply {
            if (singleButton) visibility = View.GONE
            setOnClickListener { dialog.dismiss() }
        }
        v.findViewById<Button>(R.id.btnLogin).apply {
            text = okText
            setOnClickListener {
                dialog.dismiss()
                if (goLogin) startActivity(Intent(this@ShoppingActivity, LoginActivity::class.java))
                onOk()
            }
        }
        dialog.show()
    }

    companion object {
        const val POLL_SECONDS = 3

        /** The price keys of a plan, as cycles: key, label, months. */
        val CYCLES = listOf(
            Triple("month_price", "月付", 1),
            Triple("quarter_price", "季付", 3),
            Triple("half_year_price", "半年付", 6),
            Triple("year_price", "年付", 12)
        )

        /** One card a plan; prices come in cents, savings are against paying monthly. */
        fun parsePlans(json: JSONObject): List<PlanCard> {
            val arr = json.getJSONArray("data")
            return (0 until arr.length()).map { i ->
                val p = arr.getJSONObject(i)
                val month = if (p.isNull("month_price")) 0 else p.getInt("month_price")
                val cycles = CYCLES.filter { !p.isNull(it.first) }.map { (key, label, months) ->
                    val cents = p.getInt(key)
                    val full = month * months
                    val save = if (full > 0) (full - cents) * 100 / full else 0
                    CycleOption(key, label, cents / 100.0, save.takeIf { it > 0 })
                }
                val name = p.getString("name")
                PlanCard(p.getInt("id"), name, tierOf(name), p.optInt("transfer_enable"), p.optInt("device_limit"),
                    p.optString("content"), cycles)
            }
        }

        fun tierOf(name: String): Tier {
            val n = name.lowercase()
            return when {
                n.contains("白金") || n.contains("platinum") -> Tier.PLATINUM
                n.contains("黄金") || n.contains("gold") -> Tier.GOLD
                else -> Tier.STANDARD
            }
        }

        fun qrBitmap(text: String, size: Int): Bitmap {
            val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
            val pixels = IntArray(size * size) { if (m[it % size, it / size]) Color.BLACK else Color.WHITE }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        }
    }
}
