/*
 * Declares theming operations whose default implementations complete immediately without doing any
 * work.
 */
package com.talronor.clm.mobileapp.core.domain.theme

import io.reactivex.Completable

interface ThemingContract {

    interface ThemingUseCase {
        fun initializeColorPalette(): Completable = Completable.complete()

        fun synchronizeColorPalette(): Completable = Completable.complete()
    }
}
