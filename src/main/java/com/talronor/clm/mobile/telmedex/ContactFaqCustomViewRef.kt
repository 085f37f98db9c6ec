/*
 * Kodein type token for the Architecture.CustomView argument of FAQ factory bindings.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ContactFaqCustomViewRef : TypeReference<Architecture.CustomView>()
