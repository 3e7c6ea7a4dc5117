/*
 * Shows a two-tab screen of app shortcuts. One tab pairs a category column with an app list
 * filtered by the chosen category. The other tab hides the column and lists every app in hotList.
 * Both the category click callback and the tab listener rebuild rvList with a new HotAppAdapter.
 * They share currentCategoryPos, so returning to the category tab restores the last picked
 * category.
 */
package com.belvetec.ang.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvetec.ang.R

class HotAppActivity : BaseActivity() {
    
    /**
     * Source data for every list on screen; wherever it is shown, rank is recomputed from the
     * item's position in that list.
     */
    val hotList = listOf(
        HotApp(1, R.mipmap.ic_pornhub, "Pornhub", "全球最大的成人视频分享网站>>"),
        HotApp(2, R.mipmap.ic_tiktok, "TikTok", "抖音海外版，在这里看各国帅哥小姐姐的短视频>>"),
        HotApp(3, R.mipmap.ic_youtube, "YouTube", "全球视频平台，随时看最热门视频>>"),
        HotApp(4, R.mipmap.ic_twitter, "Twitter", "全球首选社交媒体，了解世界动态>>"),
        HotApp(5, R.mipmap.ic_instagram, "Instagram", "分享生活点滴，探索世界美好>>"),
        HotApp(6, R.mipmap.ic_manga, "哔咔漫画", "每日更新分类漫画，绅士必备>>"),
        HotApp(7, R.mipmap.ic_google, "谷歌", "全球最大搜索引擎>>"),
        HotApp(8, R.mipmap.ic_pixiv, "Pixiv", "日本最火的二次元插画社区>>"),
        HotApp(9, R.mipmap.ic_telegram, "Telegram", "看海外朋友动态，保持联系更快>>")
    )

    /**
     * Labels go through listForCategory, which strips spaces, so "A I" reaches the "AI" branch.
     */
    val categories = listOf("A I", "视频", "动漫", "成人", "新闻", "社交", "游戏", "币圈", "购物", "商务", "其他")
    
    /**
     * Index into categories of the last picked category; it starts at 0, so the first screen shows
     * the AI list.
     */
    var currentCategoryPos = 0

    lateinit var rgTabs: RadioGroup
    lateinit var rbCategory: RadioButton
    lateinit var rbHot: RadioButton
    lateinit var rvCategory: RecyclerView
    lateinit var rvList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hot_apps)

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener { finish() }

        rvCategory = findViewById(R.id.rv_category)
        rvList = findViewById(R.id.rv_list)
        rgTabs = findViewById(R.id.rg_tabs)
        rbCategory = findViewById(R.id.rb_category)
        rbHot = findViewById(R.id.rb_hot)

        rvCategory.layoutManager = LinearLayoutManager(this)
        rvList.layoutManager = LinearLayoutManager(this)

        // 分类列表
        val categoryAdapter = CategoryAdapter(categories) { pos ->
            currentCategoryPos = pos
            // Replaces the whole adapter instead of updating its data; pos indexes categories
            // directly and must stay within its bounds.
            rvList.adapter = HotAppAdapter(listForCategory(categories[pos]))
        }
        rvCategory.adapter = categoryAdapter

        // 默认初始进来：显示分类列表
        rbCategory.isChecked = true
        rvCategory.visibility = View.VISIBLE
        categoryAdapter.select(currentCategoryPos)
        // The tab listener is registered only after this, so checking rbCategory above does not
        // fire it, and the first list is built here directly.
        rvList.adapter = HotAppAdapter(listForCategory(categories[currentCategoryPos]))

        rgTabs.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_category) {
                rvCategory.visibility = View.VISIBLE
                categoryAdapter.select(currentCategoryPos)
                rvList.adapter = HotAppAdapter(listForCategory(categories[currentCategoryPos]))
            } else {
                rvCategory.visibility = View.GONE
                // Numbers entries by their position in hotList, giving ranks 1 through 9 in
                // declared order.
                val newHotList = hotList.mapIndexed { index, hotApp ->
                    hotApp.copy(rank = index + 1)
                }
                rvList.adapter = HotAppAdapter(newHotList)
            }
        }
    }
    
    fun listForCategory(cat: String): List<HotApp> {
        // Trims the label and removes inner spaces, for example "A I" becomes "AI".
        val normalized = cat.trim().replace(" ", "")
        // Each known label keeps a fixed subset picked by exact name, and seven labels share the
        // single 谷歌 entry. Any other label falls through to the full list.
        val filtered = when (normalized) {
            "视频" -> hotList.filter { it.name == "YouTube" || it.name == "TikTok" }
            "动漫" -> hotList.filter { it.name == "哔咔漫画" || it.name == "Pixiv" }
            "成人" -> hotList.filter { it.name == "Pornhub" }
            "社交" -> hotList.filter { it.name == "Twitter" || it.name == "Instagram" || it.name == "Telegram" }
            "AI", "游戏", "币圈", "购物", "商务", "新闻", "其他" -> hotList.filter { it.name == "谷歌" }
            else -> hotList
        }

        // If a name filter matches nothing, for example after an entry is renamed in hotList, the
        // full list is shown instead of an empty one.
        val result = if (filtered.isNotEmpty()) filtered else hotList
        // Ranks restart at 1 within the result: for 社交, Twitter, Instagram and Telegram become 1,
        // 2 and 3 instead of 4, 5 and 9.
        return result.mapIndexed { index, app -> app.copy(rank = index + 1) }
    }
}
