/*
 * Kodein type token for TelmedexRecaptcha; subclassing keeps the type argument readable at
 * runtime.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation

import com.talronor.clm.mobile.telmedex.recaptcha.TelmedexRecaptcha
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRecaptchaTypeReference : TypeReference<TelmedexRecaptcha>()
