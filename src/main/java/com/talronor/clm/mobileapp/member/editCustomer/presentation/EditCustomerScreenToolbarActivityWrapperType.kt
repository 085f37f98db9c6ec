/*
 * A Kodein type token for looking up an ActivityWrapper dependency.
 */
package com.talronor.clm.mobileapp.member.editCustomer.presentation

import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.TypeReference

class EditCustomerScreenToolbarActivityWrapperType : TypeReference<ActivityWrapper>()
