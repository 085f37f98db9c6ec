/*
 * Callbacks for enrollment actions: enroll a record list, go to the next step, or handle a click
 * on a view by id.
 */
package com.talronor.clm.mobileapp.enroll.presentation

import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData

interface OnEnrollClickListener {
    fun onEnrollClicked(enrollmentHelperList: List<EnrollRecordData>)
    fun onNextClicked()
    fun onViewClicked(id: String, enrollmentHelperList: List<EnrollRecordData>? = null)
}
