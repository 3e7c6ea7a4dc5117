/*
 * Lists category strings in a RecyclerView and highlights one entry, starting with the first. A
 * tap moves the highlight and then passes the tapped position to the caller's callback. Binding
 * marks the text view as selected so that the item layout can style it.
 */
package com.belvetec.ang.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.R

class CategoryAdapter(
    private val data: List<String>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.VH>() {

    private var selected = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category, parent, false)
        return VH(v)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.tv.text = data[position]
        holder.tv.isSelected = position == selected
    }

    /**
     * Rebinds only the old and new rows. For example, moving from 2 to 5 refreshes exactly those
     * two rows.
     */
    fun select(pos: Int) {
        val old = selected
        selected = pos
        notifyItemChanged(old)
        notifyItemChanged(selected)
    }

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tv: TextView = v.findViewById(R.id.tv_category)

        init {
            itemView.setOnClickListener {
                // During layout changes the holder may be unbound and report NO_POSITION, so such
                // taps are ignored.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    select(pos)
                    onClick(pos)
                }
            }
        }
    }
}
