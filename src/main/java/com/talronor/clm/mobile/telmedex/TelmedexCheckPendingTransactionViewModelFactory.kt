/*
 * A stateless Kodein factory that maps a Fragment to its check-pending-transaction view model by
 * calling viewModelOf with the concrete class.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.presentation.checking.TelmedexCheckPendingTransactionViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexCheckPendingTransactionViewModelFactory : Function2<BindingKodein, Fragment, TelmedexCheckPendingTransactionViewModel> {
    /**
     * The fragment's viewModelOf call supplies the instance; this factory does not construct the
     * view model.
     */
    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexCheckPendingTransactionViewModel = fragment.viewModelOf(TelmedexCheckPendingTransactionViewModel::class.java)
}
