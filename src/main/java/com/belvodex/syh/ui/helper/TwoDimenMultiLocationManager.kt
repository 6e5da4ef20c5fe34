/*
 * Drives two list views. setItems builds the province list with a leading all-areas entry and a
 * parent-to-children map, then shows the first entry. Clicking a province fills the right list
 * with its children. Clicking a city toggles it in the selected map, keyed by area id. After every
 * change refreshChecks rebuilds the ticks from that map, so the map, not the list views, holds the
 * selection. attach may be called again to move both lists into another container.
 */
package com.belvodex.syh.ui.helper

import android.app.Activity
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import com.belvodex.syh.model.Area
import com.loopeer.android.filterdropmenu.FilterItem

/**
 * Picks several areas from a two-level list: provinces on the left, the cities of the chosen
 * province on the right (each can be ticked). "全部" (value "0") stands for all areas and clears
 * the other picks; picking anything else clears it.
 */
class TwoDimenMultiLocationManager(private val activity: Activity) {

    private val provinces = mutableListOf<Area>()
    private val cities = mutableListOf<Area>()
    /**
     * Insertion-ordered, so the selected items come back in the order they were picked. Putting an
     * id that is already there keeps its first position.
     */
    private val selected = linkedMapOf<String, FilterItem>()
    private var currentProvince = 0

    private val provinceAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_activated_1)
    private val cityAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_multiple_choice)
    private val provinceList = ListView(activity)
    private val cityList = ListView(activity)

    init {
        provinceList.adapter = provinceAdapter
        provinceList.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        provinceList.setOnItemClickListener { _, _, position, _ -> showProvince(position) }
        cityList.adapter = cityAdapter
        cityList.choiceMode = AbsListView.CHOICE_MODE_MULTIPLE
        // The ListView updates the check state before this listener runs, so isItemChecked gives
        // the new state of the tapped row.
        cityList.setOnItemClickListener { _, _, position, _ -> toggle(cities[position], cityList.isItemChecked(position)) }
    }

    /** Puts the two lists into [container]. */
    fun attach(container: ViewGroup) {
        (provinceList.parent as ViewGroup?)?.removeView(provinceList)
        (cityList.parent as ViewGroup?)?.removeView(cityList)
        // Each list gets zero width and weight 1, so the two share the row's width equally.
        val row = LinearLayout(activity)
        row.orientation = LinearLayout.HORIZONTAL
        row.addView(provinceList, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        row.addView(cityList, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        container.removeAllViews()
        container.addView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun bindView(container: ViewGroup) = attach(container)

    /** [areas] is the flat area list (children point to parents); [preselected] are ticked. */
    fun setItems(areas: List<Area>, preselected: List<FilterItem>) {
        val all = Area(ALL_NAME, ALL_ID, null)
        provinces.clear()
        provinces.add(all)
        // Roots are areas whose parent id is null, "0" or empty. Every other area appears only in
        // the children map.
        provinces.addAll(areas.filter { it.parentId == null || it.parentId == "0" || it.parentId == "" })
        childrenOf.clear()
        areas.forEach { area ->
            area.parentId?.let { parent -> childrenOf.getOrPut(parent) { mutableListOf() }.add(area) }
        }
        selected.clear()
        // Items with a null value are skipped. The value is the area id used as the key, so
        // preselected areas tick the matching rows.
        preselected.forEach { item -> item.value?.let { selected[it] = item } }
        provinceAdapter.clear()
        provinceAdapter.addAll(provinces.map { it.name })
        // Position 0 is the all-areas entry, which then lists only itself on the right.
        showProvince(0)
    }

    /**
     * Filled by setItems. It is declared after that function, but it is initialized while the
     * object is constructed, so it exists before setItems can be called.
     */
    private val childrenOf = mutableMapOf<String, MutableList<Area>>()

    private fun showProvince(position: Int) {
        // Out-of-range positions, such as any position other than 0 before setItems has run, are
        // ignored.
        if (position !in provinces.indices) return
        currentProvince = position
        provinceList.setItemChecked(position, true)
        val province = provinces[position]
        cities.clear()
        // "全部" lists itself alone (the provinces' parent id is the same "0")
        val children = if (province.id == ALL_ID) null else childrenOf[province.id]
        // A province without children lists itself, so it can be picked as a whole.
        if (children.isNullOrEmpty()) cities.add(province) else cities.addAll(children)
        cityAdapter.clear()
        cityAdapter.addAll(cities.map { it.name })
        refreshChecks()
    }

    private fun toggle(area: Area, checked: Boolean) {
        // Areas without an id are never stored in the map.
        val id = area.id ?: return
        if (checked) {
            // If the selection is {"0"} and area A is ticked, the result is {A}. Ticking "0" again
            // clears A and everything else.
            if (id == ALL_ID) selected.clear() else selected.remove(ALL_ID)
            selected[id] = FilterItem(area.name, id)
        } else {
            selected.remove(id)
        }
        refreshChecks()
    }

    private fun refreshChecks() {
        // The index follows the cities list, which has the same order as the adapter rows filled
        // in showProvince.
        cities.forEachIndexed { index, area -> cityList.setItemChecked(index, selected.containsKey(area.id)) }
    }

    /**
     * All three accessors read the same map, and each call returns a new snapshot of its values.
     */
    fun selectedItems(): List<FilterItem> = selected.values.toList()

    fun getSelectedItems(): List<FilterItem> = selectedItems()

    fun getSelectedArray(): Array<FilterItem> = selectedItems().toTypedArray()

    companion object {
        private const val ALL_ID = "0"
        private const val ALL_NAME = "全部"
    }
}
