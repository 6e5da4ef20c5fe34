package com.belvodex.syh.utils

import android.content.Context
import com.belvodex.syh.db.DbInitializer
import com.belvodex.syh.model.Area
import com.loopeer.addresspicker.Address
import com.loopeer.addresspicker.AddressModel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Where the Kotlin screens get regions: the area list stored from the server's selections (Room),
 * as a list and as an address-picker [Address] tree with the signed-in account's place picked.
 * Results arrive on the main thread.
 */
object AddressRepository {

    /** The stored areas (all levels), read off the main thread. */
    @JvmStatic
    fun loadAreas(context: Context): Flowable<List<Area>> =
            Flowable.fromCallable { DbInitializer.Database.areaDao().getAll() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /** The areas a sale area can be picked from; the same list as [loadAreas]. */
    @JvmStatic
    fun from(context: Context): Flowable<List<Area>> = loadAreas(context)

    /** All stored regions as an address-picker tree (provinces, their cities, their districts). */
    @JvmStatic
    fun loadDefault(context: Context): Flowable<Address> = Flowable.fromCallable { Address(regionTree()) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** Where the user is, as far as the app knows: the signed-in account's place, picked in the region tree. */
    @JvmStatic
    fun getLocation(context: Context): Flowable<Address> = Flowable.fromCallable {
        val area = AccountUtils.current()?.area
        Address(regionTree(), area?.parentId, area?.id, null)
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun regionTree(): List<AddressModel> {
        val areas = DbInitializer.Database.areaDao().getAll()
        val models = areas.associate { (it.id ?: "") to AddressModel(it.id, it.name) }
        val roots = mutableListOf<AddressModel>()
        areas.forEach { area ->
            val model = models[area.id ?: ""] ?: return@forEach
            val parent = area.parentId?.let { models[it] }
            if (parent == null) roots.add(model) else parent.c.add(model)
        }
        return roots
    }
}
