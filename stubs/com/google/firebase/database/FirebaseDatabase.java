/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
 * served and its server cannot be had here): a small in-memory database for this process, with
 * only the members that the app calls. See README.md.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/** One tree for the process: each node is a TreeMap, so children always come in key order. */
public class FirebaseDatabase {
	private static final FirebaseDatabase instance = new FirebaseDatabase();
	
	private final TreeMap<String, Object> root = new TreeMap<>();
	/** Every child listener with the path of the node that it listens to. */
	private final ArrayList<Map.Entry<String, ChildEventListener>> childListeners = new ArrayList<>();
	
	public static FirebaseDatabase getInstance() {
		return instance;
	}
	
	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, path);
	}
	
	/** The node at path, made on the way when create is set; null where it is missing or a leaf. */
	@SuppressWarnings("unchecked")
	TreeMap<String, Object> node(String path, boolean create) {
		TreeMap<String, Object> node = root;
		for (String key : path.split("/")) {
			if (key.isEmpty()) {
				continue;
			}
			if (create && !(node.get(key) instanceof Map)) {
				node.put(key, new TreeMap<String, Object>());
			}
			if (!(node.get(key) instanceof Map)) {
				return null;
			}
			node = (TreeMap<String, Object>) node.get(key);
		}
		return node;
	}
	
	/** A deep copy of the children of the node at path; empty where there is no such node. */
	@SuppressWarnings("unchecked")
	TreeMap<String, Object> copy(String path) {
		TreeMap<String, Object> node = node(path, false);
		return node == null ? new TreeMap<String, Object>() : (TreeMap<String, Object>) copyOf(node);
	}
	
	static Object copyOf(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		TreeMap<String, Object> copy = new TreeMap<>();
		for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
			copy.put((String) child.getKey(), copyOf(child.getValue()));
		}
		return copy;
	}
	
	void addChildEventListener(String path, ChildEventListener listener) {
		childListeners.add(new AbstractMap.SimpleEntry<>(path, listener));
		report(listener, new TreeMap<String, Object>(), copy(path));
	}
	
	void removeChildEventListener(ChildEventListener listener) {
		childListeners.removeIf(entry -> entry.getValue() == listener);
	}
	
	/** Sets each named child of the node at path (a null value removes it), then reports to the
	 * child listeners of every node whose children changed. */
	void update(String path, Map<String, Object> values) {
		ArrayList<TreeMap<String, Object>> before = new ArrayList<>();
		for (Map.Entry<String, ChildEventListener> listener : childListeners) {
			before.add(copy(listener.getKey()));
		}
		TreeMap<String, Object> node = node(path, true);
		for (Map.Entry<String, Object> value : values.entrySet()) {
			if (value.getValue() == null) {
				node.remove(value.getKey());
			}
			else {
				node.put(value.getKey(), copyOf(value.getValue()));
			}
		}
		for (int i = 0; i < before.size(); i++) {
			report(childListeners.get(i).getValue(), before.get(i), copy(childListeners.get(i).getKey()));
		}
	}
	
	private static void report(final ChildEventListener listener, TreeMap<String, Object> before, final TreeMap<String, Object> after) {
		for (final Map.Entry<String, Object> child : before.entrySet()) {
			if (!after.containsKey(child.getKey())) {
				post(new Runnable() {
					public void run() {
						listener.onChildRemoved(new DataSnapshot(child.getKey(), child.getValue()));
					}
				});
			}
		}
		for (final Map.Entry<String, Object> child : after.entrySet()) {
			final boolean added = !before.containsKey(child.getKey());
			if (added || !before.get(child.getKey()).equals(child.getValue())) {
				post(new Runnable() {
					public void run() {
						DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
						if (added) {
							listener.onChildAdded(snapshot, after.lowerKey(child.getKey()));
						}
						else {
							listener.onChildChanged(snapshot, after.lowerKey(child.getKey()));
						}
					}
				});
			}
		}
	}
	
	/** Like the real client, every callback comes later on the main thread, never inside a call. */
	static void post(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
