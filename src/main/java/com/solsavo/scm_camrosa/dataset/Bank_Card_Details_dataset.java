/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.solsavo.scm_camrosa.dataset;

public class Bank_Card_Details_dataset {
}
