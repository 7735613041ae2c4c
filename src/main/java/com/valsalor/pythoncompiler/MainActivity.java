package com.valsalor.pythoncompiler;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;

/**
 * The launcher screen: the Projects and News fragments as two tabs, the intro on a first launch,
 * and a menu that opens the shortcuts and switches the theme.
 */
public class MainActivity extends AppCompatActivity {
	
	private TabLayout tablayout1;
	private ViewPager viewpager1;
	
	private SharedPreferences total;
	private SharedPreferences theme;
	private SharedPreferences change;
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		tablayout1 = (TabLayout) findViewById(R.id.tablayout1);
		viewpager1 = (ViewPager) findViewById(R.id.viewpager1);
		total = getSharedPreferences("total", Activity.MODE_PRIVATE);
		theme = getSharedPreferences("theme", Activity.MODE_PRIVATE);
		change = getSharedPreferences("change", Activity.MODE_PRIVATE);
	}
	
	private void initializeLogic() {
		// The projects fragment writes "total" when it first lists its demo projects, so the
		// first launch is told apart before the tabs are built.
		if (total.getString("total", "").equals("")) {
			intent.setClass(getApplicationContext(), IntroActivity.class);
			startActivity(intent);
		}
		viewpager1.setAdapter(new Viewpager1Adapter(getSupportFragmentManager()));
		tablayout1.setupWithViewPager(viewpager1);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu _menu) {
		_menu.add(0, 0, 0, "Shortcuts");
		_menu.add(0, 1, 0, "Theme");
		return super.onCreateOptionsMenu(_menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem _item) {
		int _id = _item.getItemId();
		if (_id == 0) {
			intent.setClass(getApplicationContext(), NewshortActivity.class);
			startActivity(intent);
		}
		if (_id == 1) {
			if (theme.getString("theme", "").equals("light")) {
				theme.edit().putString("theme", "dark").commit();
			}
			else {
				theme.edit().putString("theme", "light").commit();
			}
			// Both fragments poll their flag every 100 ms and restyle once when it reads "yes".
			change.edit().putString("change", "yes").commit();
			change.edit().putString("change2", "yes").commit();
		}
		return super.onOptionsItemSelected(_item);
	}
	
	public class Viewpager1Adapter extends FragmentPagerAdapter {
		
		public Viewpager1Adapter(FragmentManager _manager) {
			super(_manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}
		
		@Override
		public int getCount() {
			return 2;
		}
		
		@Override
		public CharSequence getPageTitle(int _position) {
			return _position == 0 ? "Projects" : "News";
		}
		
		@Override
		public Fragment getItem(int _position) {
			if (_position == 0) {
				return new ProjectsFragmentActivity();
			}
			return new NewsFragmentActivity();
		}
	}
}
