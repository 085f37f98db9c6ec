package com.talronor.clm.mobile.telmedex

import android.view.WindowManager
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance

class TelmedexRouter(private val injector: Kodein): BaseRouter(injector) {

    private var isUncompletedDataVisible = false
    private val firebase: TelmedexFirebase = injector.instance()
    private val navigator: Architecture.Navigator<TelmedexScreen> = injector.instance()
    private val userUseCase: UserContract.UserUseCase = injector.instance()

    /**
     * Touch is restored before any branch, so it is cleared even on the early returns.
     */
    override fun previousScreen() {

        /* Make the window touchable again */
        this.injector
            .instance<ActivityWrapper>().activity
            ?.window
            ?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        // Branches ending in return skip super.previousScreen() and toggleMenu(). The others fall
        // through to both.
        when {

            /* When the user is on a section screen that is the only backstack entry he is redirected to the home screen. On the home screen itself the app is minimized */
            navigator.backstackEntries() == 1 && MENU_SCREENS.contains(navigator.currentScreen()) -> {
                if (navigator.currentScreen() is HOME_SCREEN) {
                    navigator.moveTaskToBack()
                } else {
                    navigator.navigate(HOME_SCREEN)
                }
                return
            }

            navigator.currentScreen() is LOGIN_FORGOT_PASSWORD_SCREEN -> {
                // CLEAR empties the backstack, so back from this login flow cannot return to the
                // screens behind it.
                navigator.navigate(LOGIN_SCREEN, Architecture.Navigator.BackstackOption.CLEAR)
                return
            }

            navigator.currentScreen() is LOGIN_AGAIN_SCREEN -> {
                navigator.navigate(LOGIN_SCREEN, Architecture.Navigator.BackstackOption.CLEAR)
                return
            }

            navigator.currentScreen() is LOGIN_VERIFY_MOBILE_SCREEN -> {
                navigator.navigate(LOGIN_SCREEN, Architecture.Navigator.BackstackOption.CLEAR)
                return
            }

            navigator.currentScreen() is ENROLL_SCREEN -> {
                navigator.navigate(LOGIN_SCREEN, Architecture.Navigator.BackstackOption.CLEAR)
                return
            }

            navigator.currentScreen() is BASKET_CONFIRMATION_SCREEN -> {
                navigator.navigate(HOME_SCREEN)
                return
            }

            navigator.currentScreen() is PAYMENT_WEB_VIEW_SCREEN || navigator.currentScreen() is ADD_DEBIT_CARD_SCREEN -> {
                // Unlike the branches that return, this pop is followed by super.previousScreen()
                // below, so back leaves more than one screen.
                navigator.popBackstack()
            }

            navigator.currentScreen() is PAYMENT_METHOD_CONFIRMATION_SCREEN -> {
                // At exactly five entries one extra pop is made, so two entries go here before
                // super.previousScreen() runs.
                if (navigator.backstackEntries() == 5)
                    navigator.popBackstack()

                navigator.popBackstack()
            }

            /* When the user is on a transaction status screen he is taken back to the first screens of the stack */
            navigator.currentScreen() is ABORTED_TRANSACTION_STATUS_SCREEN ||
                    navigator.currentScreen() is FINISHED_TRANSACTION_STATUS_SCREEN ||
                    navigator.currentScreen() is FAILED_TRANSACTION_STATUS_SCREEN ||
                    navigator.currentScreen() is CHECKING_TRANSACTION_STATUS_SCREEN ||
                    navigator.currentScreen() is AUTHORIZED_TRANSACTION_STATUS_SCREEN ||
                    navigator.currentScreen() is UNCOMPLETED_TRANSACTION_STATUS_SCREEN ||
                    navigator.currentScreen() is WEB_VIEW_3DS_SCREEN -> {

                backToFirstScreen()
            }

            navigator.currentScreen() is UNLOCKED_DEVICE_SCREEN && navigator.backstackEntries() == 3 && userUseCase.isLogged() -> {
                navigator.navigate(HOME_SCREEN)
                return
            }


            navigator.currentScreen() is FAMILY_LEAVE_MEMBER_SCREEN -> {
                navigator.popBackstack()
            }
            // The menu is shown before navigating, because this branch returns and skips
            // toggleMenu().
            navigator.currentScreen() is CUSTOMER_DETAILS_SCREEN && navigator.backstackEntries() == 3 -> {
                showMenu()
                navigator.navigate(MORE_MENU_SCREEN)
                return
            }

            navigator.currentScreen() is EMPLOYEE_ID_CONFIRMATION_SUCCESS_SCREEN || navigator.currentScreen() is EMPLOYEE_ID_CONFIRMATION_FAILED_SCREEN -> {
                    navigator.popBackstack()
            }

        }


        super.previousScreen()
        toggleMenu()
    }

    /**
     * Trims the stack to two entries: with 5 entries the loop runs for 5, 4 and 3, popping three
     * times. With two or fewer it pops nothing.
     */
    private fun backToFirstScreen() {
        if (navigator.backstackEntries() > 2) {
            for (entry in navigator.backstackEntries() downTo 3) {
                navigator.popBackstack()
            }
        }
    }

}
