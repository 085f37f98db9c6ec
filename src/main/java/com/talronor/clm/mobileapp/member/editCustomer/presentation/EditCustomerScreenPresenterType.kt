/*
 * A Kodein type token that keeps the full generic presenter type for dependency lookup.
 */
package com.talronor.clm.mobileapp.member.editCustomer.presentation

import com.talronor.clm.mobileapp.member.MemberContract
import com.github.salomonbrys.kodein.TypeReference

class EditCustomerScreenPresenterType : TypeReference<MemberContract.EditCustomerPresenter>()
