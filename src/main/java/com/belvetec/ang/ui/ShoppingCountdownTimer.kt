/*
 * Counts down the lifetime of a payment QR sheet once per second into separate hour, minute and
 * second views, with a one-time toast at the last minute. The warned flag is a shared reference,
 * so the creator can see and reset it. When the count reaches zero, a dialog opens through the
 * activity, and its callback marks the sheet hidden, stops order polling and dismisses the sheet.
 */
package com.belvetec.ang.ui

import android.os.CountDownTimer
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class ShoppingCountdownTimer(
    millis: Long,
    private val tvH: TextView,
    private val tvM: TextView,
    private val tvS: TextView,
    private val warned: Ref.BooleanRef,
    private val activity: ShoppingActivity,
    private val sheet: BottomSheetDialog
) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops partial seconds: 3725000 ms gives 3725 s, shown as "01时", "02分",
        // "05秒".
        val secs = (millisUntilFinished / 1000).toInt()
        tvH.text = String.format("%02d时", secs / 3600)
        tvM.text = String.format("%02d分", (secs % 3600) / 60)
        tvS.text = String.format("%02d秒", secs % 60)
        // The warning needs a tick that lands exactly on 60 seconds, and warned stops it from
        // repeating.
        if (!warned.element && secs == 60) {
            warned.element = true
            Toast.makeText(activity, "二维码即将过期，请尽快完成支付", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The labels are zeroed here because the last onTick may have shown a value above zero.
     */
    override fun onFinish() {
        tvH.text = "00时"
        tvM.text = "00分"
        tvS.text = "00秒"
        activity.ensureLoggedInDialog("支付二维码已过期，请重新下单。", true, "提示", "我知道了", false, false) {
            activity.qrSheetShowing = false
            activity.stopPollingVmq()
            sheet.dismiss()
        }

    }
}
