/*
 * Defines the survey contract as read-only views of survey, question, choice and answer data,
 * which Realm model classes implement. It also defines the Moshi-annotated request classes that
 * form the JSON body of the POST. The secondary constructors turn a TelmedexSurveyRequest into
 * plain data by copying its codes and mapping each Realm answer into a TelmedexSurveyAnswerData.
 */
package com.talronor.clm.mobile.telmedex.survey.data.model

import com.squareup.moshi.Json
import io.realm.RealmList

interface TelmedexSurveyDataContract {

    interface TelmedexSurvey {
        val code: String
        val name: String
        val startDate: String
        val endDate: String
        var description: String
        var status: String
        var statusName: String
        /**
         * The out projection lets an implementing class expose a RealmList of its own concrete
         * question type, as the Realm survey does.
         */
        val questions: RealmList<out TelmedexSurveyQuestion>
        var filledByUser: Boolean
        val startDateLong: Long
        val endDateLong: Long
        val isSurveyDetailsDownloaded: Boolean

        companion object {
            /**
             * Field names are kept here as strings so Realm queries can use them, and each must
             * match its property name exactly.
             */
            const val FIELD_CODE = "code"
            const val FIELD_FILLED = "filledByUser"
        }
    }

    interface TelmedexSurveyQuestion {
        val questionId: Long
        val sflId : Long
        val attId : Long
        val name : String
        val question : String
        val type : String
        val required : Boolean
        val displayMode : String
        val dispAttValue : Boolean
        val validateRegexp : String
        val answerChoices : RealmList<out TelmedexAnswerChoice>
    }

    interface TelmedexAnswerChoice {
        val code : String
        val name : String
        val answer : String
        val sflId : Long
        val id : Long
    }

    interface TelmedexSurveyFilled {
        val fillingDate : String
        val survey: TelmedexSurvey?
        val answers: RealmList<out TelmedexSurveyAnswer>
    }

    interface TelmedexSurveyAnswer {
        var questionId: Long
        var answerValue: String
    }

    interface TelmedexSurveyRequest {
        var code : String
        var marketingOfferCode : String
        val answers : RealmList<out TelmedexSurveyDataContract.TelmedexSurveyAnswer>
    }

    interface Request {
        data class TelmedexSurveyRequestData (@Json(name = "code") var code: String = "",
                                             @Json(name = "marketingOfferCode") var marketingOfferCode: String = "",
                                             @Json(name = "answers") var answers: List<TelmedexSurveyAnswerData> = listOf()) {

            /**
             * A request with code "A" and two answers gives data with code "A" and a two-item List
             * in the same order, detached from the RealmList.
             */
            constructor(telmedexSurveyRequest: TelmedexSurveyRequest) : this(telmedexSurveyRequest.code,
                    telmedexSurveyRequest.marketingOfferCode,
                    telmedexSurveyRequest.answers.map { TelmedexSurveyAnswerData(it) })
        }

        data class TelmedexSurveyAnswerData(@Json(name = "questionId") var questionId: Long = 0,
                                           @Json(name = "answerValue") var answerValue: String = "") {
            constructor(telmedexSurveyAnswerData: TelmedexSurveyAnswer) : this(telmedexSurveyAnswerData.questionId,
                    telmedexSurveyAnswerData.answerValue)

        }
    }

}
