package com.belvodex.syh.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

/** Asks at start for the permissions the app needs (storage, location, phone state). */
object PermissionUtils {

    const val REQUEST_CODE = 0x5e1

    private val PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE)

    /** Requests those not granted yet; does nothing when all are. */
    @JvmStatic
    fun check(activity: Activity) {
        val missing = PERMISSIONS.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
        }
    }

    /** True when this is the answer to [check] and everything asked was granted. */
    @JvmStatic
    fun onResult(activity: Activity, requestCode: Int, grantResults: IntArray): Boolean =
            requestCode == REQUEST_CODE && grantResults.isNotEmpty() &&
                    grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
