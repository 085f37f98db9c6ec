/*
 * Type token for MenuContract.MoreMenuViewModel, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class MoreMenuViewModelTypeReference : TypeReference<MenuContract.MoreMenuViewModel>()
