/*
 * Supplies a Kodein no-argument binding that builds the survey repository from four dependencies
 * already bound in the container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.survey.data.TelmedexSurveyRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexSurveyRepositoryProvider : ((NoArgBindingKodein) -> TelmedexSurveyRepository) {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexSurveyRepository {
        // Each instance() call takes its type from the matching constructor parameter, and none of
        // them needs a context.
        return TelmedexSurveyRepository(
            kodein.instance(),
            kodein.instance(),
            kodein.instance(),
            kodein.instance()
        )
    }
}
