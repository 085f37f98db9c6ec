/*
 * Keeps a registry of delegates keyed by each delegate's type tag; registering a second delegate
 * with the same tag replaces the first.
 */
package com.talronor.clm.mobileapp.core.domain

import com.talronor.clm.mobileapp.core.DelegateManagerContract

abstract class CLMDelegatesManager<T: DelegateManagerContract.Delegate> : DelegateManagerContract.DelegatesManager<T> {

    private val delegates: MutableMap<String, T> = mutableMapOf()

    override fun registerDelegate(delegate: T) {
        delegates[delegate.getTypeTag()] = delegate
    }

    /**
     * An unknown tag throws Error rather than returning null.
     */
    override fun getDelegate(domain: String): T =
        delegates[domain] ?: throw Error("No registered delegate for tag $domain")

    /**
     * mutableMapOf keeps insertion order, so delegates come back in the order they were first
     * registered.
     */
    override fun getDelegates(): List<T> =
        delegates.map { it.value }
}
