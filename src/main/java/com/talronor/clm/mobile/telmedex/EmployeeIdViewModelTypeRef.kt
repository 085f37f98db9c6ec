package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Resolves the same ViewModel<Any?> type as ViewModelTypeRef, untagged.
 */
class EmployeeIdViewModelTypeRef : TypeReference<Architecture.ViewModel<Any?>>()
