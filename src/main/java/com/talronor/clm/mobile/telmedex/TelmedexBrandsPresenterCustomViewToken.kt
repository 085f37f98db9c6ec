/*
 * Kodein type key for the CustomView argument the brands factory passes to its event-handler
 * lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexBrandsPresenterCustomViewToken: TypeReference<Architecture.CustomView>()
