/*
 * Single stateless route value in the language screen's sealed route hierarchy.
 */
package com.talronor.clm.mobile.telmedex.select_language

object TelmedexSingUpRoute : TelmedexSelectLanguageRoutes()
