/*
 * Realm-stored survey that the survey endpoints decode into and that the contract interface
 * describes. Code is its primary key. The class is open, and every parameter has a default,
 * because Realm needs both.
 */
package com.talronor.clm.mobile.telmedex.survey.data.model.realm

import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexSurvey(@PrimaryKey override var code: String = "",
                         override var name: String = "",
                         override var startDate: String = "",
                         override var endDate: String = "",
                         override var description: String = "",
                         override var status: String = "",
                         override var statusName: String = "",
                         override var questions: RealmList<TelmedexSurveyQuestion> = RealmList(),
                         override var filledByUser: Boolean = false,
                         override var startDateLong: Long = 0,
                         override var endDateLong: Long = 0,
                         override var isSurveyDetailsDownloaded: Boolean = false): RealmObject(),
        TelmedexSurveyDataContract.TelmedexSurvey
