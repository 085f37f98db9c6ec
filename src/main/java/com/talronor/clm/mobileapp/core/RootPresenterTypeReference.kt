/*
 * Type token for Architecture.RootPresenter, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class RootPresenterTypeReference : TypeReference<Architecture.RootPresenter>()
