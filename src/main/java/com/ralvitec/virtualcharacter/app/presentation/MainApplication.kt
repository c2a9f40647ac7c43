package com.ralvitec.virtualcharacter.app.presentation

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration

import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.CacheSharedPreferences
import com.orhanobut.hawk.Hawk

import dagger.hilt.android.HiltAndroidApp

import app.di.AppLifecycleObserver
import app.di.HiltApplicationBase

import timber.log.Timber

import work.Factory

@HiltAndroidApp
class MainApplication : HiltApplicationBase(), Configuration.Provider {

    @JvmField
    var factory: Factory? = null

    /** WorkManager builds the app's workers through [factory], which HiltApplicationBase sets. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(factory!!).build()

    companion object {
        @JvmField
        var initialized2: Boolean = false

        /** Set by AppLifecycleObserver as the app's process comes to the foreground or leaves it. */
        @JvmField
        var isAppInForeground: Boolean = false
    }


    override fun onCreate() {
        CacheSharedPreferences.init(this)
        Hawk.init(applicationContext).build()
        Tracking.init(false)

        // Plant the debug log tree
        Timber.plant(Timber.DebugTree())

        super.onCreate()

        // Switch to mode 1 (no night mode) and re-apply it to every screen still alive
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // The test and toast flags are set before the premium and ads checks run.
        AdsUtils.isTest = false
        AdsUtils.isToast = false
        AdsUtils.checkPremium(this)
        AdsUtils.checkRemoveAds(this)
        AdsUtils.checkSubscriptionType(this)

        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(this))
        // Nothing happens when no app-open manager is available.
        getAppOpenManager()?.setSplashActivityName(SplashActivity::class.java)
    }
}
