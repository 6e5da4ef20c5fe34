/*
 * Binds each OfficialMessage to a row and opens OfficialMsgDetailActivity with the whole message
 * on a tap.
 */
package com.belvodex.syh.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.content.Intent
import com.belvodex.syh.ui.activity.OfficialMsgDetailActivity
import com.belvodex.syh.model.OfficialMessage
import com.ralmebex.ui.adapter.RxRecyclerAdapter

/** Official or system messages, newest first; a tap opens the message. */
class OfficialMessageAdapter(private val context: Context) : RxRecyclerAdapter<OfficialMessage>(context) {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TwoLineHolder(parent.context)

    /**
     * Time and content go on separate lines of the detail view. A null content leaves only the
     * time, and an unset time leaves an empty first line.
     */
    override fun bindView(item: OfficialMessage, position: Int, holder: RecyclerView.ViewHolder) {
        (holder as TwoLineHolder).bind(item.title, listOfNotNull(formatTime(item.createdAt), item.content).joinToString("\n"))
        holder.itemView.setOnClickListener {
            // Passed under extra_official_msg, so the detail screen must read the same key.
            context.startActivity(Intent(context, OfficialMsgDetailActivity::class.java).putExtra("extra_official_msg", item))
        }
    }
}
