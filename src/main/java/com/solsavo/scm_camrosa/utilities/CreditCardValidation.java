package com.solsavo.scm_camrosa.utilities;

/**
 * Card type by number prefix and the Luhn check of a card number.
 */
public class CreditCardValidation {

	public static final int INVALID = -2;
	public static final int VISA = 0;
	public static final int MASTERCARD = 1;
	public static final int AMERICAN_EXPRESS = 2;
	public static final int DISCOVER = 3;

	private static final String[] cardNames = { "Visa", "MasterCard", "American Express", "Discover" };

	/**
	 * The type of the card from its first digits: Visa 4, MasterCard 51-55, American Express 34
	 * or 37, Discover 6011 or 65. Anything else, or text that is not all digits, gives INVALID.
	 */
	public static int getCardID(String number) {
		if (!isNumber(number)) {
			return INVALID;
		}
		if (number.startsWith("4")) {
			return VISA;
		}
		if (number.startsWith("51") || number.startsWith("52") || number.startsWith("53")
				|| number.startsWith("54") || number.startsWith("55")) {
			return MASTERCARD;
		}
		if (number.startsWith("34") || number.startsWith("37")) {
			return AMERICAN_EXPRESS;
		}
		if (number.startsWith("6011") || number.startsWith("65")) {
			return DISCOVER;
		}
		return INVALID;
	}

	/**
	 * The name for a type from getCardID, or "" for INVALID.
	 */
	public static String getCardName(int id) {
		return (id >= 0 && id < cardNames.length) ? cardNames[id] : "";
	}

	/**
	 * The Luhn check: from the right, every second digit is doubled (less 9 when above 9), and
	 * the sum of all digits must end in 0.
	 */
	public static boolean validCCNumber(String number) {
		if (!isNumber(number)) {
			return false;
		}
		int sum = 0;
		boolean doubleDigit = false;
		for (int i = number.length() - 1; i >= 0; i--) {
			int digit = number.charAt(i) - '0';
			if (doubleDigit) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
			doubleDigit = !doubleDigit;
		}
		return sum % 10 == 0;
	}

	private static boolean isNumber(String number) {
		return number != null && number.matches("[0-9]+");
	}
}
