/*
 * Holds an optional navigation screen and an optional set of more-menu views.
 */
package com.talronor.clm.mobileapp.core.presentation.menu

import com.talronor.clm.mobileapp.core.Architecture

class IncludeView(
    val screen: Architecture.Navigator.NavigationScreen? = null,
    val views: MoreMenuScreen.Views? = null
)
