package com.talronor.clm.mobileapp.core.data.model;

/**
 * Realm classes whose rows survive a logout that wipes local data.
 */
public class RealmDataConfiguration {

    private final Class<?>[] notRemovableClasses;

    public RealmDataConfiguration(Class<?>... notRemovableClasses) {
        this.notRemovableClasses = notRemovableClasses;
    }

    public Class<?>[] getNotRemovableClasses() {
        return notRemovableClasses;
    }
}
