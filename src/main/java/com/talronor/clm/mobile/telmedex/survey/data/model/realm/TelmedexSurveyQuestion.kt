/*
 * Realm record of one survey question, holding its text, type, required flag, validation pattern,
 * display mode and answer choices.
 */
package com.talronor.clm.mobile.telmedex.survey.data.model.realm

import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default, so Kotlin emits the no-argument constructor Realm needs, and the
 * class is open so Realm can subclass it.
 */
open class TelmedexSurveyQuestion(
    @PrimaryKey
    override var questionId: Long = 0,
    override var name: String = "",
    override var question: String = "",
    override var type: String = "",
    override var required: Boolean = false,
    override var validateRegexp: String = "",
    override var attId: Long = 0,
    override var sflId: Long = 0,
    override var dispAttValue: Boolean = false,
    override var answerChoices: RealmList<TelmedexAnswerChoice> = RealmList(),
    override var displayMode: String = ""
) : RealmObject(), TelmedexSurveyDataContract.TelmedexSurveyQuestion
