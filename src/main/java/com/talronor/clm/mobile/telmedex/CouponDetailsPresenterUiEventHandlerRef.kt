/*
 * Kodein type token for the UiEventHandler, resolved with a CustomView as factory argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class CouponDetailsPresenterUiEventHandlerRef : TypeReference<Architecture.UiEventHandler>()
