package com.talronor.clm.mobileapp.core.domain.theme

import android.graphics.Color
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.model.realm.Parameter as RealmParameter
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.components.resources.CLMColorContainer
import io.reactivex.Completable

internal class ThemingUseCase(
    private val clmColorContainer: CLMColorContainer,
    private val localRepository: Architecture.LocalRepository,
    private val syncRepository: Architecture.SynchronizationRepository
) : ThemingContract.ThemingUseCase {


    /**
     * Errors at any step are logged and swallowed, so callers always see completion and the
     * current palette stays in use.
     */
    override fun synchronizeColorPalette(): Completable =
        syncRepository.getParameter(PRIMARY_COLOR)
            .map { RealmParameter(code = PRIMARY_COLOR, value = it.value) }
            .doOnSuccess { localRepository.save(it) }
            .flatMapCompletable {
                initializeColorPalette()
            }
            .onErrorComplete { ClmLogger.log("Color palette sync error | $it");true}

    /**
     * Initializes the color palette by checking local parameters for custom color definitions.
     *
     * This method performs the following steps:
     *
     * 1. **Get current color keys**: Retrieves the set of color keys currently registered in the
     *    [clmColorContainer] color palette.
     *
     * 2. **Retrieve parameters**: Loads a list of [Parameter] objects from [localRepository] that
     *    match any of the current color keys.
     *
     * 3. **Clone current palette**: Generates a mutable map from the existing color palette for
     *    staged modification.
     *
     * 4. **Apply valid colors**: For each [Parameter], attempts to parse its `value` into an Android color integer
     *    using [Color.parseColor]. If successful, updates the corresponding color in the new palette.
     *
     * 5. **Invalid formats**: If a color value is malformed (e.g., not a valid color string), catches
     *    the [IllegalArgumentException], logs the error, and skips applying that color.
     *
     * 6. **Update palette**: After processing all parameters, updates the color palette with the
     *    new palette.
     *
     * @return a [Completable] which completes when the color palette has been successfully updated.
     */
    override fun initializeColorPalette(): Completable =
        Completable.fromCallable {
            // Only codes that already exist as palette keys can be overridden; other parameters
            // are ignored.
            val colorKeys = clmColorContainer.colorPalette.keys

            localRepository.getList(Parameter::class.java)
                .filter { colorKeys.contains(it.code) }.run {
                    // Changes are staged on a copy and assigned once, so the palette is replaced
                    // in a single step. With no matching parameters, an identical copy is
                    // assigned.
                    val newPalette = clmColorContainer.colorPalette.toMutableMap()

                    forEach {
                        try {
                            newPalette[it.code] = Color.parseColor(it.value)
                        } catch (ex: IllegalArgumentException) {
                            // A malformed value leaves that key at its previous color; the
                            // remaining parameters are still applied.
                            ClmLogger.log("Invalid color format | ${it.code} -> ${it.value}")
                        }
                    }

                    clmColorContainer.colorPalette = newPalette
                }
        }

    companion object {
        private const val PRIMARY_COLOR = "primary_color"
    }
}
