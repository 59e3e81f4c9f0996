/*
 * Stand-in for the Firebase Realtime Database client (stubs/, see README): a path in the
 * in-memory tree of FirebaseDatabase.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

public class DatabaseReference {
    final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    /** The listener gets this node's value once and is then removed. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        database.listen(path, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                removeEventListener(this);
                listener.onDataChange(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onCancelled(databaseError);
            }
        });
    }

    /** The listener gets no more values, not even one already on its way. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    /** A new child whose key is unique and sorts after the keys pushed before it. */
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            lastPushed = Math.max(lastPushed + 1, System.currentTimeMillis());
            return child("-" + lastPushed);
        }
    }

    private static long lastPushed;

    /** Writes a String, Boolean or number here, as JSON text like a server would; null removes the node. */
    public void setValue(Object value) {
        database.write(path, value == null ? null : JsonParser.parseString(new Gson().toJson(value)));
    }
}
