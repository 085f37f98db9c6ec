/*
 * Drives the account details screen. It passes state to the view and sends user actions on to
 * navigation or the view model. The init block subscribes to the view's click streams and adds
 * each subscription to disposables. Record clicks, password change, logout and adding an address
 * go through the router. Editing customer data goes through the navigator. Picture, avatar and
 * error actions are forwarded to the view model, and each new state comes back through
 * onViewStateChanged to view.render.
 */
package com.talronor.clm.mobileapp.member.presentation

import android.net.Uri
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.member.MemberContract
import com.talronor.clm.mobileapp.member.data.MyAccoundDetailsRecordTag
import com.talronor.clm.mobileapp.member.editCustomer.presentation.EditCustomerScreen
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo

open class MyAccountPresenter (
    val view : MemberContract.CustomerDetailsView,
    viewModel: MemberContract.CustomerDetailsViewModel,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    val router: Architecture.Router,
    val uiEventHandler: Architecture.UiEventHandler
): BasePresenter<MemberContract.CustomerDetailsViewState, MemberContract.CustomerDetailsViewModel>(viewModel, uiEventHandler),
    MemberContract.CustomerDetailsPresenter{

    init {
        // The list is set up before any click subscription exists.
        view.initList()
        view.customerDataPressed()
            .subscribe{
                sendToEditCustomer()
            }.addTo(disposables)
        view.customerPicturePressed()
            .subscribe{
                // A picture press only sets a dialog flag in view-model state;
                // dismissDialogPicture clears it.
                viewModel.showPictureDialog(true)
            }.addTo(disposables)
    }

    override fun sendAvatar(uri: Uri?) =
            viewModel.sendAvatar(uri)

    override fun setUpdateCustomerPhoto(updatePhotoCompletable: Completable) {
        viewModel.setUpdateCustomerPhoto(updatePhotoCompletable)
    }

    override fun showErrorDialog(erroMessage: String) {
        viewModel.showErrorDialog(erroMessage)
    }

    /**
     * Each fixed tag maps to one route constant. DYNAMIC_ATTRIBUTE instead hands the nullable
     * dynamicAttribute string itself to the router, so that string serves as the route for dynamic
     * rows.
     */
    override fun onItemClick(tag: MyAccoundDetailsRecordTag, dynamicAttribute: String?) {
        when(tag) {
            MyAccoundDetailsRecordTag.GENDER -> router.nextScreen(MemberContract.MyAccountRoute.GENDER_ROUTE)
            MyAccoundDetailsRecordTag.BIRTDAY -> router.nextScreen(MemberContract.MyAccountRoute.BIRTHDAY_ROUTE)
            MyAccoundDetailsRecordTag.USERNAME -> router.nextScreen(MemberContract.MyAccountRoute.USERNAME_ROUTE)
            MyAccoundDetailsRecordTag.FULL_NAME -> router.nextScreen(MemberContract.MyAccountRoute.FULLNAME_ROUTE)
            MyAccoundDetailsRecordTag.CHANGE_EMAIL -> router.nextScreen(MemberContract.MyAccountRoute.CHANGE_EMAIL_ROUTE)
            MyAccoundDetailsRecordTag.PHONE_NUMBER -> router.nextScreen(MemberContract.MyAccountRoute.PHONE_NUMBER_ROUTE)
            MyAccoundDetailsRecordTag.CHOOSE_PICTURE -> router.nextScreen(MemberContract.MyAccountRoute.CHOOSE_PICTURE_ROUTE)
            MyAccoundDetailsRecordTag.SALUTION_TYPE -> router.nextScreen(MemberContract.MyAccountRoute.SALUTION_TYPE_ROUTE)
            MyAccoundDetailsRecordTag.DYNAMIC_ATTRIBUTE -> router.nextScreen(dynamicAttribute)
        }
        }

    override fun onChangePasswordClicked() {
        router.nextScreen(MemberContract.MyAccountRoute.CHANGE_PASSWORD_ROUTE)
        }

    override fun onLogout() {
        router.nextScreen(MemberContract.MyAccountRoute.LOGOUT_ROUTE)
    }
    override fun dismissDialogPicture() {
        viewModel.showPictureDialog(false)
    }

    /**
     * Renders every state the view model emits as a whole, with no diffing here.
     */
    override fun onViewStateChanged(state: MemberContract.CustomerDetailsViewState) {
        view.render(state)
    }

    override fun onAddAddressClicked() {
        router.nextScreen(MemberContract.MyAccountRoute.ADD_ADDRESS_ROUTE)
    }

    /**
     * Unlike the other targets, this one goes through the navigator with EditCustomerScreen.ENTRY,
     * the WITH back-stack option and the DEFAULT transition, instead of through a router route.
     */
    private fun sendToEditCustomer() {
        navigator.navigate(Architecture.Navigator.NavigationScreen(
            EditCustomerScreen.ENTRY,
            Architecture.Navigator.BackstackOption.WITH,
            Architecture.Navigator.TransistionOption.DEFAULT))
    }

    override fun backToMenu() {
        router.previousScreen()
    }

}
