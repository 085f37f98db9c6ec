package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Resolves the same ViewModel type as ViewModelTypeRef (nullability is not kept at runtime), untagged.
 */
class EmployeeIdViewModelTypeRef : TypeReference<Architecture.ViewModel<Any>>()
