/*
 * Kodein type token capturing Architecture.CustomView, used to pass the view into handler lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class PaymentMethodsPresenterCustomViewRef: TypeReference<Architecture.CustomView>()
