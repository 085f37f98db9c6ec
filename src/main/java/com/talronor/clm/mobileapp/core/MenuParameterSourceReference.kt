/*
 * Kodein TypeReference that keeps the MenuContract.MenuParameterSource type readable at runtime.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class MenuParameterSourceReference : TypeReference<MenuContract.MenuParameterSource>()
