package com.core.adslib.sdk.iap.app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.core.adslib.sdk.iap.flow.FlowConfig
import com.core.adslib.sdk.iap.inapp.handlers.IAPFactory
import com.core.adslib.sdk.iap.inapp.model.IAPModel

/**
 * A screen with the store: it starts a purchase engine, which hands it the store config and the
 * products once it has read them.
 */
abstract class BaseAppUI : AppCompatActivity() {
    /** Null before onCreate. */
    var iapFactory: IAPFactory? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iapFactory = IAPFactory(this).also { it.start() }
    }

    open fun getIapConfig(iapConfig: FlowConfig?) {}

    open fun getIapModel(iapModel: IAPModel?) {}

    open fun isSplashScreen(): Boolean = false
}
