// Stand-in for the Firebase realtime database: its data is the JSON file named by the system
// property "firebase.database" (stubs/firebase-database.json when unset), read with org.json.
package com.google.firebase.database;

public class FirebaseDatabase {
    public static FirebaseDatabase getInstance() {
        // New instance, unlike Firebase's singleton.
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
