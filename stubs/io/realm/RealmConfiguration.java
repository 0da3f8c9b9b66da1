/*
 * Stand-in for io.realm.RealmConfiguration (Realm), which cannot load off a phone: its native
 * library is built for Android only. Here a configuration is just the name of an in-memory store.
 */
package io.realm;

public class RealmConfiguration {

    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {

        private String name = "default.realm";

        public Builder() {
            if (!Realm.isInitialized()) {
                throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
            }
        }

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = name;
            return this;
        }

        /**
         * The in-memory store starts empty in every process, so there is never old data whose
         * schema could need a migration; nothing to record.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
