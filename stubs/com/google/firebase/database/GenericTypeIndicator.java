/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
 * served and its server cannot be had here): a small in-memory database for this process, with
 * only the members that the app calls. See README.md.
 */
package com.google.firebase.database;

/** Names the type that DataSnapshot.getValue hands back, through an anonymous subclass. */
public abstract class GenericTypeIndicator<T> {
}
