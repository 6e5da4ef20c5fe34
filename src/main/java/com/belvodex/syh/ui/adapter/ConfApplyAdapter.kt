/*
 * Shows each ConfApply as a row titled with its conference's title, or blank when the conference
 * is null.
 */
package com.belvodex.syh.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvodex.syh.utils.MoneyFormatter
import com.belvodex.syh.model.ConfApply
import com.ralmebex.ui.adapter.RxRecyclerAdapter

/** The user's conference applications. */
class ConfApplyAdapter(private val context: Context) : RxRecyclerAdapter<ConfApply>(context) {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TwoLineHolder(parent.context)

    /**
     * The detail joins creation time, name, phone and formatted amount with two spaces, leaving
     * out null parts. An unset time still adds an empty part, so the line then begins with spaces.
     */
    override fun bindView(item: ConfApply, position: Int, holder: RecyclerView.ViewHolder) {
        (holder as TwoLineHolder).bind(item.conf?.title, listOfNotNull(formatTime(item.createdAt), item.name, item.phone, MoneyFormatter.format(item.amount)).joinToString("  "))

    }
}
