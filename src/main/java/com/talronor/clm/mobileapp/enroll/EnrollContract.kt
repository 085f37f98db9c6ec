/*
 * Groups the enrollment feature's interfaces into one contract: a view that shows paged steps and
 * progress, a presenter that builds those steps and reacts to clicks, a view model fed with
 * EnrollmentData, and a use case and local repository whose enroll returns a Completable. Steps
 * travel as View-to-EnrollRecordData pairs from the presenter to the view's addAsNextScreen.
 */
package com.talronor.clm.mobileapp.enroll

import android.view.View

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.talronor.clm.mobileapp.enroll.data.EnrollmentData
import com.talronor.clm.mobileapp.enroll.presentation.EnrollViewState

import io.reactivex.Completable

interface EnrollContract {

    interface EnrollView : Architecture.Screen<EnrollPresenter>, BaseView {
        fun setToolbarTitle(title: String)
        fun setEnrollAttributes(list: EnrollViewState)
        fun onSocialEnrollPressed()
        fun getViewById(id: String): View?
        fun addAsNextScreen(screen: Pair<View, List<EnrollRecordData>>)
        fun goToNextPage()
        fun goToPreviousPage()
        fun goBackOnError()
        fun renderProgress(
            isRendering: Boolean
        )
    }

    interface EnrollPresenter : Architecture.Presenter{
        val titleList: ArrayList<String>
        /**
         * A LinkedHashMap keeps insertion order, so iterating it yields the steps in the order
         * they were added; each entry has the same shape as the Pair that addAsNextScreen accepts.
         */
        fun generateEnrollSteps(enrollViewState: EnrollViewState): LinkedHashMap<View, List<EnrollRecordData>>
        /**
         * enrollmentHelperList defaults to null, so callers may pass only the id.
         */
        fun onViewClicked(id: String, enrollmentHelperList: List<EnrollRecordData>? = null)
        fun onNextClicked()
        fun onPreviousScreen()
        fun enroll(list: List<EnrollRecordData>)
    }

    interface EnrollViewModel : Architecture.ViewModel<EnrollViewState>{
        fun onEnroll(enrollmentData: EnrollmentData)
        fun setTermsAndConditionsState(termsAndConditionsState: Boolean)
    }

    interface EnrollUseCase: Architecture.UseCase{
        fun enroll(enrollmentData: EnrollmentData): Completable
    }

    interface EnrollRepository: Architecture.LocalRepository{
        fun enroll(enrollmentData: EnrollmentData): Completable
        fun saveEnrollData(enrollmentData: EnrollmentData)
    }

    companion object{
        val CARD_NUMBER_EDITTEXT_ID = "identifierNo"
        val CARD_NUMBER_EDITTEXT_DRAWABLE_ID = "identifierNoDrawable"
        val SOCIAL_ENROLL = "socialEnroll"
        val BUTTON_NEXT_ID = "buttonNext"
        val BUTTON_ENROLL_ID = "buttonEnroll"
    }
}
