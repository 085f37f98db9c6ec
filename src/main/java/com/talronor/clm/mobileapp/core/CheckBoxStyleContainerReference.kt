/*
 * Kodein TypeReference whose subclass preserves the CLMCheckBox.CheckBoxStyle argument of
 * CLMStyleContainer, which erasure would otherwise drop at runtime.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.CLMCheckBox
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.TypeReference

class CheckBoxStyleContainerReference :
    TypeReference<CLMStyleContainer<CLMCheckBox.CheckBoxStyle>>()
