/*
 * Kodein type key for the UiEventHandler, built from a factory that takes the brands view.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexBrandsPresenterUiEventHandlerToken: TypeReference<Architecture.UiEventHandler>()
