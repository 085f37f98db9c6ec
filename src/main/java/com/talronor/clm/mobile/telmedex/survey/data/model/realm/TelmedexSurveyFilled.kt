/*
 * Realm record of one completed survey, holding its answer rows, the filling date as a plain
 * string and a link to the survey.
 */
package com.talronor.clm.mobile.telmedex.survey.data.model.realm

import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract

import io.realm.RealmList
import io.realm.RealmObject

/**
 * Without a primary key, each stored fill is a separate row, so nothing merges two fills of the
 * same survey.
 */
open class TelmedexSurveyFilled(

    override var answers: RealmList<TelmedexSurveyAnswer> = RealmList(),
    override var fillingDate: String = "",
    override var survey: TelmedexSurvey? = null

) : RealmObject(), TelmedexSurveyDataContract.TelmedexSurveyFilled
