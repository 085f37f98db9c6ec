/*
 * Holds a program's id, nullable name and code, plus a SELECTED_PROGRAM key constant.
 */
package com.talronor.clm.mobileapp.core.data.model

data class Program(val id: Long, val name: String?, val code: String?) {
    companion object {
        const val SELECTED_PROGRAM = "SELECTED_PROGRAM"
    }
}
