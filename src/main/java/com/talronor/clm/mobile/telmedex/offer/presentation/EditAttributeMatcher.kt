/*
 * Predicate that accepts any attribute whose code equals the code of the attribute it was built
 * with.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobileapp.core.data.model.Attribute

private class EditAttributeMatcher(private val attribute: Attribute):(Attribute) -> Boolean{
    override fun invoke(it: Attribute): Boolean {
        return attribute.code == it.code
    }
}
