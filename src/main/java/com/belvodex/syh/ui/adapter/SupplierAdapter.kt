/*
 * Lists Account results as rows of name over company, title and product, skipping null ones, and
 * passes the tapped account to AppUtils.startProfile.
 */
package com.belvodex.syh.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvodex.syh.AppUtils
import com.belvodex.syh.model.Account
import com.ralmebex.ui.adapter.RxRecyclerAdapter

/** Suppliers found by a search; a tap opens the supplier's page. */
class SupplierAdapter(private val context: Context) : RxRecyclerAdapter<Account>(context) {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TwoLineHolder(parent.context)

    override fun bindView(item: Account, position: Int, holder: RecyclerView.ViewHolder) {
        (holder as TwoLineHolder).bind(item.name, listOfNotNull(item.company, item.title, item.product).joinToString("  "))
        // The whole Account object goes to startProfile, not just an id.
        holder.itemView.setOnClickListener { AppUtils.startProfile(context, item) }
    }
}
