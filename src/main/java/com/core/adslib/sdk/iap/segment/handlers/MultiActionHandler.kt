/*
 * Several SDK callback interfaces share one object, and its actionId picks what two of them do.
 * The feature-check callback b uses actionId to choose one setup step, and each step does nothing
 * unless enabled is true. Most steps are wrapped so that a throwable goes to ob.a_2.a, and they
 * write static flags, sets or URLs on other classes rather than state held here. extract maps
 * actionId to one of four FirebaseCommonRegistrar lookups for a Context. The other callbacks
 * ignore actionId and pass their argument straight on to UserWrapper, FirebaseCrashlytics,
 * FcmBroadcastProcessor or DataTransportCrashlyticsReportSender.
 */
package com.core.adslib.sdk.iap.segment.handlers

import android.content.Context

import com.facebook.c0_2
import com.facebook.g0_2
import com.facebook.internal.h0_2
import com.facebook.internal.m
import com.facebook.internal.n_2
import com.facebook.internal.p_2
import com.facebook.internal.t_2
import com.facebook.internal.w_2
import com.facebook.m0_2
import com.facebook.s_2
import com.facebook.x_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.core.adslib.sdk.iap.segment.handlers.FirebaseCommonRegistrarLambdas as FirebaseCommonRegistrar
import com.core.adslib.sdk.iap.segment.handlers.FirebaseCrashlyticsLambdas as FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.core.adslib.sdk.iap.segment.handlers.CrashlyticsReportSenderLambdas as DataTransportCrashlyticsReportSender
import com.core.adslib.sdk.iap.segment.handlers.FcmBroadcastProcessorLambdas as FcmBroadcastProcessor
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.ErrorData

import java.util.HashSet

import org.json.JSONArray
import org.json.JSONException

import xa.o_2

import integrity.f_2
import integrity.g_2
import integrity.h_2
import integrity.i_2

import za.j_2

import zb.e_2

/**
 * actionId is read only by b and extract. A single instance is therefore tied to one branch of
 * each for its whole life, and unrelated callbacks behave the same whatever id it holds.
 */
class MultiActionHandler(val actionId: Int) :
    TikTokBusinessSdk.FetchDeferredDeeplinkCompletion, m, LibraryVersionComponent.VersionExtractor<Any?>,
    OnFailureListener, e_2, Continuation<Any?, Any?> {

    // Runs the setup step selected by actionId once the feature check reports it enabled.
    override fun b(enabled: Boolean) {
        // Ids 2 to 21 have their own branches. Any other value, such as 0, 1 or 22, falls through
        // to the sa.b_2 step at the end.
        when (actionId) {
            2 -> {
                if (enabled) {
                    // The three p_2.a registrations happen only when m0_2.c() is true. They run in
                    // the fixed order CrashReport, ErrorReport, AnrReport, each paired with a d_2
                    // built from 25, 26 and 27 in turn.
                    if (m0_2.c()) {
                        val process = n_2.CrashReport
                        p_2.a(
                            com.google.firebase.messaging.d_2(25),
                            process
                        )

                        val crash = n_2.ErrorReport
                        p_2.a(
                            com.google.firebase.messaging.d_2(26),
                            crash
                        )
                        val anr = n_2.AnrReport
                        p_2.a(
                            com.google.firebase.messaging.d_2(27),
                            anr
                        )
                    }
                }
            }

            3 -> {
                if (enabled) {
                    // The entry is added to w_2.e before w_2.d() runs, so d already sees it. If
                    // ob.a_2.b reports true for the appevents n_2 class, neither call happens.
                    if (!ob.a_2.b(com.facebook.appevents.n_2::class.java)) {
                        try {
                            w_2.e.add(com.facebook.appevents.m())
                            w_2.d()
                        } catch (th: Throwable) {
                            ob.a_2.a(com.facebook.appevents.n_2::class.java, th)
                        }
                    }
                }
            }

            4 -> {
                if (enabled) {
                    // Branches 4, 5 and 6 each set one static flag on s_2 with no guard or error
                    // handling. Calling them when enabled is false leaves the flag unchanged
                    // rather than clearing it.
                    s_2.l = true
                }
            }

            5 -> {
                if (enabled) {
                    s_2.m = true
                }
            }

            6 -> {
                if (enabled) {
                    s_2.n = true
                }
            }

            7 -> {
                if (enabled) {
                    if (!ob.a_2.b(com.facebook.appevents.aam.MetadataIndexer::class.java)) {
                        try {
                            try {
                                // Exceptions thrown by the executor or by the submission are
                                // swallowed by the inner catch. Only Throwables that are not
                                // Exceptions reach the MetadataIndexer handler.
                                s_2.c().execute(ab.c_2(14))
                            } catch (e: Exception) {
                                // Executor failures are ignored
                            }
                        } catch (throwable: Throwable) {
                            ob.a_2.a(com.facebook.appevents.aam.MetadataIndexer::class.java, throwable)
                        }
                    }
                }
            }

            8 -> {
                if (enabled) {
                    if (!ob.a_2.b(ya.a_2::class.java)) {
                        try {
                            // ya.a_2.b acts as a done marker. Once a non-empty set has been
                            // loaded, later enabled calls skip the settings lookup completely;
                            // while the set stays empty, each enabled call reads the settings
                            // again.
                            if (!ya.a_2.b) {
                                val instance = ya.a_2.a
                                if (!ob.a_2.b(instance)) {
                                    try {
                                        val settings: t_2? = w_2.k(s_2.b(), false)
                                        if (settings != null) {
                                            val rawList: JSONArray? = settings.s
                                            var parsed: HashSet<String>? = null
                                            if (!ob.a_2.b(instance)) {
                                                try {
                                                    // A null result from h0_2.f and any Exception both
                                                    // become an empty set. Only a non-Exception
                                                    // Throwable skips the assignment, leaving parsed
                                                    // null.
                                                    parsed = try {
                                                        h0_2.f(rawList) ?: HashSet()
                                                    } catch (e: Exception) {
                                                        HashSet()
                                                    }
                                                } catch (throwable: Throwable) {
                                                    ob.a_2.a(instance, throwable)
                                                }
                                            }
                                            // This assignment replaces the previous set whenever
                                            // settings were found, even with an empty one.
                                            ya.a_2.c = parsed
                                        }
                                    } catch (throwable: Throwable) {
                                        ob.a_2.a(instance, throwable)
                                    }
                                }
                                // For example, if settings.s lists two entries, c holds two
                                // strings and b becomes true. If the list is empty, b stays false
                                // and the next call retries.
                                ya.a_2.b = ya.a_2.c.isNotEmpty()
                            }
                        } catch (throwable: Throwable) {
                            ob.a_2.a(
                                ya.a_2::class.java,
                                throwable
                            )
                        }
                    }
                }
            }

            9 -> {
                if (enabled) {
                    if (!ob.a_2.b(o_2::class.java)) {
                        try {
                            if (j_2.c()) {
                                o_2.e.set(true)
                                o_2.d()
                            } else {
                                xa.n_2.l()
                            }
                        } catch (throwable: Throwable) {
                            ob.a_2.a(o_2::class.java, throwable)
                        }
                    }
                }
            }

            10 -> {
                if (enabled) {
                    if (!ob.a_2.b(i_2::class.java)) {
                        try {
                            // This branch follows the same done-marker pattern as branch 8. The
                            // settings' r field is passed to instance.a.
                            if (!i_2.b) {
                                val instance = i_2.a
                                if (!ob.a_2.b(instance)) {
                                    try {
                                        val settings: t_2? = w_2.k(s_2.b(), false)
                                        if (settings != null) {
                                            instance.a(settings.r)
                                        }
                                    } catch (th: Throwable) {
                                        ob.a_2.a(instance, th)
                                    }
                                }
                                // Either i_2.c or i_2.d being non-empty is enough to mark the step
                                // done. If both are empty, the lookup repeats on the next enabled
                                // call.
                                i_2.b =
                                    i_2.c.isNotEmpty() || i_2.d.isNotEmpty()
                            }
                        } catch (th: Throwable) {
                            ob.a_2.a(
                                i_2::class.java,
                                th
                            )
                        }
                    }
                }
            }

            11 -> {
                if (enabled) {
                    if (!ob.a_2.b(f_2::class.java)) {
                        try {
                            // The flag is set before f_2.a.a() runs, so it stays true even if that
                            // call throws.
                            f_2.b = true
                            f_2.a.a()
                        } catch (th: Throwable) {
                            ob.a_2.a(f_2::class.java, th)
                        }
                    }
                }
            }

            12 -> {
                if (enabled) {
                    if (!ob.a_2.b(ya.d_2::class.java)) {
                        try {
                            val instance = ya.d_2.a
                            if (!ob.a_2.b(instance)) {
                                try {
                                    val settings: t_2? = w_2.k(s_2.b(), false)
                                    if (settings != null) {
                                        // Unlike branches 8 and 10, there is no done check, so the
                                        // settings are read again on every enabled call. c is
                                        // overwritten only when settings exist.
                                        ya.d_2.c = settings.n
                                    }
                                } catch (th: Throwable) {
                                    ob.a_2.a(instance, th)
                                }
                            }
                            // b is only ever set to true here, never cleared. A null c keeps
                            // whatever value b already had.
                            if (ya.d_2.c != null) {
                                ya.d_2.b = true
                            }
                        } catch (th: Throwable) {
                            ob.a_2.a(
                                ya.d_2::class.java,
                                th
                            )
                        }
                    }
                }
            }

            13 -> {
                if (enabled) {
                    if (!ob.a_2.b(ya.b_2::class.java)) {
                        try {
                            val instance = ya.b_2.a
                            if (!ob.a_2.b(instance)) {
                                try {
                                    val settings: t_2? = w_2.k(s_2.b(), false)
                                    if (settings != null) {
                                        // A null parse result keeps the previous ya.b_2.c, so an
                                        // earlier set survives a later lookup that yields nothing.
                                        val parsedSet = h0_2.f(settings.o)
                                        if (parsedSet != null) {
                                            ya.b_2.c = parsedSet
                                        }
                                    }
                                } catch (th: Throwable) {
                                    ob.a_2.a(instance, th)
                                }
                            }
                            val loadedSet = ya.b_2.c
                            // b turns true only for a non-empty set. An empty or missing set
                            // leaves it as it was.
                            if (loadedSet != null && loadedSet.isNotEmpty()) {
                                ya.b_2.b = true
                            }
                        } catch (th: Throwable) {
                            ob.a_2.a(
                                ya.b_2::class.java,
                                th
                            )
                        }
                    }
                }
            }

            14 -> {
                if (enabled) {
                    if (!ob.a_2.b(g_2::class.java)) {
                        try {
                            g_2.a.a()
                            // g_2.a.a() must run first, because the flag depends on what that call
                            // leaves in g_2.c.
                            if (g_2.c.isNotEmpty()) {
                                g_2.b = true
                            }
                        } catch (th: Throwable) {
                            ob.a_2.a(g_2::class.java, th)
                        }
                    }
                }
            }

            15 -> {
                if (enabled) {
                    if (!ob.a_2.b(h_2::class.java)) {
                        try {
                            h_2.a.a()
                            // The flag is recomputed on every call, so it can go back to false if
                            // both collections end up empty.
                            h_2.b = h_2.c.isNotEmpty() || h_2.d.isNotEmpty()
                        } catch (th: Throwable) {
                            ob.a_2.a(h_2::class.java, th)
                        }
                    }
                }
            }
            16 -> {
                if (enabled) {
                    val behavior = com.facebook.h0_2.APP_EVENTS
                    try {
                        // The request path is s_2.b() followed by "/cloudbridge_settings"; for
                        // example, a value "123" gives "123/cloudbridge_settings". The GET uses
                        // x_2(1) as its last argument, and the other two arguments are null.
                        val request = c0_2(
                            null,
                            s_2.b() + "/cloudbridge_settings",
                            null,
                            g0_2.GET,
                            x_2(1)
                        )
                        p6.t_2.H(
                            behavior,
                            "pa.c",
                            " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                            request
                        )
                        // The request is logged under APP_EVENTS with the tag "pa.c" before d() is
                        // called. Only JSONException is caught and logged, so any other exception
                        // propagates out of b.
                        request.d()
                    } catch (e: JSONException) {
                        p6.t_2.H(
                            behavior,
                            "pa.c",
                            " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                            e.stackTraceToString()
                        )
                    }
                }
            }
            17 -> {
                if (enabled) {
                    if (!ob.a_2.b(ua.c_2::class.java)) {
                        try {
                            ua.c_2.c = true
                            ua.c_2.d = ta.a_2(s_2.a())
                            ua.c_2.e =
                                "https://www." + s_2.q + "/privacy_sandbox/mobile/register/trigger"
                        } catch (th: Throwable) {
                            ob.a_2.a(ua.c_2::class.java, th)
                        }
                    }
                }
            }

            18 -> {
                if (enabled) {
                    // va.b_2.a() is called with no guard or catch, so anything it throws reaches
                    // the caller of b.
                    va.b_2.a()
                }
            }

            19 -> {
                if (enabled) {
                    if (!ob.a_2.b(wa.b_2::class.java)) {
                        try {
                            // b only ever sets this atomic flag to true, never back to false.
                            wa.b_2.a.set(true)
                        } catch (th: Throwable) {
                            ob.a_2.a(wa.b_2::class.java, th)
                        }
                    }
                }
            }

            20 -> {
                if (enabled) {
                    if (!ob.a_2.b(cb.b_2::class.java)) {
                        try {
                            // As in branch 11, the flag is raised before cb.b_2.a.b() runs and
                            // stays true if that call fails.
                            cb.b_2.b = true
                            cb.b_2.a.b()
                        } catch (th: Throwable) {
                            ob.a_2.a(cb.b_2::class.java, th)
                        }
                    }
                }
            }

            21 -> {
                if (enabled) {
                    if (!ob.a_2.b(ab.g_2::class.java)) {
                        try {
                            // This is the same submit pattern as branch 7, but with ab.c_2(0) and
                            // ab.g_2 as the key for the gate and the error handler.
                            val task = ab.c_2(0)
                            try {
                                s_2.c().execute(task)
                            } catch (e: Exception) {
                                // Executor failures are ignored
                            }
                        } catch (th: Throwable) {
                            ob.a_2.a(
                                ab.g_2::class.java,
                                th
                            )
                        }
                    }
                }
            }
            else -> {
                // The flag is set before sa.b_2.a.a(), so it stays true even if that call throws.
                if (enabled) {
                    if (!ob.a_2.b(sa.b_2::class.java)) {
                        try {
                            sa.b_2.b = true
                            sa.b_2.a.a()
                        } catch (th: Throwable) {
                            ob.a_2.a(sa.b_2::class.java, th)
                        }
                    }
                }
            }
        }
    }

    override fun completion(adjustAdId: String?, data: ErrorData?) {

        // Both values go on unchanged, nulls included. No check or conversion happens here.
        UserWrapper.handleDeferredDeeplink(adjustAdId, data)
    }

    override fun extract(input: Any?): String {
        // A null input passes through as a null Context, but a non-Context object throws
        // ClassCastException before any lookup. For example, actionId 24 uses b, and 2 falls to a.
        val context = input as Context?
        return when (actionId) {
            24 -> {
                FirebaseCommonRegistrar.b(context)
            }
            25 -> {
                FirebaseCommonRegistrar.d(context)
            }
            23 -> {
                FirebaseCommonRegistrar.c(context)
            }
            else -> {
                FirebaseCommonRegistrar.a(context)
            }
        }
    }


    override fun onFailure(exception: Exception) {
        // The exception goes on unchanged; this listener keeps nothing itself.
        FirebaseCrashlytics.a(exception)
    }

    override fun then(task: Task<Any?>): Any? {
        // The task goes straight to FcmBroadcastProcessor.d, and its return value becomes this
        // continuation's result.
        return FcmBroadcastProcessor.d(task)
    }


    override fun apply(report: Any?): Any? {
        // The unchecked cast accepts null but throws ClassCastException for any object that is not
        // a CrashlyticsReport.
        return DataTransportCrashlyticsReportSender.a(report as CrashlyticsReport?)
    }
}
