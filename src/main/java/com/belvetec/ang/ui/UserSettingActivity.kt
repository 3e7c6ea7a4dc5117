/*
 * Shows the user settings screen, with a back button, a change-password dialog and logout. The
 * dialog checks its three fields locally and disables its buttons. It then calls
 * changePasswordRequest, which reads the stored token from the "v2board" preferences and posts
 * JSON through OkHttp asynchronously. That method reports through onSuccess or onFail, and the
 * dialog wraps both in runOnUiThread. Both a successful change and logout clear the MMKV user
 * info, wipe the "v2board" preferences and restart LoginActivity with the task stack cleared.
 */
package com.belvetec.ang.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvetec.ang.R
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.util.api
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

class UserSettingActivity : BaseActivity() {
    /**
     * Created on the first password request and reused by later requests from this activity
     * instance.
     */
    val client by lazy { OkHttpClient() }
    private val TAG = "ChangePwd"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.custom_activity_user_setting)

        // 返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // 修改密码按钮（整个行）
        findViewById<ConstraintLayout>(R.id.cl_edit).setOnClickListener {
            showChangePasswordDialog()
        }

        // 退出登录：清本地会话 → 跳登录并清任务栈
        findViewById<ConstraintLayout>(R.id.cl_back_user).setOnClickListener {
            // Local session data is cleared before navigating, so the login screen starts without
            // the auth_data token that changePasswordRequest reads.
            MmkvManager.clearUserInfo()
            clearLoginInfo(this)
            goLoginAndClearTask()
        }
    }

    // ===== 弹窗 =====
    fun showChangePasswordDialog() {
        val dlgView = layoutInflater.inflate(R.layout.dialog_change_password, null)
        val etOld = dlgView.findViewById<EditText>(R.id.et_old)
        val etNew = dlgView.findViewById<EditText>(R.id.et_new)
        val etCfm = dlgView.findViewById<EditText>(R.id.et_confirm)
        val cbShow = dlgView.findViewById<CheckBox>(R.id.cb_toggle)
        val btnCancel = dlgView.findViewById<Button>(R.id.btn_cancel)
        val btnOk = dlgView.findViewById<Button>(R.id.btn_ok)   // 底部“确定”

        // Not cancelable, so the back key and outside taps do nothing. The dialog closes only
        // through the close button, Cancel, or a successful change.
        val dlg = AlertDialog.Builder(this)
            .setView(dlgView)
            .setCancelable(false)
            .create()

        // 右上角叉
        dlgView.findViewById<ImageButton>(R.id.btn_close).setOnClickListener { dlg.dismiss() }

        // 显示/隐藏三个密码
        cbShow.setOnCheckedChangeListener { _, checked ->
            val type = if (checked)
                // The visible-password variation shows the typed characters while keeping the text
                // input class.
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            else
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            etOld.inputType = type; etNew.inputType = type; etCfm.inputType = type
            // Changing inputType can move the cursor, so each field's cursor is put back at the
            // end of its text.
            etOld.setSelection(etOld.text.length)
            etNew.setSelection(etNew.text.length)
            etCfm.setSelection(etCfm.text.length)
        }

        btnCancel.setOnClickListener { dlg.dismiss() }

        btnOk.setOnClickListener {
            // Values are trimmed, so surrounding spaces are neither validated nor sent; "  abc  "
            // becomes "abc".
            val old = etOld.text.toString().trim()
            val new = etNew.text.toString().trim()
            val cfm = etCfm.text.toString().trim()

            if (old.isEmpty() || new.isEmpty() || cfm.isEmpty()) {
                Toast.makeText(this, "请将三个输入框填写完整。", Toast.LENGTH_SHORT).show(); return@setOnClickListener
            }
            // The length check applies to the trimmed value: "1234567 " trims to 7 characters and
            // is rejected.
            if (new.length < 8) {
                Toast.makeText(this, "新密码长度至少 8 位。", Toast.LENGTH_SHORT).show(); return@setOnClickListener
            }
            if (new != cfm) {
                Toast.makeText(this, "两次输入的新密码不一致。", Toast.LENGTH_SHORT).show(); return@setOnClickListener
            }

            // Disabling both buttons while the request is in flight stops a second submission from
            // a repeated tap on OK.
            btnOk.isEnabled = false
            btnCancel.isEnabled = false
            btnOk.text = "提交中…"

            // onFail may run synchronously on the main thread when no token is stored, or on an
            // OkHttp worker thread otherwise. runOnUiThread covers both cases.
            changePasswordRequest(
                oldPassword = old,
                newPassword = new,
                onSuccess = {
                    runOnUiThread {
                        Toast.makeText(this, "密码修改成功，请使用新密码重新登录。", Toast.LENGTH_SHORT).show()
                        dlg.dismiss()

                        // 关键：退出当前登录
                        MmkvManager.clearUserInfo()
                        clearLoginInfo(this)
                        goLoginAndClearTask()
                    }
                },
                onFail = { msg ->
                    runOnUiThread {
                        // The buttons and label are restored so the user can correct the input and
                        // retry without reopening the dialog.
                        btnOk.isEnabled = true
                        btnCancel.isEnabled = true
                        btnOk.text = "确定"
                        Toast.makeText(this, msg ?: "修改失败，请稍后重试", Toast.LENGTH_SHORT).show()
                    }
                }
            )
        }

        dlg.show()
    }

    fun changePasswordRequest(
        oldPassword: String,
        newPassword: String,
        onSuccess: () -> Unit,
        onFail: (String?) -> Unit
    ) {
        // The token is read from the same preferences file that clearLoginInfo wipes. If it is
        // missing or empty, the method fails at once without any network call.
        val sp = getSharedPreferences("v2board", Context.MODE_PRIVATE)
        val token = sp.getString("auth_data", null)
        if (token.isNullOrEmpty()) { onFail("请先登录后再修改密码。"); return }

        val url = api("/user/changePassword")

        // 组 JSON body
        val body = JSONObject().apply {
            put("old_password", oldPassword)
            put("new_password", newPassword)
        }
        val media = "application/json; charset=utf-8".toMediaType()
        val rawJson = body.toString()

        val req = Request.Builder()
            .url(url)
            .addHeader("Authorization", token)  // 直接放 token（不是 Bearer）
            .addHeader("User-Agent", "vpn-android")
            .post(rawJson.toRequestBody(media))
            .build()

        // enqueue returns immediately, and both callbacks run on an OkHttp background thread, so
        // this code never touches views directly.
        client.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onFail("网络错误：${e.message}")
            }
            override fun onResponse(call: Call, response: Response) {
                // use closes the response once the body has been read, including when parsing
                // throws.
                response.use {
                    val code = response.code
                    val resp = response.body?.string() ?: ""

                    var ok = false
                    var msg: String? = "修改失败，请稍后重试"
                    // A body that is not JSON, including an empty one, yields null instead of an
                    // exception.
                    val json = try {
                        JSONObject(resp)
                    } catch (e: Exception) {
                        null
                    }
                    // Only a Boolean true or the string "true" in any case counts as true; 1, "1"
                    // and null give false.
                    fun Any?.asBool(): Boolean = when (this) {
                        is Boolean -> this
                        is String -> this.equals("true", true)
                        else -> false
                    }
                    // Worked cases: 200 with {"data":true} succeeds; 200 with {"message":"wrong"}
                    // fails showing "wrong"; 200 with plain text succeeds; 500 with
                    // {"message":"x"} shows "x"; 500 with a non-JSON body shows "HTTP 500".
                    if (code == 200) {
                        if (json != null) {
                            // 成功判定：message=true 或 data=true
                            val m = json.opt("message").asBool()
                            val d = json.opt("data").asBool()
                            if (m || d) ok = true
                            if (!ok) {
                                // Only a text message is shown; false or a number falls through.
                                msg = (json.opt("message") as? String)
                                    ?: json.optString("error", null)
                                    ?: msg
                            }
                        } else {
                            // HTTP 200 且响应不是 JSON 时视为成功
                            ok = true
                        }
                    } else {
                        // optString returns the fallback only when the key is absent; a non-string
                        // value is shown as its string form.
                        msg = json?.optString("message", "HTTP $code") ?: "HTTP $code"
                    }

                    // Each response leads to exactly one callback, with msg falling back to the
                    // generic failure text.
                    if (ok) onSuccess() else onFail(msg)

                }
            }
        })
    }



    // ===== 工具：退出后跳登录 =====
    fun goLoginAndClearTask() {
        val i = Intent(this, LoginActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from the login
        // screen cannot return here.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(i)
        finish()
    }

    fun clearLoginInfo(context: Context) {
        // Clears every key in the "v2board" file, not only the token. apply writes to disk
        // asynchronously, but later reads in this process already see the cleared values.
        context.getSharedPreferences("v2board", Context.MODE_PRIVATE).edit().clear().apply()
    }
}
