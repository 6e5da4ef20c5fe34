/*
 * Shows job titles as single-line rows, marking the one equal to selected with a check and the
 * selected state; tapping a row makes it the selection.
 */
package com.belvodex.syh.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralmebex.ui.adapter.RxRecyclerAdapter

/** Job titles to pick one from; the picked one is marked, and every change is reported. */
class SetJobAdapter(context: Context) : RxRecyclerAdapter<String>(context) {

    private var onChanged: (() -> Unit)? = null

    /**
     * Every assignment, even of the same value or from code, redraws all rows and calls the
     * listener.
     */
    var selected: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
            onChanged?.invoke()
        }

    fun setOnChanged(listener: () -> Unit) {
        onChanged = listener
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TwoLineHolder(parent.context)

    override fun bindView(job: String, position: Int, holder: RecyclerView.ViewHolder) {
        // Plain string equality, so duplicate titles in the list are all marked.
        val picked = job == selected
        (holder as TwoLineHolder).bind(if (picked) "✓ $job" else job, null)
        holder.itemView.isSelected = picked
        holder.itemView.setOnClickListener { selected = job }
    }
}
