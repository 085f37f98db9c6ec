/*
 * Holds one immutable snapshot of the enrollment screen: attributes, progress, completion and
 * error flags, plus the network and sync strings that BaseViewModel.ApplicationViewState requires.
 */
package com.talronor.clm.mobileapp.enroll.presentation

import android.view.View
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData

data class EnrollViewState(
        val attributes: List<Attribute> = arrayListOf(),
        val haveAttributes: Boolean,
        val enrollmentRecordData: List<Pair<View, List<EnrollRecordData>>> = arrayListOf(),
        val renderProgress: Boolean,
        val enrollCompleted: Boolean,
        val enrollError: Boolean,
        val errorMessage: String,
        override val stateNetwork: String? = null,
        override val stateSync: String? = null
) : BaseViewModel.ApplicationViewState
