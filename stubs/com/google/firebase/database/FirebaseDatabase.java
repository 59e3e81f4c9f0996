/*
 * Stand-in for the Firebase Realtime Database client (stubs/, see README): an in-memory JSON tree
 * loaded from stubs/database.json, or from the file named by the system property stubs.database.
 * A listener gets its node's value on the main thread when it is added and again after every
 * setValue at, above or below that node, until it is removed. Nothing is sent to a server.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final JsonObject root;
    final List<Object[]> listeners = new ArrayList<>();
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseDatabase(JsonObject root) {
        this.root = root;
    }

    /**
     * Unlike the real client, which returns a handle to the app's configured remote database, this
     * stub builds its tree from the local file on the first call and keeps it for the rest of the
     * process. If that file cannot be read, every call throws IllegalStateException until one
     * succeeds.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String file = System.getProperty("stubs.database", "stubs/database.json");
            try (Reader reader = new FileReader(file)) {
                instance = new FirebaseDatabase(JsonParser.parseReader(reader).getAsJsonObject());
            } catch (IOException e) {
                throw new IllegalStateException("stubs.database: cannot read " + file, e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    JsonElement get(String path) {
        JsonElement node = root;
        for (String name : path.split("/")) {
            if (name.isEmpty()) continue;
            node = node instanceof JsonObject ? ((JsonObject) node).get(name) : null;
        }
        return node;
    }

    void listen(String path, ValueEventListener listener) {
        listeners.add(new Object[]{path, listener});
        deliver(path, listener);
    }

    void unlisten(String path, ValueEventListener listener) {
        for (Object[] l : new ArrayList<>(listeners)) {
            if (l[0].equals(path) && l[1] == listener) listeners.remove(l);
        }
    }

    void write(String path, JsonElement value) {
        JsonObject node = root;
        String[] names = path.split("/");
        for (int i = 0; i < names.length - 1; i++) {
            if (!(node.get(names[i]) instanceof JsonObject)) node.add(names[i], new JsonObject());
            node = node.getAsJsonObject(names[i]);
        }
        if (value == null) node.remove(names[names.length - 1]);
        else node.add(names[names.length - 1], value);
        for (Object[] l : new ArrayList<>(listeners)) {
            String at = (String) l[0];
            if (at.isEmpty() || at.equals(path) || path.startsWith(at + "/") || at.startsWith(path + "/")) {
                deliver(at, (ValueEventListener) l[1]);
            }
        }
    }

    private void deliver(String path, final ValueEventListener listener) {
        JsonElement value = get(path);
        final DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1),
                value == null ? null : value.deepCopy());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object[] l : new ArrayList<>(listeners)) {
                    if (l[1] == listener) {
                        listener.onDataChange(snapshot);
                        return;
                    }
                }
            }
        });
    }
}
