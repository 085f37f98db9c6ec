package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.recaptcha.TelmedexRecaptcha
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures TelmedexRecaptcha as a concrete runtime type for Kodein binding.
 */
class TelmedexRecaptchaTypeReference : TypeReference<TelmedexRecaptcha>()
