/*
 * Collects the read-book posters as they are drawn (message what=1, arg1 done, arg2 total, data
 * ID/shareContent/jumpURL/ifReadBook) and opens the poster share page once all are ready.
 */
package com.lanletro.baselibrary.config

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.lanletro.baselibrary.share.SharePageActivity

class ReadBookShareHandler(private val activity: Activity) : Handler(Looper.getMainLooper()) {
    private val shareParams = ArrayList<Map<String, String>>()

    override fun handleMessage(msg: Message) {
        if (msg.what != 1) return
        val data = msg.data
        shareParams.add(hashMapOf(
            "ID" to (data.getString("ID") ?: ""),
            "shareContent" to (data.getString("shareContent") ?: ""),
            "jumpURL" to (data.getString("jumpURL") ?: "")
        ))
        if (msg.arg1 >= msg.arg2) {
            activity.startActivity(Intent(activity, SharePageActivity::class.java)
                .putExtra("shareParams", ArrayList(shareParams))
                .putExtra("ifReadBook", data.getString("ifReadBook")))
            shareParams.clear()
        }
    }
}
