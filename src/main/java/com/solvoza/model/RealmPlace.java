/*
 * Stores a place record with Japanese and English names and addresses, coordinates and an integer
 * type. Every public getter and setter goes through a realmGet$/realmSet$ accessor instead of the
 * field, so a Realm proxy subclass can serve managed objects. All constructors lead to the
 * nine-argument one, which null-checks the strings, injects a proxy's context and then sets each
 * field. convertToPlace builds a Place in the language AppConfig selects.
 */
package com.solvoza.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.solvoza.data.AppConfig;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class RealmPlace extends RealmObject {
    private String id;
    private String placeId;
    private String nameJa;
    private String nameEn;
    private String addressJa;
    private String addressEn;
    private double lat;
    private double lng;
    private int type;

    public String getId() {
        return realmGet$id();
    }

    public void setId(String value) {
        // The string setters reject null through the Kotlin intrinsic check, which throws before
        // anything is stored. The double and int setters need no such check.
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$id(value);
    }

    public String getPlaceId() {
        return realmGet$placeId();
    }

    public void setPlaceId(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$placeId(value);
    }

    public String getNameJa() {
        return realmGet$nameJa();
    }

    public void setNameJa(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$nameJa(value);
    }

    public String getNameEn() {
        return realmGet$nameEn();
    }

    public void setNameEn(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$nameEn(value);
    }

    public String getAddressJa() {
        return realmGet$addressJa();
    }

    public void setAddressJa(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$addressJa(value);
    }

    public String getAddressEn() {
        return realmGet$addressEn();
    }

    public void setAddressEn(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        realmSet$addressEn(value);
    }

    public double getLat() {
        return realmGet$lat();
    }

    public void setLat(double value) {
        realmSet$lat(value);
    }

    public double getLng() {
        return realmGet$lng();
    }

    public void setLng(double value) {
        realmSet$lng(value);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int value) {
        realmSet$type(value);
    }

    /**
     * These accessors read and write the backing fields directly. The public getters and setters
     * call them, so a subclass that overrides them intercepts every access.
     */
    public String realmGet$addressEn() {
        return addressEn;
    }

    public String realmGet$addressJa() {
        return addressJa;
    }

    public String realmGet$id() {
        return id;
    }

    public double realmGet$lat() {
        return lat;
    }

    public double realmGet$lng() {
        return lng;
    }

    public String realmGet$nameEn() {
        return nameEn;
    }

    public String realmGet$nameJa() {
        return nameJa;
    }

    public String realmGet$placeId() {
        return placeId;
    }

    public int realmGet$type() {
        return type;
    }

    public void realmSet$addressEn(String addressEn) {
        this.addressEn = addressEn;
    }

    public void realmSet$addressJa(String addressJa) {
        this.addressJa = addressJa;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$lat(double lat) {
        this.lat = lat;
    }

    public void realmSet$lng(double lng) {
        this.lng = lng;
    }

    public void realmSet$nameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void realmSet$nameJa(String nameJa) {
        this.nameJa = nameJa;
    }

    public void realmSet$placeId(String placeId) {
        this.placeId = placeId;
    }

    public void realmSet$type(int type) {
        this.type = type;
    }

    public RealmPlace(String id, String placeId, String nameJa, String nameEn, String addressJa, String addressEn, double lat, double lng, int type) {
        super();
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(placeId, "placeId");
        Intrinsics.checkParameterIsNotNull(nameJa, "nameJa");
        Intrinsics.checkParameterIsNotNull(nameEn, "nameEn");
        Intrinsics.checkParameterIsNotNull(addressJa, "addressJa");
        Intrinsics.checkParameterIsNotNull(addressEn, "addressEn");
        // Context is injected only when the instance is a proxy. For a plain RealmPlace the test
        // is false and nothing happens.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) (this)).realm$injectObjectContext();
        }

        realmSet$id(id);
        realmSet$placeId(placeId);
        realmSet$nameJa(nameJa);
        realmSet$nameEn(nameEn);
        realmSet$addressJa(addressJa);
        realmSet$addressEn(addressEn);
        realmSet$lat(lat);
        realmSet$lng(lng);
        realmSet$type(type);
    }

    public RealmPlace() {
        // Mask 511 sets all nine low bits (1 through 256), so every null and zero passed here is
        // replaced. The six strings become "" and lat, lng and type become 0, which lets the null
        // checks pass.
        this(null, null, null, null, null, null, 0.0, 0.0, 0, 511, null);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) (this)).realm$injectObjectContext();
        }
    }

    public final Place convertToPlace() {
        // An empty English name falls back to the Japanese one: with nameEn "" and nameJa "A",
        // nameEN is "A".
        String nameEN = this.getNameEn().length() == 0 ? this.getNameJa() : this.getNameEn();
        // In Japanese mode a non-empty Japanese name wins; otherwise the English value, with its
        // fallback, is used. The result is empty only when both names are empty.
        String name = AppConfig.instance.isJapanese() && this.getNameJa().length() > 0 ? this.getNameJa() : nameEN;

        String addressEN = this.getAddressEn().length() == 0 ? this.getAddressJa() : this.getAddressEn();
        // Addresses follow the same two-step choice as names.
        String address = AppConfig.instance.isJapanese() && this.getAddressJa().length() > 0 ? this.getAddressJa() : addressEN;

        // Only the coordinates, the chosen name and the chosen address reach the Place. id,
        // placeId and type are not passed, and the last two arguments are null.
        return new Place(this.getLat(), this.getLng(), name, address, null, null);
    }

    public RealmPlace(String id, String placeId, String nameJa, String nameEn, String addressJa, String addressEn, double lat, double lng, int type, int mask, DefaultConstructorMarker marker) {
        // Each mask bit stands for one parameter by position, from 1 for id to 256 for type, and a
        // set bit replaces that argument with "" or 0. For example, mask 6 (2 + 4) blanks placeId
        // and nameJa and keeps the rest.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : placeId, (mask & 4) != 0 ? "" : nameJa,
                (mask & 8) != 0 ? "" : nameEn, (mask & 16) != 0 ? "" : addressJa, (mask & 32) != 0 ? "" : addressEn,
                (mask & 64) != 0 ? 0.0 : lat, (mask & 128) != 0 ? 0.0 : lng, (mask & 256) != 0 ? 0 : type);

        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) (this)).realm$injectObjectContext();
        }
    }
}
