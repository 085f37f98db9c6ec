/*
 * Kodein TypeReference that keeps the Architecture.Router type readable at runtime.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class RouterReference : TypeReference<Architecture.Router>()
