/*
 * Shows projects as rows of name over area, industry and stage names, and hands a tapped project's
 * id to AppUtils.startProjectDetail.
 */
package com.belvodex.syh.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.belvodex.syh.AppUtils
import com.belvodex.syh.model.Project
import com.ralmebex.ui.adapter.RxRecyclerAdapter

/** Projects found by a search; a tap opens the project. */
class ProjectAdapter(private val context: Context) : RxRecyclerAdapter<Project>(context) {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TwoLineHolder(parent.context)

    /**
     * Any null link, such as a project without a stage, just drops out of the detail line instead
     * of leaving blank spaces.
     */
    override fun bindView(item: Project, position: Int, holder: RecyclerView.ViewHolder) {
        (holder as TwoLineHolder).bind(item.name, listOfNotNull(item.area?.name, item.industry?.name, item.stage?.stageName).joinToString("  "))
        holder.itemView.setOnClickListener { AppUtils.startProjectDetail(context, item.id) }
    }
}
