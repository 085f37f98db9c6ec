/*
 * Serializable sealed base for routes leaving the language-selection screen.
 */
package com.talronor.clm.mobile.telmedex.select_language

import java.io.Serializable

sealed class TelmedexSelectLanguageRoutes : Serializable
