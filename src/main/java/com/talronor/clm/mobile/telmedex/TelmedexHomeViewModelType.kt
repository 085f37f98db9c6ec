/*
 * Kodein type token for the home contract's TelmedexHomeViewModel interface, keyed by its full
 * nested type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexHomeViewModelType : TypeReference<TelmedexHomeContract.TelmedexHomeViewModel>()
