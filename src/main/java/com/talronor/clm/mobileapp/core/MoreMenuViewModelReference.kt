/*
 * Kodein TypeReference that keeps the MoreMenuViewModel type readable at runtime for lookups.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.presentation.menu.MoreMenuViewModel
import com.github.salomonbrys.kodein.TypeReference

class MoreMenuViewModelReference : TypeReference<MoreMenuViewModel>()
