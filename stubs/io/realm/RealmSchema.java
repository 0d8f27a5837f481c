// Stand-in for Realm's RealmSchema: the classes of a realm (this stand-in tracks none).
package io.realm;

public final class RealmSchema {
    RealmSchema() {
    }
}
