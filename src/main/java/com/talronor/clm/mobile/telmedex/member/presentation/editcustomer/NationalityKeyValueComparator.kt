/*
 * Comparator that sorts key-value entries in ascending order by their value field.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import kotlin.comparisons.compareValues

class NationalityKeyValueComparator<T : ClmCoreDataContract.KeyValueData> : Comparator<T> {

  override fun compare(first: T, second: T): Int {
    // compareValues puts nulls first and otherwise uses the values' natural ordering.
    return compareValues(first.value, second.value)
  }

}
