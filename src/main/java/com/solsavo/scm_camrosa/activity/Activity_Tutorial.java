/*
 * Shows the tutorial pages in a swipeable pager with a circle indicator, starting at page
 * pagerviewopened. A page-change listener counts how often the pager comes to rest on the last
 * page. The second time, it removes the directory at GlobalAccess.file_path, opens
 * Dashboard_Screen and finishes this activity.
 */
package com.solsavo.scm_camrosa.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.TutorialPageradapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;

public class Activity_Tutorial extends BaseActivity
{
	int pagerviewopened = 0;
	/**
	 * Never reset, so rests on the last page add up across visits. With four pages (last index 3),
	 * reaching page 3 makes it 1, and any later rest on page 3 makes it 2.
	 */
	int scrollcount = 0;
	private ViewPager mPager;

	private TutorialPageradapter mPagerAdapter;

	private CirclePageIndicator mIndicator;

	FragmentTransaction transaction;
	FragmentManager manager = getFragmentManager();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requesting window property to display activity
		// without title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// setting content view to activity_tutorial.xml
		setContentView(R.layout.activity_tutorial);

		mPager = (ViewPager) findViewById(R.id.pager);

		mPagerAdapter = new TutorialPageradapter(
				getSupportFragmentManager()
		);

		mPager.setAdapter(mPagerAdapter);

		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

		// setViewPager makes the indicator the pager's page-change listener, so the listener below
		// is registered on the indicator, which passes the events on.
		mIndicator.setViewPager(mPager);

		// Animated move to page pagerviewopened, which starts at 0, the first page.
		mPager.setCurrentItem(pagerviewopened, true);

		// after the last page has settled twice, clean up and open the dashboard
		mIndicator
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}



					@Override
					public void onPageScrollStateChanged(int state) {
						if (state == ViewPager.SCROLL_STATE_IDLE) {
							int curr = mPager.getCurrentItem();
							int lastReal = (mPager.getAdapter().getCount() - 1);
							if (curr == lastReal) {
								scrollcount++;
							}
							if (scrollcount == 2) {
								deleteFile(new File(GlobalAccess.file_path));
								Intent i = new Intent(Activity_Tutorial.this,
										Dashboard_Screen.class);
								startActivity(i);
								Activity_Tutorial.this.finish();
							}
						}
					}
				});

	}
	/**
	 * Removes one level: each direct entry, then the directory itself. A path that is not a
	 * directory is left untouched.
	 */
	void deleteFile(File file) {

		if (file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {

				new File(file, children[i]).delete();
			}

			file.delete();

		}

	}
}
