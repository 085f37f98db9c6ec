/*
 * Subclassing TypeReference captures Architecture.LocalRepository as a runtime type token for
 * Kodein.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class LocalRepositoryTypeReference : TypeReference<Architecture.LocalRepository>()
