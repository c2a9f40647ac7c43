package com.ralvitec.virtualcharacter.app.presentation

import androidx.lifecycle.ProcessLifecycleOwner

import storage.ContextHolder

import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.CacheSharedPreferences
import com.google.android.gms.internal.ads.n6_2
import com.orhanobut.hawk.Hawk

import dagger.hilt.android.HiltAndroidApp

import app.di.AppLifecycleObserver
import app.di.HiltApplicationBase

import java.lang.ref.WeakReference

import screen.ScreenRegistry
import screen.ScreenCallback

import collection.ScreenIterator

import config.ConfigProvider

import logging.DebugTree
import logging.Logs
import logging.Tree

import work.Factory

@HiltAndroidApp
class MainApplication : HiltApplicationBase(), ConfigProvider {

    @JvmField
    var factory: Factory? = null

    companion object {
        @JvmField
        var initialized2: Boolean = false
    }


    override fun onCreate() {
        CacheSharedPreferences.init(this)
        // Hawk.a is assigned here, before super.onCreate(), so anything that runs during Hilt
        // setup already sees it.
        Hawk.a = null
        val holder = ContextHolder(0)
        holder.context = applicationContext
        Hawk.a = n6_2(holder)
        Tracking.init(false)

        // Plant the debug log tree
        val forest = Logs.forest
        val tree: Tree = DebugTree()
        if (tree === forest) {
            throw IllegalArgumentException("Cannot plant Timber into itself.")
        }
        val trees = Logs.trees
        synchronized(trees) {
            trees.add(tree)
            // The array snapshot is rebuilt under the same lock as the add, so it always matches
            // the tree list.
            Logs.treeArray = trees.toTypedArray()
        }

        super.onCreate()

        // Switch to mode 1 and re-apply it to every screen still alive
        if (ScreenRegistry.mode != 1) {
            ScreenRegistry.mode = 1
            synchronized(ScreenRegistry.lock) {
                val iterator = ScreenIterator(ScreenRegistry.instances)
                while (iterator.hasNext()) {
                    // Screens that have been collected give null and are skipped.
                    val registry = (iterator.next() as WeakReference<*>).get() as ScreenRegistry?
                    if (registry != null) {
                        (registry as ScreenCallback).applyMode(true, true)
                    }
                }
            }
        }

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
