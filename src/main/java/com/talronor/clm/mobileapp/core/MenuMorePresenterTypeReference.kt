/*
 * Type token for MenuContract.MenuMorePresenter, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class MenuMorePresenterTypeReference : TypeReference<MenuContract.MenuMorePresenter>()
