/*
 * Type token for the TelmedexWebComponentViewModel contract type, which the web component
 * presenter factory resolves with the screen's Fragment as its argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexWebComponentViewModelTypeRef : TypeReference<TelmedexWebComponentContract.TelmedexWebComponentViewModel>()
