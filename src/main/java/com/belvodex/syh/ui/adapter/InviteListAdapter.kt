/*
 * Lists invitees as rows titled by name, falling back to phone when the name is null.
 */
package com.belvodex.syh.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvodex.syh.utils.MoneyFormatter
import com.belvodex.syh.model.Invite
import com.ralmebex.ui.adapter.RxRecyclerAdapter

/** The people the user invited and the reward each brought. */
class InviteListAdapter(private val context: Context) : RxRecyclerAdapter<Invite>(context) {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TwoLineHolder(parent.context)

    /**
     * The detail always has two parts: the creation time and the reward prefixed with a plus. An
     * unset time gives an empty first part, so the line starts with two spaces.
     */
    override fun bindView(item: Invite, position: Int, holder: RecyclerView.ViewHolder) {
        (holder as TwoLineHolder).bind(item.name ?: item.phone, listOf(formatTime(item.createdAt), "+" + MoneyFormatter.format(item.reward)).joinToString("  "))

    }
}
