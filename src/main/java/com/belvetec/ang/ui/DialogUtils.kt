/*
 * Shows a cancelable not-logged-in dialog over any activity, with a caller-supplied message and a
 * login callback. Inflating, filling text, showing, then sizing the window must happen in that
 * order. The cancel button only dismisses the dialog.
 */
package com.belvetec.ang.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belvetec.ang.R

object DialogUtils {

    fun showLoginRequired(
        activity: Activity,
        message: String = "登录后才能访问该功能。",
        onLogin: () -> Unit
    ) {
        // 加载弹窗内容
        val contentView = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_login_required, null as ViewGroup?, false)

        // 文本
        contentView.findViewById<TextView>(R.id.tvTitle).text = "未登录"
        // The title is fixed; only the message comes from the caller, with a default value.
        contentView.findViewById<TextView>(R.id.tvMessage).text = message

        // 创建弹窗
        val dialog = AlertDialog.Builder(activity, R.style.LoginDialogStyle)
            .setView(contentView)
            .setCancelable(true)
            .create()

        // 先 show，再设置窗口背景和尺寸
        dialog.show()

        // 透明底
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        // 手动设置对话框宽度为屏幕宽度的 86%
        val dialogWidth = (activity.resources.displayMetrics.widthPixels * 0.86f).toInt()

        // The width is the screen width in pixels times 0.86, truncated, so a 1080-pixel screen
        // gives 928 pixels. The height follows the content.
        dialog.window?.setLayout(
            dialogWidth,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        contentView.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }
        // The dialog is dismissed before onLogin runs, so a callback that opens another screen
        // leaves no dialog behind.
        contentView.findViewById<Button>(R.id.btnLogin).setOnClickListener {
            dialog.dismiss()
            onLogin()
        }
    }
}
