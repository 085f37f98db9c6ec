package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.survey.data.TelmedexRestSurveyRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import retrofit2.Retrofit

internal object TelmedexRestSurveyRepositoryProvider :
    ((NoArgBindingKodein) -> TelmedexRestSurveyRepository) {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexRestSurveyRepository {
        // Retrofit builds the implementation of the TelmedexRestSurveyRepository interface from its
        // annotations, using the Retrofit instance bound in Kodein.
        return with(kodein) { instance<Retrofit>() }.create(TelmedexRestSurveyRepository::class.java)
    }
}
