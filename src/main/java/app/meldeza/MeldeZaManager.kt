/*
 * Removes app events whose names the fetched app settings mark as deprecated, and keeps per-event
 * lists of deprecated parameters. loadRules fills both collections from the settings JSON.
 * filterEvents strips matching events in place, but only while `enabled` is true. Both methods do
 * nothing once CrashGuard flags the object, and they report throwables to it.
 */
package app.meldeza

import app.crashshield.CrashGuard

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility

import java.util.ArrayList
import java.util.HashSet

import org.json.JSONObject

object MeldeZaManager {
  /**
   * Rebuilt on each successful loadRules.
   */
  val deprecatedRules = ArrayList<DeprecatedEventRule>()
  /**
   * loadRules adds to this set without clearing it, so names pile up across loads.
   */
  val deprecatedEvents = HashSet<String>()
  var enabled: Boolean = false

  @JvmStatic
  fun filterEvents(events: MutableList<AppEvent>) {
    if (CrashGuard.isObjectCrashing(MeldeZaManager::class.java)) return

    try {
      if (!enabled) {
        return
      }
      val eventsIter = events.iterator()
      while (eventsIter.hasNext()) {
        val event = eventsIter.next()
        if (deprecatedEvents.contains(event.e)) {
          eventsIter.remove()
        }
      }
    } catch (e: Throwable) {
      CrashGuard.handleThrowable(MeldeZaManager::class.java, e)
    }
  }

  /**
   * Each key names an event. With
   * {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}}, "a" joins deprecatedEvents
   * and "b" becomes a rule whose parameters come from Utility.g. Ordinary exceptions such as
   * malformed JSON are dropped, and other throwables go to CrashGuard.
   */
  @Synchronized
  fun loadRules() {
    if (CrashGuard.isObjectCrashing(this)) return

    try {
      val appID = FacebookSdk.b()
      val settings = FetchedAppSettingsManager.k(appID, false)
      if (settings == null) {
        return
      }
      val rulesFromServer = settings.l

      if (rulesFromServer == null || rulesFromServer.isEmpty()) {
        return
      }

      val jsonObject = JSONObject(rulesFromServer)

      deprecatedRules.clear()

      for (key in jsonObject.keys()) {
        val jsonObjectValues = jsonObject.getJSONObject(key) ?: continue
        if (jsonObjectValues.optBoolean("is_deprecated_event")) {
          deprecatedEvents.add(key)
        } else {
          val deprecatedParams = jsonObjectValues.optJSONArray("deprecated_param")
          val paramKeys = ArrayList<String>()
          val newRule = DeprecatedEventRule()
          newRule.eventName = key
          newRule.deprecatedParams = paramKeys
          if (deprecatedParams != null) {
            newRule.deprecatedParams = Utility.g(deprecatedParams)
          }
          deprecatedRules.add(newRule)
        }
      }
    } catch (e: Exception) {
      // Do Nothing
    } catch (e: Throwable) {
      CrashGuard.handleThrowable(this, e)
    }
  }
}
