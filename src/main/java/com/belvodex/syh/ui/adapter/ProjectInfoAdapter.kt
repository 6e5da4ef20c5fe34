/*
 * Binds projects to two-line rows whose detail grows with the mode; setMode switches it for all
 * rows, and a tap opens the project by id.
 */
package com.belvodex.syh.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvodex.syh.AppUtils
import com.belvodex.syh.model.Project
import com.ralmebex.ui.adapter.RxRecyclerAdapter

/**
 * Projects with their details. Mode [MODE_BRIEF] (1) shows name and place; [MODE_DETAIL] (2, the
 * subscription feed) adds stage, industry and investment. A tap opens the project.
 */
class ProjectInfoAdapter(private val context: Context) : RxRecyclerAdapter<Project>(context) {

    /**
     * Starts brief, so rows show only area and address until setMode is called.
     */
    private var mode = MODE_BRIEF

    fun setMode(mode: Int) {
        this.mode = mode
        // Rebinds every visible row, since the mode is read only at bind time.
        notifyDataSetChanged()
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TwoLineHolder(parent.context)

    override fun bindView(item: Project, position: Int, holder: RecyclerView.ViewHolder) {
        val parts = mutableListOf<String>()
        item.area?.name?.let { parts.add(it) }
        item.address?.let { parts.add(it) }
        // Any mode other than MODE_DETAIL, unknown values included, shows the brief line. For
        // example, with area, address, stage, industry and investment all set, a row shows five
        // parts in detail mode and two in brief mode.
        if (mode == MODE_DETAIL) {
            item.stage?.let { parts.add(it.stageName) }
            item.industry?.name?.let { parts.add(it) }
            item.investment?.let { parts.add(it) }
        }
        (holder as TwoLineHolder).bind(item.name, parts.joinToString("  "))
        holder.itemView.setOnClickListener { AppUtils.startProjectDetail(context, item.id) }
    }

    companion object {
        const val MODE_BRIEF = 1
        const val MODE_DETAIL = 2
    }
}
