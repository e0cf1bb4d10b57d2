/*
 * Supplies two ViewPager pages: position 0 creates an annual-goal fragment and every other
 * position a rank fragment, each built new on request.
 */
package com.solsavo.scm_camrosa.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solsavo.scm_camrosa.fragments.Budgetmybill_AnnualGoalFragment;
import com.solsavo.scm_camrosa.fragments.Budgetmybill_RankFragment;

public class Efficiency_Goal_ViewPager_Adapter extends FragmentStatePagerAdapter {


    public Efficiency_Goal_ViewPager_Adapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0, including out-of-range ones, falls to the rank fragment.
        if(position == 0)
            return new Budgetmybill_AnnualGoalFragment();
        else
            return new Budgetmybill_RankFragment();
    }

    @Override

    public int getCount() {
        return 2;
    }
}
