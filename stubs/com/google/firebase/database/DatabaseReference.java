// Stand-in for the Firebase realtime database reference: a path into the JSON file that
// FirebaseDatabase names, read each time a listener is attached.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = pathString;
        return new DatabaseReference(childPath);
    }

    /** Reads the file now and calls the listener later on the main thread, as the server would. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        String file = System.getProperty("firebase.database", "stubs/firebase-database.json");
        Runnable callback;
        try {
            DataSnapshot node = new DataSnapshot(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            for (String key : path) {
                node = node.child(key);
            }
            DataSnapshot snapshot = node;
            callback = () -> listener.onDataChange(snapshot);
        } catch (IOException | JSONException e) {
            DatabaseError error = new DatabaseError("Can't read " + file + ": " + e);
            callback = () -> listener.onCancelled(error);
        }
        new Handler(Looper.getMainLooper()).post(callback);
        return listener;
    }
}
