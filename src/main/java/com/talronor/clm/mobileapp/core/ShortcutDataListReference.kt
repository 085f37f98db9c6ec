/*
 * Kodein TypeReference for a List of ShortcutData, keeping the element type despite erasure.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.model.ShortcutData
import com.github.salomonbrys.kodein.TypeReference

class ShortcutDataListReference : TypeReference<List<ShortcutData>>()
