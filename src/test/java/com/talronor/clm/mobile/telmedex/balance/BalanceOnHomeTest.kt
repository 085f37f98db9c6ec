package com.talronor.clm.mobile.telmedex.balance

import android.widget.TextView
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.R
import org.junit.Test

class BalanceOnHomeTest : AppTest() {

    @Test
    fun theBalanceServiceBringsTheBackendsBalanceAndItsMoneyValueToHome() {
        val backend = AppDriver.backend
        synchronized(backend.store) { backend.store.member(1001)!!["mainPointsBalance"] = 4321 }
        AppDriver.startLoggedIn()
        AppDriver.waitFor("the money value of 4321 points") {
            AppDriver.view<TextView>(R.id.screenHomePointsValue).text.toString().startsWith("43.21")
        }
        AppDriver.waitFor("the balance of 4321 points") { AppDriver.view<TextView>(R.id.screenHomePointsBalance).text.toString() == "4321" }
    }
}
