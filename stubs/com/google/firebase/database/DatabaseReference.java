/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
 * served and its server cannot be had here): a small in-memory database for this process, with
 * only the members that the app calls. See README.md.
 */
package com.google.firebase.database;

import java.util.Map;

/** Addresses one node of the tree by its path; the node need not exist yet. */
public class DatabaseReference {
	private final FirebaseDatabase database;
	private final String path;
	
	DatabaseReference(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path;
	}
	
	public DatabaseReference child(String key) {
		return new DatabaseReference(database, path + "/" + key);
	}
	
	/** Reports each child there is now as added, then every later addition, change and removal. */
	public void addChildEventListener(ChildEventListener listener) {
		database.addChildEventListener(path, listener);
	}
	
	public void removeEventListener(ChildEventListener listener) {
		database.removeChildEventListener(listener);
	}
	
	/** Delivers one snapshot of the node as it is now. */
	public void addListenerForSingleValueEvent(final ValueEventListener listener) {
		final DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), database.copy(path));
		FirebaseDatabase.post(new Runnable() {
			public void run() {
				listener.onDataChange(snapshot);
			}
		});
	}
	
	public void updateChildren(Map<String, Object> values) {
		database.update(path, values);
	}
}
