/*
 * Passes Adjust attribution updates to UserWrapperUtil and also serves as a SQLite open-helper
 * factory: create checks the configuration's callback and name, then returns an i_2 built from the
 * stored context, that name and callback, and two true flags.
 */
package com.core.adslib.sdk.iap.segment.handlers

import androidx.sqlite.db.SupportSQLiteOpenHelper

import android.content.Context

import b3.i_2

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener

class AttributionHandler(val context: Context) : OnAttributionChangedListener,
    SupportSQLiteOpenHelper.Factory {
    override fun onAttributionChanged(attribution: AdjustAttribution) {
        UserWrapperUtil.handleAdjustAttribution(context, attribution)
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val ctx: Context = context;
        val name: String? = configuration.name as String?;
        val callback: SupportSQLiteOpenHelper.Callback? = configuration.callback as SupportSQLiteOpenHelper.Callback?;

        if (callback == null)
            throw IllegalArgumentException("Must set a callback to create the configuration.");
        // isNullOrEmpty rejects both null and "" names. Because the callback check runs first, a
        // configuration missing both reports the callback error.
        if (name.isNullOrEmpty())
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        else {
            // Configuration that uses the no-backup directory
            SupportSQLiteOpenHelper.Configuration(ctx, name, callback, true, true);
            return i_2(ctx, name, callback, true, true);
        }
    }
}
