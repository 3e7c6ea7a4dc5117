/*
 * Polls the payment status of the activity's last order until it is paid, reported expired, past
 * its deadline, or missing an order id. Each run checks the deadline first, then calls
 * checkVmqOrder with a result callback and an error callback. Both callbacks schedule the next run
 * on activity.pollHandler after intervalSeconds, unless the order is paid or its message reports
 * expiry. On payment, the QR sheet, its timer and polling are torn down before a success dialog
 * returns RESULT_OK with paid=true and finishes the activity.
 */
package com.belvetec.ang.ui

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import org.json.JSONObject

class ShoppingPollingRunnable(
    private val endAt: Long,
    private val activity: ShoppingActivity,
    private val intervalSeconds: Int
) : Runnable {
    override fun run() {
        // endAt must be on the elapsedRealtime clock, which keeps counting in deep sleep and is
        // not moved by wall-clock changes.
        val remain = endAt - SystemClock.elapsedRealtime()
        if (remain <= 0L) {
            Log.w(activity.TAG, "startPollingVmq() 超时结束")
            activity.stopPollingVmq()
            return
        }
        // The order id is read again on every run, so clearing lastOrderId stops polling at the
        // next attempt.
        val oid = activity.lastOrderId ?: run {
            Log.w(activity.TAG, "startPollingVmq() lastOrderId 为空，停止轮询")
            activity.stopPollingVmq()
            return
        }
        activity.checkVmqOrder(oid,
            { json: JSONObject ->
                val code = json.optInt("code", -1)
                val msg = json.optString("msg", "")
                if (code == 1) {
                    // Paid: close the QR sheet without triggering its dismiss handling
                    activity.qrSheet?.setOnDismissListener(null)
                    activity.qrSheetShowing = false
                    // The timer is cancelled before the sheet closes, so its expiry dialog cannot
                    // appear after payment.
                    activity.payTimer?.cancel()
                    activity.qrSheet?.dismiss()
                    activity.stopPollingVmq()
                    activity.ensureLoggedInDialog("点击前往连接", true, "支付成功", "确定", false, false) {
                        val intent = Intent().putExtra("paid", true)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }
                } else if (!msg.contains("已过期")) {
                    // If pollHandler is null, nothing is posted and polling simply stops.
                    activity.pollHandler?.postDelayed(this@ShoppingPollingRunnable, intervalSeconds * 1000L)
                }
            }
        ) { err ->
            Log.w(activity.TAG, "轮询错误：" + err + "（将继续重试）")
            // Errors always schedule another attempt; only the deadline check at the top ends the
            // retries.
            activity.pollHandler?.postDelayed(this@ShoppingPollingRunnable, intervalSeconds * 1000L)
        }
    }
}
