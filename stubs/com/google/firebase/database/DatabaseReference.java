// Stand-in for the Firebase realtime database reference: a path into the JSON file that
// FirebaseDatabase names, read each time a listener is attached or the data changes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {
    /** Value listeners stay attached: each reads the file again on every change. */
    private static final List<Runnable> attached = new ArrayList<>();
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // A slashed path stays one key here; Firebase splits it into segments.
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = pathString;
        return new DatabaseReference(childPath);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Runnable read = () -> addListenerForSingleValueEvent(listener);
        // Never removed here; the real SDK detaches it through removeEventListener.
        attached.add(read);
        read.run();
        return listener;
    }

    /** A change of the data on the server: every attached value listener hears of it again. */
    public static void changed() {
        for (Runnable read : new ArrayList<>(attached)) {
            read.run();
        }
    }

    /** Reads the file now and calls the listener once, later on the main thread, as the server would. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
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
    }
}
