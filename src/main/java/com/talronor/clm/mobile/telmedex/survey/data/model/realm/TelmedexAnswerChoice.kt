/*
 * Realm-stored answer choice that implements the contract interface. Code is its primary key, so
 * it must be unique among stored choices, and the defaults give Realm its needed no-argument
 * constructor.
 */
package com.talronor.clm.mobile.telmedex.survey.data.model.realm

import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexAnswerChoice(@PrimaryKey override var code: String = "",
                               override var name: String = "",
                               override var answer: String = "",
                               override var sflId: Long = 0,
                               override var id: Long = 0): RealmObject(),
        TelmedexSurveyDataContract.TelmedexAnswerChoice
