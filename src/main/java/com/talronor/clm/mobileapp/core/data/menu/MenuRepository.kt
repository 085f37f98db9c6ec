/*
 * Reads the stored OldMenuParameter list for the menu and delegates every other LocalRepository
 * call to the wrapped repository.
 */
package com.talronor.clm.mobileapp.core.data.menu

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.data.model.OldMenuParameter
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import io.reactivex.Observable

class MenuRepository(
    private val localRepository: Architecture.LocalRepository,
    private val schedulerApplier: Architecture.SchedulerApplier,
    private val applicationState: ApplicationContract.ApplicationState
) : MenuContract.MenuRepository, Architecture.LocalRepository by localRepository {

    /**
     * The null is cast to Predicate? so the call resolves to the overload taking a Predicate.
     * compose then applies the transformer from changeToForegroundObservable to the resulting
     * stream.
     */
    override fun getMenuParameter(): Observable<List<OldMenuParameter>> =
        localRepository.getObservableList(OldMenuParameter::class.java, null as Predicate?)
            .compose(schedulerApplier.changeToForegroundObservable())
}
