/*
 * Feeds four tutorial pages to a view pager, each a Fragment_Tutorial built from its step label,
 * which also serves as the page title.
 */
package com.solsavo.scm_camrosa.utilities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solsavo.scm_camrosa.fragments.Fragment_Tutorial;

public class TutorialPageradapter extends FragmentPagerAdapter {
    protected static final String[] PAGER_CONTENT = new String[]{"STEP1", "STEP2", "STEP3", "STEP4"};
    private int mCount = PAGER_CONTENT.length;

    public TutorialPageradapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions run 0 to 3, so the modulo leaves them unchanged; a larger position would wrap,
        // with 5 giving STEP2.
        return Fragment_Tutorial.newInstance(PAGER_CONTENT[position % PAGER_CONTENT.length]);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return PAGER_CONTENT[position % PAGER_CONTENT.length];
    }
}
