/*
 * Type token that lets Kodein bind and look up ApplicationContract.ApplicationState.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class ApplicationStateTypeReference : TypeReference<ApplicationContract.ApplicationState>()
