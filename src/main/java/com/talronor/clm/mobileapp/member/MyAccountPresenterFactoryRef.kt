/*
 * Kodein type token for the concrete presentation MyAccountPresenter class, kept at runtime.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.member.presentation.MyAccountPresenter
import com.github.salomonbrys.kodein.TypeReference

class MyAccountPresenterFactoryRef: TypeReference<MyAccountPresenter>()
