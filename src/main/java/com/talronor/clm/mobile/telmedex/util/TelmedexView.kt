/*
 * Lets a view report its current ViewState.
 */
package com.talronor.clm.mobile.telmedex.util

interface TelmedexView {
     fun getState(): ViewState
}
