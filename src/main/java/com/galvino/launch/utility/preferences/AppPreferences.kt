/*
 * Stores the app's login tokens, customer profile, server-supplied constants and device settings
 * in one SharedPreferences file, and exposes each value as a delegated property keyed by the name
 * of a PrefKey constant. Bulk writes go through edit, which runs all puts on one editor and
 * applies it once, so saveAccessData, saveCustomerConstants, saveCustomer and saveFcmToken each
 * land together. Every PrefKey carries lifecycle tags from VALUES, and clearSession and
 * clearByType remove keys by those tags, after which the delegates fall back to their declared
 * defaults. Keys tagged only Persistent, such as language, pincode and the server constants,
 * survive clearSession.
 */
package com.galvino.launch.utility.preferences

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.galvino.launch.data.models.AccessData
import com.galvino.launch.data.models.CustomerConstants
import com.galvino.launch.data.models.Language
import com.galvino.launch.data.models.ServiceableLocation
import com.galvino.launch.data.persistence.Customer
import com.galvino.launch.utility.CityStateMap
import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Named

/**
 * Takes the SharedPreferences bound under the DEFAULT_PREFS name and a Moshi instance, and passes
 * both to PreferenceStore, whose delegate helpers back the properties below.
 */
class AppPreferences @Inject constructor(@Named("DEFAULT_PREFS") preferences: SharedPreferences, moshi: Moshi) : PreferenceStore(preferences, moshi) {

    /**
     * Keeps the constructor's SharedPreferences reachable in this class, because the parameter is
     * not a property; edit writes through this reference, which is the same instance the base
     * store receives.
     */
    private val preferences2: SharedPreferences = preferences

    /**
     * Written together with refreshToken by saveAccessData; both keys are tagged Session and Auth,
     * so clearSession removes them.
     */
    var accessToken by stringPreference(PrefKey.PREF_KEY_ACCESS_TOKEN.name)

    var refreshToken by stringPreference(PrefKey.PREF_KEY_REFRESH_TOKEN.name)

    var fcmToken by stringPreference(PrefKey.FCM_TOKEN.name)

    /**
     * FCM_TOKEN_UPDATED is tagged Session while FCM_TOKEN is Persistent, so after clearSession the
     * token remains but this flag reads its default of false.
     */
    var fcmTokenSynced by booleanPreference(PrefKey.FCM_TOKEN_UPDATED.name, false)

    /**
     * Reads Language.EN.name, the text EN, until a value is stored; the key is Persistent and
     * outlives clearSession.
     */
    var language by stringPreference(PrefKey.PREFS_APP_LANG.name, Language.EN.name)

    /**
     * Declared with the base store's cast infix instead of a typed delegate, with
     * CityStateMap.instance.cityStates given alongside the key.
     */
    var operatingLocation by PrefKey.OPERATING_LOCATION.name cast CityStateMap.instance.cityStates

    var selectedServiceableLocation by stringPreference(PrefKey.SELECTED_OPERATING_LOCATION.name, "")

    /**
     * Both facility properties read -1 while their keys are absent; the keys are Persistent, so
     * clearSession does not reset them.
     */
    var selectedFacilityCode by intPreference(PrefKey.SELECTED_FACILITY_CODE.name, -1)

    var selectedFacilityId by intPreference(PrefKey.SELECTED_FACILITY_ID.name, -1)
    var cartId by stringPreference(PrefKey.PREF_CUSTOMER_CART_ID.name)
    var labCartId by stringPreference(PrefKey.PREF_CUSTOMER_LAB_CART_ID.name)

    /**
     * Reads -1L until saveCustomer stores an id, and again after clearSession removes this Session
     * key.
     */
    var customerId by longPreference(PrefKey.PREF_CUSTOMER_ID.name, -1L)
    var customerMobileNumber by stringPreference(PrefKey.PREF_CUSTOMER_MOBILE_NUMBER.name)
    var customerName by stringPreference(PrefKey.PREF_CUSTOMER_NAME.name)
    var customerFirstName by stringPreference(PrefKey.PREF_CUSTOMER_FIRST_NAME.name)
    var customerLastName by stringPreference(PrefKey.PREF_CUSTOMER_LAST_NAME.name)
    var customerReferralCode by stringPreference(PrefKey.PREF_CUSTOMER_REFERRAL_CODE.name)
    var customerReferralUrl by stringPreference(PrefKey.PREF_CUSTOMER_REFERRAL_URL.name)

    var customerInviteCode by stringPreference(PrefKey.INVITE_CODE.name)

    var customerPromotionCode by stringPreference(PrefKey.PROMOTION_CODE.name)

    var customerEmailId by stringPreference(PrefKey.PREF_CUSTOMER_EMAIL.name)

    var customerCarePointsAvailable by longPreference(PrefKey.PREF_CARE_POINTS_AVAILABLE.name)
    var customerCashWalletAvailable by floatPreference(PrefKey.PREF_CASH_WALLET_AVAILABLE.name)
    /**
     * Backed by PREF_CUSTOMER_DETAIL_REGISTERED, a Session key, so clearSession returns it to
     * false.
     */
    var customerAuthenticated by booleanPreference(PrefKey.PREF_CUSTOMER_DETAIL_REGISTERED.name, false)

    /**
     * The constant-backed properties from here on carry local defaults, such as 17, that apply
     * only until saveCustomerConstants writes the keys; the keys are Persistent, so clearSession
     * leaves the last stored values in place.
     */
    var customerDiscount by longPreference(PrefKey.PREF_CUSTOMER_CONSTANT_ORDER_DISCOUNT_PERCENTAGE.name, 17)

    var appSMS by stringPreference(PrefKey.PREF_CUSTOMER_CONSTANT_CONSUMER_APP_SMS.name, "")

    var lifeCareHealthAppSMS by stringPreference(PrefKey.PREF_CUSTOMER_CONSTANT_LIFECAREHEALTH_APP_SMS.name, "")

    var minSupportBuild by longPreference(PrefKey.PREF_CUSTOMER_CONSTANT_MIN_SUPPORT_BUILD.name, 24)

    var inviteeCreditAmount by longPreference(PrefKey.PREF_CUSTOMER_CONSTANT_INVITEE_CREDIT_AMOUNT.name, 200)

    var conversionRate by longPreference(PrefKey.PREF_CUSTOMER_CONSTANT_CONVERSION_RATE.name, 1)

    var discountPercent by floatPreference(PrefKey.PREF_CUSTOMER_CONSTANT_DISCOUNT_PERCENT.name, 10F)

    var expressDeliveryCharge by floatPreference(PrefKey.PREF_CUSTOMER_CONSTANT_EXPRESS_DELIVERY_CHARGE.name, 50F)

    var expressLCAssuredUndeliveredCashBack by intPreference(PrefKey.PREF_CUSTOMER_CONSTANT_EXPRESS_LC_ASSURED_UNDELIVERED_CASHBACK.name, 10)

    var maximumExpressLCAssuredCashback by floatPreference(PrefKey.PREF_CUSTOMER_CONSTANT_MAXIMUM_EXPRESS_LC_ASSURED_CASHBACK.name, 500F)

    var appsFlyerEnabled by booleanPreference(PrefKey.PREF_CUSTOMER_CONSTANT_APPSFLYER_ENABLED.name, false)

    var freshChatEnabled by booleanPreference(PrefKey.PREF_CUSTOMER_CONSTANT_FRESHCHAT_ENABLED.name, false)

    var webEngageEnabled by booleanPreference(PrefKey.PREF_CUSTOMER_CONSTANT_WEB_ENGAGE_ENABLED.name, true)

    /**
     * The default is comma-and-space separated, the same shape saveCustomerConstants produces with
     * joinToString.
     */
    var appsFlyerConstants by stringPreference(PrefKey.PREF_CUSTOMER_CONSTANT_APPSFLYER_CONSTANTS.name, "RGSTR_BTN_CLICK, RGSTR_SUCCESS, RGSTR_ERROR")

    var serviceableLocation by PrefKey.PREF_SERVICEABLE_LOCATION.name cast ServiceableLocation.default

    /**
     * Reads true while the key is absent; the key is Persistent, so only clearByType with
     * VALUES.Persistent removes it.
     */
    var firstTimeAppStart by booleanPreference(PrefKey.PREF_FIRST_TIME_APP_START.name, true)

    var walletCarePoints by longPreference(PrefKey.PREF_CUSTOMER_WALLET_CARE_POINTS.name, 0)
    var walletCash by floatPreference(PrefKey.PREF_CUSTOMER_WALLET_CASH.name, 0.0f)
    var walletCashBack by floatPreference(PrefKey.PREF_CUSTOMER_WALLET_CASHBACK.name, 0.0f)
    /**
     * saveCustomer writes an empty string here when currentPincode is null, so the key then exists
     * and holds that empty value.
     */
    var pincode by stringPreference(PrefKey.PREF_CUSTOMER_PIN_CODE.name, "110001")


    var pincodeLocation by stringPreference(PrefKey.PREF_CUSTOMER_PIN_CODE_LOCATION.name, "Delhi")

    var webEngageLogin by booleanPreference(PrefKey.WEB_ENGAGE_LOGIN.name, false)

    var isFirstTimeUser by booleanPreference(PrefKey.PREF_IS_FIRST_TIME_USER.name, true)

    /**
     * The edit block applies the editor itself, which lint cannot see.
     */
    @SuppressLint("CommitPrefEdits")
    fun clearSession(): Unit = edit {
        // Selects keys tagged Session or Auth; a key with both tags is still one enum constant and
        // is removed once. This gives the same result as clearByType(VALUES.Session, VALUES.Auth).
        PrefKey.values().filter {
            it.types.contains(VALUES.Session) || it.types.contains(VALUES.Auth)
        }.forEach {
            // After removal the delegates above return their declared defaults on the next read.
            // Keys written outside PrefKey, such as the urgentDeliveryAssuredReason entries, are
            // not touched.
            remove(it.name)
        }
    }

    /**
     * Both tokens go through one editor and one apply, so a read after this call sees both new
     * values together.
     */
    fun saveAccessData(otpConfirmation: AccessData) : Unit = edit {
        putString(PrefKey.PREF_KEY_ACCESS_TOKEN.name, otpConfirmation.accessToken)
        putString(PrefKey.PREF_KEY_REFRESH_TOKEN.name, otpConfirmation.refreshToken)
    }

   /**
    * Copies the server constants into their Persistent keys in a single apply. The put types must
    * match the delegates that read them, for example putInt for the cashback key read by
    * intPreference, because SharedPreferences throws ClassCastException when a key is read as a
    * different type.
    */
   fun saveCustomerConstants(customerConstants: CustomerConstants) {
        edit {
            putLong(PrefKey.PREF_CUSTOMER_CONSTANT_ORDER_DISCOUNT_PERCENTAGE.name, customerConstants.orderDiscountPercentage)
            putLong(PrefKey.PREF_CUSTOMER_CONSTANT_MIN_SUPPORT_BUILD.name, customerConstants.minSupportBuild)
            putLong(PrefKey.PREF_CUSTOMER_CONSTANT_INVITEE_CREDIT_AMOUNT.name, customerConstants.inviteeCreditAmount)
            putLong(PrefKey.PREF_CUSTOMER_CONSTANT_CONVERSION_RATE.name, customerConstants.conversionRate)
            putFloat(PrefKey.PREF_CUSTOMER_CONSTANT_DISCOUNT_PERCENT.name, customerConstants.discountPercentageApplied)
            putFloat(PrefKey.PREF_CUSTOMER_CONSTANT_EXPRESS_DELIVERY_CHARGE.name, customerConstants.expressDeliveryCharge)
            putInt(PrefKey.PREF_CUSTOMER_CONSTANT_EXPRESS_LC_ASSURED_UNDELIVERED_CASHBACK.name, customerConstants.expressLCAssuredUndeliveredCashBack)
            putFloat(PrefKey.PREF_CUSTOMER_CONSTANT_MAXIMUM_EXPRESS_LC_ASSURED_CASHBACK.name, customerConstants.maximumExpressLCAssuredCashBack)
            putBoolean(PrefKey.PREF_CUSTOMER_CONSTANT_APPSFLYER_ENABLED.name, customerConstants.appFlyerEnabled)
            putBoolean(PrefKey.PREF_CUSTOMER_CONSTANT_FRESHCHAT_ENABLED.name, customerConstants.freshChatEnabled)
            putBoolean(PrefKey.PREF_CUSTOMER_CONSTANT_WEB_ENGAGE_ENABLED.name, customerConstants.webEngageEnabled)
            // Each map entry is stored under its own map key rather than a PrefKey name, so
            // neither clearSession nor clearByType ever removes these entries.
            customerConstants.urgentDeliveryAssuredReason.forEach {
                putString(it.key, it.value)
            }
            // joinToString separates items with a comma and a space, so ["A", "B"] is stored as
            // "A, B", matching the property's default shape.
            putString(PrefKey.PREF_CUSTOMER_CONSTANT_APPSFLYER_CONSTANTS.name, customerConstants.appsFlyerConstants.joinToString())
            putString(PrefKey.PREF_CUSTOMER_CONSTANT_CONSUMER_APP_SMS.name, customerConstants.consumerAppSMS)
            putString(PrefKey.PREF_CUSTOMER_CONSTANT_LIFECAREHEALTH_APP_SMS.name, customerConstants.lifecareHealthAppSms)
        }
    }

    /**
     * Writes the profile in one apply; a null referral code, referral URL, email, pincode or
     * location is stored as an empty string.
     */
    fun saveCustomer(customer: Customer) {
        edit {
            putLong(PrefKey.PREF_CUSTOMER_ID.name, customer.id)
            putString(PrefKey.PREF_CUSTOMER_MOBILE_NUMBER.name, customer.mobile)
            putString(PrefKey.PREF_CUSTOMER_NAME.name, customer.name)
            putString(PrefKey.PREF_CUSTOMER_GENDER.name, customer.gender)
            putString(PrefKey.PREF_CUSTOMER_REFERRAL_CODE.name, customer.referralCode ?: "")
            putString(PrefKey.PREF_CUSTOMER_REFERRAL_URL.name, customer.referralUrl ?: "")
            putString(PrefKey.PREF_CUSTOMER_EMAIL.name, customer.email ?: "")
            // The pincode and location keys are Persistent while the other fields here are
            // Session, so after clearSession these two keep the last customer's values.
            putString(PrefKey.PREF_CUSTOMER_PIN_CODE.name,customer.currentPincode ?: "")
            putString(PrefKey.PREF_CUSTOMER_PIN_CODE_LOCATION.name,customer.currentLocation ?: "")
        }
    }

    /**
     * Runs the action on a fresh editor and calls apply once at the end, so all puts and removes
     * in the block are committed together. apply updates the in-memory values at once and writes
     * to disk in the background. If the action throws, apply is never reached and nothing is
     * saved.
     */
    fun edit(action: SharedPreferences.Editor.() -> Unit) {
        val editor = preferences2.edit()
        action(editor)
        editor.apply()
    }

    /**
     * Resets FCM_TOKEN_UPDATED to false alongside the new token, so fcmTokenSynced reads false
     * until some caller sets it to true.
     */
    fun saveFcmToken(FCMToken: String): Unit = edit {
        putString(PrefKey.FCM_TOKEN.name, FCMToken)
        putBoolean(PrefKey.FCM_TOKEN_UPDATED.name, false)
    }

    /**
     * Lifecycle tags for PrefKey. clearSession removes Session and Auth keys, and clearByType
     * removes keys carrying any tag it is given.
     */
    enum class VALUES{
        Persistent,
        Session,
        Auth
    }


    /**
     * Removes each key that shares at least one tag with the arguments. For example,
     * clearByType(VALUES.Auth) removes only the five PREF_KEY_ tokens, and a call with no
     * arguments removes nothing because every intersection is empty.
     */
    @SuppressLint("CommitPrefEdits")
    fun clearByType(vararg types: VALUES) = edit {
        PrefKey.values().filter { key ->
            key.types.intersect(types.toList()).isNotEmpty()
        }.forEach {
            remove(it.name)
        }
    }
  /**
   * Each constant's name is the literal storage key, so renaming a constant leaves values stored
   * under the old name unreachable. The types argument lists the key's lifecycle tags, and a key
   * with several tags is cleared when any one of them is requested.
   */
  enum class PrefKey(vararg val types: VALUES) {
        PREF_KEY_ACCESS_TOKEN(VALUES.Session, VALUES.Auth),
        PREF_KEY_REFRESH_TOKEN(VALUES.Session, VALUES.Auth),
        PREF_KEY_TOKEN_TYPE(VALUES.Session, VALUES.Auth),
        PREF_KEY_SCOPE(VALUES.Session, VALUES.Auth),
        PREF_KEY_TOKEN_EXPIRE(VALUES.Session, VALUES.Auth),
        FCM_TOKEN(VALUES.Persistent),
        FCM_TOKEN_UPDATED(VALUES.Session),
        PREFS_APP_LANG(VALUES.Persistent),
        OPERATING_LOCATION(VALUES.Persistent),
        SELECTED_OPERATING_LOCATION(VALUES.Persistent),
        SELECTED_FACILITY_CODE(VALUES.Persistent),
        SELECTED_FACILITY_ID(VALUES.Persistent),
        PREF_CUSTOMER_ID(VALUES.Session),
        PREF_CUSTOMER_MOBILE_NUMBER(VALUES.Session),
        PREF_CUSTOMER_NAME(VALUES.Session),
        PREF_CUSTOMER_FIRST_NAME(VALUES.Session),
        PREF_CUSTOMER_LAST_NAME(VALUES.Session),
        PREF_CUSTOMER_LOCATION(VALUES.Session),
        PREF_CUSTOMER_GENDER(VALUES.Session),
        PREF_CUSTOMER_LANDLINE_NUMBER(VALUES.Session),
        PREF_CUSTOMER_EMAIL(VALUES.Session),
        PREF_CUSTOMER_LANGUAGE(VALUES.Session),
        PREF_CARE_POINTS_CONVERSION_RATE(VALUES.Session),
        PREF_CARE_POINTS_AVAILABLE(VALUES.Session),
        PREF_CASH_WALLET_AVAILABLE(VALUES.Session),
        PREF_CUSTOMER_REFERRED_BY(VALUES.Session),
        PREF_CUSTOMER_CART_ID(VALUES.Session),
        PREF_CUSTOMER_REFERRAL_CODE(VALUES.Session),
        PREF_CUSTOMER_REFERRAL_URL(VALUES.Session),
        PREF_CUSTOMER_PROFILE_IMAGE(VALUES.Session),
        INVITE_CODE(VALUES.Session),
        PROMOTION_CODE(VALUES.Session),
        WEB_ENGAGE_LOGIN(VALUES.Session),
        PREF_CUSTOMER_LAB_CART_ID(VALUES.Session),
        PREF_OTP_SUCCESS(VALUES.Session),
        PREF_CUSTOMER_DETAIL_REGISTERED(VALUES.Session),
        PREF_WALK_THROUGH_DONE(VALUES.Session),

        /**
         * Persistent constants: among the clearing methods here, only clearByType with
         * VALUES.Persistent removes them.
         */
        PREF_CUSTOMER_CONSTANT_ORDER_DISCOUNT_PERCENTAGE(VALUES.Persistent),
        PREF_CUSTOMER_CONSTANT_INVITEE_CREDIT_AMOUNT(VALUES.Persistent),
        PREF_CUSTOMER_CONSTANT_MIN_SUPPORT_BUILD(VALUES.Persistent),
        PREF_CUSTOMER_CONSTANT_INVITER_CREDIT_AMOUNT(VALUES.Persistent),
        PREF_CUSTOMER_CONSTANT_CONVERSION_RATE(VALUES.Persistent),

        PREF_CUSTOMER_CONSTANT_DISCOUNT_PERCENT(VALUES.Persistent),
        PREF_CUSTOMER_CONSTANT_EXPRESS_DELIVERY_CHARGE(VALUES.Persistent),
        PREF_CUSTOMER_CONSTANT_EXPRESS_LC_ASSURED_UNDELIVERED_CASHBACK(VALUES.Persistent),
        PREF_CUSTOMER_CONSTANT_MAXIMUM_EXPRESS_LC_ASSURED_CASHBACK(VALUES.Persistent),
        PREF_CUSTOMER_CONSTANT_APPSFLYER_ENABLED(VALUES.Persistent),
        PREF_CUSTOMER_CONSTANT_FRESHCHAT_ENABLED(VALUES.Persistent),
        PREF_CUSTOMER_CONSTANT_WEB_ENGAGE_ENABLED(VALUES.Persistent),
        PREF_CUSTOMER_CONSTANT_APPSFLYER_CONSTANTS(VALUES.Persistent),
        PREF_CUSTOMER_CONSTANT_CONSUMER_APP_SMS(VALUES.Persistent),
        PREF_CUSTOMER_CONSTANT_LIFECAREHEALTH_APP_SMS(VALUES.Persistent),
        PREF_SERVICEABLE_LOCATION(VALUES.Persistent),
        PREF_FIRST_TIME_APP_START(VALUES.Persistent),

        /**
         * The wallet balance and pincode keys are Persistent, unlike the Session keys
         * PREF_CARE_POINTS_AVAILABLE and PREF_CASH_WALLET_AVAILABLE, so they survive clearSession.
         */
        PREF_CUSTOMER_WALLET_CARE_POINTS(VALUES.Persistent),
        PREF_CUSTOMER_WALLET_CASH(VALUES.Persistent),
        PREF_CUSTOMER_WALLET_CASHBACK(VALUES.Persistent),
        PREF_CUSTOMER_PIN_CODE(VALUES.Persistent),
        PREF_CUSTOMER_PIN_CODE_LOCATION(VALUES.Persistent),
        PREF_IS_FIRST_TIME_USER(VALUES.Persistent)


    }

}
