/*
 * Three-valued state with no data or behaviour.
 */
package com.talronor.clm.mobile.telmedex.util

enum class ViewState { EMPTY, FILLED, ERROR }
