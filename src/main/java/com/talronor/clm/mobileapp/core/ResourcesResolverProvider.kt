/*
 * Assembles a CLMResourcesResolver from the color container, font container, font cache and
 * Context, each resolved from Kodein.
 */
package com.talronor.clm.mobileapp.core

import android.content.Context
import com.talronor.clm.mobileapp.core.util.components.resources.CLMColorContainer
import com.talronor.clm.mobileapp.core.util.components.resources.CLMFontCache
import com.talronor.clm.mobileapp.core.util.components.resources.CLMFontContainer
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object ResourcesResolverProvider : Function1<NoArgBindingKodein, CLMResourcesResolver> {
    override fun invoke(provider: NoArgBindingKodein): CLMResourcesResolver {
        // Each lookup fails if its type is unbound. Arguments follow the constructor order:
        // colors, fonts, font cache, then Context.
        return CLMResourcesResolver(
                provider.instance<CLMColorContainer>(),
                provider.instance<CLMFontContainer>(),
                provider.instance<CLMFontCache>(),
                provider.instance<Context>())
    }
}
