// Stand-in for Realm's RealmQuery: conditions on fields of one model class, tested against each
// stored object by reading the named field by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class RealmQuery<E extends RealmObject> {
    private static final int EQUAL = 0;
    private static final int GREATER = 1;
    private static final int LESS = 2;

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.add(new Condition(numericField(fieldName), EQUAL, value));
        return this;
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        conditions.add(new Condition(numericField(fieldName), GREATER, value));
        return this;
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        conditions.add(new Condition(numericField(fieldName), LESS, value));
        return this;
    }

    /** The stored objects that meet every condition, in stored order. */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : realm.allObjects(clazz)) {
            if (matchesAll(object)) {
                found.add(object);
            }
        }
        // The list is a snapshot taken now, whereas Realm's RealmResults stay live and follow
        // later changes to the realm.
        return new RealmResults<>(found);
    }

    private boolean matchesAll(E object) {
        for (Condition condition : conditions) {
            if (!condition.matches(object)) {
                return false;
            }
        }
        return true;
    }

    private Field numericField(String fieldName) {
        for (Class<?> type = clazz; type != null && type != Object.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                Class<?> fieldType = field.getType();
                // Any numeric field passes for every operator and is compared as a double, whereas
                // Realm rejects a field whose type differs from the method's, such as
                // greaterThan(double) on an int field.
                if (!(fieldType.isPrimitive() && fieldType != boolean.class && fieldType != char.class)
                        && !Number.class.isAssignableFrom(fieldType)) {
                    throw new IllegalArgumentException("Field '" + fieldName + "' of " + clazz.getSimpleName() + " is not a number");
                }
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    private static final class Condition {
        private final Field field;
        private final int operator;
        private final Number value;

        Condition(Field field, int operator, Number value) {
            this.field = field;
            this.operator = operator;
            this.value = value;
        }

        boolean matches(Object object) {
            Object stored;
            try {
                stored = field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (stored == null || value == null) {
                return operator == EQUAL && stored == value;
            }
            int order = Double.compare(((Number) stored).doubleValue(), value.doubleValue());
            switch (operator) {
                case EQUAL:
                    return order == 0;
                case GREATER:
                    return order > 0;
                default:
                    return order < 0;
            }
        }
    }
}
