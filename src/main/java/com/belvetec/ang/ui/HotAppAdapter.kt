/*
 * Displays HotApp entries as rows and, when a row is tapped, opens that app's website through an
 * ACTION_VIEW intent. Each row shows the rank, icon, name and description taken straight from the
 * item. The click handler picks the URL by matching the item's name.
 */
package com.belvetec.ang.ui

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.R

/**
 * data is read only by position and size; the activity builds a new adapter whenever the list
 * changes.
 */
class HotAppAdapter(val data: List<HotApp>) : RecyclerView.Adapter<HotAppAdapter.HotAppViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotAppViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hot_app, parent, false)
        return HotAppViewHolder(view)
    }

    override fun onBindViewHolder(holder: HotAppViewHolder, position: Int) {
        val item = data[position]
        // Shows the rank the caller assigned, not the row position.
        holder.tvRank.text = item.rank.toString()
        holder.ivIcon.setImageResource(item.iconRes)
        holder.tvName.text = item.name
        holder.tvDesc.text = item.desc

        // The listener is set on every bind, so a recycled row opens the link for the item it now
        // shows.
        holder.itemView.setOnClickListener {
            val context = holder.itemView.context
            // Matched by exact name, so a renamed entry gets no link.
            val url = when (item.name) {
                "TikTok" -> "https://www.tiktok.com/"
                "YouTube" -> "https://www.youtube.com/"
                "Twitter" -> "https://x.com/"
                "Instagram" -> "https://www.instagram.com/"
                "Telegram" -> "https://telegram.org/"
                "谷歌" -> "https://google.com/"
                "Pornhub" -> "https://cn.pornhub.com/"
                "Pixiv" -> "https://pixiv.net/"
                "哔咔漫画" -> "https://manhuabika.com/"
                else -> null
            }
            // A name with no URL makes the tap do nothing.
            if (url != null) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
    }

    override fun getItemCount(): Int = data.size

    /**
     * Looks up the child views once per inflated row, so later binds reuse them.
     */
    class HotAppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvRank: TextView = view.findViewById(R.id.tv_rank)
        val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvDesc: TextView = view.findViewById(R.id.tv_desc)
    }
}
