/*
 * Wraps Architecture.CustomView in a Kodein TypeReference, which keeps its generic type at
 * runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

private class CustomViewReference : TypeReference<Architecture.CustomView>()
