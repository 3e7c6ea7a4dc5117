/*
 * Signs a user in by email and password and, when the server answers the login with its
 * wrong-credentials text or HTTP 500, registers the same credentials and then offers to log in
 * again. onCreate skips the screen if stored auth data exists; otherwise it validates the input,
 * disables the button, shows the loading dialog and calls loginOrRegister. OkHttp callbacks arrive
 * off the main thread, so every UI change is wrapped in runOnUiThread. handleLoginSuccess parses
 * the body, stores token and auth_data in the same private preferences file that onCreate reads,
 * then opens MainActivity. Every failure path dismisses the loading dialog and re-enables the
 * login button.
 */
package com.belvetec.ang.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.belvetec.ang.R
import com.belvetec.ang.util.api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

// 登录Activity，登录失败时自动注册账号
class LoginActivity : BaseActivity() {
    /**
     * Created lazily by showLoading and then reused, so repeated calls show the same
     * non-cancelable dialog instead of building a new one each time.
     */
    var loadingDialog: android.app.AlertDialog? = null
    /**
     * True while the password is masked; the next tap on the eye icon reveals it, and then the
     * flag flips.
     */
    var isDisplay = true
    /**
     * A single client shared by the login request and the follow-up register request.
     */
    val client = OkHttpClient()

    // 后端返回LoginData
    data class LoginData(
        val token: String?,
        val auth_data: String?
    )
    // 后端返回结构
    data class V2LoginResponse(
        val data: LoginData?,
        val message: String?,
        val status: Int
    )
    /**
     * If auth_data is already stored, this jumps to MainActivity and finishes before any layout is
     * set. The return keeps the view lookups below from running against an activity with no
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 检查登录态
        val sp = getSharedPreferences("v2board", MODE_PRIVATE)
        // A null or empty value both count as logged out; handleLoginSuccess only writes this key
        // when it is non-empty.
        val authData = sp.getString("auth_data", null)
        if (!authData.isNullOrEmpty()) {
            // 已登录，直接跳主页
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.custom_activity_login)
        val ed_user = findViewById<EditText>(R.id.ed_user)
        val ed_password = findViewById<EditText>(R.id.ed_password)
        val iv_password_display = findViewById<ImageView>(R.id.iv_password_display)
        val tv_login = findViewById<TextView>(R.id.tv_login)
        val iv_back = findViewById<ImageView>(R.id.iv_back)
        iv_back.setOnClickListener { finish() }
        // 登录按钮点击
        tv_login.setOnClickListener {
            // Both fields are trimmed, so surrounding spaces are never sent and the length check
            // below counts only the trimmed password.
            val email = ed_user.text.toString().trim()
            val password = ed_password.text.toString().trim()
            if (email.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "请输入邮箱和密码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // 邮箱格式校验
            if (!Regex("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$").matches(email)) {
                Toast.makeText(this, "请输入有效的邮箱地址", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // 密码长度校验
            if (password.length < 8) {
                Toast.makeText(this, "密码长度不能少于8位", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // 登录状态变化
            tv_login.isEnabled = false
            // 显示加载动画
            showLoading()
            // 登录或自动注册请求
            loginOrRegister(email, password, tv_login)
        }
        // 密码显示/隐藏
        iv_password_display.setOnClickListener {
            if (isDisplay) {
                // The visible-password variation shows the text; the masked variation on the other
                // branch hides it again, and the icon is swapped to match.
                ed_password.inputType = android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or android.text.InputType.TYPE_CLASS_TEXT
                iv_password_display.setImageResource(R.mipmap.icon_login_password_t)
            } else {
                ed_password.inputType = android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD or android.text.InputType.TYPE_CLASS_TEXT
                iv_password_display.setImageResource(R.mipmap.icon_login_password_f)
            }
            isDisplay = !isDisplay
        }
        // 登录按钮状态监听
        val textWatcher = object : android.text.TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: android.text.Editable?) {
                // Enables the button once both fields hold at least one character, counting spaces
                // because nothing is trimmed here; the stricter checks run only on click.
                val isEnable = !TextUtils.isEmpty(ed_user.text) && !TextUtils.isEmpty(ed_password.text)
                tv_login.isEnabled = isEnable
            }
        }
        // One watcher is shared by both fields, so editing either one re-evaluates the button.
        ed_user.addTextChangedListener(textWatcher)
        ed_password.addTextChangedListener(textWatcher)
    }
    // 登录或自动注册
    fun loginOrRegister(email: String, password: String, tv_login: TextView) {
        val loginUrl = api("/passport/auth/login")
        val registerUrl = api("/passport/auth/register")
        // Built as ANDROID_ID, then "@", then manufacturer and model joined by "-", e.g.
        // "<id>@Maker-Model". The same string goes into both the login and the register body.
        val deviceId = "${Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)}@${Build.MANUFACTURER}-${Build.MODEL}"
        val requestJson = Gson().toJson(
            mapOf(
                "email" to email,
                "password" to password,
                "device_id" to deviceId
            )
        )
        val body = requestJson.toRequestBody("application/json".toMediaTypeOrNull())
        val request = Request.Builder()
            .url(loginUrl) // 使用 loginUrl
            .post(body)
            .header("User-Agent", "vpn-android")
            .build()
        // 协程调用
        CoroutineScope(Dispatchers.IO).launch {
            // enqueue runs the call on OkHttp's own threads, and both callbacks arrive there
            // rather than on the main thread.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    runOnUiThread {
                        hideLoading()
                        tv_login.isEnabled = true
                        Toast.makeText(this@LoginActivity, "请求失败: ${e.message}", Toast.LENGTH_LONG).show()
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    // A response body can be read only once, so it is kept as a string and reused
                    // by every branch below, including handleLoginSuccess.
                    val respBody = response.body?.string()

                    // 统一在这里解析错误信息,保证 errMsg 总有值
                    var errMsg = ""
                    // A null body or one that is not a JSON object leaves errMsg empty instead of
                    // throwing.
                    try {
                        val errorResp = Gson().fromJson(respBody, Map::class.java)
                        errMsg = errorResp?.get("message")?.toString() ?: ""
                    } catch (_: Exception) {}

                    // 同时检查消息和状态码
                    val userNotExist = errMsg.contains("邮箱或密码错误") || response.code == 500
                    if (userNotExist) {
                        Log.w("Login", "邮箱未注册或密码错误，尝试注册账号")
                    }

                    // Any 2xx status goes to handleLoginSuccess, which then decides by whether
                    // both token and auth_data are present.
                    if (response.isSuccessful && respBody != null) {
                        // 登录成功
                        handleLoginSuccess(respBody)
                    } else if (respBody?.contains("邮箱或密码错误") == true || response.code == 500) {
                        // A 500, or a body containing the wrong-credentials text, is treated as an
                        // unknown email. Registration is then tried with the same email, password
                        // and device id, plus app_type 1.
                        Log.w("Login", "邮箱未注册，尝试注册账号")
                        val registerBody = mutableMapOf(
                            "email" to email,
                            "password" to password,
                            "device_id" to deviceId,
                            "app_type" to 1
                        )
                        val registerJson = Gson().toJson(registerBody)
                        val registerRequestBody = registerJson.toRequestBody("application/json".toMediaTypeOrNull())
                        val registerRequest = Request.Builder()
                            .url(registerUrl)
                            .post(registerRequestBody)
                            .header("User-Agent", "vpn-android")
                            .build()
                        val registerCall = client.newCall(registerRequest)
                        // The register callbacks also run on OkHttp's thread, so the UI work below
                        // is posted with runOnUiThread.
                        registerCall.enqueue(object: Callback{
                            override fun onFailure(call: Call, e: IOException) {
                                runOnUiThread {
                                    hideLoading()
                                    tv_login.isEnabled = true
                                    Toast.makeText(this@LoginActivity, "注册失败: ${e.message}", Toast.LENGTH_SHORT).show()
                                }
                            }

                            override fun onResponse(call: Call, response: Response) {
                                // The body is read here, before switching threads, because reading
                                // it is network I/O.
                                val respBody = response.body?.string()
                                runOnUiThread {
                                    hideLoading()
                                    tv_login.isEnabled = true
                                    // 注册成功，弹窗提示并自动登录
                                    if (response.isSuccessful) {
                                        // On success the dialog cannot be dismissed without
                                        // confirming. Confirming re-runs loginOrRegister with the
                                        // same credentials, so the second pass normally reaches
                                        // the login-success branch.
                                        AlertDialog.Builder(this@LoginActivity)
                                            .setTitle("注册成功")
                                            .setMessage("恭喜您注册成功，已自动为您赠送1小时会员时长！")
                                            .setCancelable(false)
                                            .setPositiveButton("确定") { _, _ ->
                                                showLoading()
                                                loginOrRegister(email, password, tv_login)
                                            }
                                            .create()
                                            .show()
                                    } else {
                                        // 注册失败
                                        var errMsg = "未知错误"
                                        try {
                                            val errorResp = Gson().fromJson(respBody, Map::class.java)
                                            // A null parse result throws at the non-null assertion
                                            // and lands in the catch, which shows the raw body
                                            // instead.
                                            errMsg = errorResp!!.get("message")?.toString() ?: errMsg
                                        } catch (_: Exception) {
                                            errMsg = respBody ?: "未知错误"
                                        }
                                        // A 500 carrying the email-already-exists text means the
                                        // email is registered, so the earlier login failure came
                                        // from the password; the user sees only a password error.
                                        if (response.code == 500 && errMsg.contains("邮箱已在系统中存在")) {
                                            // 统一提示密码错误
                                            Toast.makeText(this@LoginActivity, "密码错误", Toast.LENGTH_SHORT).show()
                                        } else {
                                            Toast.makeText(this@LoginActivity, errMsg, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            }
                        })
                    } else {
                        // 其他登录错误
                        runOnUiThread {
                            // Reached for non-2xx codes other than 500 whose body lacks the
                            // wrong-credentials text.
                            hideLoading()
                            tv_login.isEnabled = true
                            var errMsg = "登录失败"
                            try {
                                val errorResp = Gson().fromJson(respBody, Map::class.java)
                                errMsg = errorResp?.get("message")?.toString() ?: errMsg
                            } catch (_: Exception) {}
                            // A 403 with the device-limit text is shown as is; every other error
                            // gets the login-failed prefix.
                            if (response.code == 403 && errMsg.contains("绑定2台设备")) {
                                Toast.makeText(this@LoginActivity, errMsg, Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(this@LoginActivity, "登录失败: $errMsg", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Called on OkHttp's thread, so parsing happens there and only the UI work is posted to the
     * main thread.
     */
    fun handleLoginSuccess(respBody: String) {
        try {
            val loginResp = Gson().fromJson(respBody, V2LoginResponse::class.java)
            val loginData = loginResp.data
            // Missing fields become empty strings, so one emptiness check covers both null and "".
            val finalToken = loginData?.token ?: ""
            val finalAuthData = loginData?.auth_data ?: ""
            runOnUiThread {
                hideLoading()
                if (finalToken.isNotEmpty() && finalAuthData.isNotEmpty()) {
                    // commit writes synchronously, so auth_data is saved before MainActivity
                    // starts. A later launch of this activity then skips straight past the login
                    // screen.
                    getSharedPreferences("v2board", MODE_PRIVATE)
                        .edit()
                        .putString("token", finalToken)
                        .putString("auth_data", finalAuthData)
                        .commit()
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    // The 500 ms delay lets the success toast appear first. The flags clear the
                    // task, so this activity and anything beneath it leave the back stack.
                    Handler(Looper.getMainLooper()).postDelayed({
                        startActivity(Intent(this, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK })
                        finish()
                    }, 500)
                } else {
                    // The button is looked up again because this method does not receive it.
                    findViewById<TextView>(R.id.tv_login).isEnabled = true
                    Toast.makeText(this, "登录返回数据不完整", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            runOnUiThread {
                hideLoading()
                findViewById<TextView>(R.id.tv_login).isEnabled = true
                Toast.makeText(this, "登录数据解析失败: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    fun showLoading() {
        // The dialog is built only on the first call; later calls just show the same one again.
        if (loadingDialog == null) {
            val builder = android.app.AlertDialog.Builder(this)
            val view = layoutInflater.inflate(R.layout.dialog_loading, null)
            builder.setView(view)
            builder.setCancelable(false)
            loadingDialog = builder.create()
        }
        loadingDialog?.show()
    }
    fun hideLoading() {
        // Does nothing if showLoading has never run, because the dialog is still null.
        loadingDialog?.dismiss()
    }
}
