/*
 * Runs a six-page introduction slider and marks the current page with six dot images.
 * initializeLogic fills two parallel lists: map holds each page's title and map2 its description,
 * with the same index for both. The adapter counts pages from map but reads text from both lists
 * by position, so map2 needs at least as many entries as map. A page-change listener repaints the
 * dots and relabels the forward button. Tapping a dot jumps to its page, the forward button steps
 * one page ahead, and both Skip and the forward button on the last page close the activity.
 */
package com.valsalor.pythoncompiler;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class IntroActivity extends AppCompatActivity  {
	
	
	private ViewPager viewpager1;
	private LinearLayout linear1;
	private LinearLayout linear3;
	private LinearLayout linear2;
	private LinearLayout linear4;
	
	private TextView textview_skip;
	private ImageView imageview1;
	private ImageView imageview2;
	private ImageView imageview3;
	private ImageView imageview4;
	private ImageView imageview5;
	private ImageView imageview6;
	private TextView textview_next;
	
	/**
	 * Holds no data; initializeLogic builds its own local map for each entry instead.
	 */
	private HashMap<String, Object> m = new HashMap<>();
	/**
	 * Page titles under "title", one per page. The size of this list sets the page count.
	 */
	private ArrayList<HashMap<String, Object>> map = new ArrayList<>();
	/**
	 * Page descriptions under "text", indexed by page number to match the titles list.
	 */
	private ArrayList<HashMap<String, Object>> map2 = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.intro);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		viewpager1 = (ViewPager) findViewById(R.id.viewpager1);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		textview_skip = (TextView) findViewById(R.id.textview_skip);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		imageview5 = (ImageView) findViewById(R.id.imageview5);
		imageview6 = (ImageView) findViewById(R.id.imageview6);
		textview_next = (TextView) findViewById(R.id.textview_next);
		
		// Runs after each page change, from a swipe or from setCurrentItem. It fills exactly one
		// dot and outlines the other five. Only page 5, the last, changes the forward label to
		// "Start". For example, moving from page 4 to 5 fills imageview6 and shows "Start". Any
		// position above 5 leaves the dots and label unchanged.
		viewpager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int _position) {
				if (_position == 0) {
					imageview1.setImageResource(R.drawable.ic_fill);
					imageview2.setImageResource(R.drawable.ic_outline);
					imageview3.setImageResource(R.drawable.ic_outline);
					imageview4.setImageResource(R.drawable.ic_outline);
					imageview5.setImageResource(R.drawable.ic_outline);
					imageview6.setImageResource(R.drawable.ic_outline);
					textview_next.setText("Next");
				}
				if (_position == 1) {
					imageview1.setImageResource(R.drawable.ic_outline);
					imageview2.setImageResource(R.drawable.ic_fill);
					imageview3.setImageResource(R.drawable.ic_outline);
					imageview4.setImageResource(R.drawable.ic_outline);
					imageview5.setImageResource(R.drawable.ic_outline);
					imageview6.setImageResource(R.drawable.ic_outline);
					textview_next.setText("Next");
				}
				if (_position == 2) {
					imageview1.setImageResource(R.drawable.ic_outline);
					imageview2.setImageResource(R.drawable.ic_outline);
					imageview3.setImageResource(R.drawable.ic_fill);
					imageview4.setImageResource(R.drawable.ic_outline);
					imageview5.setImageResource(R.drawable.ic_outline);
					imageview6.setImageResource(R.drawable.ic_outline);
					textview_next.setText("Next");
				}
				if (_position == 3) {
					imageview1.setImageResource(R.drawable.ic_outline);
					imageview2.setImageResource(R.drawable.ic_outline);
					imageview3.setImageResource(R.drawable.ic_outline);
					imageview4.setImageResource(R.drawable.ic_fill);
					imageview5.setImageResource(R.drawable.ic_outline);
					imageview6.setImageResource(R.drawable.ic_outline);
					textview_next.setText("Next");
				}
				if (_position == 4) {
					imageview1.setImageResource(R.drawable.ic_outline);
					imageview2.setImageResource(R.drawable.ic_outline);
					imageview3.setImageResource(R.drawable.ic_outline);
					imageview4.setImageResource(R.drawable.ic_outline);
					imageview5.setImageResource(R.drawable.ic_fill);
					imageview6.setImageResource(R.drawable.ic_outline);
					textview_next.setText("Next");
				}
				if (_position == 5) {
					imageview1.setImageResource(R.drawable.ic_outline);
					imageview2.setImageResource(R.drawable.ic_outline);
					imageview3.setImageResource(R.drawable.ic_outline);
					imageview4.setImageResource(R.drawable.ic_outline);
					imageview5.setImageResource(R.drawable.ic_outline);
					imageview6.setImageResource(R.drawable.ic_fill);
					textview_next.setText("Start");
				}
			}
			
			@Override
			public void onPageScrolled(int _position, float _positionOffset, int _positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		// Closes the introduction at once, from any page.
		textview_skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		// Dots one to six map to page indexes 0 to 5. This is the same order the page listener
		// uses when it fills them.
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				viewpager1.setCurrentItem(0);
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				viewpager1.setCurrentItem(1);
			}
		});
		
		imageview3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				viewpager1.setCurrentItem(2);
			}
		});
		
		imageview4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				viewpager1.setCurrentItem(3);
			}
		});
		
		imageview5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				viewpager1.setCurrentItem(4);
			}
		});
		
		imageview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				viewpager1.setCurrentItem(5);
			}
		});
		
		// Steps one page forward while the current page is 0 to 4; for example, from page 2 it
		// goes to 3. On page 5 it finishes the activity, which matches the "Start" label set
		// there. Any other index does nothing.
		textview_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (viewpager1.getCurrentItem() == 0) {
					viewpager1.setCurrentItem(1);
				}
				else {
					if (viewpager1.getCurrentItem() == 1) {
						viewpager1.setCurrentItem(2);
					}
					else {
						if (viewpager1.getCurrentItem() == 2) {
							viewpager1.setCurrentItem(3);
						}
						else {
							if (viewpager1.getCurrentItem() == 3) {
								viewpager1.setCurrentItem(4);
							}
							else {
								if (viewpager1.getCurrentItem() == 4) {
									viewpager1.setCurrentItem(5);
								}
								else {
									if (viewpager1.getCurrentItem() == 5) {
										finish();
									}
								}
							}
						}
					}
				}
			}
		});
	}
	
	/**
	 * Appends one title and one description per page, always in pairs. This keeps both lists at
	 * six entries with matching indexes. Adding a page needs an entry in both lists, a dot, and a
	 * branch in the page listener and the adapter.
	 */
	private void initializeLogic() {
		HashMap<String, Object> _item = new HashMap<>();
		_item.put("title", "Welcome to Python Compiler");
		map.add(_item);
		_item = new HashMap<>();
		_item.put("text", "Write and Compile Python Programs \nfrom your android device");
		map2.add(_item);
		_item = new HashMap<>();
		_item.put("title", "Multiple Projects");
		map.add(_item);
		_item = new HashMap<>();
		_item.put("text", "Create and Manage multiple projects\nCustom Listview with Project Name and Creation Date");
		map2.add(_item);
		_item = new HashMap<>();
		_item.put("title", "Code Editor");
		map.add(_item);
		_item = new HashMap<>();
		_item.put("text", "Color Coding, Tools Layout, Line Separator, Line Number, Shortcuts, Fast Code Layout to improve code writing experience");
		map2.add(_item);
		_item = new HashMap<>();
		_item.put("title", "Compiler Activity");
		map.add(_item);
		_item = new HashMap<>();
		_item.put("text", "Result Preview with Run button \nto Compile/Recompile the code");
		map2.add(_item);
		_item = new HashMap<>();
		_item.put("title", "Demo Projects");
		map.add(_item);
		_item = new HashMap<>();
		_item.put("text", "Demo Projects section with \nDownload and Preview options");
		map2.add(_item);
		_item = new HashMap<>();
		_item.put("title", "News Section");
		map.add(_item);
		_item = new HashMap<>();
		_item.put("text", "Events, App Updates, New Releases and \nmuch more will be posted here");
		map2.add(_item);
		// The adapter gets map only for its count. instantiateItem still reads the outer map and
		// map2 fields directly.
		viewpager1.setAdapter(new Viewpager1Adapter(map));
		// Fills the first dot here directly instead of relying on the page listener for the first
		// page.
		viewpager1.setCurrentItem(0);
		imageview1.setImageResource(R.drawable.ic_fill);
	}
	
	
	/**
	 * Inflates one intro_custom view per page. It uses the view itself as the key object the pager
	 * tracks, and removes it when the pager discards that page.
	 */
	public class Viewpager1Adapter extends PagerAdapter {
		
		Context _context;
		ArrayList<HashMap<String, Object>> _data;
		
		@SuppressWarnings("unchecked")
		public Viewpager1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			// Uses the application context for inflation, so the pages do not take this activity's
			// theme.
			_context = getApplicationContext();
			_data = _arr;
		}
		
		@SuppressWarnings("unchecked")
		public Viewpager1Adapter(Context _ctx, ArrayList<HashMap<String, Object>> _arr) {
			_context = _ctx;
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// attachToRoot is false because the pager adds the view itself via container.addView
			// below; attaching twice would throw.
			View _view = LayoutInflater.from(_context).inflate(R.layout.intro_custom, container, false);
			
			LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			TextView textview_title = (TextView) _view.findViewById(R.id.textview_title);
			ImageView imageview_logo = (ImageView) _view.findViewById(R.id.imageview_logo);
			ImageView imageview_phone = (ImageView) _view.findViewById(R.id.imageview_phone);
			TextView textview_text = (TextView) _view.findViewById(R.id.textview_text);
			
			
			// Both lookups use the same position, so a missing key or a short map2 fails here with
			// an exception.
			textview_title.setText(map.get((int)position).get("title").toString());
			textview_text.setText(map2.get((int)position).get("text").toString());
			// Page 0 shows the logo and hides the phone image. Pages 1 to 5 do the opposite and
			// load the screenshot pg1 to pg5. For example, position 3 shows pg3. Above 5, the
			// views keep whatever visibility the layout gives them.
			if (position == 0) {
				imageview_logo.setVisibility(View.VISIBLE);
				imageview_phone.setVisibility(View.GONE);
			}
			if (position == 1) {
				imageview_phone.setVisibility(View.VISIBLE);
				imageview_logo.setVisibility(View.GONE);
				imageview_phone.setImageResource(R.drawable.pg1);
			}
			if (position == 2) {
				imageview_phone.setVisibility(View.VISIBLE);
				imageview_logo.setVisibility(View.GONE);
				imageview_phone.setImageResource(R.drawable.pg2);
			}
			if (position == 3) {
				imageview_phone.setVisibility(View.VISIBLE);
				imageview_logo.setVisibility(View.GONE);
				imageview_phone.setImageResource(R.drawable.pg3);
			}
			if (position == 4) {
				imageview_phone.setVisibility(View.VISIBLE);
				imageview_logo.setVisibility(View.GONE);
				imageview_phone.setImageResource(R.drawable.pg4);
			}
			if (position == 5) {
				imageview_phone.setVisibility(View.VISIBLE);
				imageview_logo.setVisibility(View.GONE);
				imageview_phone.setImageResource(R.drawable.pg5);
			}
			// The pager requires the view to be in the container before it is returned as the page
			// key.
			container.addView(_view);
			return _view;
		}
		
		@Override
		public boolean isViewFromObject(View _view, Object _object) {
			// Works because instantiateItem returns the page view itself as its key.
			return _view == _object;
		}
		
		@Override
		public CharSequence getPageTitle(int pos) {
			// Produces labels such as "page 0" through "page 5".
			return "page ".concat(String.valueOf((long)(pos)));
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
		@Override
		public int getItemPosition(Object object) {
			// The default POSITION_UNCHANGED means notifyDataSetChanged keeps the existing page
			// views rather than rebuilding them.
			return super.getItemPosition(object);
		}
	}
	
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Coordinates come from getLocationInWindow, so they are relative to this window and not
		// to the whole screen.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Inclusive on both ends: nextInt(_max - _min + 1) gives 0 to the width, then _min shifts it.
	 * For example, 1 and 6 gives 1 to 6. Equal bounds always return _min. If _max is below _min,
	 * nextInt throws.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Keeps only positions whose checked flag is true, since the sparse array can also hold
	 * unchecked entries. Each position is returned as a double.
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts dp to pixels with this display's density; at density 2.0, 8 becomes 16.0.
	 */
	@Deprecated
	public float getDip(int _input){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
