/*
 * Kodein type token for the concrete presentation ChangePasswordViewModel class rather than its
 * contract interface.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.member.presentation.ChangePasswordViewModel
import com.github.salomonbrys.kodein.TypeReference

class ChangePasswordViewModelFactoryRef: TypeReference<ChangePasswordViewModel>()
