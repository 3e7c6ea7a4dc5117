/*
 * Fetches notices newer than the last seen id and shows each one through AppNotificationHelper on
 * the main thread. It then saves the largest id through NoticeStore, so the next check starts
 * after it. check returns at once because the request is enqueued, and the callbacks run on
 * OkHttp's thread. Without auth_data, nothing is sent.
 */
package com.belvetec.ang.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object NoticeChecker {
    @JvmField
    val client = OkHttpClient()

    fun check(context: Context) {
        // auth_data comes from the same "v2board" prefs file that MyUrlSaver migrates domains
        // from.
        val authData = context.getSharedPreferences("v2board", Context.MODE_PRIVATE).getString("auth_data", null) ?: return
        val lastViewedId = NoticeStore.get(context)
        // lastViewedId is 0 when nothing has been stored, which asks for every unread notice.
        val url = context.api("/user/notify/unread?last_id=$lastViewedId")
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", authData)
            .get()
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("NoticeChecker", "onFailure: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body?.string() ?: return
                // A body that is not JSON, or an item without id, title or content, ends the check
                // as a failure does.
                try {
                    val json = JSONObject(body)
                    // A missing list is treated as empty, which leaves the stored id unchanged.
                    val data = json.optJSONArray("list") ?: JSONArray()
                    if (data.length() == 0) return
                    // Example: with lastViewedId 5 and items 7 then 6, maxId ends at 7.
                    var maxId = lastViewedId
                    for (i in 0 until data.length()) {
                        val item = data.getJSONObject(i)
                        val id = item.getLong("id")
                        val title = item.getString("title")
                        val content = item.getString("content")
                        if (id > maxId) maxId = id
                        Handler(Looper.getMainLooper()).post {
                            AppNotificationHelper.notify(context, id.toInt(), title, content)
                        }
                    }
                    // The id is saved only after the whole loop, so if a later item throws, the
                    // notices already posted are asked for again next time.
                    NoticeStore.set(context, maxId)
                } catch (e: JSONException) {
                    Log.e("NoticeChecker", "onResponse: ${e.message}")
                }
            }
        })
    }
}
