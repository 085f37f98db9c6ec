/*
 * Kodein type token for the CustomView argument passed when resolving the UI event handler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class CouponDetailsPresenterViewHandlerRef : TypeReference<Architecture.CustomView>()
