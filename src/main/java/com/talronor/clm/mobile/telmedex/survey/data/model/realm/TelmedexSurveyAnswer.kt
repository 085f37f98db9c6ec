package com.talronor.clm.mobile.telmedex.survey.data.model.realm

import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract

import io.realm.RealmObject

/**
 * Has no primary key: each filled survey keeps its own answer rows, even when two fills answer the
 * same question.
 */
open class TelmedexSurveyAnswer(

    override var questionId: Long = 0,
    override var answerValue: String = ""

) : RealmObject(), TelmedexSurveyDataContract.TelmedexSurveyAnswer
