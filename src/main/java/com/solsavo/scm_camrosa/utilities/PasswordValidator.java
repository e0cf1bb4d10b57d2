package com.solsavo.scm_camrosa.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's password rule (AlertMessages.MSG_INVALID_PASSWORD): at least 8 characters with a
 * capital letter, a digit and a special character.
 */
public class PasswordValidator {

	private static final String PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[A-Z])(?=.*[^A-Za-z0-9]).{8,}$";

	private Pattern pattern;
	private Matcher matcher;

	public PasswordValidator() {
		pattern = Pattern.compile(PASSWORD_PATTERN);
	}

	public boolean validate(String password) {
		matcher = pattern.matcher(password);
		return matcher.matches();
	}
}
