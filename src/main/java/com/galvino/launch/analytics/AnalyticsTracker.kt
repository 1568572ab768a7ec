/*
 * Sends app analytics to several SDKs: Facebook app events, Firebase Analytics, Crashlytics
 * Answers, AppsFlyer and WebEngage. Callers have three routes. They can build a parameter Bundle
 * through EventBuilder and send it via logEvent. They can fire name-only events through
 * logSimpleEvent or logFlowEvent. Or they can pass a WebEngageEvent made by one of the nested
 * builder objects to trackWebEngageEvent. AppPreferences flags are read on each call to decide
 * whether AppsFlyer and WebEngage get anything, while Facebook, Firebase and Answers are called
 * every time. The nested enums list event and flow identifiers, and two companion objects pick
 * guest or signed-in variants of them.
 */
package com.galvino.launch.analytics

import android.content.Context
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.utility.preferences.AppPreferences
import com.webengage.sdk.android.WebEngage
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Scoped as a singleton, so the SDK handles below are fetched once per injection component and
 * shared by every caller.
 */
@Singleton
class AnalyticsTracker @Inject constructor(
    private val context: Context,
    val preferences: AppPreferences
) {
    /**
     * The Facebook logger and the Firebase instance are bound to the injected context when the
     * tracker is built.
     */
    private val appEventsLogger: AppEventsLogger = AppEventsLogger.newLogger(context)
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val answers: Answers = Answers.getInstance()
    private val appsFlyer = AppsFlyerLib.getInstance()
    private val webEngage = WebEngage.get().analytics()

    /**
     * Each call returns a new builder with its own empty Bundle, so parameters never carry over
     * from one event to the next.
     */
    fun newEventBuilder(eventName: String): EventBuilder = EventBuilder(eventName)

    /**
     * Declared inner so that send can reach the outer tracker's logEvent and with it all of its
     * SDK routing.
     */
    inner class EventBuilder(private val eventName: String) {

        private val params: Bundle = Bundle()

        fun putParam(paramName: String, paramValue: String): EventBuilder {
            params.putString(paramName, paramValue)
            return this
        }

        // Numbers are stored as strings, so 2.5 becomes "2.5" and every value in the bundle is a
        // String. logEvent relies on this when it copies values to Answers with getString.
        fun putNumberParam(paramName: String, paramValue: Number): EventBuilder {
            params.putString(paramName, paramValue.toString())
            return this
        }

        // Sends the bundle as it stands now. Calling it a second time sends the same parameters
        // again as another event.
        fun send() {
            logEvent(eventName, params)
        }
    }

    /**
     * Nothing is sent while the WebEngage flag is off. The event's key is used as the WebEngage
     * event name and its map as the attributes.
     */
    fun trackWebEngageEvent(webEngageEvent: WebEngageEvent) {
        if (preferences.webEngageEnabled) {
            webEngage.track(webEngageEvent.key, webEngageEvent.attribute)
        }
    }

    /**
     * Facebook and Firebase get the Bundle unchanged. Answers gets a copy with one custom
     * attribute per key. AppsFlyer gets only the event name, without parameters, and only when it
     * is enabled and appsFlyerConstants contains that name.
     */
    fun logEvent(event: String, bundle: Bundle) {
        appEventsLogger.logEvent(event, bundle)
        firebaseAnalytics.logEvent(event, bundle)

        val customEvent = CustomEvent(event)
        // Bundle.getString returns null for a value that isn't a String. Bundles from EventBuilder
        // hold only strings, so they copy across intact.
        for (key in bundle.keySet()) {
            customEvent.putCustomAttribute(key, bundle.getString(key))
        }
        answers.logCustom(customEvent)

        if (preferences.appsFlyerEnabled &&
            preferences.appsFlyerConstants.contains(event)
        ) {
            appsFlyer.trackEvent(context, event, null)
        }
    }

    /**
     * Puts the flow's enum name in front of the event, so flow FL_CART with event "CHECKOUT" gives
     * "FL_CART_CHECKOUT". Facebook logs it with a value of 1.0, and Firebase gets the prefixed
     * name as ITEM_ID.
     */
    fun logFlowEvent(event: String, flow: FlowType) {
        val flowEvent = "${flow.name}_$event"
        appEventsLogger.logEvent(flowEvent, 1.0)
        answers.logCustom(CustomEvent(flowEvent))

        firebaseAnalytics.logEvent(flowEvent, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, flowEvent)
        })

        // The AppsFlyer check looks up the unprefixed event in appsFlyerConstants, but the name
        // that is sent is the prefixed one.
        if (preferences.appsFlyerEnabled &&
            preferences.appsFlyerConstants.contains(event)
        ) {
            appsFlyer.trackEvent(context, flowEvent, null)
        }
    }

    /**
     * Sends to the same SDKs as logFlowEvent, without a prefix. Here AppsFlyer depends only on the
     * enabled flag, not on appsFlyerConstants.
     */
    fun logSimpleEvent(event: String) {
        appEventsLogger.logEvent(event, 1.0)
        answers.logCustom(CustomEvent(event))

        firebaseAnalytics.logEvent(event, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, event)
        })

        if (preferences.appsFlyerEnabled) {
            appsFlyer.trackEvent(context, event, null)
        }
    }

    /**
     * Sends a WebEngage event by name alone, without attributes, under the same flag as
     * trackWebEngageEvent.
     */
    fun trackWebEngageName(event: String) {
        if (preferences.webEngageEnabled) {
            webEngage.track(event)
        }
    }

    /**
     * Pairs a WebEngage event name with its attribute map. The values may be null and of any type.
     */
    data class WebEngageEvent(val key: String, val attribute: HashMap<String, Any?>)

    /**
     * Each builder object below fills a new HashMap and wraps it with a fixed or caller-given
     * event name. Enum sources send their display value, not their constant name, so HOME sends
     * "Home".
     */
    object RefillPastMedicineEvents {
        fun build(source: RefillPastMedicineSource): WebEngageEvent {
            val attributes = hashMapOf<String, Any?>().apply {
                set("Source", source.value)
            }
            return WebEngageEvent("Refill Past Medicine Click", attributes)
        }

        enum class RefillPastMedicineSource(val value: String) {
            HOME("Home"),
            ORDER_PLACED("OrderPlaced")
        }
    }

    object UploadPrescriptionEvents {
        fun build(source: UploadPrescriptionSource): WebEngageEvent {
            val attributes = hashMapOf<String, Any?>().apply {
                set("Source", source.value)
            }
            return WebEngageEvent("Upload Prescription Click", attributes)
        }

        enum class UploadPrescriptionSource(val value: String) {
            HOME("Home"),
            CART_SCREEN("Cart screen")
        }
    }

    object UploadPrescriptionSourceEvents {
        /**
         * Sends two attributes. For example, CART_SCREEN with GALLERY gives Source "Cart screen"
         * and Point of initiation "Gallery".
         */
        fun build(source: PrescriptionSource, pointOfInitiation: PointOfInitiation): WebEngageEvent {
            val attributes = hashMapOf<String, Any?>().apply {
                set("Source", source.value)
                set("Point of initiation", pointOfInitiation.value)
            }
            return WebEngageEvent("Upload Prescription Source", attributes)
        }

        enum class PrescriptionSource(val value: String) {
            HOME("Home"),
            CART_SCREEN("Cart screen")
        }

        enum class PointOfInitiation(val value: String) {
            CAMERA("Camera"),
            GALLERY("Gallery")
        }
    }

    object ReferEarnEvents {

        /**
         * The Url attribute is "invite" when no deep link is passed.
         */
        fun build(
            source: ReferEarnSource,
            deepLink: String = "invite"
        ): WebEngageEvent {
            val attributes = hashMapOf<String, Any?>().apply {
                set("Source", source.value)
                set("Url", deepLink)
            }
            return WebEngageEvent("Refer and Earn", attributes)
        }

        enum class ReferEarnSource(val value: String) {
            HOME("Home"),
            ORDER_PLACED("OrderPlaced")
        }
    }

    object MedicineDetailEvents {

        /**
         * Reads the cart id from preferences and fills in defaults for missing item fields: a null
         * id becomes an empty string, a null quantity 0, a null pack quantity 0.0f and a null
         * brand an empty string. Name and selling price go in unchanged.
         */
        fun build(medicine: CartItem, preferences: AppPreferences): WebEngageEvent {
            val attributes = hashMapOf<String, Any?>().apply {
                set("Cart ID", preferences.cartId)
                set("User ID", medicine.id ?: "")
                set("Product ID", medicine.id ?: "")
                set("Product name", medicine.name)
                set("CategoryMedicine/Labs/Health", medicine.id ?: "")
                set("Price", medicine.sellingPrice)
                set("Currency", "INR")
                set("Quantity", medicine.quantity ?: 0)
                set("Additional Description", medicine.perPackQty ?: 0.0f)
                set("Seller", medicine.brand ?: "")
            }

            return WebEngageEvent("Medicine Detail View", attributes)
        }
    }

    object ShareEvents {
        fun build(
            source: ShareChannel,
            deepLink: String = "invite"
        ): WebEngageEvent {
            val attributes = hashMapOf<String, Any?>().apply {
                set("Share using", source.value)
                set("Url", deepLink)
            }
            // Uses an event name different from ReferEarnEvents, and records the chosen channel's
            // value under "Share using".
            return WebEngageEvent("Refer and Earn Option", attributes)
        }

        enum class ShareChannel(val value: String) {
            CONTACTS("Contacts"),
            WHATSAPP("Whatsapp"),
            FACEBOOK("Facebook"),
            TWITTER("Twitter"),
            GOOGLE_PLUS("Google plus"),
            MORE("More")
        }
    }

    object CartEvents {
        /**
         * The caller supplies the event name. Only a Url attribute is set, and it defaults to
         * "cart".
         */
        fun build(key: String, deepLink: String = "cart"): WebEngageEvent {
            val attributes = hashMapOf<String, Any?>().apply { set("Url", deepLink) }
            return WebEngageEvent(key, attributes)
        }
    }

    object RefillTabEvents {
        fun build(deepLink: String = "cart"): WebEngageEvent {
            val attributes = hashMapOf<String, Any?>().apply { set("Url", deepLink) }
            return WebEngageEvent("Refill Medicine Tab Click", attributes)
        }
    }

    object OrderSummaryEvents {
        /**
         * Same shape as CartEvents, with "order_summary" as the default Url. OrderDetailEvents
         * below is built the same way.
         */
        fun build(key: String, deepLink: String = "order_summary"): WebEngageEvent {
            val attributes = hashMapOf<String, Any?>().apply { set("Url", deepLink) }
            return WebEngageEvent(key, attributes)
        }
    }

    object OrderDetailEvents {
        fun build(key: String, deepLink: String = "order_summary"): WebEngageEvent {
            val attributes = hashMapOf<String, Any?>().apply { set("Url", deepLink) }
            return WebEngageEvent(key, attributes)
        }
    }

    enum class DeliveryOptionEvent {
        ASSURED_ICON,
        EXPRESS_ICON,
        ASSURED_INFO,
        EXPRESS_INFO,
        ASSURED_APPLIED,
        EXPRESS_APPLY,
        EXPRESS_APPLY_SUCCESS,
        EXPRESS_APPLY_FAILURE,
        EXPRESS_REMOVE,
        EXPRESS_REMOVE_SUCCESS,
        EXPRESS_REMOVE_FAILURE,
        EXPRESS_CHARGE_INFO,
        ASSURED_NOT_AVAL,
        ASSURED_NOT_AVAL_OK,
        ASSURED_NOT_AVAL_CANCEL,
        EXPRESS_NOT_AVAL,
        EXPRESS_NOT_AVAL_OK,
        EXPRESS_NOT_AVAL_CANCEL
    }

    enum class PaymentEvent {
        PAY_ODR_SUM_MAKE_PAY,
        PAY_MAKE_PAY_CONT,
        PAY_SUCCESS,
        PAY_ERROR,
        PAY_ODR_REC_RETRY,
        PAY_ODR_REC_TO_COD,
        PAY_HOME_RETRY,
        PAY_HOME_TO_COD,
        PAY_ODR_LIST_RETRY,
        PAY_ODR_LIST_TO_COD,
        PAY_ODR_DETAIL_RETRY,
        PAY_ODR_DETAIL_TO_COD
    }

    enum class LocationEvent {
        LOC_GPS_CLICK,
        LOC_DIALOG_PIN,
        LOC_TOP_CITIES,
        LOC_TOP_CITIES_RETRY
    }

    enum class PrescriptionSubmitEvent {
        ODR_DETAIL_PREC_SUBMIT,
        ODR_DETAIL_PREC_SUBMIT_SUCCESS,
        ODR_DETAIL_PREC_SUBMIT_ERROR,
        ODR_DETAIL_PREC_ADD
    }

    enum class MedicineDetailEvent {
        MED_DTL_CART,
        MED_DTL_BACK,
        MED_ASK_LOCATION,
        MED_CHANGE_LOCATION,
        MED_GET_DETAIL_SUCCESS,
        MED_GET_DETAIL_ERROR
    }

    enum class ArticleEvent {
        ARTICLE_VIEW_SUCCESS,
        ARTICLE_VIEW_ERROR,
        ARTICLE_LIKE,
        ARTICLE_UNLIKE,
        ARTICLE_BOOKMARK_LIST,
        ARTICLE_UNBOOKMARK_LIST,
        ARTICLE_BOOKMARK_DETAIL,
        ARTICLE_UNBOOKMARK_DETAIL,
        ARTICLE_SHARE,
        ARTICLE_SHARE_ERROR,
        ARTICLE_CONT_READING,
        ARTICLE_DETAIL_FINISH,
        ARTICLE_WALL_CLICK,
        ARTICLE_LIST_CLICK,
        ARTICLE_FILTER_FAB_CLICK,
        ARTICLE_FILTER_SEARCH,
        ARTICLE_FILTER_DONE;

        companion object ArticleEventNamer {
            /**
             * Guests get the plain constant name and other users get an "_AN" suffix, so
             * ARTICLE_LIKE with guestUser false gives "ARTICLE_LIKE_AN".
             */
            fun nameFor(event: ArticleEvent, guestUser: Boolean): String {
                return if (guestUser) event.name else event.name + "_AN"
            }
        }
    }

    enum class LabEvent {
        LAB_ADD_FROM_SEARCH,
        LAB_ADD_FROM_POPULAR,
        LAB_USER_NOT_LOGGED_IN,
        LAB_POPLR_VIEW_ALL,
        LAB_SEARCH_CLEAR,
        LAB_CART_ITEM_CHANGE,
        LAB_SEARCH_FROM_CART,
        LAB_CART_CONTINUE,
        LAB_CART_CONTINUE_EMPTY,
        LAB_CART_ITEM_REMOVE,
        LAB_CART_INVALID_CART,
        LAB_SCHDL_ADD_ADDRS,
        LAB_SCHDL_EDIT_ADDRS,
        LAB_SCHDL_SLCT_ADDRS,
        LAB_SCHDL_SLCT_DATE,
        LAB_SCHDL_SLCT_TIME,
        LAB_SCHDL_CONTINUE,
        LAB_SCHDL_VIEW_ALL_ADDRS,
        LAB_SCHDL_INVALID_CART,
        LAB_SMRY_CUPN_APPLY,
        LAB_SMRY_CUPN_EDIT,
        LAB_SMRY_CUPN_NEW,
        LAB_SMRY_OPT_IN_REPORT,
        LAB_SMRY_MOBILE,
        LAB_SMRY_EMAIL,
        LAB_SMRY_ADDRS_CHNG,
        LAB_SMRY_SLOT_CHNG,
        LAB_ORDER_PLACED,
        LAB_ORDER_PLACED_ERROR,
        LAB_SMRY_INVALID_CART,
        LAB_SMRY_NO_SLOT_EXCP,
        LAB_ORDER_ERROR,
        LAB_ODR_DETAIL_CLKD,
        LAB_ODR_WRITE_US,
        LAB_SEARCH_BAR,
        LAB_SEARCH_CART,
        LAB_SEARCH_CTGRY,
        LAB_CART,
        LAB_CTGRY_VIEW_ALL
    }


    /**
     * logFlowEvent puts these constant names in front of event names, so renaming a constant
     * changes the names that are reported.
     */
    enum class FlowType {
        FL_UNKNOWN,
        FL_DL_REFILL,
        FL_DL_ODR_SUM,
        FL_CART_AN,
        FL_CART,
        FL_SEARCH_AN,
        FL_SEARCH,
        FL_CAMERA_AN,
        FL_CAMERA,
        FL_GALLERY_AN,
        FL_GALLERY,
        FL_DOCTOR_AN,
        FL_DOCTOR,
        FL_REFILL_MED,
        FL_HOME_REF,
        FL_LIST_REF,
        FL_REF_ODR,
        FL_LOGIN,
        FL_INVITE,
        FL_ODR,
        FL_BOOK_LAB_TEST,
        FL_BOOK_LAB_TEST_AN;

        companion object FlowTypeResolver {
            /**
             * When the customer isn't authenticated, each of the six flows that has an _AN twin is
             * swapped for it, so FL_CART becomes FL_CART_AN. Every other flow, and every flow for
             * an authenticated customer, comes back unchanged.
             */
            fun resolveForGuest(event: FlowType, preferences: AppPreferences): FlowType {
                return if (!preferences.customerAuthenticated) {
                    when (event) {
                        FL_CART -> FL_CART_AN
                        FL_SEARCH -> FL_SEARCH_AN
                        FL_CAMERA -> FL_CAMERA_AN
                        FL_GALLERY -> FL_GALLERY_AN
                        FL_DOCTOR -> FL_DOCTOR_AN
                        FL_BOOK_LAB_TEST -> FL_BOOK_LAB_TEST_AN
                        else -> event
                    }
                } else event
            }
        }
    }
}
