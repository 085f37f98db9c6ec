/*
 * Captures the home presenter interface as a Kodein type token so it can be bound and looked up by
 * type.
 */
package com.talronor.clm.mobile.telmedex.home.presentation

import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexHomePresenterReference : TypeReference<TelmedexHomeContract.TelmedexHomePresenter>()
