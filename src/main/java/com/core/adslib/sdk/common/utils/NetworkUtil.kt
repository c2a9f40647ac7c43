package com.core.adslib.sdk.common.utils

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a connected network, checked before each ad request. */
object NetworkUtil {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkConnect(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
