/*
 * Builds an intro menu whose five tappable rows each swap a different screen into the activity
 * container li_fragmentlayout. onCreateView inflates the layout, hides the activity's edit-mode
 * label, gives each row a click listener, then passes the whole view tree to the application
 * object's findAlltexts. All listeners share the one fragment manager captured when the view is
 * created, and each change goes on the back stack so Back returns to this menu.
 */
package com.solsavo.scm_camrosa.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;

public class Energy_Efficiency_Intro_Screen_Fragment extends Fragment {
    /**
     * Set in onCreateView by casting the application context, so the app's Application class must
     * be GlobalAccess or the cast throws ClassCastException.
     */
    GlobalAccess globalvariables;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // attaching here too would give the view two parents.
        View view = inflater.inflate(
                R.layout.fragment_energy_efficiency_intro_screen, container,
                false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        LinearLayout ll_programs = (LinearLayout) view.findViewById(R.id.ll_programs);
        LinearLayout ll_rebates = (LinearLayout) view.findViewById(R.id.ll_rebates);
        LinearLayout ll_educational_tips = (LinearLayout) view.findViewById(R.id.ll_educational_tips);
        LinearLayout ll_saving_tips = (LinearLayout) view.findViewById(R.id.ll_saving_tips);
        LinearLayout li_rank_goal = (LinearLayout) view.findViewById(R.id.ll_rank_goal);
        // Looked up in the activity rather than in this fragment's view, so the activity layout
        // must contain tv_editmode or setVisibility throws a NullPointerException.
        TextView tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_editmode.setVisibility(View.GONE);
        // Final so the anonymous listeners below can capture it.
        final FragmentManager fragmentManager = getFragmentManager();

        // A transaction can only be committed once, so each click begins its own.
        ll_programs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Removes whatever fragment currently fills li_fragmentlayout and adds a fresh
                // instance, tagged so it can later be found by findFragmentByTag.
                fragmentTransaction.replace(R.id.li_fragmentlayout, new Energyefficiency_Program_Fragment(), "Energyefficiency_Program_Fragment");
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Recording the replace lets Back undo it and bring this menu back instead of
                // leaving the activity.
                fragmentTransaction.addToBackStack("Energyefficiency_Program_Fragment");
                // commit only schedules the change, and calling it after the activity has saved
                // its state throws IllegalStateException.
                fragmentTransaction.commit();
            }
        });
        ll_rebates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.li_fragmentlayout, new Energyefficiency_rebates_Fragment(), "Energyefficiency_rebates_Fragment");
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack("Energyefficiency_rebates_Fragment");
                fragmentTransaction.commit();
            }
        });
        ll_educational_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.li_fragmentlayout, new Energyefficiency_Edutips_Fragment(), "Energyefficiency_Edutips_Fragment");
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack("Energyefficiency_Edutips_Fragment");
                fragmentTransaction.commit();
            }
        });
        ll_saving_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.li_fragmentlayout, new Energyefficiency_Savingtips_Fragment(), "Energyefficiency_Savingtips_Fragment");
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack("Energyefficiency_Savingtips_Fragment");
                fragmentTransaction.commit();
            }
        });
        li_rank_goal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Unlike the other four rows, this one opens the annual goal screen, using the
                // same replace and back-stack steps.
                fragmentTransaction.replace(R.id.li_fragmentlayout, new Budgetmybill_AnnualGoalFragment(), "Budgetmybill_AnnualGoalFragment");
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack("Budgetmybill_AnnualGoalFragment");
                fragmentTransaction.commit();
            }
        });


        // Runs after every listener is wired and receives the inflated root, whose cast needs the
        // layout's root element to be a ViewGroup.
        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }

}
