/*
 * Kodein TypeReference that keeps the CLMDatePickerDialog.Style argument of CLMStyleContainer,
 * which erasure would otherwise drop at runtime.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.presentation.CLMDatePickerDialog
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.TypeReference

class DatePickerDialogStyleContainerReference :
    TypeReference<CLMStyleContainer<CLMDatePickerDialog.Style>>()
