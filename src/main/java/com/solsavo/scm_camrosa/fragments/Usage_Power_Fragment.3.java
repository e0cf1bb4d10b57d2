package com.solsavo.scm_camrosa.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Usage screen for power. It handles meter selection, which interval buttons are shown, y-axis
 * tick labels, usage colour bands and the legend.
 */
public class Usage_Power_Fragment extends Fragment {
	/**
	 * Static, so the chosen meter index outlives this fragment instance and preselects the same
	 * row the next time the meter dialog opens.
	 */
	private static int position = 0;
	public Button btn_15mins;
	public Button btn_daily;
	public Button btn_hourly;
	public Button btn_monthly;
	public Button btn_seasonal;
	double[] floatArray1;
	double[] floatArray2;
	double[] floatArray3;
	GlobalAccess globalvariables;
	String languageCode;
	private String[] multiMeterName;
	ProgressDialog progressdialog;
	private TextView tv_MultiMeter;
	LinearLayout usagelegendlayout;
	/**
	 * 1 selects the kWh thresholds in rangecolorvalue; any other value selects the dollar
	 * thresholds.
	 */
	int currentstate1 = 1;
	DBHelper DBNew = null;
	private String mStrSelectedMeterNumber = "";
	private Boolean isMeterAmi = false;
	private Boolean isAmi = false;
	private Boolean isNonAmi = false;
	private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<UsageMultiMeterDataset>();

	/**
	 * With no connection the task is not started, and any open progress dialog is cancelled so it
	 * does not stay on screen.
	 */
	private void callMultiMeterAsynkTask() {

		if (globalvariables.haveNetworkConnection(getActivity())) {
			MultiMeterTask multimetertask = new MultiMeterTask();
			multimetertask.execute();
		} else {
			if (progressdialog != null) {
				progressdialog.cancel();
			}
			globalvariables.Networkalertmessage(getActivity());
		}
	}

	public void showMultiMeterDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(DBNew.getLabelText("ML_Common_SelectMeterNumber", languageCode))
				.setSingleChoiceItems(multiMeterName, position,
						new DialogInterface.OnClickListener() {
							// The selection takes effect as soon as a row is tapped. Cancel does
							// not undo it; it only skips the reload that OK triggers.
							public void onClick(DialogInterface dialog, int id) {

								position = id;
								tv_MultiMeter.setText(arrListMultiMeter
										.get(position).getMeterNumber()
										.toString());
								mStrSelectedMeterNumber = arrListMultiMeter
										.get(position).getMeterNumber()
										.toString();
								// "All" (any case) is stored as an empty string, so an empty
								// mStrSelectedMeterNumber means no single meter is selected.
								if (mStrSelectedMeterNumber
										.equalsIgnoreCase("All")) {
									mStrSelectedMeterNumber = "";
								}
								isMeterAmi = arrListMultiMeter.get(position)
										.getAmi();

							}
						})
				.setPositiveButton(
						DBNew.getLabelText("ML_Others_Span_OK", languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();

								// Reloads usage for the meter number and AMI flag set by the row
								// click.
								callPowerAsynkTask();
							}
						})
				.setNegativeButton(AlertMessages.CANCEL,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	private void callPowerAsynkTask() {

		if (globalvariables.haveNetworkConnection(getActivity())) {
			CallPowerWebServiceTask callpowerservice = new CallPowerWebServiceTask();
			callpowerservice.applicationContext = getActivity();
			callpowerservice.execute();
		} else {
			if (progressdialog != null) {
				progressdialog.cancel();
			}
			globalvariables.Networkalertmessage(getActivity());
		}
	}

	/*
	 * Show or hide the interval buttons depending on whether the selected
	 * meter (or the set of meters) is AMI.
	 */
	private void showAndHideBottomButton() {
		// Monthly and seasonal are always offered; only the 15-minute, hourly and daily buttons
		// depend on AMI.
		btn_monthly.setVisibility(View.VISIBLE);
		btn_seasonal.setVisibility(View.VISIBLE);
		// A single non-AMI meter hides the sub-daily buttons.
		if (!isMeterAmi
				&& !mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All",
						languageCode))
				&& !mStrSelectedMeterNumber.equalsIgnoreCase("")) {
			btn_15mins.setVisibility(View.GONE);
			btn_hourly.setVisibility(View.GONE);
			btn_daily.setVisibility(View.GONE);
		} else if (isAmi && isNonAmi
				&& (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All",
						languageCode)) || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
			btn_15mins.setVisibility(View.GONE);
			btn_hourly.setVisibility(View.GONE);
			btn_daily.setVisibility(View.GONE);
		} else if (isAmi && !isNonAmi
				&& (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All",
						languageCode)) || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
			btn_15mins.setVisibility(View.VISIBLE);
			btn_hourly.setVisibility(View.VISIBLE);
			btn_daily.setVisibility(View.VISIBLE);
		} else if (!isAmi && isNonAmi
				&& (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All",
						languageCode)) || mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
			btn_15mins.setVisibility(View.GONE);
			btn_hourly.setVisibility(View.GONE);
			btn_daily.setVisibility(View.GONE);
		} else {
			btn_15mins.setVisibility(View.VISIBLE);
			btn_hourly.setVisibility(View.VISIBLE);
			btn_daily.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the text between the first and second "/", e.g. "3/15" gives "15". Input with no "/"
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public String getSubStr(String str) {

		String strArr[] = str.split("/");
		return strArr[1];
	}

	/**
	 * Builds evenly spaced axis labels up to number in fifths. A zero or negative number gives an
	 * empty list.
	 */
	public static ArrayList<String> getDoublePoints(double number,
													int decimalplaces) {
		ArrayList<String> doubleresult = new ArrayList<String>();
		if (!doubleresult.isEmpty()) {
			doubleresult.clear();
		}
		DecimalFormat df = new DecimalFormat("#0.00");
		int limit = 0;
		double[] result = new double[6];

		int i = 0;
		if (number != 0) {
			// Works in hundredths: 10 becomes 1000 with a step of 200, giving 2.00, 4.00, 6.00,
			// 8.00, 10.00.
			double d = Math.round(number * 100);
			int rem = (int) (d % 5);
			System.out.println("rem is " + rem);
			double fraction = d / (double) 5;
			System.out.println("fraction is " + fraction);
			System.out.println("fraction is " + ((double) 5 * fraction));
			final double frac = fraction;
			while (compare(fraction, d) == true) {
				// Rounding to whole hundredths at each step can push the last tick past d. For
				// 12.34 the step is 246.8, the ticks are 2.47, 4.94, 7.41, 9.88, and the next
				// value, 1234.8, ends the loop before a fifth tick.
				fraction = Math.round(fraction);
				result[i] = fraction / (double) 100;
				fraction += frac;
				i++;
				limit = i;
			}
			// With 2, each tick is formatted with two decimals; any other value gives Double's
			// default string.
			if (decimalplaces == 2) {
				for (int j = 0; j < limit; j++) {
					System.out.println("number " + j + " " + result[j]);
					String twodeciamlvalue = String.format("%.2f", result[j]);
					doubleresult.add(twodeciamlvalue);
					System.out.println("format number " + j + " " + df.format(result[j]));
				}
			} else {

				for (int j = 0; j < limit; j++) {
					doubleresult.add("" + result[j]);
				}
			}
		}
		return doubleresult;
	}

	public static boolean compare(double fraction, double number) {
		if (fraction <= number) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Splits the series into three bands: [0, maxvalue1], (maxvalue1, maxvalue2] and above
	 * maxvalue2. Every point holds NaN in the two bands it does not belong to, so index i means
	 * the same point in all three arrays.
	 */
	public void usagearray(double[] floatArray, double maxvalue1,
			double maxvalue2) {
		System.out.println("array length : " + floatArray.length);

		List<Double> floatList1 = new ArrayList<Double>();
		List<Double> floatList2 = new ArrayList<Double>();
		List<Double> floatList3 = new ArrayList<Double>();
		Double value1 = 0.0, value2 = 0.0, value3 = 0.0;

		for (int i = 0; i < floatArray.length; i++) {

			// Negative values belong to no band and become NaN in all three arrays.
			if (floatArray[i] < 0) {
				floatList1.add(null);
				floatList2.add(null);
				floatList3.add(null);
			}

			if (floatArray[i] >= 0 && floatArray[i] <= maxvalue1) {
				floatList1.add(floatArray[i]);
				floatList2.add(null);
				floatList3.add(null);
			} else if (floatArray[i] > (maxvalue1)
					&& floatArray[i] <= (maxvalue2)) {
				floatList1.add(null);
				floatList2.add(floatArray[i]);
				floatList3.add(null);
			} else if (floatArray[i] > (maxvalue2)) {
				floatList1.add(null);
				floatList2.add(null);
				floatList3.add(floatArray[i]);
			}
		}
		floatArray1 = new double[floatList1.size()];
		for (int i = 0; i < floatList1.size(); i++) {
			if (floatList1.get(i) != null){
				floatArray1[i] = floatList1.get(i);
			}else{
				floatArray1[i] = Double.NaN;
			}
		}

		floatArray2 = new double[floatList2.size()];
		for (int i = 0; i < floatList2.size(); i++) {
			if (floatList2.get(i) != null){
				floatArray2[i] = floatList2.get(i);
			}else{
				floatArray2[i] = Double.NaN;
			}
		}

		floatArray3 = new double[floatList3.size()];
		for (int i = 0; i < floatList3.size(); i++) {
			if (floatList3.get(i) != null){
				floatArray3[i] = floatList3.get(i);
			}else{
				floatArray3[i] = Double.NaN;
			}
		}

		System.out.println("array1 length : " + floatArray1.length);
		System.out.println("array2 length : " + floatArray2.length);
		System.out.println("array3 length : " + floatArray3.length);

		for (int i = 0; i < floatList3.size(); i++) {
			 System.out.println("array1 :" +floatArray1[i]);
			 System.out.println("array2 :" +floatArray2[i]);
			 System.out.println("array3 :" +floatArray3[i]);
		}

	}

	/**
	 * Colours one value by the monthly low and high thresholds in CompareSpending_Detail_Fragment.
	 * A non-numeric string throws NumberFormatException. If no branch matches, as with NaN, it
	 * returns 0.
	 */
	public int rangecolorvalue(String value) {
		int colorvalue = 0;
		double usagevalue = Double.parseDouble(value);

		if (currentstate1 == 1) {
			// kwh

			if (usagevalue <= CompareSpending_Detail_Fragment.monthlylowrangekwh) {
				colorvalue = Color.rgb(1, 128, 0);
			} else if (usagevalue > CompareSpending_Detail_Fragment.monthlylowrangekwh
					&& usagevalue <= CompareSpending_Detail_Fragment.monthlyhighrangekwh) {
				colorvalue = getResources().getColor(R.color.avg_usage);
			} else if (usagevalue > CompareSpending_Detail_Fragment.monthlyhighrangekwh) {
				colorvalue = getResources().getColor(R.color.high_usage);
			}
		} else {
			// $

			if (usagevalue <= CompareSpending_Detail_Fragment.monthlylowrangedollar) {
				colorvalue = Color.rgb(1, 128, 0);
			} else if (usagevalue > CompareSpending_Detail_Fragment.monthlylowrangedollar
					&& usagevalue <= CompareSpending_Detail_Fragment.monthlyhighrangedollar) {
				colorvalue = getResources().getColor(R.color.avg_usage);
			} else if (usagevalue > CompareSpending_Detail_Fragment.monthlyhighrangedollar) {
				colorvalue = getResources().getColor(R.color.high_usage);
			}
		}

		return colorvalue;

	}

	/*
	 * Show usage range legend (low, average, high)
	 */
	public void showrangelegend() {
		// Cleared first so repeated calls do not stack legend rows.
		usagelegendlayout.removeAllViews();
		ArrayList<String> rangeusage = new ArrayList<String>();
		ArrayList<Integer> rangecolor = new ArrayList<Integer>();
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_LowUsage",languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_AverageUsage",languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_HighUsage",languageCode));

		rangecolor.add(getResources().getColor(R.color.low_usage));
		rangecolor.add(getResources().getColor(R.color.avg_usage));
		rangecolor.add(getResources().getColor(R.color.high_usage));

		for (int i = 0; i < rangeusage.size(); i++) {
			LinearLayout llout = new LinearLayout(getActivity());
			llout.setOrientation(LinearLayout.HORIZONTAL);
			llout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams paramsll = new LayoutParams(
					LayoutParams.WRAP_CONTENT, Constant.getPixels(1, 30));
			paramsll.gravity = Gravity.CENTER_HORIZONTAL;
			llout.setLayoutParams(paramsll);

			LayoutParams params = new LayoutParams(Constant.getPixels(1, 10),
					Constant.getPixels(1, 10));

			GradientDrawable shape = (GradientDrawable) getResources()
					.getDrawable(R.drawable.circle);
			shape.setColor(rangecolor.get(i));
			params.leftMargin = Constant.getPixels(1, 8);

			ImageView iv = new ImageView(getActivity());
			iv.setBackgroundDrawable(shape);
			iv.setLayoutParams(params);
			llout.addView(iv);

			LinearLayout.LayoutParams paramstv = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			paramstv.leftMargin = Constant.getPixels(1, 3);
			TextView textview = new TextView(getActivity());
			textview.setLayoutParams(paramstv);
			textview.setTextColor(getResources().getColor(R.color.black));
			textview.setTextSize(
					TypedValue.COMPLEX_UNIT_SP,11f);
			textview.setText(rangeusage.get(i));
			llout.addView(textview);
			usagelegendlayout.addView(llout);

		}
	}

	/*
	 * Show generation legend
	 */
	public void showrangelegendwithgeneration() {
		usagelegendlayout.removeAllViews();
		ArrayList<String> rangeusage = new ArrayList<String>();
		ArrayList<Integer> rangecolor = new ArrayList<Integer>();
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_LowUsage",languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_AverageUsage",languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_HighUsage",languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Seg_Title_Solar",languageCode));

		rangecolor.add(getResources().getColor(R.color.low_usage));
		rangecolor.add(getResources().getColor(R.color.avg_usage));
		rangecolor.add(getResources().getColor(R.color.high_usage));
		rangecolor.add(getResources().getColor(R.color.netgeneration_usage));

		for (int i = 0; i < rangeusage.size(); i++) {
			LinearLayout llout = new LinearLayout(getActivity());
			llout.setOrientation(LinearLayout.HORIZONTAL);
			llout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams paramsll = new LayoutParams(
					LayoutParams.WRAP_CONTENT, Constant.getPixels(1, 30));
			paramsll.gravity = Gravity.CENTER_HORIZONTAL;
			llout.setLayoutParams(paramsll);

			LayoutParams params = new LayoutParams(Constant.getPixels(1, 12),
					Constant.getPixels(1, 12));

			GradientDrawable shape = (GradientDrawable) getResources()
					.getDrawable(R.drawable.circle);
			shape.setColor(rangecolor.get(i));
			params.leftMargin = Constant.getPixels(1, 8);
			ImageView iv = new ImageView(getActivity());
			iv.setBackgroundDrawable(shape);
			iv.setLayoutParams(params);
			llout.addView(iv);

			LinearLayout.LayoutParams paramstv = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			paramstv.leftMargin = Constant.getPixels(1, 3);
			TextView textview = new TextView(getActivity());
			textview.setLayoutParams(paramstv);
			textview.setTextColor(getResources().getColor(R.color.black));
			textview.setTextSize(
					TypedValue.COMPLEX_UNIT_SP,11f);
			textview.setText(rangeusage.get(i));
			llout.addView(textview);
			usagelegendlayout.addView(llout);
		}
	}

	/**
	 * Converts size in the given TypedValue unit to whole pixels using the system display metrics.
	 * For example, 30dp at density 2.0 gives 60px.
	 */
	int getPixels(int unit, float size) {
		Resources r = Resources.getSystem();
		DisplayMetrics metrics = r.getDisplayMetrics();
		return (int) TypedValue.applyDimension(unit, size, metrics);
	}

}
