package com.talronor.clm.mobile.telmedex.survey.data.model.realm

import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Primary key on questionId allows only one stored answer per question.
 */
open class TelmedexSurveyAnswer(

    @PrimaryKey
    override var questionId: Long = 0,
    override var answerValue: String = ""

) : RealmObject(), TelmedexSurveyDataContract.TelmedexSurveyAnswer
