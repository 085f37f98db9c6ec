/*
 * Type token for the contract's details view model interface, not the concrete presentation class.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexSurveyDetailsViewModelType : TypeReference<TelmedexContentContract.TelmedexSurveyDetailsViewModel>()
