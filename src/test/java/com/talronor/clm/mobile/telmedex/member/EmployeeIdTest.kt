/*
 * Adds an employee ID from My account's row and saves it, then checks for the confirmation screen
 * and for the ID stored on the backend.
 */
package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.AppTest
import com.talronor.clm.mobile.telmedex.AppDriver.waitForScreen
import com.talronor.clm.mobile.telmedex.EDIT_CUSTOMER_SCREEN
import com.talronor.clm.mobile.telmedex.EMPLOYEE_ID_CONFIRMATION_SUCCESS_SCREEN
import com.talronor.clm.mobile.telmedex.R
import org.junit.Test

class EmployeeIdTest : AppTest() {

    /** My account -> employee ID: the ID saved on the backend, then the confirmation screen. */
    @Test
    fun theEmployeeIdIsSavedAndConfirmed() {
        AppDriver.startLoggedIn()
        AccountSteps.openMyAccount()
        AccountSteps.clickText(AlSteps.string(R.string.labels_account_addEmployeeId))
        waitForScreen(EDIT_CUSTOMER_SCREEN)
        AppDriver.type(R.id.employeeIdEditText, "EMP-42")
        AppDriver.click(R.id.editCustomerButton)
        waitForScreen(EMPLOYEE_ID_CONFIRMATION_SUCCESS_SCREEN)
        // The confirmation screen alone does not show the value was stored, so the backend's
        // employee ID is waited for as well.
        AppDriver.waitFor("the employee ID on the backend") { AppDriver.backend.store.member(1001)!!["employeeId"] == "EMP-42" }
    }
}
