package com.solvoza.data;

import io.realm.b_2;
import io.realm.r;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared migration used by RealmManager; both version numbers passed in are ignored.
 */
final class SchemaMigration implements r {

    @Override
    public final void a(b_2 realm, long oldVersion, long newVersion) {
        Intrinsics.checkExpressionValueIsNotNull(realm, "realm");
        realm.g();
    }

    public static final SchemaMigration instance = new SchemaMigration();
}
