/*
 * Kodein type token for the CustomView argument used to resolve the select presenter's
 * UiEventHandler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationFilterSelectPresenterCustomViewType: TypeReference<Architecture.CustomView>()
