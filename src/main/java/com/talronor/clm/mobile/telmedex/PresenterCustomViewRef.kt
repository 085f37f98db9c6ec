/*
 * Kodein type token for CustomView, under which the list presenter factory passes its view.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class PresenterCustomViewRef : TypeReference<Architecture.CustomView>()
