/*
 * Kodein TypeReference that keeps the MenuMorePresenter type readable at runtime for lookups.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.presentation.menu.MenuMorePresenter
import com.github.salomonbrys.kodein.TypeReference

class MenuMorePresenterReference : TypeReference<MenuMorePresenter>()
