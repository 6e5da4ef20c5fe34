/*
 * Binds TransactionRecords to rows of title over time and a signed, formatted amount.
 */
package com.belvodex.syh.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvodex.syh.utils.MoneyFormatter
import com.belvodex.syh.model.TransactionRecord
import com.ralmebex.ui.adapter.RxRecyclerAdapter

/** Wallet movements, money in with "+", money out with "-". */
class TransactionAdapter(private val context: Context) : RxRecyclerAdapter<TransactionRecord>(context) {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TwoLineHolder(parent.context)

    /**
     * The sign is chosen here and the formatter gets the absolute value, so -1500 shows as a minus
     * followed by format(1500). Zero counts as money in and gets a plus.
     */
    override fun bindView(item: TransactionRecord, position: Int, holder: RecyclerView.ViewHolder) {
        (holder as TwoLineHolder).bind(item.title, listOf(formatTime(item.createdAt), (if (item.amount >= 0) "+" else "-") + MoneyFormatter.format(Math.abs(item.amount))).joinToString("  "))

    }
}
