// Stands in for Realm Java's RealmList: a plain list held by model fields.
package io.realm

class RealmList<E> : ArrayList<E> {
    constructor() : super()
    constructor(vararg items: E) : super(items.asList())
}
