/*
 * Collects analytics events and sends each one to the tracking sources in AppTrackingUtils, after
 * optionally printing it to Logcat. The constants name the events, their parameter keys and their
 * fixed values, and the log functions build a Bundle from them. Every log function ends in
 * pushEvent, which flattens the Bundle into a map and sends it only when AppContext has a context.
 * Shared state links the calls. logScreen and logExitApp keep the current screen name and its
 * start time, and popup, button and API events read that name. logIAP passes placement, show type
 * and trigger type forward from one purchase event to the next.
 */
package com.core.adslib.sdk.ads.tracking.event

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.core.adslib.sdk.application.AppContext
import com.core.adslib.sdk.common.utils.getTopFragmentName

object Tracking {
    /**
     * Naming scheme: EVENT_ constants are event names, PARAM_ constants are Bundle keys, and
     * VALUE_ constants are the fixed values stored under those keys.
     */
    const val PARAM_SCREEN_NAME = "screen_name"
    const val PARAM_NONSCREEN_NAME = "nonscreen_name"
    const val PARAM_PREVIOUS_SCREEN = "prev_screen"
    const val PARAM_PREVIOUS_SCREEN_DURATION = "prev_screen_duration"
    const val PARAM_TIME_PROCESS_WAIT = "time_process_wait"
    const val PARAM_USER_ID = "user_id"

    const val EVENT_PUSH_NOTIFICATION = "push_notification"
    const val PARAM_NOTIFICATION_TYPE = "notification_type"
    const val VALUE_NOTIFICATION_DAILY_MORNING = "notification_daily_morning"
    const val VALUE_NOTIFICATION_DAILY_AFTERNOON = "notification_daily_afternoon"
    const val VALUE_NOTIFICATION_EXIT_APP = "notification_come_back"
    const val VALUE_NOTIFICATION_CONTINUE_CHAT = "notification_continue_chat"

    const val EVENT_SCREEN_RESUME = "screen_resume"

    const val EVENT_SCREEN_GO = "screen_go"

    const val EVENT_SCREEN_EXIT = "screen_exit"

    const val EVENT_USER_LOGIN = "user_login"
    const val PARAM_LOGIN_STATUS = "login_status"
    const val VALUE_LOGIN_STATUS_SUCCESS = "success"
    const val VALUE_LOGIN_STATUS_FAIL = "fail"
    const val PARAM_LOGIN_ERROR = "login_error"
    const val PARAM_AUTO_LOGIN = "auto_login"
    const val PARAM_LOGIN_TYPE = "login_type"
    const val VALUE_LOGIN_TYPE_GUEST = "guest"
    const val VALUE_LOGIN_TYPE_GOOGLE = "gmail"

    const val PARAM_AD_PLATFORM = "ad_platform"
    const val EVENT_AD_REQUEST = "ad_request"
    const val EVENT_AD_COMPLETE = "ad_complete"
    const val PARAM_AD_NETWORK = "ad_network"
    const val PARAM_AD_FORMAT = "ad_format"
    const val PARAM_AD_UNIT_ID = "ad_unit_id"
    const val PARAM_AD_DURATION = "ad_duration"
    const val PARAM_IS_LOAD = "is_load"

    const val PARAM_SCENARIO = "scenario"
    const val PARAM_CHAR_COUNT = "char_count"

    const val EVENT_AD_CLICK = "ad_click"

    const val EVENT_CONTENT_MSG = "content_msg"
    const val VALUE_SEND_TEXT = "send_text"
    const val VALUE_SEND_GIFT = "send_gift"
    const val VALUE_SEND_PHOTO = "send_photo"
    const val VALUE_SEND_HINT = "send_hint"
    const val PARAM_CONTENT_ID = "content_id"
    const val PARAM_CONTENT_NAME = "content_name"

    const val EVENT_IAP_SHOW = "iap_show"
    const val EVENT_IAP_CLICK = "iap_click"
    const val EVENT_IAP_PURCHASE = "iap_purchase"
    const val EVENT_IAP_CLOSE = "iap_close"

    const val PARAM_PLACEMENT = "placement"
    const val PARAM_SHOW_TYPE = "show_type"
    const val PARAM_TRIGGER_TYPE = "trigger_type"

    const val PARAM_PLACEMENT_CALL_API = "api_placement_call"
    const val PARAM_BUTTON = "button"
    const val PARAM_REASON = "reason"
    const val VALUE_REASON_ERROR = "error"
    const val VALUE_REASON_PURCHASE = "purchase"
    const val VALUE_REASON_PURCHASE_PENDING = "purchase_pending"
    const val PARAM_PACK_NAME = "pack_name"
    const val PARAM_PRICE = "price"
    const val PARAM_PROCESS_STATUS = "process_status"
    const val VALUE_SHOW_TYPE_SHOP = "shop"
    const val VALUE_SHOW_TYPE_PACK = "pack"
    const val VALUE_SHOW_TYPE_SUBSCRIPTION = "subscription"
    const val PARAM_CURRENCY = "currency"
    const val PARAM_VALUE = "value"
    const val VALUE_TRIGGER_TYPE_CLICK = "click"
    const val VALUE_TRIGGER_TYPE_POPUP = "popup"
    const val PARAM_IS_PREMIUM_USER = "is_premium_user"

    const val EVENT_AD_IMPRESSION_CUSTOM = "ad_impression_custom"
    const val PARAM_IS_SHOW = "is_show"

    const val PARAM_LOAD_TIME = "load_time"
    const val EVENT_IN_APP_PURCHASE_CUSTOM = "in_app_purchase_custom"
    const val EVENT_ADD_TO_CART = "add_to_cart_custom"

    const val PARAM_RESPONSE_CODE = "response_code"
    const val PARAM_RESPONSE_MSG = "response_msg"

    const val PARAM_API_STATUS = "api_status"
    const val VALUE_PROCESS_STATUS_SUCCESS = "success"
    const val VALUE_PROCESS_STATUS_FAIL = "fail"

    const val PARAM_API_TIME_SUCCESS = "api_time_success"
    const val PARAM_API_TIME_FAIL = "api_time_fail"
    const val PARAM_API_CODE = "api_code"

    const val EVENT_API_REQUEST = "api_request"
    const val EVENT_API_RESULT = "api_result"
    const val PARAM_API_NAME = "api_name"


    /**
     * Epoch milliseconds recorded by the latest logScreen. It is null before the first logScreen
     * and after logExitApp, and in those cases no duration is sent.
     */
    private var timeStartScreenPrev: Long? = null
    /**
     * Set to the name passed to the latest logScreen and cleared by logExitApp. Popup, button and
     * API events send it as PARAM_SCREEN_NAME, and logScreen and logExitApp send it as
     * PARAM_PREVIOUS_SCREEN.
     */
    private var labelScreenPrev: String? = null
    /**
     * The last Bundle passed through logIAP, kept as that same object, so the next IAP event can
     * inherit its placement, show type and trigger type.
     */
    private var bundleIapPrevious: Bundle? = null
    /**
     * Only decides whether logTracking writes to Logcat. Events are sent either way.
     */
    private var isDebug = false

    /**
     * Can be called again at any time. Omitting the argument turns debug printing off.
     */
    fun init(isDebug: Boolean = false) {
        this.isDebug = isDebug
    }

    // Fills the param from the previous bundle when the new one has no value for it
    private fun addTrackingPrevious(bundleNew: Bundle, bundlePrevious: Bundle, key: String) {
        // Empty counts as missing. For example, a new placement of "" with a previous value of
        // "gift" becomes "gift". If the previous bundle has no value, the key is set to null.
        val placement = bundleNew.getString(key)
        if (placement.isNullOrEmpty()) {
            bundleNew.putString(key, bundlePrevious.getString(key))
        }
    }

    @JvmStatic
    fun log(name: String, params: Bundle?) {
        // A null params becomes an empty Bundle, so the event is still sent, with no parameters.
        pushEvent(name, params ?: Bundle())
    }

    @JvmStatic
    fun logOpenApp(currentActivity: Activity?) {
        // The screen name is added only when both the activity and its top fragment name are
        // non-null. The screen state is not changed.
        pushEvent(EVENT_SCREEN_RESUME, Bundle().apply {
            currentActivity?.getTopFragmentName()?.let { putString(PARAM_SCREEN_NAME, it) }
        })
    }

    @JvmStatic
    fun logEvent(eventName: String) {
        pushEvent(eventName, Bundle())
    }

    @JvmStatic
    fun logPopup(popupName: String) {
        // This literal is the same string as EVENT_NONSCREEN_SHOW. A popup leaves the current
        // screen state unchanged.
        pushEvent("nonscreen_show", Bundle().apply {
            labelScreenPrev?.let { putString(PARAM_SCREEN_NAME, it) }
            putString(PARAM_NONSCREEN_NAME, popupName)
        })
    }

    @JvmStatic
    fun logScreen(screenName: String) {
        // The old name and start time are read before being overwritten. For example, a screen
        // entered at 10000 and left for a new one at 13500 sends prev_screen_duration 3500. The
        // first call sends neither previous field.
        pushEvent(EVENT_SCREEN_GO, Bundle().apply {
            labelScreenPrev?.let { putString(PARAM_PREVIOUS_SCREEN, it) }
            labelScreenPrev = screenName
            timeStartScreenPrev?.let {
                putLong(PARAM_PREVIOUS_SCREEN_DURATION, System.currentTimeMillis() - it)
            }
            timeStartScreenPrev = System.currentTimeMillis()
            putString(PARAM_SCREEN_NAME, screenName)
        })

    }

    @JvmStatic
    fun logExitApp() {
        // Sends the last screen and its duration, then clears both. The next logScreen therefore
        // starts without previous fields.
        pushEvent(EVENT_SCREEN_EXIT, Bundle().apply {
            labelScreenPrev?.let { putString(PARAM_PREVIOUS_SCREEN, it) }
            labelScreenPrev = null
            timeStartScreenPrev?.let {
                putLong(PARAM_PREVIOUS_SCREEN_DURATION, System.currentTimeMillis() - it)
            }
            timeStartScreenPrev = null
        })
    }

    @JvmStatic
    fun logClickButton(buttonName: String) {
        // This literal is the same string as EVENT_BUTTON_CLICK.
        pushEvent("button_click", Bundle().apply {
            labelScreenPrev?.let { putString(PARAM_SCREEN_NAME, it) }
            putString(PARAM_BUTTON, buttonName)
        })
    }

    @JvmStatic
    fun logIAP(name: String, params: Bundle?) {
        // The caller's Bundle is filled in place. For example, iap_show with placement "gift" and
        // show_type "pack", followed by iap_click with only a button, sends iap_click with gift
        // and pack as well.
        val bundle = params ?: Bundle()
        bundleIapPrevious?.let {
            addTrackingPrevious(bundle, it, PARAM_PLACEMENT)
            addTrackingPrevious(bundle, it, PARAM_SHOW_TYPE)
            addTrackingPrevious(bundle, it, PARAM_TRIGGER_TYPE)
        }
        // Stored after filling, so inherited values keep passing to every later IAP event until a
        // non-empty value replaces them.
        bundleIapPrevious = bundle

        pushEvent(name, bundle)
    }

    /** A purchase screen closed on an error: the placement and the store's message. */
    @JvmStatic
    fun logIAPFail(placement: String, errorMessage: String?) {
        // Because this goes through logIAP, the show type and trigger type come from the previous
        // IAP event. The given placement wins unless it is empty.
        logIAP(EVENT_IAP_CLOSE, Bundle().apply {
            putString(PARAM_PLACEMENT, placement)
            putString(PARAM_REASON, VALUE_REASON_ERROR)
            putString(PARAM_ERROR_MSG, errorMessage)
        })
    }

    @JvmStatic
    fun logSendChatEvent(eventName: String, contentId: Int?, contentName: String?, scenario: String) {
        // contentId is left out when null, but contentName is always written, even as a null
        // value.
        log(eventName, Bundle().apply {
            contentId?.let {
                putInt(PARAM_CONTENT_ID, it)
            }
            putString(PARAM_CONTENT_NAME, contentName)
            putString(PARAM_SCENARIO, scenario)
        })
    }

    @JvmStatic
    fun logActionChatScreenEvent(eventName: String, contentId: Int?, contentName: String?) {
        // Same as logSendChatEvent but without the scenario parameter.
        log(eventName, Bundle().apply {
            contentId?.let {
                putInt(PARAM_CONTENT_ID, it)
            }
            putString(PARAM_CONTENT_NAME, contentName)
        })
    }

    @JvmStatic
    fun logApiRequest(
        apiName: String,
        triggerType: String? = null,
        buttonName: String? = null,
        placement: String? = null
    ): Long {
        // The returned timestamp must be passed to logApiResult as startTime so the duration
        // covers the call.
        val timeStart = System.currentTimeMillis()

        pushEvent(EVENT_API_REQUEST, Bundle().apply {
            putString(PARAM_API_NAME, apiName)
            labelScreenPrev?.let { putString(PARAM_SCREEN_NAME, it) }

            triggerType?.let {
                putString(PARAM_TRIGGER_TYPE, it)

            }

            buttonName?.let {
                putString(PARAM_BUTTON, it)

            }

            placement?.let {
                putString(PARAM_PLACEMENT, it)

            }
        })
        return timeStart
    }

    @JvmStatic
    fun logApiResult(
        apiName: String,
        startTime: Long,
        isSuccess: Boolean,
        responseCode: Int? = null,
        message: String? = null
    ) {
        // This literal is the same string as EVENT_API_RESULT.
        pushEvent("api_result", Bundle().apply {
            // For example, a startTime of 1000 with the result logged at 1450 gives a duration of
            // 450. It goes under api_time_success or api_time_fail depending on isSuccess.
            val duration = System.currentTimeMillis() - startTime

            putString(PARAM_API_NAME, apiName)
            putString(PARAM_API_STATUS, if (isSuccess) VALUE_PROCESS_STATUS_SUCCESS else VALUE_PROCESS_STATUS_FAIL)
            labelScreenPrev?.let { putString(PARAM_SCREEN_NAME, it) }

            if (isSuccess) {
                putLong(PARAM_API_TIME_SUCCESS, duration)
            } else {
                putLong(PARAM_API_TIME_FAIL, duration)

                message?.let {
                    // This key is the same string as PARAM_ERROR_MSG. The message is sent only for
                    // failures.
                    putString("error_msg", it)
                }
            }

            responseCode?.let {
                putInt(PARAM_API_CODE, it)
            }
        })
    }

    private fun pushEvent(eventName: String, bundleNew: Bundle) {
        // The map is built first and shared by the debug print and the send, so both see the same
        // parameters.
        val bundleMap: HashMap<String, Any?> = toHashMap(bundleNew)
        val activity = AppContext.get()
        // When AppContext has no context, the event is dropped, and nothing is printed even in
        // debug.
        activity.context?.apply {
            logTracking(eventName, bundleMap)

            AppTrackingUtils.sendLogEventAllSources(this, eventName, bundleMap)

        }
    }

    private fun toHashMap(bundle: Bundle): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        for (key in bundle.keySet()) {
            // Values keep their Bundle types (String, Long, Int), and null values stay as entries.
            // The copy is one level deep.
            map[key] = bundle.get(key)
        }
        return map
    }


    const val PARAM_CONTENT_INTRO = "content_intro"

    const val EVENT_NONSCREEN_SHOW = "nonscreen_show"

    const val PARAM_CONTENT_TYPE = "content_type"
    const val PARAM_CONTENT_IMAGE = "content_image"
    const val PARAM_POSITION = "position"

    const val EVENT_CONTENT_IMPRESSION = "content_impression"

    const val EVENT_CONTENT_SKIP = "content_skip"
    const val EVENT_CONTENT_LOVE = "content_love"

    const val PARAM_IS_CHAT_SHORT = "is_chat_short"
    const val PARAM_CHAT_DURATION = "chat_duration"
    const val PARAM_LEVEL_CHAT_BASE = "level_chat_base"
    const val PARAM_MSG_NUMBER = "msg_number"
    const val PARAM_END_TYPE = "end_type"
    const val VALUE_END_TYPE_DONE = "done"
    const val VALUE_END_TYPE_QUIT = "quit"

    const val VALUE_PLACEMENT_HOME_ICON = "home_icon"
    const val VALUE_PLACEMENT_SCENARIO = "scenario"
    const val VALUE_PLACEMENT_CREATE_CHARACTER = "create_character"
    const val VALUE_PLACEMENT_LEVEL_UP = "level_up"
    const val VALUE_PLACEMENT_DISCOVER_ICON = "discover_icon"
    const val VALUE_PLACEMENT_PROFILE_BANNER = "profile_banner"
    const val VALUE_PLACEMENT_HOME_FULLSCREEN = "home_fullscreen"
    const val VALUE_PLACEMENT_IN_CHAT = "in_chat"
    const val VALUE_PLACEMENT_UNLOCK_MEDIA = "unlock_media"
    const val VALUE_PLACEMENT_DAILY_FULLSCREEN = "daily_fullscreen"
    const val VALUE_PLACEMENT_MEMORY = "memory"
    const val VALUE_PLACEMENT_HISTORY_ICON = "history_icon"
    const val VALUE_PLACEMENT_TOP_UP_DIALOG = "top_up_dialog"
    const val VALUE_PLACEMENT_VIDEO = "video"
    const val VALUE_PLACEMENT_GIFT = "gift"
    const val VALUE_PLACEMENT_MY_WALLET = "my_wallet"

    // MSG REPLY
    const val PARAM_MSG_ID = "msg_id"
    const val PARAM_REPLY_TO_MSG_ID = "reply_to_msg_id"

    const val PARAM_CONVERSATION_ID = "conversation_id"
    const val PARAM_APP_COME_FROM_TYPE = "app_come_from_type"

    // MSG TRACK
    const val EVENT_USER_MSG_SENT = "user_msg_sent"
    const val EVENT_AI_MSG_SENT = "ai_msg_sent"

    const val EVENT_BUTTON_CLICK = "button_click"

    const val PARAM_BALANCE = "balance"

    const val PARAM_CATEGORY = "category"
    const val PARAM_VIEW_TIME = "view_time"

    // AI IMAGE
    const val EVENT_AI_IMAGE_GENERATE = "ai_image_generate"
    const val EVENT_AI_IMAGE_RESULT = "ai_image_result"
    const val PARAM_ERROR_MSG = "error_msg"

    const val PARAM_PLAY_TYPE = "play_type"

    const val PARAM_USER_LEVEL = "user_level"

    const val EVENT_AI_FAIL_RESPONSE = "ai_fail_response"

    const val EVENT_LEVEL_END = "level_end"
    const val EVENT_LEVEL_EXIT = "level_exit"
    const val EVENT_LEVEL_REOPEN = "level_reopen"
    const val EVENT_LEVEL_START = "level_start"
    const val PARAM_LEVEL = "level"

    // OPEN_APP_FROM_NOTIFICATION
    const val EVENT_OPEN_APP_FROM_NOTIFICATION = "open_app_from_notification"

    // GEM
    const val EVENT_RESOURCE_EARN = "resource_earn"
    const val PARAM_RESOURCE_TYPE = "resource_type"
    const val PARAM_RESOURCE_AMOUNT = "resource_amount"
    const val VALUE_RESOURCE_TYPE_GEM = "coin"
    const val VALUE_RESOURCE_NAME_GEM = "coin"

    const val EVENT_RESOURCE_SPEND = "resource_spend"
    const val PARAM_RESOURCE_NAME = "resource_name"
    const val PARAM_BALANCE_COIN = "balance_coin"

    /**
     * Public, so it can be called directly. Parameters print in HashMap order, which may differ
     * from insertion order. A separator line ends each event.
     */
    fun logTracking(eventName: String, bundleMap: Map<String, Any?>) {
        if (isDebug) {
            Log.d("Tracking", "eventName: $eventName")
            bundleMap.forEach {
                Log.d("Tracking", "[${it.key}] = ${it.value}")
            }

            Log.d("Tracking", "----------------------------------------------------------------")
        }
    }
    const val PARAM_MSG_TYPE = "msg_type"
}
