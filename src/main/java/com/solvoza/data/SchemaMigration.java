/*
 * A Realm migration that only fetches the schema and changes nothing, whatever the old and new
 * versions are.
 */
package com.solvoza.data;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

import kotlin.jvm.internal.Intrinsics;

final class SchemaMigration implements RealmMigration {

    @Override
    public final void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        Intrinsics.checkExpressionValueIsNotNull(realm, "realm");
        realm.getSchema();
    }

    public static final SchemaMigration instance = new SchemaMigration();
}
