package com.talronor.clm.mobile.telmedex

/**
 * Ten screens are held here in this order; arrayOf does not reject duplicates.
 */
val INIT_SCREENS =
    arrayOf<TelmedexScreen>(
        EMPTY_SCREEN,
        SPLASH_SCREEN,
        REFRESH_LOGIN_SCREEN,
        WALKTHROUGHT,
        LOGIN_SCREEN,
        ENROLL_SCREEN,
        RESET_PASSWORD_SCREEN,
        RESEND_VERIFICATION_SCREEN,
        SELECT_LANGUAGE,
        SELECT_LANGUAGE_UNSUPPORTED
    )

/**
 * REWARD_SCREEN and REWARD_SCREEN_FROM_MENU are separate entries, so each must be listed.
 */
val MENU_SCREENS =
    arrayOf<TelmedexScreen>(
        HOME_SCREEN,
        LOCATION_SCREEN,
        REWARD_SCREEN,
        REWARD_SCREEN_FROM_MENU,
        OFFER_SCREEN,
        MORE_MENU_SCREEN
    )
