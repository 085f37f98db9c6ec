/*
 * Creates the enrollment view model for a fragment and chooses how enrollment starts from the
 * object stored under BaseFragment.OBJECT_ID in the fragment arguments. A String, a
 * RegisterTransferData or a TelmedexEnrollQuick produces Default, Social or Quick enrollment data,
 * each carrying the value in a different constructor slot. Anything else, including missing
 * arguments, yields plain Default data.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollQuickDataContract
import com.talronor.clm.mobile.telmedex.enroll.presentation.TelmedexEnrollViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal class EnrollViewModelFactory : (BindingKodein, Fragment) -> TelmedexEnrollViewModel {
    /**
     * The branches test the runtime type in order. A String becomes the fifth constructor
     * argument, Social keeps only incompleteSocialResponse from the transfer data, and Quick data
     * is the fourth argument. For example, a String under OBJECT_ID gives Default carrying that
     * string, while a null bundle falls to else.
     */
    override fun invoke(binding: BindingKodein, fragment: Fragment) =
        fragment.viewModelOf(
            TelmedexEnrollViewModel::class.java,
            // The type of the OBJECT_ID argument decides the enrollment type
            when(val data = fragment.arguments?.get(BaseFragment.OBJECT_ID)) {
                is String -> TelmedexEnrollContract.TelmedexSocialOrQuickEnrollmentData(
                    TelmedexEnrollContract.TelmedexEnrollmentType.Default , null , null , null , data
                )
                is WalkthroughContract.RegisterTransferData -> TelmedexEnrollContract.TelmedexSocialOrQuickEnrollmentData(
                    TelmedexEnrollContract.TelmedexEnrollmentType.Social , data.incompleteSocialResponse
                )
                is TelmedexEnrollQuickDataContract.TelmedexEnrollQuick -> TelmedexEnrollContract.TelmedexSocialOrQuickEnrollmentData(
                    TelmedexEnrollContract.TelmedexEnrollmentType.Quick , null , null , data
                )
                else -> TelmedexEnrollContract.TelmedexSocialOrQuickEnrollmentData(
                    TelmedexEnrollContract.TelmedexEnrollmentType.Default
                )
            }
        )
}
