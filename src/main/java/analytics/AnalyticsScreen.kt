/*
 * Lists the named analytics events as enum constants, each carrying the fixed snake_case string
 * that getName returns and that FirebaseAnalyticsTracker sends as the event name. The constants
 * cover screens and dialogs as well as user actions, rating prompts and subscription checks, so
 * the type is used for more than screens. The string is what gets logged, not the constant name.
 */
package analytics

enum class AnalyticsScreen(private val screenName: String) : AnalyticsEvent {
    TUTORIAL_SCREEN("tutorial_screen"),

    //auth
    SIGN_UP_SCREEN("sign_up_screen"),
    SIGN_IN_SCREEN("sign_in_screen"),
    FORGET_PASSWORD_SCREEN("forget_password_screen"),
    TERMS_OF_USE_SCREEN("terms_of_use_screen"),
    PRIVACY_POLICY_SCREEN("privacy_policy_screen"),
    AUTH_FAQ_SCREEN("auth_faq_screen"),
    PARTNERS_SCREEN("partners_screen"),

    //menu
    MAIN_MENU_SCREEN("main_menu_screen"),
    LOGOUT_DIALOG("logout_dialog"),
    SHARE_APP_DIALOG("share_app_dialog"),
    COMPONENT_LIST_SCREEN("component_list_screen"),
    COMPONENT_SCREEN("component_screen"),
    BRAND_LIST_SCREEN("brand_list_screen"),

    //help
    INFO_SCREEN("info_screen"),
    ABOUT_APP_SCREEN("about_app_screen"),
    SERVICE_INFO_SCREEN("service_info_screen"),

    //reviews
    ALL_REVIEWS_SCREEN("all_reviews_screen"),
    BRAND_REVIEWS_SCREEN("brand_reviews_screen"),
    FAVORITE_REVIEWS_SCREEN("favorite_reviews_screen"),
    FILTERED_REVIEWS_SCREEN("filtered_reviews_screen"),
    REVIEW_SCREEN("review_screen"),
    PRODUCT_PHOTO_SCREEN("product_photo_screen"),

    //subscription
    SUBSCRIPTION_SCREEN("subscription_screen"),

    //filter
    FILTER_LIST_SCREEN("filter_list_screen"),
    SKIN_TYPE_FILTER_SCREEN("skin_type_filter_screen"),
    SKIN_CONDITION_FILTER_SCREEN("skin_condition_filter_screen"),
    LOCALIZATION_FILTER_SCREEN("localization_filter_screen"),
    ACTIVE_INGREDIENTS_FILTER_SCREEN("active_ingredients_filter_screen"),
    NEEDS_FILTER_SCREEN("needs_filter_screen"),
    PURPOSE_FILTER_SCREEN("purpose_filter_screen"),
    BRAND_FILTER_SCREEN("brand_filter_screen"),
    RATING_FILTER_SCREEN("rating_filter_screen"),

    //events
    DISCRETE_FILTER_OPEN_HELP_DIALOG("discrete_filter_open_help_dialog"),
    OPEN_INSTAGRAM("open_instagram"),
    OPEN_EMAIL_CLIENT("open_email_client"),

    //rating
    REQUEST_REVIEW_DAY_COUNTER("request_review_day_counter"),
    REQUEST_REVIEW("request_review"),

    //subscription
    CHECK_SUBSCRIPTION("check_subscription"),
    PURCHASE_SUBSCRIPTION("purchase_subscription");

    /**
     * Returns the constructor string, e.g. RATING_FILTER_SCREEN gives "rating_filter_screen";
     * changing a string renames the logged event.
     */
    override fun getName(): String {
        return screenName
    }
}
