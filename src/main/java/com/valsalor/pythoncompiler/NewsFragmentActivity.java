/*
 * Shows a news feed read from the Firebase Realtime Database node "news" in a themed,
 * pull-to-refresh list, and writes per-item view and import counters back to it. The child
 * listener attached in initialize reacts to each added, changed or removed child by reading the
 * whole node again into newsmap2 in reversed order. listkeys holds the child keys in that same
 * reversed order, so a list position maps to a database key. Listview1Adapter renders each map and
 * counts a view once per device; its buttons open an image viewer, open a link, or store a project
 * into shared preferences. A 100 ms timer started in onStart watches a preference flag to reapply
 * the light or dark theme; the listener is removed in onDestroyView and the timer cancelled in
 * onDestroy.
 */
package com.valsalor.pythoncompiler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class NewsFragmentActivity extends Fragment {
	
	/**
	 * One Timer thread is shared by the 100 ms theme poll and the one-shot refresh task. It is
	 * cancelled only in onDestroy, and after that nothing more can be scheduled on it.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear1;
	private SwipeRefreshLayout swiperefreshlayout1;
	private ProgressBar progressbar1;
	private ListView listview1;
	/**
	 * view and imports are keyed by a news item's "time" value and hold "y" once this device has
	 * counted a view or an import for that item.
	 */
	private SharedPreferences view;
	private SharedPreferences emptyfirst;
	/**
	 * emptyfirst and save are both keyed by the generated project key that the import button
	 * writes; save holds the project code under that key.
	 */
	private SharedPreferences save;
	private SharedPreferences imports;
	/**
	 * img hands the tapped image URL to FullscreenimageActivity, and change carries the "change2"
	 * flag and the import fields. theme holds "light", and any other value is treated as dark.
	 */
	private SharedPreferences img;
	private SharedPreferences change;
	private SharedPreferences theme;
	private TimerTask timer;
	private TimerTask refreshTask;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private ChildEventListener _news_child_listener;
	private double nu = 0;
	private String format = "";
	private String saved = "";
	/**
	 * Scratch map for the counter update sent with updateChildren; it is rebuilt before each use
	 * and cleared after it.
	 */
	private HashMap<String, Object> newsmapp = new HashMap<>();
	private String mystring = "";
	/**
	 * Suffix table for _setTextof.
	 */
	private ArrayList<String> list = new ArrayList<>();
	/**
	 * Child keys in reverse arrival order, so index i names the database child shown at list
	 * position i.
	 */
	private ArrayList<String> listkeys = new ArrayList<>();
	/**
	 * Current feed in reversed database order; each listener read replaces it with a new list
	 * instead of editing it.
	 */
	private ArrayList<HashMap<String, Object>> newsmap2 = new ArrayList<>();
	
	private DatabaseReference news = _firebase.getReference("news");
	private Intent intent = new Intent();
	private Calendar celen = Calendar.getInstance();
	private Intent image = new Intent();
	private Intent download = new Intent();
	
	@Override
	public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
		View _view = _inflater.inflate(R.layout.news_fragment, _container, false);
		initialize(_savedInstanceState, _view);
		FirebaseApp.initializeApp(getContext());
		initializeLogic();
		return _view;
	}
	
	private void initialize(Bundle _savedInstanceState, View _view) {
		swiperefreshlayout1 = _view.findViewById(R.id.swiperefreshlayout1);
		linear1 = _view.findViewById(R.id.linear1);
		listview1 = _view.findViewById(R.id.listview1);
		progressbar1 = _view.findViewById(R.id.progressbar1);
		view = getContext().getSharedPreferences("view", Activity.MODE_PRIVATE);
		emptyfirst = getContext().getSharedPreferences("emptyfirst", Activity.MODE_PRIVATE);
		save = getContext().getSharedPreferences("save", Activity.MODE_PRIVATE);
		imports = getContext().getSharedPreferences("imports", Activity.MODE_PRIVATE);
		img = getContext().getSharedPreferences("img", Activity.MODE_PRIVATE);
		change = getContext().getSharedPreferences("change", Activity.MODE_PRIVATE);
		theme = getContext().getSharedPreferences("theme", Activity.MODE_PRIVATE);
		
		// Pull to refresh does not query the database. After 300 ms it only stops the spinner and
		// rebuilds the adapter from the newsmap2 the child listener last stored.
		swiperefreshlayout1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshTask = new TimerTask() {
					@Override
					public void run() {
						// The TimerTask runs on the Timer thread, so the view work is posted to
						// the UI thread.
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								swiperefreshlayout1.setRefreshing(false);
								listview1.setAdapter(new Listview1Adapter(newsmap2));
								((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
								SketchwareUtil.showMessage(getContext().getApplicationContext(), "Refreshed");
							}
						});
					}
				};
				_timer.schedule(refreshTask, (int)(300));
			}
		});
		
		_news_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Inserting each new key at index 0 keeps listkeys in reverse arrival order,
				// matching the Collections.reverse applied to newsmap2 below.
				listkeys.add((int)0, _childKey);
				// The added child is not used directly: the whole "news" node is read again. On
				// first attach this read happens once per existing child, and each read replaces
				// newsmap2.
				news.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _snapshot) {
						newsmap2 = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _snapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								newsmap2.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						Collections.reverse(newsmap2);
						listview1.setAdapter(new Listview1Adapter(newsmap2));
						((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						// First data has arrived, so the loading layout is hidden and the list is
						// shown.
						linear1.setVisibility(View.GONE);
						swiperefreshlayout1.setVisibility(View.VISIBLE);
					}
					@Override
					public void onCancelled(DatabaseError _error) {
					}
				});
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Only newsmap2 is refreshed here and the adapter is not reset. Rows bound later
				// still show the new data, because getView reads the newsmap2 field directly.
				news.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _snapshot) {
						newsmap2 = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _snapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								newsmap2.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						Collections.reverse(newsmap2);
					}
					@Override
					public void onCancelled(DatabaseError _error) {
					}
				});
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// The key is removed before the re-read, so listkeys matches the length of the
				// list that read produces.
				listkeys.remove((int)(listkeys.indexOf(_childKey)));
				news.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _snapshot) {
						newsmap2 = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _snapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								newsmap2.add(_map);
							}
						}
						catch (Exception _e) {
							_e.printStackTrace();
						}
						Collections.reverse(newsmap2);
						listview1.setAdapter(new Listview1Adapter(newsmap2));
						((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
					}
					@Override
					public void onCancelled(DatabaseError _error) {
					}
				});
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				// The database's error text is passed to SketchwareUtil.showMessage.
				SketchwareUtil.showMessage(getContext().getApplicationContext(), _errorMessage);
			}
		};
		news.addChildEventListener(_news_child_listener);
	}
	
	private void initializeLogic() {
		// Starts in the loading state; the first onChildAdded read swaps these two visibilities.
		linear1.setVisibility(View.VISIBLE);
		swiperefreshlayout1.setVisibility(View.GONE);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Every 100 ms the task checks whether "change2" equals "yes". If it does, the theme is
		// reapplied and the flag cleared, so each change is applied once.
		timer = new TimerTask() {
			@Override
			public void run() {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (change.getString("change2", "").equals("yes")) {
							if (theme.getString("theme", "").equals("light")) {
								listview1.setBackgroundColor(0xFFECEFF1);
								linear1.setBackgroundColor(0xFFECEFF1);
								// The adapter is rebuilt so that getView recolours every row for
								// the new theme.
								listview1.setAdapter(new Listview1Adapter(newsmap2));
								((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
							}
							else {
								listview1.setBackgroundColor(0xFF313335);
								linear1.setBackgroundColor(0xFF313335);
								listview1.setAdapter(new Listview1Adapter(newsmap2));
								((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
							}
							change.edit().putString("change2", "").commit();
						}
					}
				});
			}
		};
		// The task starts at once. A new task is created on each onStart because a cancelled
		// TimerTask cannot be scheduled again.
		_timer.scheduleAtFixedRate(timer, (int)(0), (int)(100));
		// The current theme is applied right away instead of waiting for the flag.
		if (theme.getString("theme", "").equals("light")) {
			listview1.setBackgroundColor(0xFFECEFF1);
			linear1.setBackgroundColor(0xFFECEFF1);
			listview1.setAdapter(new Listview1Adapter(newsmap2));
			((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
		}
		else {
			listview1.setBackgroundColor(0xFF313335);
			linear1.setBackgroundColor(0xFF313335);
			listview1.setAdapter(new Listview1Adapter(newsmap2));
			((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Only the task is cancelled. _timer stays alive until onDestroy, and onStart schedules a
		// fresh task on it.
		timer.cancel();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The listener is attached in initialize on every onCreateView. Detaching it here keeps a
		// recreated view from adding a second listener.
		news.removeEventListener(_news_child_listener);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the timer thread; no task can be scheduled on _timer after this.
		_timer.cancel();
	}
	
	/**
	 * Writes _num in short form with a K, M, B or T suffix chosen from the digit count of its
	 * whole part. nu is (digits - 1) / 3 in integer division, capped at 4. For 1500, four digits
	 * give nu 1, 1500 / 1000 = 1.5, and the pattern "###,###.##K" prints "1.5K". For 999, nu is 0
	 * and there is no suffix.
	 */
	public void _setTextof(final TextView _target, final double _num) {
		// Only indices 0 to 4 are read, and they stay "", K, M, B, T no matter how many calls have
		// appended to list.
		list.add("");
		list.add("K");
		list.add("M");
		list.add("B");
		list.add("T");
		nu = Math.floor(((String.valueOf((long)(_num)).length() - 1) / 3));
		if (nu > 4) {
			nu = 4;
		}
		format = "###,###.##".concat(list.get((int)(nu)));
		_target.setText(new DecimalFormat(format).format(_num / Math.pow(1000, (int)(nu))));
	}
	
	
	/**
	 * Replaces _view's background with a rounded rectangle filled with _color and gives the view
	 * an elevation shadow. _color must be parseable by Color.parseColor.
	 */
	public void _RoundandShadow(final double _radius, final double _elevation, final String _color, final View _view) {
		_view.setElevation((float)_elevation);
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
		gd.setColor(Color.parseColor(_color));
		gd.setCornerRadius((float)_radius);
		_view.setBackground(gd);
	}
	
	
	/**
	 * Sets a ripple background whose content is a rounded rectangle filled with _focus, with a
	 * _stroke-wide _strokeclr border. The "#" is stripped and added back, so _strokeclr works with
	 * or without it. The single empty state set matches every state, so the ripple always uses
	 * _pressed.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeclr) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable(); 
		GG.setColor(Color.parseColor(_focus)); GG.setCornerRadius((float)_round);  GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeclr.replace("#", "")));
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[] {Color.parseColor(_pressed)}), GG, null); 
		_view.setBackground(RE);
	}
	
	/**
	 * getCount and getItem use the list passed in. getView reads the item from newsmap2 and its
	 * key from listkeys at the same position.
	 */
	public class Listview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// Rows are recycled, so each optional field below is set in both branches ("time" is
			// always there, as the view count reads it). Otherwise a reused row would keep the
			// previous item's state.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.news, null);
			}
			
			final LinearLayout linear1 = _view.findViewById(R.id.linear1);
			final LinearLayout linear2 = _view.findViewById(R.id.linear2);
			final ImageView imageview_img = _view.findViewById(R.id.imageview_img);
			final WebView webview1 = _view.findViewById(R.id.webview1);
			final LinearLayout linear_message = _view.findViewById(R.id.linear_message);
			final Button button_import = _view.findViewById(R.id.button_import);
			final Button button_download = _view.findViewById(R.id.button_download);
			final LinearLayout linear5 = _view.findViewById(R.id.linear5);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			final TextView textview_title = _view.findViewById(R.id.textview_title);
			final TextView textview_message = _view.findViewById(R.id.textview_message);
			final ImageView imageview_view = _view.findViewById(R.id.imageview_view);
			final TextView textview_views = _view.findViewById(R.id.textview_views);
			final TextView textview_time = _view.findViewById(R.id.textview_time);
			
			// The theme is read again on every row bind, so rebuilding the adapter is enough to
			// restyle all rows.
			if (theme.getString("theme", "").equals("light")) {
				linear1.setBackgroundColor(0xFFFFFFFF);
				textview_title.setTextColor(0xFF000000);
				textview_message.setTextColor(0xFF000000);
				textview_views.setTextColor(0xFF000000);
				textview_time.setTextColor(0xFF000000);
				_rippleRoundStroke(button_download, "#2196f3", "#bbdefb", 0, 0, "#ffffff");
				_rippleRoundStroke(button_import, "#2196f3", "#bbdefb", 0, 0, "#ffffff");
				_RoundandShadow(15, 5, "#FFFFFF", linear1);
				imageview_view.setImageResource(R.drawable.ic_view);
			}
			else {
				linear1.setBackgroundColor(0xFF292A2D);
				textview_title.setTextColor(0xFFFFFFFF);
				textview_message.setTextColor(0xFFFFFFFF);
				textview_views.setTextColor(0xFFFFFFFF);
				textview_time.setTextColor(0xFFFFFFFF);
				_rippleRoundStroke(button_download, "#35363a", "#bdbdbd", 0, 0, "#ffffff");
				_rippleRoundStroke(button_import, "#35363a", "#bdbdbd", 0, 0, "#ffffff");
				_RoundandShadow(15, 5, "#2b2b2b", linear1);
				imageview_view.setImageResource(R.drawable.viewwhite);
			}
			// Count a view once per news item on this device
			if (view.getString(newsmap2.get((int)_position).get("time").toString(), "").equals("")) {
				newsmapp = new HashMap<>();
				// Example: a "view" of "41" is parsed to 41.0, raised to 42 and stored as "42". If
				// the item has no "view" field, an empty update is sent and the item is still
				// marked as seen.
				if (newsmap2.get((int)_position).containsKey("view")) {
					newsmapp.put("view", String.valueOf((long)(Double.parseDouble(newsmap2.get((int)_position).get("view").toString()) + 1)));
				}
				// The key comes from listkeys at the row position, which relies on listkeys and
				// newsmap2 sharing the same order.
				news.child(listkeys.get((int)_position)).updateChildren(newsmapp);
				newsmapp.clear();
				// The marker is keyed by the item's "time" text, so items with equal times share
				// one marker.
				view.edit().putString(newsmap2.get((int)_position).get("time").toString(), "y").commit();
			}
			if (newsmap2.get((int)_position).containsKey("title")) {
				linear2.setVisibility(View.VISIBLE);
				textview_title.setText(newsmap2.get((int)_position).get("title").toString());
			}
			else {
				linear2.setVisibility(View.GONE);
			}
			if (newsmap2.get((int)_position).containsKey("view")) {
				_setTextof(textview_views, Double.parseDouble(newsmap2.get((int)_position).get("view").toString()));
			}
			else {
				textview_views.setText("");
			}
			if (newsmap2.get((int)_position).containsKey("time")) {
				textview_time.setText(newsmap2.get((int)_position).get("time").toString());
			}
			if (newsmap2.get((int)_position).containsKey("text")) {
				textview_message.setVisibility(View.VISIBLE);
				mystring = newsmap2.get((int)_position).get("text").toString();
				SpannableString spannableString = new SpannableString(mystring);
				// Only web URLs become link spans, and LinkMovementMethod makes those spans
				// respond to taps.
				Linkify.addLinks(spannableString, Linkify.WEB_URLS);
				textview_message.setText(spannableString);
				textview_message.setMovementMethod(LinkMovementMethod.getInstance());
			}
			else {
				textview_message.setVisibility(View.GONE);
			}
			if (newsmap2.get((int)_position).containsKey("imageurl")) {
				imageview_img.setVisibility(View.VISIBLE);
				// Glide is given the application context, so the load follows the app rather than
				// this fragment's lifecycle.
				Glide.with(getContext().getApplicationContext()).load(Uri.parse(newsmap2.get((int)_position).get("imageurl").toString())).into(imageview_img);
			}
			else {
				imageview_img.setVisibility(View.GONE);
			}
			if (newsmap2.get((int)_position).containsKey("download")) {
				button_download.setVisibility(View.VISIBLE);
				// The label comes from "download", while a tap opens the item's "link" field.
				button_download.setText(newsmap2.get((int)_position).get("download").toString());
			}
			else {
				button_download.setVisibility(View.GONE);
			}
			if (newsmap2.get((int)_position).containsKey("projectcode")) {
				button_import.setVisibility(View.VISIBLE);
			}
			else {
				button_import.setVisibility(View.GONE);
			}
			if (newsmap2.get((int)_position).containsKey("webmes")) {
				webview1.setVisibility(View.VISIBLE);
				WebSettings s = webview1.getSettings();
				s.setJavaScriptEnabled(true);
				s.setJavaScriptCanOpenWindowsAutomatically(true);
				webview1.setWebChromeClient(new WebChromeClient());
				webview1.setWebViewClient(new WebViewClient());
				s.setAllowFileAccess(false);
				s.setAllowContentAccess(false);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					s.setAllowFileAccessFromFileURLs(false);
					s.setAllowUniversalAccessFromFileURLs(false);
				}
				// The HTML is percent-encoded into a data: URL and runs with JavaScript on. File and
				// content access stay off.
				webview1.loadUrl("data:text/html,".concat(Uri.encode(newsmap2.get((int)_position).get("webmes").toString())));
			}
			else {
				webview1.setVisibility(View.GONE);
			}
			
			// Listeners are set again on every bind, so a recycled row acts on its current
			// _position.
			imageview_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// The URL reaches the viewer through the img preference; the intent carries
					// only the target class.
					img.edit().putString("img", newsmap2.get((int)_position).get("imageurl").toString()).commit();
					image.setClass(getContext().getApplicationContext(), FullscreenimageActivity.class);
					startActivity(image);
				}
			});
			
			button_download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// ACTION_VIEW with the link's URI lets the system choose an app to open it.
					download.setAction(Intent.ACTION_VIEW);
					download.setData(Uri.parse(newsmap2.get((int)_position).get("link").toString()));
					startActivity(download);
				}
			});
			
			button_import.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// One Calendar reading feeds every time field below, so the key, date, hour,
					// min and sec all agree.
					celen = Calendar.getInstance();
					change.edit().putString("import2", "yes").commit();
					change.edit().putString("title", newsmap2.get((int)_position).get("project").toString()).commit();
					// The key is "₱", then the project name, then dd/MM/yyyy, HH, mm and ss run
					// together, then "₱". Because it includes seconds, importing the same project
					// in different seconds gives different keys.
					change.edit().putString("key", "₱".concat(newsmap2.get((int)_position).get("project").toString().concat(new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime()).concat(new SimpleDateFormat("HH").format(celen.getTime()).concat(new SimpleDateFormat("mm").format(celen.getTime()).concat(new SimpleDateFormat("ss").format(celen.getTime()).concat("₱"))))))).commit();
					change.edit().putString("date", new SimpleDateFormat("dd/MM/yyyy").format(celen.getTime())).commit();
					change.edit().putString("hour", new SimpleDateFormat("HH").format(celen.getTime())).commit();
					change.edit().putString("min", new SimpleDateFormat("mm").format(celen.getTime())).commit();
					change.edit().putString("sec", new SimpleDateFormat("ss").format(celen.getTime())).commit();
					saved = new Gson().toJson(newsmap2);
					// Both writes use the key read back from change, so they run after the key's
					// commit above.
					emptyfirst.edit().putString(change.getString("key", ""), "completed").commit();
					save.edit().putString(change.getString("key", ""), newsmap2.get((int)_position).get("projectcode").toString()).commit();
					SketchwareUtil.showMessage(getContext().getApplicationContext(), "Project Imported");
					// The first import of an item on this device raises both "import" and
					// "timport". Later imports raise only "timport", so "import" rises once per
					// device while "timport" rises on every tap.
					if (imports.getString(newsmap2.get((int)_position).get("time").toString(), "").equals("")) {
						newsmapp = new HashMap<>();
						if (newsmap2.get((int)_position).containsKey("import")) {
							newsmapp.put("import", String.valueOf((long)(Double.parseDouble(newsmap2.get((int)_position).get("import").toString()) + 1)));
						}
						if (newsmap2.get((int)_position).containsKey("timport")) {
							newsmapp.put("timport", String.valueOf((long)(Double.parseDouble(newsmap2.get((int)_position).get("timport").toString()) + 1)));
						}
						news.child(listkeys.get((int)_position)).updateChildren(newsmapp);
						newsmapp.clear();
						imports.edit().putString(newsmap2.get((int)_position).get("time").toString(), "y").commit();
					}
					else {
						newsmapp = new HashMap<>();
						if (newsmap2.get((int)_position).containsKey("timport")) {
							newsmapp.put("timport", String.valueOf((long)(Double.parseDouble(newsmap2.get((int)_position).get("timport").toString()) + 1)));
						}
						// As with views, a missing counter field leaves the update map empty, but
						// the import marker is still written.
						news.child(listkeys.get((int)_position)).updateChildren(newsmapp);
						newsmapp.clear();
						imports.edit().putString(newsmap2.get((int)_position).get("time").toString(), "y").commit();
					}
				}
			});
			
			return _view;
		}
	}
}
