/*
 * Login help runs in a single container. onCreate puts the help menu there under its tag, the menu
 * calls LoginSupport_Typeselected back through its listener interface to swap in a form, and
 * onBackPressed uses the same tag to choose between leaving the activity and popping one form. The
 * manager field is shared by both paths, and every change begins a new transaction.
 */
package com.solsavo.scm_camrosa.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.fragments.LoginHelp_Forgot_Password_Fragment;
import com.solsavo.scm_camrosa.fragments.LoginHelp_Login_Support_Fragment;
import com.solsavo.scm_camrosa.fragments.LoginHelp_Other_LoginProblem_Fragment;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_crashhandler.ExceptionHandler;

/**
 * Login help, opened from the login screen. It starts on the help menu; a menu row opens the
 * matching form on the back stack.
 */
public class LoginSupport_Activity extends Activity implements View.OnClickListener,
		LoginHelp_Login_Support_Fragment.Login_support_Fragment_Listener {
	/**
	 * Assigned when the activity object is constructed, before onCreate runs, because it is a
	 * field initializer.
	 */
	FragmentManager manager = getFragmentManager();
	FragmentTransaction transaction;
	ButtonAwesome tv_back;
	GlobalAccess globalvariables;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_loginsupport);
		// Replaces the process-wide default handler, so uncaught exceptions from any thread go to
		// an ExceptionHandler built with this activity.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		globalvariables = (GlobalAccess) getApplicationContext();

		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);

		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
		}

		// Only on a fresh start; after a recreation the fragment manager restores the shown
		// fragment and its back stack itself.
		if (savedInstanceState == null) {
			transaction = manager.beginTransaction();
			// The tag given here is the one onBackPressed looks up to tell whether the menu is on
			// screen.
			transaction.replace(R.id.li_fragmentlayout, new LoginHelp_Login_Support_Fragment(), "LoginHelp_Login_Support_Fragment");
			transaction.commit();
		}

		View v = findViewById(android.R.id.content);
		globalvariables.findAlltexts((ViewGroup) v);
	}

	/**
	 * Type 0 (forgot password) and 1 (forgot user id) open the e-mail request form, 2 the other
	 * login problem form.
	 */
	@Override
	public void LoginSupport_Typeselected(int type) {
		transaction = manager.beginTransaction();
		// Any value other than 2 opens the forgot-password form, including values outside 0 to 2.
		if (type == 2) {
			transaction.replace(R.id.li_fragmentlayout, new LoginHelp_Other_LoginProblem_Fragment(), "LoginHelp_Other_LoginProblem_Fragment");
		} else {
			transaction.replace(R.id.li_fragmentlayout, new LoginHelp_Forgot_Password_Fragment(), "LoginHelp_Forgot_Password_Fragment");
		}
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The back stack entry lets popBackStack in onBackPressed bring the menu back.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		if (v == tv_back) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// If the menu is visible, no form is above it, so Back finishes the activity as usual;
		// otherwise one form is popped. Popping an empty back stack does nothing.
		LoginHelp_Login_Support_Fragment fragment = (LoginHelp_Login_Support_Fragment) manager.findFragmentByTag("LoginHelp_Login_Support_Fragment");
		if (fragment != null && fragment.isVisible()) {
			super.onBackPressed();
		} else {
			manager.popBackStack();
		}
	}
}
