/*
 * Kodein type token for Fragment, the factory argument type of the uncompleted-status view model.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexUncompletedTransactionStatusPresenterFragmentType : TypeReference<Fragment>()
