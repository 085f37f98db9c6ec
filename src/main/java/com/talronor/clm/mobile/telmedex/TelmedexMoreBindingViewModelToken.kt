package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein type key for the TelmedexMoreViewModel; it keeps the generic type at runtime.
 */
internal class TelmedexMoreBindingViewModelToken : TypeReference<TelmedexMoreContract.TelmedexMoreViewModel>()
