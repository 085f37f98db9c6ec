package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.member.presentation.HeaderMyAccountImageBehavior
import io.reactivex.Observable

interface TelmedexMemberContract {

    interface TelmedexConfirmationChangePasswordView : Architecture.Screen<TelmedexConfirmationChangePasswordPresenter>, BaseView {

        /**
         * The element type is Any, so subscribers can rely only on the emission itself, not on its
         * content.
         */
        fun buttonContinuePressed(): Observable<Any>

    }

    /**
     * Adds nothing to the base presenter; the screen only needs the shared lifecycle.
     */
    interface TelmedexConfirmationChangePasswordPresenter : Architecture.Presenter

    interface TelmedexMyAccountView : Architecture.Screen<TelmedexMyAccountPresenter>, BaseView {
        companion object {
            /**
             * Each row kind needs its own number from 0 to 10; if two kinds shared a value they
             * could not be told apart.
             */
            const val VIEW_TYPE_LABEL = 0

            const val VIEW_TYPE_DEFAULT_BUTTON = 1

            const val VIEW_TYPE_DATA = 2

            const val VIEW_TYPE_PRIMARY_BUTTON = 3

            const val VIEW_TYPE_CARD = 4

            const val VIEW_TYPE_EMAIL = 5

            const val VIEW_TYPE_EMAIL_CONFIRMED = 6

            const val VIEW_TYPE_ADDRESS = 7

            const val VIEW_TYPE_EMPTY = 8

            const val VIEW_TYPE_ACCENT_BUTTON = 9

            const val VIEW_TYPE_MOBILE = 10

            /**
             * Each tag's value matches its constant name. Tags are compared as plain strings, so
             * every value must stay unique.
             */
            const val TAG_TITLE = "TAG_TITLE"

            const val TAG_NAME = "TAG_NAME"

            const val TAG_EMPLOYEE_ID = "TAG_EMPLOYEE_ID"

            const val TAG_GENDER = "TAG_GENDER"

            const val TAG_BIRTHDAY = "TAG_BIRTHDAY"

            const val TAG_NATIONALITY = "TAG_NATIONALITY"

            const val TAG_CHANGE_PASSWORD = "TAG_CHANGE_PASSWORD"

            const val TAG_COUNTRY = "TAG_COUNTRY"

            const val TAG_CURRENCY = "TAG_CURRENCY"

            const val TAG_MOBILE_PHONE = "TAG_MOBILE_PHONE"

            const val TAG_EMAIL = "TAG_EMAIL"

            const val TAG_EMAIL_CONFIRMED = "TAG_EMAIL_CONFIRMED"

            const val TAG_ADDRESSES = "TAG_ADDRESSES"

            const val TAG_PROFILE_PHOTO = "TAG_PROFILE_PHOTO"

            const val TAG_LOGOUT = "TAG_LOGOUT"
        }

        fun render(state: TelmedexMyAccountViewState)
        /**
         * Pass true to show the progress indicator and false to hide it.
         */
        fun renderProgress(show: Boolean)
    }


    interface TelmedexMyAccountPresenter : Architecture.Presenter {

        fun onFullnameClicked()
        fun onEmployeeIdClicked()
        fun onGenderClicked()
        fun onTitleClicked()
        fun onBirthdayClicked()
        fun onNationalityClicked()

        fun onChangeEmailClicked()
        fun onSendConfirmationMessageClicked()

        fun onCountryClicked()
        fun onCurrencyClicked()
        fun onMobilePhoneClicked()
        fun onAddressesClicked()

        fun onSettingPressed()

        fun onChangePasswordClicked()

        fun onEditAvatarClicked()

        fun onLogoutPressed()

        fun onBackPressed()
        fun savePositionImage(expanded: Boolean, behavior:HeaderMyAccountImageBehavior)
        fun onSuccessLoadImage()
        fun onFailedLoadImage()

        fun onDynamicAttributePressed(tag: String)

    }

}
