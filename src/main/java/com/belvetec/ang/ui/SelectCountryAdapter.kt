/*
 * Shows a filterable list of proxy profiles as country rows, each with a region code, protocol, a
 * colour-cycled placeholder badge, a selection mark and a latency readout. The caller supplies the
 * full list, and applyFilter derives the visible list from it using the stored keyword and region
 * group. Both the filter and binding use regionOf to turn a profile's remarks into a region code
 * and group. Latency values arrive separately, keyed by uuid. They survive list and filter changes
 * and are only read at bind time.
 */
package com.belvetec.ang.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.belvetec.ang.R
import com.belvetec.ang.dto.ProfileItem

import java.util.Locale

/**
 * fullList is the unfiltered source, selectedUuid marks at most one highlighted row, and onSelect
 * is called after a row tap has already updated the highlight.
 */
class SelectCountryAdapter(
    private var fullList: List<ProfileItem>,
    private var selectedUuid: String?,
    private val onSelect: (ProfileItem) -> Unit
) : RecyclerView.Adapter<SelectCountryAdapter.ViewHolder>() {

    /**
     * Every position-based call indexes this filtered list, never fullList, so positions change
     * whenever the filter changes.
     */
    private var list: List<ProfileItem> = fullList

    // ===== 延迟结果：uuid -> ms；null 表示超时 =====
    // ===== Latency results: uuid -> ms; null means timeout =====
    private val latencyMap = mutableMapOf<String, Int?>()

    /**
     * A full refresh is needed because the position of the previously selected row is not tracked.
     */
    fun setSelectedUuid(uuid: String?) {
        selectedUuid = uuid
        notifyDataSetChanged()
    }

    // ===== 回填延迟值，触发局部刷新 =====
    // ===== Fills in a latency value, triggers partial refresh =====
    fun setLatency(uuid: String, ms: Int?) {
        // The value is stored even when the uuid is filtered out, so it appears once that row
        // becomes visible again.
        latencyMap[uuid] = ms
        // 找到对应位置，只刷新那一项，避免整表闪烁
        // Find the position and only refresh that item, avoiding full table flicker
        val pos = list.indexOfFirst { it.uuid == uuid }
        // Only the first visible row with this uuid is refreshed.
        if (pos != -1) notifyItemChanged(pos)
    }

    /**
     * The map is replaced rather than merged, so uuids missing from it then read as null and show
     * the timeout text.
     */
    fun setLatencyMap(map: Map<String, Int?>) {
        latencyMap.clear()
        latencyMap.putAll(map)
        notifyDataSetChanged()
    }

    /**
     * The current query and group are reapplied, so a filter stays in effect across list
     * replacements.
     */
    fun updateList(newList: List<ProfileItem>) {
        fullList = newList
        applyFilter()
    }

    // 搜索关键字 + 地区分组 一起过滤
    // Search keyword + region group combined filtering
    private var query = ""
    private var regionGroup = ""   // "" = 全部 All

    fun setFilter(q: String, group: String) {
        // The query is trimmed and lowercased to match the lowercased remarks, but the group is
        // compared exactly and must equal a key regionOf returns, such as "ASIA".
        this.query = q.trim().lowercase()
        this.regionGroup = group
        applyFilter()
    }

    /**
     * Example: query "hk" with group "ASIA" keeps remarks "HK 01", because "hk 01" contains "hk"
     * and regionOf gives ("HK", "ASIA"). Null remarks match only an empty query and an empty
     * group.
     */
    fun applyFilter() {
        list = fullList.filter { p ->
            val name = (p.remarks ?: "").lowercase()
            val keywordOk = query.isEmpty() || name.contains(query)
            val groupOk = regionGroup.isEmpty() ||
                regionOf(p.remarks ?: "").second == regionGroup
            keywordOk && groupOk
        }
        notifyDataSetChanged()
    }

    /**
     * Each lookup is nullable, so a layout lacking one of these ids just leaves that part unbound
     * instead of failing.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val root: ConstraintLayout? = view.findViewById(R.id.item_root)
        val tvCountry: TextView? = view.findViewById(R.id.tv_country)
        val tvMeta: TextView? = view.findViewById(R.id.tv_meta)
        val tvLatency: TextView? = view.findViewById(R.id.tv_latency)
        val ivFlag: View? = view.findViewById(R.id.iv_flag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_item_select_country, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        val name = item.remarks ?: "未知节点"

        holder.tvCountry?.text = name

        // Only the code is shown here; for example "Tokyo 02" gives "JP".
        val (code, _) = regionOf(name)
        // The protocol label is the enum constant's name, uppercased.
        val proto = item.configType.name.uppercase()
        holder.tvMeta?.text = "$code · $proto"

        // ===== 占位渐变方块 =====
        // ===== Placeholder gradient block =====
        holder.ivFlag?.background = flagGradient(position)

        // ===== 选中态 =====
        // ===== Selected state =====
        holder.root?.isSelected = (item.uuid == selectedUuid)

        // ===== 延迟：按阈值着色 =====
        // ===== Latency: color coded by thresholds =====
        val ms = latencyMap[item.uuid]
        // Worked thresholds: 99 ms is green, 100 ms is yellow, 250 ms is red, and null (timeout or
        // never measured) is muted.
        val color = when {
            ms == null -> COLOR_MUTE
            ms < 100 -> COLOR_GREEN
            ms < 250 -> COLOR_YELLOW
            else -> COLOR_RED
        }
        holder.tvLatency?.run {
            text = if (ms == null) "超时" else "${ms}ms"
            setTextColor(color)
            // Both branches set the shadow because holders are recycled, so a glow from an earlier
            // row would otherwise stay on a timed-out row.
            if (ms == null) {
                setShadowLayer(0f, 0f, 0f, 0)
            } else {
                setShadowLayer(9f, 0f, 0f, color)
            }
        }

        // The full refresh clears the old highlight before the callback runs.
        holder.itemView.setOnClickListener {
            selectedUuid = item.uuid
            notifyDataSetChanged()
            onSelect(item)
        }
    }

    // 占位：按位置轮换的渐变方块 + 霓虹描边
    // Placeholder: gradient block cycling by position + neon outline
    private fun flagGradient(position: Int): GradientDrawable {
        // A new array and drawable are built on every bind, so rows never share a drawable
        // instance.
        val grads = arrayOf(
            intArrayOf(0xFFFF00AA.toInt(), 0xFF00FFFF.toInt()),
            intArrayOf(0xFFFF00AA.toInt(), 0xFFFF6B9D.toInt()),
            intArrayOf(0xFFFFE600.toInt(), 0xFFFF6B00.toInt()),
            intArrayOf(0xFFFFE600.toInt(), 0xFF00FFFF.toInt()),
            intArrayOf(0xFFB0B0B0.toInt(), 0xFF00FFFF.toInt())
        )
        return GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            grads[position % grads.size]
        ).apply {
            cornerRadius = 8f
            setStroke(2, 0xFFFF00AA.toInt())   // 霓虹描边 Neon outline
        }
    }

    companion object {
        // ===== 延迟配色 =====
        // ===== Latency colors =====
        private val COLOR_GREEN = Color.parseColor("#FF00FF9C")    // 优秀 Excellent 荧光绿
        private val COLOR_YELLOW = Color.parseColor("#FFFFE600")   // 一般 Fair 荧光黄
        private val COLOR_RED = Color.parseColor("#FFFF3366")      // 很差 Poor 荧光粉红
        private val COLOR_MUTE = Color.parseColor("#99FFFFFF")     // 超时/未测试 Timeout/untested

        // 词边界匹配，避免 "us" 命中 "aus" 等误判
        // Word boundary matching to avoid "us" matching "aus" etc.
        private fun hasWord(name: String, key: String): Boolean =
            Regex("""\b$key\b""").containsMatchIn(name)

        // ===== 节点名 → (地区代码, 地区分组键) =====
        // ===== Node name → (region code, region group key) =====
        fun regionOf(nameRaw: String): Pair<String, String> {
            // Lowercasing makes the Latin keywords case-insensitive, and the Chinese keywords are
            // unaffected.
            val name = nameRaw.lowercase()
            // The first matching branch wins, so order decides overlaps: "node in tokyo" hits the
            // "tokyo" check for JP before the word "in" can select IN. Names matching nothing get
            // "·" and an empty group, so they survive only the empty-group (All) filter.
            return when {
                name.contains("香港") || name.contains("hong kong") || hasWord(name, "hk") ->
                    "HK" to "ASIA"
                name.contains("台湾") || name.contains("taiwan") || hasWord(name, "tw") ->
                    "TW" to "ASIA"
                name.contains("新加坡") || name.contains("singapore") || hasWord(name, "sg") ->
                    "SG" to "ASIA"
                name.contains("日本") || name.contains("东京") || name.contains("japan")
                    || name.contains("tokyo") || hasWord(name, "jp") ->
                    "JP" to "ASIA"
                name.contains("韩国") || name.contains("korea") || hasWord(name, "kr") ->
                    "KR" to "ASIA"
                name.contains("越南") || name.contains("vietnam") || hasWord(name, "vn") ->
                    "VN" to "ASIA"
                name.contains("泰国") || name.contains("thailand") || hasWord(name, "th") ->
                    "TH" to "ASIA"
                name.contains("菲律宾") || name.contains("philippines") || hasWord(name, "ph") ->
                    "PH" to "ASIA"
                name.contains("马来西亚") || name.contains("malaysia") || hasWord(name, "my") ->
                    "MY" to "ASIA"
                name.contains("印度") || name.contains("india") || hasWord(name, "in") ->
                    "IN" to "ASIA"
                name.contains("美国") || name.contains("洛杉矶") || name.contains("united states")
                    || name.contains("los angeles") || hasWord(name, "usa") || hasWord(name, "us") ->
                    "US" to "AMER"
                name.contains("加拿大") || name.contains("canada") || hasWord(name, "ca") ->
                    "CA" to "AMER"
                name.contains("巴西") || name.contains("brazil") || hasWord(name, "br") ->
                    "BR" to "AMER"
                name.contains("英国") || name.contains("united kingdom") || name.contains("britain")
                    || hasWord(name, "uk") || hasWord(name, "gb") ->
                    "GB" to "EU"
                name.contains("德国") || name.contains("法兰克福") || name.contains("germany")
                    || name.contains("frankfurt") || hasWord(name, "de") ->
                    "DE" to "EU"
                name.contains("法国") || name.contains("france") || hasWord(name, "fr") ->
                    "FR" to "EU"
                name.contains("瑞士") || name.contains("switzerland") || hasWord(name, "ch") ->
                    "CH" to "EU"
                name.contains("荷兰") || name.contains("netherlands") || hasWord(name, "nl") ->
                    "NL" to "EU"
                name.contains("俄罗斯") || name.contains("russia") || hasWord(name, "ru") ->
                    "RU" to "EU"
                name.contains("土耳其") || name.contains("turkey") || hasWord(name, "tr") ->
                    "TR" to "EU"
                name.contains("西班牙") || name.contains("spain") || hasWord(name, "es") ->
                    "ES" to "EU"
                name.contains("澳大利亚") || name.contains("澳洲") || name.contains("australia")
                    || hasWord(name, "au") ->
                    "AU" to "ASIA"
                else -> "·" to ""
            }
        }
    }
}
