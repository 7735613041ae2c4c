/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
 * served and its server cannot be had here): a small in-memory database for this process, with
 * only the members that the app calls. See README.md.
 */
package com.google.firebase.database;

public interface ChildEventListener {
	void onChildAdded(DataSnapshot snapshot, String previousChildName);
	void onChildChanged(DataSnapshot snapshot, String previousChildName);
	void onChildRemoved(DataSnapshot snapshot);
	void onChildMoved(DataSnapshot snapshot, String previousChildName);
	void onCancelled(DatabaseError error);
}
