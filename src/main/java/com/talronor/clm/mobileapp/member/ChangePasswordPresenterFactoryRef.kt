package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.member.presentation.ChangePasswordPresenter
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures the concrete ChangePasswordPresenter, not the ChangePasswordPresenter contract
 * interface.
 */
class ChangePasswordPresenterFactoryRef: TypeReference<ChangePasswordPresenter>()
