/*
 * Collects an email address and posts it, with the stored auth data, to a server endpoint. A tap
 * validates the trimmed email, and submitEmail locks the form through showLoading and sends the
 * form asynchronously. Back on the main thread, it unlocks the form and shows a result dialog. The
 * isSubmitting flag blocks repeat taps while a request runs. Only the success dialog closes the
 * screen.
 */
package com.belvetec.ang.ui

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.belvetec.ang.R
import com.belvetec.ang.util.api
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class CooperationActivity : Activity() {

    /**
     * One client per activity, reused by every submit.
     */
    private val client = OkHttpClient()

    private lateinit var ivBack: ImageView
    private lateinit var etEmail: EditText
    private lateinit var btnSubmit: Button

    private var loadingDialog: AlertDialog? = null
    /**
     * Set when a submit starts and cleared only inside showLoading(false), so every exit path must
     * call that method.
     */
    private var isSubmitting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cooperation)

        ivBack = findViewById(R.id.iv_back)
        etEmail = findViewById(R.id.et_email)
        btnSubmit = findViewById(R.id.btn_submit)

        ivBack.setOnClickListener { finish() }

        btnSubmit.setOnClickListener {
            if (isSubmitting) return@setOnClickListener
            val email = etEmail.text.toString().trim()
            // Blank input, or text that fails the platform email pattern, stops here with a toast
            // and sends no request.
            if (!isValidEmail(email)) {
                Toast.makeText(this, "请输入有效的邮箱地址", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            submitEmail(email)
        }
    }

    private fun isValidEmail(email: String?): Boolean {
        // isEmpty is true for null as well, and the short-circuit keeps null away from the
        // matcher.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun submitEmail(email: String) {
        isSubmitting = true
        showLoading(true)

        // Form-encoded fields: the email goes under mail, and type is fixed at 0.
        val body = FormBody.Builder()
            .add("mail", email)
            .add("type", "0")
            .build()

        val url = api("/user/mail/store")

        // Without stored auth data nothing is sent; the form is unlocked and the method returns
        // with no message.
        val authData = getSharedPreferences("v2board", MODE_PRIVATE)
            .getString("auth_data", null) ?: run {
                showLoading(false)
                return
            }

        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", authData)  // 关键：这里不带 Bearer
            .post(body)
            .build()

        // enqueue runs the call off the main thread, so both callbacks switch to runOnUiThread
        // before touching views.
        client.newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    showLoading(false)
                    Toast.makeText(this@CooperationActivity, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read on the callback thread because reading it is network I/O, which
                // the main thread must not do.
                val resp = response.body?.string()
                runOnUiThread {
                    showLoading(false)

                    // A null or empty body counts as no response and is reported with a toast, not
                    // a dialog.
                    if (resp.isNullOrEmpty()) {
                        Toast.makeText(this@CooperationActivity, "服务器无响应", Toast.LENGTH_SHORT).show()
                        return@runOnUiThread
                    }

                    // A body that is not JSON, such as a gateway's error page, is a failed submit.
                    val json = runCatching { JSONObject(resp) }.getOrElse {
                        showCustomDialog("提示", "提交失败")
                        return@runOnUiThread
                    }
                    // optInt yields 0 when code is missing or cannot be parsed, so a JSON object
                    // without code takes the success branch.
                    val code = json.optInt("code")      // 0 表示成功
                    // optString returns an empty string when msg is absent, and the failure branch
                    // then falls back to generic text.
                    val msg = json.optString("msg")

                    if (code == 0) {
                        // 提交成功 → 弹窗提示，按钮文字为“返回”
                        showCustomDialog(
                            "提交成功",
                            "已收到你的申请，我们会尽快与你联系。"
                        )
                    } else {
                        // 业务失败 → 按接口返回 msg 提示
                        val tip = if (msg.isNotEmpty()) msg else "提交失败"
                        showCustomDialog("提示", tip)
                    }
                }
            }
        })
    }

    /**
     * Toggles the form between locked and editable. The loading dialog is created lazily once and
     * reused across submits.
     */
    private fun showLoading(show: Boolean) {
        if (show) {
            btnSubmit.isEnabled = false
            btnSubmit.text = "提交中…"
            etEmail.isEnabled = false

            if (loadingDialog == null) {
                loadingDialog = createLoadingDialog()
            }
            // Keeps the same dialog from being shown twice.
            if (loadingDialog?.isShowing == true) return
            loadingDialog?.show()

        } else {
            // Clearing the flag here ties accepting new taps to the moment the form is unlocked.
            isSubmitting = false
            loadingDialog?.takeIf { it.isShowing }?.dismiss()

            btnSubmit.isEnabled = true
            btnSubmit.text = "提交"
            etEmail.isEnabled = true
        }
    }

    /**
     * Not cancelable, so the back key cannot dismiss it while a request runs.
     */
    private fun createLoadingDialog(): AlertDialog {
        val v = LayoutInflater.from(this).inflate(R.layout.dialog_loading_simple, null, false)
        return AlertDialog.Builder(this, R.style.AppDialog_TransparentNoMinWidth)
            .setView(v)
            .setCancelable(false)
            .create()
    }

    /**
     * 复用 dialog_login_required 布局的弹窗
     *
     * @param title      弹窗标题
     * @param message    弹窗内容
     */
    private fun showCustomDialog(
        title: String,
        message: String
    ) {
        // 加载和未登录弹窗一样的布局
        val view = LayoutInflater.from(this)
            .inflate(R.layout.dialog_login_required, null, false)

        // The title also serves as the outcome marker that the button's click handler checks
        // below.
        view.findViewById<TextView>(R.id.tvTitle).text   = title
        view.findViewById<TextView>(R.id.tvMessage).text = message

        val dialog = AlertDialog.Builder(this, R.style.AppDialog_TransparentNoMinWidth)
            .setView(view)
            .create()

        // 单按钮：隐藏取消，右侧按钮改成“返回”
        view.findViewById<View>(R.id.btnCancel).visibility = View.GONE

        view.findViewById<TextView>(R.id.btnLogin).apply {
            text = "返回"
            setOnClickListener {
                dialog.dismiss()
                // 仅提交成功时关闭页面
                if (title == "提交成功") {
                    finish()
                }
            }
        }

        // Each call builds and shows a new dialog; dialogs shown earlier are not dismissed here.
        dialog.show()
    }
}
