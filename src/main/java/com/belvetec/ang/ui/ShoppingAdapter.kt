/*
 * Renders plan cards in a RecyclerView, each styled by tier, with up to three benefit chips and up
 * to four billing-cycle cells, and reports a tapped cycle to onCycleSelected together with its
 * card. The selection highlight comes from selectedPlanId and selectedCycleKey, which the owner
 * sets; they are only read while binding, so a rebind (for example through updateData) is needed
 * before a changed selection shows. VH looks each view up once per inflated row, and
 * onBindViewHolder rewrites every styled property on each bind so that recycled rows carry nothing
 * over from a previous card.
 */
package com.belvetec.ang.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.R

class ShoppingAdapter(
    private var cards: List<ShoppingActivity.PlanCard>,
    private val onCycleSelected: (ShoppingActivity.PlanCard, ShoppingActivity.CycleOption) -> Unit
) : RecyclerView.Adapter<ShoppingAdapter.VH>() {

    /**
     * A cell counts as selected only when this and selectedCycleKey both match the card and option
     * being bound; assigning either one does not redraw any row.
     */
    var selectedPlanId: Int = -1
    var selectedCycleKey: String = ""

    /**
     * The slots are fixed: three benefit views and four cycle cells, and cyDurations, cyPrices and
     * cySaves are parallel to cyCells, so index i in each belongs to the same cell. Extra bullets
     * or cycles beyond these slots are not shown.
     */
    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val clCard: ConstraintLayout = itemView.findViewById(R.id.cl_card)
        val tvTierName: TextView = itemView.findViewById(R.id.tv_tier_name)
        val tvTierTag: TextView = itemView.findViewById(R.id.tv_tier_tag)
        val tvRibbon: TextView = itemView.findViewById(R.id.tv_ribbon)
        val benes: List<TextView> = listOf(
            itemView.findViewById(R.id.tv_bene1),
            itemView.findViewById(R.id.tv_bene2),
            itemView.findViewById(R.id.tv_bene3)
        )
        val cyCells: List<ConstraintLayout> = listOf(
            itemView.findViewById(R.id.cy1),
            itemView.findViewById(R.id.cy2),
            itemView.findViewById(R.id.cy3),
            itemView.findViewById(R.id.cy4)
        )
        val cyDurations: List<TextView> = listOf(
            itemView.findViewById(R.id.cy1_duration),
            itemView.findViewById(R.id.cy2_duration),
            itemView.findViewById(R.id.cy3_duration),
            itemView.findViewById(R.id.cy4_duration)
        )
        val cyPrices: List<TextView> = listOf(
            itemView.findViewById(R.id.cy1_price),
            itemView.findViewById(R.id.cy2_price),
            itemView.findViewById(R.id.cy3_price),
            itemView.findViewById(R.id.cy4_price)
        )
        val cySaves: List<TextView> = listOf(
            itemView.findViewById(R.id.cy1_save),
            itemView.findViewById(R.id.cy2_save),
            itemView.findViewById(R.id.cy3_save),
            itemView.findViewById(R.id.cy4_save)
        )
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
     * only so layout params resolve against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_item_shopping, parent, false)
        return VH(v)
    }

    override fun getItemCount() = cards.size

    /**
     * Each tier branch sets both states of every property it touches; the ribbon, for example, is
     * VISIBLE for PLATINUM and GONE for the others, so a row recycled from a platinum card does
     * not keep its ribbon.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val card = cards[position]

        // 背景和颜色
        when (card.tier) {
            ShoppingActivity.Tier.PLATINUM -> {
                holder.clCard.setBackgroundResource(R.drawable.bg_tier_platinum)
                holder.tvTierName.setTextColor(Color.WHITE)
                holder.tvTierTag.setBackgroundResource(R.drawable.bg_tag_plat)
                holder.tvTierTag.setTextColor(0xFF0A0014.toInt())
                holder.tvRibbon.visibility = View.VISIBLE
            }
            ShoppingActivity.Tier.GOLD -> {
                holder.clCard.setBackgroundResource(R.drawable.bg_tier_gold)
                holder.tvTierName.setTextColor(0xFFFFE600.toInt())
                holder.tvTierTag.setBackgroundResource(R.drawable.bg_tag_gold)
                holder.tvTierTag.setTextColor(0xFFFFE600.toInt())
                holder.tvRibbon.visibility = View.GONE
            }
            ShoppingActivity.Tier.STANDARD -> {
                holder.clCard.setBackgroundResource(R.drawable.bg_tier_std)
                holder.tvTierName.setTextColor(Color.WHITE)
                holder.tvTierTag.setBackgroundResource(R.drawable.bg_tag_std)
                holder.tvTierTag.setTextColor(0x99FFFFFF.toInt())
                holder.tvRibbon.visibility = View.GONE
            }
        }

        holder.tvTierName.text = card.name
        // The separator is added only when both parts exist: transferGb 100 and deviceLimit 3 give
        // "100G · 3设备", deviceLimit 0 gives "100G", and both zero leave the tag empty.
        holder.tvTierTag.text = buildString {
            if (card.transferGb > 0) append("${card.transferGb}G")
            if (card.deviceLimit > 0) {
                if (isNotEmpty()) append(" · ")
                append("${card.deviceLimit}设备")
            }
        }

        // 权益
        val bullets = mutableListOf<String>()
        if (card.transferGb > 0) bullets += "${card.transferGb}G 高速流量"
        if (card.deviceLimit > 0) bullets += "${card.deviceLimit} 台设备同时在线"
        if (card.content.isNotBlank()) bullets += card.content

        // Bullets are built in a fixed order (traffic, devices, then content if not blank), so
        // there are at most three and they always fit; with only content set, the first view shows
        // it and the other two become GONE.
        holder.benes.forEachIndexed { idx, tv ->
            if (idx < bullets.size) {
                tv.visibility = View.VISIBLE
                tv.text = bullets[idx]
                // chip 样式
                when (card.tier) {
                    ShoppingActivity.Tier.PLATINUM -> {
                        tv.setBackgroundResource(R.drawable.bg_chip_plat)
                        tv.setTextColor(0xE6FFFFFF.toInt())
                    }
                    ShoppingActivity.Tier.GOLD -> {
                        tv.setBackgroundResource(R.drawable.bg_chip_gold)
                        tv.setTextColor(0xFFFFFFB3.toInt())
                    }
                    ShoppingActivity.Tier.STANDARD -> {
                        tv.setBackgroundResource(R.drawable.bg_chip_std)
                        tv.setTextColor(0x99FFFFFF.toInt())
                    }
                }
            } else {
                tv.visibility = View.GONE
            }
        }

        // 周期单元格
        holder.cyCells.forEachIndexed { i, cell ->
            val opt = card.cycles.getOrNull(i)
            if (opt == null) {
                cell.visibility = View.INVISIBLE
                cell.setOnClickListener(null)
                return@forEachIndexed
            } else cell.visibility = View.VISIBLE

            // 文本
            holder.cyDurations[i].text = if (opt.cycleKey == "year_price") "年付 · 最划算" else opt.durationLabel
            // Always two decimals, so a priceYuan of 19.9 shows as "¥19.90".
            holder.cyPrices[i].text = String.format("¥%.2f", opt.priceYuan)
            // A null savePercent hides the label; 20 shows "省20%".
            if (opt.savePercent != null) {
                holder.cySaves[i].visibility = View.VISIBLE
                holder.cySaves[i].text = "省${opt.savePercent}%"
            } else {
                holder.cySaves[i].visibility = View.GONE
            }

            // Both the plan and the cycle key must match, so the same cycle key on another card
            // stays unhighlighted.
            val selected = (card.planId == selectedPlanId && opt.cycleKey == selectedCycleKey)
            // 背景 & 文本颜色切换
            when (card.tier) {
                ShoppingActivity.Tier.PLATINUM -> {
                    cell.setBackgroundResource(if (selected) R.drawable.bg_cycle_plat_on else R.drawable.bg_cycle_plat)
                    holder.cyDurations[i].setTextColor(if (selected) 0xFF0A0014.toInt() else 0x99FFFFFF.toInt())
                    holder.cyPrices[i].setTextColor(if (selected) 0xFF0A0014.toInt() else Color.WHITE)
                }
                ShoppingActivity.Tier.GOLD -> {
                    cell.setBackgroundResource(if (selected) R.drawable.bg_cycle_gold_on else R.drawable.bg_cycle_gold)
                    holder.cyDurations[i].setTextColor(if (selected) 0xFF0A0014.toInt() else 0x99FFFFFF.toInt())
                    holder.cyPrices[i].setTextColor(if (selected) 0xFF0A0014.toInt() else 0xFFFFE600.toInt())
                }
                ShoppingActivity.Tier.STANDARD -> {
                    cell.setBackgroundResource(if (selected) R.drawable.bg_cycle_std_on else R.drawable.bg_cycle_std)
                    holder.cyDurations[i].setTextColor(if (selected) 0xFF0A0014.toInt() else 0x99FFFFFF.toInt())
                    holder.cyPrices[i].setTextColor(if (selected) 0xFF0A0014.toInt() else Color.WHITE)
                }
            }

            // The listener captures this bind's card and option; a later bind of the same holder
            // replaces it.
            cell.setOnClickListener { onCycleSelected(card, opt) }
        }
    }

    /**
     * Replaces the whole list and rebinds every row, which also reapplies the current selection
     * fields.
     */
    fun updateData(newCards: List<ShoppingActivity.PlanCard>) {
        cards = newCards
        notifyDataSetChanged()
    }
}
