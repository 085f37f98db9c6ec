// Stands in for Realm Java's RealmResults: a live list that reruns its query after each change of the store.
package io.realm

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class RealmResults<E> internal constructor(private val query: RealmQuery<E>) : java.util.AbstractList<E>() {
    private val store = query.realm.store
    private var version = -1L
    private var rows = emptyList<E>()

    private fun rows(): List<E> {
        val current = store.version
        if (current != version) {
            rows = query.run()
            version = current
        }
        return rows
    }

    override val size: Int get() = rows().size

    override fun get(index: Int): E = rows()[index]

    /** Queries run at once here, so results are always loaded. */
    val isLoaded: Boolean get() = true

    fun deleteAllFromRealm(): Boolean {
        val gone = rows() as List<Any>
        store.remove(query.clazz, gone)
        return gone.isNotEmpty()
    }

    /** Emits these results now and again after every transaction that writes their class, on the looper they were made on. */
    fun asFlowable(): Flowable<RealmResults<E>> = Flowable.create({ emitter ->
        val looper = android.os.Looper.myLooper()
        val listener = { written: Set<Class<*>> ->
            if (query.clazz in written) {
                if (looper == null || looper.thread == Thread.currentThread()) emitter.onNext(this)
                else android.os.Handler(looper).post { emitter.onNext(this) }
            }
        }
        store.listeners.add(listener)
        emitter.setCancellable { store.listeners.remove(listener) }
        emitter.onNext(this)
    }, BackpressureStrategy.LATEST)
}
