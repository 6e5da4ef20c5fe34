package com.belvodex.syh.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvodex.syh.model.Resource
import com.belvodex.syh.player.PlayerManager
import com.belvodex.syh.ui.activity.ResourceDetailActivity
import com.belvodex.syh.utils.PriceFormatter
import com.ralmebex.ui.adapter.RxRecyclerAdapter

/**
 * Resources in a list; a tap opens the resource. [mode] 0 is the plain list (search, home); other
 * modes also show the author. [release] stops a voice started from the list.
 */
class HomeAdapter(private val context: Context, private val mode: Int) : RxRecyclerAdapter<Resource>(context) {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TwoLineHolder(parent.context)

    override fun bindView(item: Resource, position: Int, holder: RecyclerView.ViewHolder) {
        val parts = mutableListOf(PriceFormatter.format(item.price))
        item.area?.name?.let { parts.add(it) }
        item.industry?.name?.let { parts.add(it) }
        if (mode != 0) item.account?.name?.let { parts.add(it) }
        (holder as TwoLineHolder).bind(item.name, parts.joinToString("  "))
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, ResourceDetailActivity::class.java)
                    .putExtra("extra_resource_id", item.id)
                    .putExtra("extra_resource", item))
        }
    }

    fun release() {
        PlayerManager.getInstance().stop()
    }
}
