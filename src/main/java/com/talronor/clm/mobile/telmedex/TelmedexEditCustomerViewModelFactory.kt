package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.editcustomer.TelmedexEditCustomerViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexEditCustomerViewModelFactory : Function2<BindingKodein, Fragment, TelmedexEditCustomerViewModel> {

    /**
     * The id passed to the view model comes from OBJECT_ID. If that holds an
     * TelmedexMyAccountRoute, the id is its routeDetails text. Otherwise it is the stored string.
     * With no arguments, or a value that is not a String, getString gives null and the id is "".
     */
    override fun invoke(bk: BindingKodein, parent: Fragment): TelmedexEditCustomerViewModel {
        parent.arguments?.getSerializable(BaseFragment.OBJECT_ID)?.let {
            return if (it is TelmedexMemberContract.TelmedexMyAccountRoute)
                viewModelOf(parent, TelmedexEditCustomerViewModel::class.java, it.routeDetails.toString())
            else
                viewModelOf(parent, TelmedexEditCustomerViewModel::class.java, parent.arguments?.getString(BaseFragment.OBJECT_ID).orEmpty())
        }
        return viewModelOf(parent, TelmedexEditCustomerViewModel::class.java, parent.arguments?.getString(BaseFragment.OBJECT_ID).orEmpty())
    }
}
