/*
 * Supplies the survey refresh interval by returning the constructor's time unchanged, which
 * TelmedexSurveyUseCase passes to checkIfNeeded.
 */
package com.talronor.clm.mobile.telmedex.survey.domain.synchronize

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval

class TelmedexSurveySynchronizationIntervalConfig(val time: Long) : TelmedexSynchronizationInterval.TelmedexSurveySynchronizationInterval {

    override val interval: Long
        get() = time
}
