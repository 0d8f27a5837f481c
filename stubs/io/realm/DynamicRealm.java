// Stand-in for Realm's DynamicRealm: the untyped view of a realm given to a RealmMigration.
package io.realm;

public final class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
