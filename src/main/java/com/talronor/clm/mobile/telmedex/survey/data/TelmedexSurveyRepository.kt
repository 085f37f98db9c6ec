/*
 * Keeps survey data in a local store in step with a remote survey service, and takes an auth token
 * from a token repository for every remote call. Reads are served straight from local observable
 * queries. Writes follow one path: get a token, call the remote service on the io scheduler, merge
 * in fields already stored locally on the main thread, then save on a scheduler backed by
 * threadExecutor. updateSurveys and updateSurvey write overlapping survey rows, and each copies
 * over the fields the other owns, so neither refresh erases the other's data. The type mappings
 * registered at construction must exist before any local query.
 */
package com.talronor.clm.mobile.telmedex.survey.data

import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract
import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexAnswerChoice
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurvey
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyAnswer
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyFilled
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyQuestion
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyRequest
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList
import org.joda.time.DateTime

/**
 * Implements the survey contract and gets every Architecture.LocalRepository method by delegation
 * to localRepository, which is where getObservableList, getObservable and the other local calls
 * come from.
 */
class TelmedexSurveyRepository(private val localRepository: Architecture.LocalRepository,
                                              private val remoteRepository: TelmedexRestSurveyRepository,
                                              private val tokenRepository: Architecture.TokenRepository,
                                              private val threadExecutor: ThreadExecutor)
    : TelmedexContentContract.TelmedexSurveyRepository, Architecture.LocalRepository by localRepository {

    /**
     * Maps each contract interface to its Realm model class, so local queries made by interface
     * type resolve to the stored class.
     */
    init {
        localRepository.registerType(TelmedexSurveyDataContract.TelmedexSurvey::class.java, TelmedexSurvey::class.java)
        localRepository.registerType(TelmedexSurveyDataContract.TelmedexSurveyQuestion::class.java, TelmedexSurveyQuestion::class.java)
        localRepository.registerType(TelmedexSurveyDataContract.TelmedexAnswerChoice::class.java, TelmedexAnswerChoice::class.java)
        localRepository.registerType(TelmedexSurveyDataContract.TelmedexSurveyAnswer::class.java, TelmedexSurveyAnswer::class.java)
        localRepository.registerType(TelmedexSurveyDataContract.TelmedexSurveyFilled::class.java, TelmedexSurveyFilled::class.java)
        localRepository.registerType(TelmedexSurveyDataContract.TelmedexSurveyRequest::class.java, TelmedexSurveyRequest::class.java)
    }

    override fun getSurveys(predicate: Predicate?): Observable<List<TelmedexSurveyDataContract.TelmedexSurvey>> {
        return getObservableList(TelmedexSurveyDataContract.TelmedexSurvey::class.java, predicate)
    }
    /**
     * Refreshes the whole survey list. Both remote lists are fetched in parallel through zip, so
     * if either call fails the Completable fails and nothing is saved. It completes once the save
     * step has run.
     */
    override fun updateSurveys(): Completable {
        return tokenRepository.getToken()
                .observeOn(Schedulers.io())
                .flatMap { token ->
                    Single.zip(remoteRepository.getSurveyList(token.token), remoteRepository.getFilledSurveyList(token.token), BiFunction { surveyList: List<TelmedexSurvey>, surveyFilledList: List<TelmedexSurveyFilled> ->
                        // Mark surveys the user has already filled
                        for (filled in surveyFilledList)
                            // The match is by survey code, and the elvis binds before ==, so a
                            // filled entry with a null survey is compared against an empty code.
                            // The flag is only ever set to true here, never cleared.
                            surveyList.forEach {
                                if (it.code == filled.survey?.code ?: "") it.filledByUser = true
                            }
                        surveyList
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map {surveyList->
                                // Keep locally stored survey details
                                surveyList.forEach {
                                    // Looks up the stored survey with the same "code". Questions,
                                    // description, status and download state come only from
                                    // updateSurvey's detail call, so without this copy every list
                                    // refresh would drop details that were already downloaded.
                                    val surv = localRepository.getCopyByFieldOptional(TelmedexSurvey::class.java,
                                            it.code, "code").value
                                    if (surv!= null) {
                                        it.questions = surv.questions
                                        it.description = surv.description
                                        it.status = surv.status
                                        it.statusName = surv.statusName
                                        it.isSurveyDetailsDownloaded = surv.isSurveyDetailsDownloaded
                                    }
                                }
                                surveyList
                            }
                            .map { surveyList->
                                surveyList.forEach {
                                    // Blank dates are skipped and their millis are left unset.
                                    // Otherwise Joda parses the ISO text; for example,
                                    // "2019-10-15" becomes the millis of midnight on that day in
                                    // the default zone. An unparseable string throws, and the
                                    // whole refresh fails.
                                    if (it.startDate != "")  it.startDateLong = DateTime(it.startDate).millis
                                    if (it.endDate != "")  it.endDateLong = DateTime(it.endDate).millis
                                }
                                surveyList
                            }
                            .observeOn(Schedulers.from(threadExecutor))
                            .map {
                                // The order matters. All answer choices and questions, for every
                                // survey, are wiped first. Then surveys missing from the fetched
                                // list are handled by deleteNotExistingIn. Saving last re-inserts
                                // the questions carried over in the earlier step, so a survey with
                                // no local copy keeps only the questions the remote list supplied.
                                localRepository.deleteAll(TelmedexAnswerChoice::class.java)
                                localRepository.deleteAll(TelmedexSurveyQuestion::class.java)
                                localRepository.deleteNotExistingIn(it, TelmedexSurveyDataContract.TelmedexSurvey::class.java)
                                // The value returned by save only passes through the chain; the
                                // returned Completable ignores it.
                                localRepository.save(it)
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                }
                .toCompletable()
    }

    /**
     * Seeds the store with one hard-coded survey without using the token or the network. The
     * survey has nine questions, covering each type code used here, and question 1007 appears
     * twice. Because it runs the same delete-then-save sequence as updateSurveys, it replaces the
     * questions and choices stored for any other survey.
     */
    override fun makeFake():Completable{
        return Observable.fromArray<List<TelmedexSurvey>>(
                listOf(TelmedexSurvey("S1", "Survey 1", "2019-10-15", "2020-10-15",
                        "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum.",
                        "A", "ACTIVE", RealmList(* listOf(
                                TelmedexSurveyQuestion(1003, "Date text", "Date question", "D", true, answerChoices = RealmList(* listOf(
                                        TelmedexAnswerChoice("A_4", "variant one", "one")
                                ).toTypedArray())),
                                TelmedexSurveyQuestion(1007, "Boolean text", "Boolean question", "B", true, answerChoices = RealmList(* listOf(
                                        TelmedexAnswerChoice("A_8", "variant one", "one"),
                                        TelmedexAnswerChoice("A_9", "variant two", "two")
                                ).toTypedArray())),
                                TelmedexSurveyQuestion(1009, "List text NPS", "List NPS question", "L", displayMode = "NPS"),
                                TelmedexSurveyQuestion(1004, "Integer text", "Integer question", "I", true, answerChoices = RealmList(* listOf(
                                        TelmedexAnswerChoice("A_5", "variant one", "one")
                                ).toTypedArray())),
                                TelmedexSurveyQuestion(1005, "Long text", "Long text question", "T", true, answerChoices = RealmList(* listOf(
                                        TelmedexAnswerChoice("A_6", "variant one", "one")
                                ).toTypedArray())),
                                TelmedexSurveyQuestion(1006, "Number text", "Number question", "R", true, answerChoices = RealmList(* listOf(
                                        TelmedexAnswerChoice("A_7", "variant one", "one")
                                ).toTypedArray())),
                                TelmedexSurveyQuestion(1007, "Boolean text", "Boolean question", "B", true, answerChoices = RealmList(* listOf(
                                        TelmedexAnswerChoice("A_8", "variant one", "one"),
                                        TelmedexAnswerChoice("A_9", "variant two", "two")
                                ).toTypedArray())),
                                TelmedexSurveyQuestion(1001, "MultiChoice", "Multichoice question", "M", true, answerChoices = RealmList(* listOf(
                                        TelmedexAnswerChoice("A_1", "variant one", "one"),
                                        TelmedexAnswerChoice("A_2", "variant two", "two")
                                ).toTypedArray())),
                                TelmedexSurveyQuestion(1002, "Short text", "Short text question", "S", true, answerChoices = RealmList(* listOf(
                                        TelmedexAnswerChoice("A_3", "variant one", "one")
                                ).toTypedArray()))

                        ).toTypedArray()), false))
        )
                .observeOn(AndroidSchedulers.mainThread())
                .map { it }
                .observeOn(Schedulers.from(threadExecutor))
                .map {
                    // Same wipe, prune and save order as in updateSurveys, so the fake survey's
                    // questions are the only ones left afterwards.
                    localRepository.deleteAll(TelmedexAnswerChoice::class.java)
                    localRepository.deleteAll(TelmedexSurveyQuestion::class.java)
                    localRepository.deleteNotExistingIn(it, TelmedexSurveyDataContract.TelmedexSurvey::class.java)
                    localRepository.save(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .ignoreElements()
    }

    /**
     * Downloads one survey's full details and marks it as downloaded, so that a later
     * updateSurveys keeps these details instead of losing them.
     */
    override fun updateSurvey(code: String): Completable {
        return tokenRepository.getToken()
                .observeOn(Schedulers.io())
                .flatMap {
                    // The fetched object is saved as-is after the merge below, so its description,
                    // status and questions replace the stored ones.
                    remoteRepository.getSurvey(it.token, code)
                            .map { survey -> survey.apply { isSurveyDetailsDownloaded = true }}
                            .observeOn(AndroidSchedulers.mainThread())
                            .map { survey ->
                                // Keep the filled flag and date millis computed by updateSurveys
                                val surv = localRepository.getCopyByFieldOptional(TelmedexSurvey::class.java,
                                        survey.code, "code").value
                                // When no local row exists, filledByUser and the date millis keep
                                // whatever values the remote object arrived with, because only
                                // updateSurveys computes them.
                                if (surv != null) {
                                    survey.filledByUser = surv.filledByUser
                                    survey.startDateLong = surv.startDateLong
                                    survey.endDateLong = surv.endDateLong
                                }
                                survey
                            }
                            .observeOn(Schedulers.from(threadExecutor))
                            .map { localRepository.save(it) }
                }.toCompletable()
    }

    /**
     * Emits a ClmOptional, which is empty when no stored survey has this code.
     */
    override fun getSurvey(code: String): Observable<ClmOptional<TelmedexSurveyDataContract.TelmedexSurvey>> {
        return getObservable(TelmedexSurveyDataContract.TelmedexSurvey::class.java, "code", code)
    }

    /**
     * Sends the answers remotely and stores nothing locally. Unlike the other writes, it never
     * switches back to the main thread, so completion arrives on whatever thread the remote
     * Completable signals on.
     */
    override fun sendSurvey(surveyRequest: TelmedexSurveyDataContract.Request.TelmedexSurveyRequestData): Completable {
        return tokenRepository.getToken()
                .observeOn(Schedulers.io())
                .flatMapCompletable {
                    remoteRepository.sendSurvey(it.token, surveyRequest)
                }
    }

    /**
     * Removes only the survey row whose "code" matches; the call runs on the executor scheduler
     * and completes on the main thread.
     */
    override fun deleteSurvey(code: String): Completable {
        return Completable.fromCallable {
            localRepository.delete(TelmedexSurveyDataContract.TelmedexSurvey::class.java, "code", code)
        }
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(AndroidSchedulers.mainThread())
    }

}
