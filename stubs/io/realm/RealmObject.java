// Stand-in for Realm's RealmObject: the base class of the app's stored model classes.
package io.realm;

public abstract class RealmObject {
}
