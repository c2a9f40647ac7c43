package app.meldeza

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import org.json.JSONArray

// Facebook's members under the R8 names MeldeZaManager (a copy of the SDK's deprecated-events filter) calls.

/** An event that the server's rules keep, with the parameters to drop from it. */
class DeprecatedEventRule {
    var eventName: String = ""
    var deprecatedParams: List<String> = emptyList()
}

fun FacebookSdk.b(): String = FacebookSdk.getApplicationId()

fun FetchedAppSettingsManager.k(applicationId: String, forceRequery: Boolean) =
    FetchedAppSettingsManager.queryAppSettings(applicationId, forceRequery)

/** The app's restrictive-data rules from its fetched settings. */
val FetchedAppSettings.l get() = restrictiveDataSetting

fun Utility.g(jsonArray: JSONArray) = Utility.convertJSONArrayToList(jsonArray)

/** The event's name. */
val AppEvent.e get() = name
