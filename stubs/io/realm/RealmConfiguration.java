// Stand-in for Realm's RealmConfiguration: which realm to open (its name, bundled asset file,
// schema version, encryption key and whether it is read-only).
package io.realm;

public final class RealmConfiguration {
    private static final int KEY_LENGTH = 64;

    private final String name;
    private final byte[] encryptionKey;
    private final long schemaVersion;
    private final String assetFile;
    private final boolean readOnly;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        encryptionKey = builder.encryptionKey;
        schemaVersion = builder.schemaVersion;
        assetFile = builder.assetFile;
        readOnly = builder.readOnly;
    }

    String getName() {
        return name;
    }

    /** The asset the realm's data comes from, or null for an empty realm. */
    String getAssetFile() {
        return assetFile;
    }

    @Override
    public String toString() {
        return "RealmConfiguration{name=" + name + ", assetFile=" + assetFile + ", schemaVersion="
                + schemaVersion + ", readOnly=" + readOnly + ", encrypted=" + (encryptionKey != null) + "}";
    }

    public static final class Builder {
        private String name = "default.realm";
        private byte[] encryptionKey;
        private long schemaVersion;
        private String assetFile;
        private boolean readOnly;

        public Builder() {
            if (Realm.applicationContext() == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = name;
            return this;
        }

        /** Kept with the configuration; the stand-in's asset is not encrypted, so it is not used. */
        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != KEY_LENGTH) {
                throw new IllegalArgumentException("The encryption key must be " + KEY_LENGTH + " bytes long");
            }
            this.encryptionKey = key.clone();
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher");
            }
            // Only stored and shown by toString here, whereas Realm compares it with the file's
            // version to decide whether a migration must run.
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder assetFile(String assetFile) {
            if (assetFile == null || assetFile.isEmpty()) {
                throw new IllegalArgumentException("A non-empty asset file path must be provided");
            }
            this.assetFile = assetFile;
            return this;
        }

        public Builder readOnly() {
            // Only recorded for toString here, since this realm offers no writes whether or not
            // the flag is set.
            this.readOnly = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
