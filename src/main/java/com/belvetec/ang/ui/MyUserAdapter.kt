/*
 * Binds each saved device entry to a row that shows its name, its ID, a type icon and a copy
 * button. This phone's own identifier is built once when the adapter is created. The row whose
 * "id@name" text matches that identifier is marked as the local device. The list is kept as passed
 * in and only read, so the row count and contents follow whatever list the activity supplies.
 */
package com.belvetec.ang.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.belvetec.ang.R

class MyUserAdapter(
    private val context: Context,
    private val deviceList: List<DeviceItem>
) : RecyclerView.Adapter<MyUserAdapter.MyUserViewHolder>() {

    /** Computed once per adapter. */
    private val localDeviceId: String = getDeviceIdWithName()

    inner class MyUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvId: TextView = view.findViewById(R.id.tv_id)
        val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
        val ivCopy: ImageView = view.findViewById(R.id.iv_copy)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyUserViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.custom_item_my_user, parent, false)
        return MyUserViewHolder(view)
    }

    override fun getItemCount(): Int = deviceList.size

    override fun onBindViewHolder(holder: MyUserViewHolder, position: Int) {
        val device = deviceList[position]
        // Compared in the stored "id@name" form, ignoring case.
        val isCurrentDevice = "${device.id}@${device.name}".equals(localDeviceId, ignoreCase = true)

        if (isCurrentDevice) {
            holder.tvName.text = "设备：${device.name}（本机）"
        } else {
            holder.tvName.text = "设备：${device.name}"
        }

        holder.tvId.text = "ID: ${device.id}"

        // 根据 id 判断设备类型显示图标
        val idLower = device.id.lowercase()
        // Only the "exe-" prefix gets the PC icon. "android-", any other prefix and an empty id
        // all get the phone icon.
        val iconRes = when {
            idLower.startsWith("exe-") -> R.mipmap.icon_pc
            idLower.startsWith("android-") -> R.mipmap.icon_phone
            else -> R.mipmap.icon_phone // 默认占位，不显示空白
        }
        holder.ivIcon.setImageResource(iconRes)

        // The listener captures this row's device, so a recycled holder gets a fresh listener on
        // each bind. It copies only the id, not the name.
        holder.ivCopy.setOnClickListener {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("device_id", device.id)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(context, "已复制: ${device.id}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 返回格式：ANDROID_ID@manufacturer-model，与登录时上报的 device_id 相同
     * 示例：abc123@Google-Pixel 8 Pro
     */
    private fun getDeviceIdWithName(): String =
        "${Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)}@${Build.MANUFACTURER}-${Build.MODEL}"

}
