package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.model.MenuParameter
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import io.reactivex.Single

/**
 * Kodein factory that ignores its argument and returns an anonymous MenuParameterSource whose
 * getMenuParameters always yields an empty list. Single.just emits that list at once to every
 * subscriber and never signals an error.
 */
object MenuParameterSourceBinding : (NoArgBindingKodein) -> MenuContract.MenuParameterSource {
    override fun invoke(binding: NoArgBindingKodein): MenuContract.MenuParameterSource {
        return object: MenuContract.MenuParameterSource {
            override fun getMenuParameters(): Single<List<MenuParameter>> {
                return Single.just(emptyList())
            }
        }
    }
}
