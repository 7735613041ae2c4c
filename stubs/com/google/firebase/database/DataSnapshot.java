/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
 * served and its server cannot be had here): a small in-memory database for this process, with
 * only the members that the app calls. See README.md.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** A copy of one node as it was when the event was made: later writes do not change it. */
public class DataSnapshot {
	private final String key;
	private final Object value;
	
	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = value;
	}
	
	public String getKey() {
		return key;
	}
	
	/** A node comes back as a HashMap, the type that the app asks for; a leaf comes back as stored. */
	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		return (T) (value instanceof Map ? new HashMap<>((Map<?, ?>) value) : value);
	}
	
	/** The children in key order; a leaf has none. */
	public Iterable<DataSnapshot> getChildren() {
		ArrayList<DataSnapshot> children = new ArrayList<>();
		if (value instanceof Map) {
			for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
				children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
			}
		}
		return children;
	}
}
