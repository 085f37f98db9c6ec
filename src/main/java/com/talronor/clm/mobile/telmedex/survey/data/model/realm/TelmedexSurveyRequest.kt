/*
 * Realm record tying a request code and a marketing offer code to a list of survey answers.
 */
package com.talronor.clm.mobile.telmedex.survey.data.model.realm

import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The code is the primary key, so there is one stored request per code.
 */
open class TelmedexSurveyRequest(

    @PrimaryKey
    override var code: String = "",
    override var marketingOfferCode: String = "",
    override var answers: RealmList<TelmedexSurveyAnswer> = RealmList()

) : RealmObject(), TelmedexSurveyDataContract.TelmedexSurveyRequest
