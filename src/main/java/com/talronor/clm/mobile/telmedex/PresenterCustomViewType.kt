/*
 * Kodein type token for Architecture.CustomView, the argument type used to curry the UI event
 * handler lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class PresenterCustomViewType : TypeReference<Architecture.CustomView>()
