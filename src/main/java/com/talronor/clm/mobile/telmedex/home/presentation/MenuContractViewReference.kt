/*
 * Captures MenuContract.View as a Kodein type token so it can be bound and looked up by type.
 */
package com.talronor.clm.mobile.telmedex.home.presentation

import com.talronor.clm.mobileapp.core.MenuContract
import com.github.salomonbrys.kodein.TypeReference

class MenuContractViewReference : TypeReference<MenuContract.View>()
