// Stand-in for Realm's Realm (whose native engine cannot load on the JVM): a read-only realm
// whose data is the configuration's bundled asset file, a plain JSON object mapping each model
// class's simple name to the array of its objects.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Realm implements Closeable {
    private static final Gson GSON = new Gson();
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final JsonObject data;
    private boolean closed;

    private Realm(JsonObject data) {
        this.data = data;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static synchronized Context applicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** A new instance over the default configuration's data, read afresh from its asset. */
    public static Realm getDefaultInstance() {
        // Realm itself gives back a cached, reference-counted instance per thread and
        // configuration, not a new one on each call.
        RealmConfiguration configuration;
        Context context;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
            context = applicationContext;
        }
        if (configuration == null || context == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and `Realm.setDefaultConfiguration()` first.");
        }
        String asset = configuration.getAssetFile();
        if (asset == null) {
            return new Realm(new JsonObject());
        }
        try (Reader reader = new InputStreamReader(context.getAssets().open(asset), StandardCharsets.UTF_8)) {
            JsonObject data = GSON.fromJson(reader, JsonObject.class);
            return new Realm(data != null ? data : new JsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot open the asset file '" + asset + "' of " + configuration.getName(), e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // Only this instance is flagged and other instances stay usable, unlike Realm, where
        // closing counts down the thread's shared instance and frees it at zero.
        closed = true;
    }

    /** Every stored object of the class, decoded anew. */
    <E extends RealmObject> List<E> allObjects(Class<E> clazz) {
        checkOpen();
        List<E> objects = new ArrayList<>();
        JsonElement stored = data.get(clazz.getSimpleName());
        if (stored instanceof JsonArray) {
            for (JsonElement element : (JsonArray) stored) {
                objects.add(GSON.fromJson(element, clazz));
            }
        }
        return objects;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
