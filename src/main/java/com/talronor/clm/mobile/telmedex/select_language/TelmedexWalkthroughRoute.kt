package com.talronor.clm.mobile.telmedex.select_language

/**
 * Uses the inherited TelmedexSelectLanguageRoutes behaviour unchanged, with no overrides.
 */
object TelmedexWalkthroughRoute : TelmedexSelectLanguageRoutes() {
}
