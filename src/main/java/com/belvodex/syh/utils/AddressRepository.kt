package com.belvodex.syh.utils

import android.content.Context
import com.belvodex.syh.db.DbInitializer
import com.belvodex.syh.model.Area
import com.loopeer.addresspicker.Address
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Where the Kotlin screens get regions: the area list stored from the server's selections (Room),
 * and the signed-in account's own place as an address-picker [Address]. Results arrive on the
 * main thread.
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

    /** The address the signed-in account gives as its place (empty when it gives none). */
    @JvmStatic
    fun loadDefault(context: Context): Flowable<Address> = Flowable.fromCallable { accountAddress() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** Where the user is, as far as the app knows: the account's place. */
    @JvmStatic
    fun getLocation(context: Context): Flowable<Address> = Flowable.fromCallable { accountAddress() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun accountAddress(): Address {
        val area = AccountUtils.current()?.area
        val parent = area?.parentId?.let { id ->
            DbInitializer.Database.areaDao().findByIds(arrayOf(id))?.firstOrNull()
        }
        val address = Address()
        address.province = parent?.name ?: ""
        address.city = area?.name ?: ""
        return address
    }
}
