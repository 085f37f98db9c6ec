/*
 * Comparator that sorts phone prefix entries by prefix in descending order.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import kotlin.comparisons.compareValues

class PhoneNumberPrefixDescendingComparator<T : ClmCoreDataContract.PrefixPhoneData> : Comparator<T> {

  override fun compare(first: T, second: T): Int {
    // The swapped arguments reverse the natural order, so 44 sorts before 1, and a null prefix
    // sorts last.
    return compareValues(second.prefix, first.prefix)
  }

}
