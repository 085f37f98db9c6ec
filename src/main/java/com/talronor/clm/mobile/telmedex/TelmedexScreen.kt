package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture

/**
 * Copies the point, backstack and transition options of screen; menuVisible stays false unless
 * passed.
 */
sealed class TelmedexScreen(screen: Architecture.Navigator.NavigationScreen, val menuVisible: Boolean = false) :
    Architecture.Navigator.NavigationScreen(
        screen.navigationPoint,
        screen.backstackOption,
        screen.transistionOption
    )
