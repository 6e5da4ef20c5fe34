/*
 * Lets the user choose areas for a subscription and save them. On create, an IO-thread chain reads
 * the first stored subscription, turns its area ids into Area records, then loads the full area
 * list; on the main thread both go to the location manager so earlier choices show as selected. On
 * confirm, the manager's selection becomes a list of ids, which is saved off the main thread as a
 * new type-2 subscription. A SubscribeEvent is then posted on RxBus, and the screen closes.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import io.reactivex.functions.Function
import io.reactivex.Flowable
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityProjectLocationSelectedBinding
import com.belvodex.syh.db.DbInitializer
import com.belvodex.syh.event.SubscribeEvent
import com.belvodex.syh.model.Area
import com.belvodex.syh.model.SubscribeEntity
import com.belvodex.syh.ui.helper.TwoDimenMultiLocationManager
import com.belvodex.syh.utils.AddressRepository
import com.belvodex.syh.utils.AnkoAsyncContext
import com.belvodex.syh.utils.doAsync
import com.loopeer.android.filterdropmenu.MItem
import com.ralmebex.rx.RxBus

class ProjectLocationSelectedActivity : HeliBaseActivity() {

    private lateinit var binding: ActivityProjectLocationSelectedBinding
    private lateinit var manager: TwoDimenMultiLocationManager
    /**
     * Written in doOnNext before flatMap runs, so it is already filled when setItems reads it on
     * the main thread.
     */
    private var selectedAreas: List<MItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_project_location_selected)
        manager = TwoDimenMultiLocationManager(this)
        manager.bindView(binding.viewContainer)
        binding.confirmButton?.setOnClickListener(this::onConfirmClick)
        loadData()
    }

    private fun loadData() {
        // The 0 only starts the chain; SubscribeLoader ignores it, and the disposable is kept by
        // addDisposable.
        val unit = Flowable
                .just(0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(SubscribeLoader)
                .map(AreaListMapper)
                .doOnNext {
                    selectedAreas = it.map {
                        // An area without an id gets "0", the same value as the all-areas marker.
                        MItem(it.name, it.id ?: "0")
                    }
                }
                .flatMap {
                    // From here the items are the full area list; the stored choice lives on only
                    // in selectedAreas.
                    AddressRepository.loadAreas(this)
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext {
                    manager.setItems(it, selectedAreas.toList())
                }
                .subscribe()
        addDisposable(unit)
    }

    fun onConfirmClick(view: View) {
        val areaIds: MutableList<String> = mutableListOf()
        val selectedArray = manager.getSelectedArray()
        // a single "0" entry stands for all areas
        if (selectedArray.size == 1 && selectedArray[0].value == "0") {
            areaIds.add("0")
        } else {
            for (selectedItem in manager.getSelectedItems()) {
                selectedItem.value?.let {
                    areaIds.add(it)
                }
            }
        }

        // finish is queued without waiting for the save, so the screen can close before the insert
        // completes.
        doAsync(task =  SaveAreaIdsTask(areaIds))
        runOnUiThread {
            finish()
        }
    }

    private object SubscribeLoader : Function<Int, SubscribeEntity> {

        override fun apply(t: Int): SubscribeEntity {
            return loadSubscribe(t)
        }

        private fun loadSubscribe(t: Int): SubscribeEntity {
            val subscribeDao = DbInitializer.Database.subscribeDao()
            // With no stored row, a default-constructed entity stands in.
            return subscribeDao.getFirst() ?: SubscribeEntity()
        }
    }

    private object AreaListMapper : Function<SubscribeEntity, List<Area>> {

        override fun apply(entity: SubscribeEntity): List<Area> {
            return toAreas(entity)
        }

        private fun toAreas(entity: SubscribeEntity): List<Area> {
            val areaIds = entity.areaIds
            // a single "0" id means all areas
            if (areaIds != null && areaIds.size == 1 && areaIds[0].equals("0")) {
                val area = Area("全部", null, null)
                area.id = "0"
                return listOf(area)
            } else {
                val areaDao = DbInitializer.Database.areaDao()
                // Null ids are queried as an empty array, and a null result becomes an empty list.
                return areaDao.findByIds(areaIds ?: emptyArray()) ?: ArrayList()
            }
        }
    }

    private class SaveAreaIdsTask(private val areaIds: List<String>) : (AnkoAsyncContext<ProjectLocationSelectedActivity>) -> Unit {

        override fun invoke(context: AnkoAsyncContext<ProjectLocationSelectedActivity>) {
            val subscribeDao = DbInitializer.Database.subscribeDao()
            subscribeDao.insert(SubscribeEntity(subscribeType = 2, areaIds = areaIds.toTypedArray()))
            // Posted after the insert, so listeners can read the new row.
            RxBus.get().post(SubscribeEvent())
        }
    }
}
