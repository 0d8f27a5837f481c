// Stand-in for Realm's RealmObjectProxy: the interface of Realm's generated model proxies (this
// stand-in generates none).
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
