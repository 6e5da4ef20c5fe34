/*
 * Binds each HeliConf to a two-line row of title and details, and opens JoinConfActivity with the
 * conference on a tap.
 */
package com.belvodex.syh.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.content.Intent
import com.belvodex.syh.ui.activity.JoinConfActivity
import com.belvodex.syh.utils.PriceFormatter
import com.belvodex.syh.model.HeliConf
import com.ralmebex.ui.adapter.RxRecyclerAdapter

/** Conferences open for joining; a tap opens the join screen. */
class ConfAdapter(private val context: Context) : RxRecyclerAdapter<HeliConf>(context) {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TwoLineHolder(parent.context)

    /**
     * Details are start time, address and price joined by two spaces. An unset time (formatTime
     * gives empty for 0 or less) and a null address drop out, and a price of 0 shows 免费. For
     * example, no time, a null address and price 0 give just 免费.
     */
    override fun bindView(item: HeliConf, position: Int, holder: RecyclerView.ViewHolder) {
        (holder as TwoLineHolder).bind(item.title, listOfNotNull(formatTime(item.startTime).takeIf { it.isNotEmpty() }, item.address, if (item.price == 0L) "免费" else PriceFormatter.format(item.price)).joinToString("  "))
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, JoinConfActivity::class.java).putExtra("extra_conf", item))
        }
    }
}
