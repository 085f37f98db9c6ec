/*
 * Groups fixed analytics strings by role: event names, parameter keys, user property keys and
 * allowed parameter values. Each entry only wraps its text in value, and entry name and text are
 * independent, so renaming an entry leaves recorded data unchanged while editing a value string
 * changes what is reported.
 */
package com.talronor.clm.mobileapp.core.domain.analytics

object CLMFirebase {
    /**
     * Custom event names; some texts differ from their entry names, so match reported events by
     * value, not by entry name.
     */
    enum class StandardEvents(val value: String) {
        SIGNUP_START("signup_start"),
        SIGNUP_VIEW_STEP2("signup_view_step2"),
        SIGNUP_VIEW_STEP3("signup_view_step3"),
        SIGNUP_VIEW_STEP4("signup_view_step4"),
        SIGNUP_VIEW_STEP5("signup_view_step5"),
        SIGNUP_SUCCESS("signup_success"),
        LOGIN_START("login_start"),
        LOGIN_SUCCESS("login_success"),
        BRAND_VIEW("brand_view"),
        STORE_DETAIL_VIEW("store_detail_view"),
        BRAND_LOCATIONS_VIEW("brand_locations_view"),
        ADD_BRAND_TO_FAVORITE("add_brand_to_favorite"),
        ADD_TO_WISHLIST("add_to_wishlist"),
        REMOVE_FROM_WISHLIST("remove_from_wishlist"),
        VIEW_SEARCH_RESULT("view_search_result"),
        FILTER_APPLIED("filter_applied"),
        NEWS_SHARED("news_shared"),
        INVITE_FRIENDS("invite_friends"),
        EXIT_APP("exit_app"),
        PROFILE_COMPLETION("profile_completion"),
        RATINGS_POPUP_REQUEST("ratings_popup_request"),
        /**
         * These entries are named RATINGS_ but send rating_ in singular, e.g. RATINGS_POPUP_OK
         * sends rating_popup_ok while RATINGS_POPUP_REQUEST sends ratings_popup_request.
         */
        RATINGS_POPUP_OK("rating_popup_ok"),
        RATINGS_POPUP_KO("rating_popup_ko"),
        RATINGS_POPUP_APPSTORE("rating_popup_appstore"),
        RATINGS_POPUP_APPSTORE_REDIRECT("rating_popup_appstore_redirect"),
        RATINGS_POPUP_APPSTORE_CANCEL("rating_popup_appstore_cancel"),
        ERROR_POPUP("error_popup"),
        LOGOUT_COMPLETED("logout_completed")
    }

    /**
     * Event names for item list, item detail, cart and checkout steps, kept apart from the custom
     * events above.
     */
    enum class EnhancedEvents(val value: String){
        VIEW_ITEM_LIST("view_item_list"),
        SELECT_ITEM("select_item"),
        VIEW_ITEM("view_item"),
        ADD_TO_CART("add_to_cart"),
        REMOVE_FROM_CART("remove_from_cart"),
        BEGIN_CHECKOUT("begin_checkout"),
        PURCHASE("purchase")
    }

    /**
     * Parameter keys to pair with the events above.
     */
    enum class Parameters(val value: String){
        SIGNUP_OPTION("signup_option"),
        LOGOUT_OPTION("logout_option"),
        ITEM_ID("item_id"),
        ITEM_NAME("item_name"),
        ITEM_BRAND("item_brand"),
        ITEM_CATEGORY("item_category"),
        PRICE("price"),
        QUANTITY("quantity"),
        BRAND_NAME("brand_name"),
        NEWS_ID("news_id"),
        RELATION_TYPE("relation_type"),
        STORE_ID("store_id"),
        STORE_LOCATION_COUNTRY("store_location_country"),
        STORE_LOCATION_CITY("store_location_city"),
        SEARCH_TERM("search_term"),
        SCREEN_NAME("screen_name"),
        VALUE("value"),
        ITEMS("items"),
        ITEM_IDS("item_ids"),
        ITEM_BRANDS("item_brands"),
        DOB_OPT_IN("dob_opt_in"),
        GENDER_OPT_IN("gender_opt_in"),
        NATIONALITY_OPT_IN("nationality_opt_in"),
        JOURNEY("journey"),
        ERROR_TITLE("error_title"),
        ERROR_DESCRIPTION("error_description")
    }

    /**
     * User property keys, used as the key type of the map taken by ClmAnalytics.setUserProperties.
     */
    enum class UserProperties(val value: String){
        LOGIN_STATUS("login_status"),
        SIGNUP_METHOD("signup_method"),
        USER_TIER("user_tier"),
        GENDER("gender"),
        AGE_BRACKET("age_bracket"),
        COUNTRY_ORIGIN("country_origin"),
        CURRENCY("currency"),
        TOTAL_POINTS("total_points"),
        POINTS_VALUE("points_value"),
        EMAIL_OPT_IN("email_opt_in"),
        SMS_OPT_IN("sms_opt_in"),
        GPS_OPT_IN("gps_opt_in"),
        IS_EMPLOYEE("is_employee"),
        TRANSACTION_COUNT("transaction_count"),
        USER_LOCATION("user_location"),
        USER_LANGUAGE ("user_language"),
        /**
         * Five separate token slots, each its own property key.
         */
        DEVICE_TOKEN_1("device_token_1"),
        DEVICE_TOKEN_2("device_token_2"),
        DEVICE_TOKEN_3("device_token_3"),
        DEVICE_TOKEN_4("device_token_4"),
        DEVICE_TOKEN_5("device_token_5"),
        /**
         * SOFT_INAPP_RATING_SENT maps to has_soft_inapp_rating and HAPPINESS_PROFILE to
         * cust_happiness_profile.
         */
        SOFT_INAPP_RATING_SENT("has_soft_inapp_rating"),
        HAPPINESS_PROFILE("cust_happiness_profile"),
        /**
         * Recorded under user_hashed_email, not user_email.
         */
        USER_EMAIL("user_hashed_email")
    }

    /**
     * camelCase values, unlike the snake_case keys elsewhere in this object, e.g. rewardRedeem.
     */
    enum class Journey(val value: String){
        REWARD_REDEEM("rewardRedeem"),
        OFFER_ACTIVATE("offerActivate"),
        OFFER_PAGE("offerPage")
    }

    /**
     * EMAIL_MOBILE sends the slash-joined text email/mobile.
     */
    enum class SignupOption(val value: String){
        EMAIL_MOBILE("email/mobile"),
        FACEBOOK("facebook"),
        GOOGLE("google"),
        INSTORE("instore")
    }

    /**
     * Readable text with a space and capital, e.g. Token expired, not a snake_case key.
     */
    enum class LogoutOption(val value: String){
        LOGOUT_BUTTON("Logout button"),
        TOKEN_EXPIRED("Token expired")
    }

}
