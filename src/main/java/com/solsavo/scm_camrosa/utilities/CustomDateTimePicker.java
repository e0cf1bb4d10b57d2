package com.solsavo.scm_camrosa.utilities;

/**
 * The date-and-time picker type a service request screen keeps a field of; no screen opens it.
 */
public class CustomDateTimePicker {
}
