/*
 * Returns true only when every element, cast to Boolean, is true; an empty array gives true.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import io.reactivex.functions.Function

class AllTrueFunction : Function<Array<Any?>, Boolean> {
    override fun apply(t: Array<Any?>): Boolean {
        return t.asList().map { it as Boolean }.all { it }
    }
}
