/*
 * A Kodein type token for looking up a Router dependency.
 */
package com.talronor.clm.mobileapp.member.editCustomer.presentation

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class EditCustomerScreenToolbarRouterType : TypeReference<Architecture.Router>()
