package com.talronor.clm.mobile.telmedex.member

import android.net.Uri
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.media.MediaContract
import com.talronor.clm.mobileapp.member.presentation.HeaderMyAccountImageBehavior

interface TelmedexMemberContract {
    interface TelmedexMyAccountViewModel : Architecture.ViewModel<TelmedexMyAccountViewState> {
        fun updateAndGetCustomer()
        fun logout()
        fun sendEmailConfirmation()
        fun getCameraCaptureFileConfig() : MediaContract.MediaProvider.ClmFileConfig
        fun editCustomerAvatar(imageUri: Uri)
        fun removeCustomerAvatar()
        /**
         * The state's startX, startY, endX and endY default to null, so readers must handle a
         * position that was never saved.
         */
        fun savePositionImage(expanded: Boolean, behavior: HeaderMyAccountImageBehavior)
    }
    /**
     * Fields declared var can be changed in place, and copy() shares the same lists and objects,
     * so changing one state can change another. showProgress and isFailedLoadAvatar start true, so
     * a fresh state shows progress and treats the avatar as not loaded.
     */
    data class TelmedexMyAccountViewState(
        var customerDetails: TelmedexMemberDataContract.TelmedexCustomerDetails? = null,
        var attributes: List<Attribute>? = null,
        var genderList: List<Dictionary> = listOf(),
        var titlesList: List<Dictionary> = listOf(),
        var countries: List<Dictionary> = listOf(),
        var currencies: List<Dictionary> = listOf(),
        val data: List<TelmedexMyAccountData> = listOf(),
        val showProgress: Boolean = true,
        override val stateNetwork: String = "",
        override val stateSync: String = "",
        val authLogin: Parameter? = null,
        val showPictureDialog: Boolean = false,
        var isAvatarReDownload: Boolean = false,
        var isAuthPhoneNumber: Boolean = false,
        var expanded: Boolean = true,
        var startX: Float? = null,
        var startY: Float? = null,
        var endX: Float? = null,
        var endY: Float? = null,
        var langCode: String? = null,
        var isFailedLoadAvatar: Boolean = true
    ) : BaseViewModel.ApplicationViewState

    /**
     * Only viewType must be given; label, value and tag default to empty.
     */
    data class TelmedexMyAccountData(
            val viewType: Int,
            val label: String = "",
            val value : String = "",
            val tag: String = ""
    )
}
