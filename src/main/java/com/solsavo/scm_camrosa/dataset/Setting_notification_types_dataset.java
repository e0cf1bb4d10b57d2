/*
 * Declares an empty type used as the element type of Settingdataset's notification-type list.
 */
package com.solsavo.scm_camrosa.dataset;

public class Setting_notification_types_dataset {
}
