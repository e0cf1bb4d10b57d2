package com.solsavo.scm_camrosa.fragments;
import android.annotation.SuppressLint;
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
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
@SuppressWarnings({ "unused", "deprecation" })
public class Usage_Water_Fragment extends Fragment {
	ProgressDialog progressdialog;
	private static int position = 0;

	double[] floatArray1, floatArray2, floatArray3;

	public Button btn_hourly, btn_daily, btn_monthly, btn_seasonal;
	LinearLayout usagelegendlayout;

	int currentstate1 = 1;
	int currentstate2 = 1;

	private Boolean isAmi = false;

	private Boolean isNonAmi = false;

	String[] urltobitmap;

	private CombinedChart water_usage_mpchart;

	DBHelper DBNew = null;

	GlobalAccess globalvariables;

	String languageCode;

	private String[] multiMeterName;

	private TextView tv_MultiMeter;

	private String mStrSelectedMeterNumber = "";
	private Boolean isMeterAmi = false;
	private ArrayList<UsageMultiMeterDataset> arrListMultiMeter= new ArrayList<>();

	boolean IswaterAllocation = false;

	/**
	 * @Description A inner class to format the values
	 * @Description one decimal for usage in states 3 and 4, otherwise two decimals
	 */
	public class MyValueFormatter2 implements ValueFormatter {

		private DecimalFormat mFormat;

		/**
		 * The format is fixed when the formatter is built, so a later change of currentstate1 or
		 * currentstate2 only affects formatters created afterwards. For example, 3.456 shows as
		 * "3.5" with "#.#" and as "3.46" with "#0.00".
		 */
		public MyValueFormatter2() {
			if (currentstate1 == 1
					&& (currentstate2 == 3 || currentstate2 == 4))
				mFormat = new DecimalFormat("#.#"); // use at most one decimal
			else
				mFormat = new DecimalFormat("#0.00"); // use two decimals
		}

		@Override
		public String getFormattedValue(float value) {
			StringBuffer finalValue = new StringBuffer();
			finalValue.append("" + mFormat.format(value));
			return finalValue.toString();
		}
	}
	/**
	 * @description call Mutlimeter asynktask
	 */
	private void callMultiMeterAsynkTask() {
		if(globalvariables.haveNetworkConnection(getActivity())) {
			MultiMeterTask task= new MultiMeterTask();
			task.execute();
		}else {
			// Without a connection no task starts, so any open progress dialog is closed here
			// rather than left spinning.
			if(this.progressdialog != null){
				progressdialog.cancel();
			}
			globalvariables.Networkalertmessage(getActivity());
		}
	}
	/**
	 * @description method to create alert dialog to show/select Multi meter
	 */
	public void showMultiMeterDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(DBNew.getLabelText("ML_Common_SelectMeterNumber", languageCode))
				.setSingleChoiceItems(multiMeterName, position,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								//Getting the meter number
								position = id;
								mStrSelectedMeterNumber = arrListMultiMeter.get(id).getMeterNumber().toString();
								//"All" is sent as an empty meter number
								if(mStrSelectedMeterNumber.equalsIgnoreCase("All")){
									mStrSelectedMeterNumber="";
									tv_MultiMeter.setText("All");
								}else if(arrListMultiMeter.get(id).getServiceDescription().toString().equalsIgnoreCase("")){
									tv_MultiMeter.setText(arrListMultiMeter.get(id).getMeterNumber().toString());

								}else{
									tv_MultiMeter.setText(arrListMultiMeter.get(id).getMeterNumber().toString()+
											"\n"+arrListMultiMeter.get(id).getServiceDescription().toString());
								}
								isMeterAmi=arrListMultiMeter.get(id).getAmi();
							}
						})
				// Set the action buttons
				.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						callWaterAsynkTask();
					}
				})
				.setNegativeButton(AlertMessages.CANCEL, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * @description call water usage asynktask
	 */
	private void callWaterAsynkTask() {
		if(globalvariables.haveNetworkConnection(getActivity())) {
			CallWaterWebServiceTask task= new CallWaterWebServiceTask();
			task.applicationContext=getActivity();
			task.execute();
		}else {
			if(this.progressdialog != null){
				progressdialog.cancel();
			}
			globalvariables.Networkalertmessage(getActivity());
		}
	}
	/**
	 * @description Method for show and Hide the button's
	 */
	private void showAndHideBottomButton() {
		btn_monthly.setVisibility(View.VISIBLE);
		btn_seasonal.setVisibility(View.VISIBLE);

		// Hourly and daily stay hidden for a single non-AMI meter. For "All", shown either as the
		// localized label or as an empty number, they are shown only when every meter is AMI.
		if(!isMeterAmi && !mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode)) &&
				!mStrSelectedMeterNumber.equalsIgnoreCase("")) {
			btn_hourly.setVisibility(View.GONE);
			btn_daily.setVisibility(View.GONE);
		}else if(isAmi && isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode)) ||
				mStrSelectedMeterNumber.equalsIgnoreCase(""))) {
			btn_hourly.setVisibility(View.GONE);
			btn_daily.setVisibility(View.GONE);
		}else if(isAmi && !isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode)) ||
				mStrSelectedMeterNumber.equalsIgnoreCase("")))  {
			btn_hourly.setVisibility(View.VISIBLE);
			btn_daily.setVisibility(View.VISIBLE);
		}else if(!isAmi && isNonAmi && (mStrSelectedMeterNumber.equalsIgnoreCase(DBNew.getLabelText("ML_GISGreenFootprint_option_All", languageCode)) ||
				mStrSelectedMeterNumber.equalsIgnoreCase("")))  {
			btn_hourly.setVisibility(View.GONE);
			btn_daily.setVisibility(View.GONE);
		}else{
			btn_hourly.setVisibility(View.VISIBLE);
			btn_daily.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @Description This method returns the second part of a slash separated
	 * @Description string
	 */
	public String getSubStr(String value) {

		// Input without a slash throws ArrayIndexOutOfBoundsException. For example, "a/b/c"
		// returns "b".
		String str[] = value.split("/");
		return str[1];
	}
	public static ArrayList<String> getDoublePoints(double number,int decimalplaces) {
		ArrayList<String> doubleresult=new ArrayList<>();
		if(!doubleresult.isEmpty()){
			doubleresult.clear();
		}
		DecimalFormat df = new DecimalFormat("#0.00");

		double j;
		double fraction, roundoff;
		double[] result = new double[6];
		int rem;
		int limit=0;
		int i=0;

		// Zero and negative input both return an empty list: for a negative number the first step
		// already lies below the rounded total, so the loop never runs. The values are worked in
		// hundredths, and five equal steps are taken up to the number. For example, 2.0 gives 200,
		// a step of 40, and the points 0.4, 0.8, 1.2, 1.6 and 2.0.
		if (number != 0) {
			roundoff = Math.round(number * 100);
			rem = (int) (roundoff % 5);
			System.out.println("rem is " + rem);
			fraction = roundoff / 5;
			System.out.println("fraction is " + fraction);
			System.out.println("fraction is " + roundoff / 5 * 5);
			j = roundoff / 5;
			while (compare(fraction, roundoff)) {
				// Each step is rounded to a whole hundredth before storing, so the points can
				// drift from exact fifths. Only six slots exist in result.
				fraction = Math.round(fraction);
				result[i] = fraction / 100;
				fraction = fraction + j;
				i++;
				limit=i;
			}
			// With two decimals the points are padded through String.format, so 0.4 becomes
			// "0.40". Any other value keeps the plain double text, such as "0.4".
			if(decimalplaces==2) {
				for (int p = 0; p < limit; p++) {
					System.out.println("number " + p + " " + result[p]);
					String twodeciamlvalue=String.format("%.2f",result[p]);
					doubleresult.add(twodeciamlvalue);
					System.out.println("format number " + p + " "
							+ df.format(result[p]));
				}
			}else{
				for (int p = 0; p < limit; p++) {

					doubleresult.add(""+result[p]);

				}
			}
		}

		return doubleresult;
	}


	// The comparison is inclusive, so the last point equal to the rounded number is kept.
	public static boolean compare(double fraction, double number) {
		return fraction <= number;
	}

	/**
	 * @description Method to create a line to the chart View
	 * @param temp_array
	 * @param yLabel
	 */

	private LineData generateAllocationLineData(List<Float> temp_array,String yLabel)
	{
		List<Float> allocationvalues = new ArrayList<Float>();

		for(int i=0 ;i<temp_array.size();i++)
			allocationvalues.add(temp_array.get(i));

		float[] floatArray = new float[allocationvalues.size()];
		for (int i =0 ; i < temp_array.size(); i++) {
			Float f = allocationvalues.get(i);
			floatArray[i] = (f != null ? f : Float.NaN);
		}

		Legend l = water_usage_mpchart.getLegend();
		// The chart's own legend is turned off because a custom legend is built in
		// showrangelegend.
		l.setEnabled(false);

		LineData lineData = new LineData();

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for(int i=0;i<floatArray.length;i++)
		{
			// A null value was turned into NaN above, and NaN fails this test, so nulls and
			// negatives both become a -1 point. A zero is plotted.
			if(floatArray[i] >=0)
			{
				float usagevalue = Float.parseFloat(temp_array.get(i).toString());
				if(usagevalue>= 0)
					yVals1.add(new Entry(usagevalue, i));
			}else{
				yVals1.add(new Entry(-1, i));
			}

		}
		LineDataSet set = new LineDataSet(yVals1,yLabel,null,"",yLabel);
		set.setLineWidth(2f);

		set.setColor(getResources().getColor(R.color.allocation_linecolor));
		set.setCircleColor(getResources().getColor(R.color.allocation_linecolor));
		set.setCircleSize(4f);
		set.setFillColor(getResources().getColor(R.color.allocation_linecolor));
		set.setDrawValues(true);
		// Values stay enabled for the formatter, but with text size 0 no labels are drawn on the
		// allocation line.
		set.setValueTextSize(0f);
		set.setValueFormatter(new MyValueFormatter2());
		set.setAxisDependency(YAxis.AxisDependency.LEFT);

		lineData.addDataSet(set);

		return lineData;
	}


	/**
	 * @Description This method is used to create a line data for
	 * @Description chart View
	 */

	private LineData generateAllocationAndWeatherLineData(List<Float> temp_array,List<Float> allocation_array,ArrayList<String> xVals,String yLabel) {
		List<Float> totalvalues = new ArrayList<Float>();

		DecimalFormat df = new DecimalFormat("#0.00");

		for(int i=0 ;i<temp_array.size();i++)
			totalvalues.add(temp_array.get(i));

		float[] floatTotalArray = new float[totalvalues.size()];
		for (int i = 0; i < temp_array.size(); i++) {
			Float f = totalvalues.get(i);
			floatTotalArray[i] = (f != null ? f : Float.NaN);

		}

		Legend l = water_usage_mpchart.getLegend();
		l.setEnabled(false);

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for(int i=0;i<floatTotalArray.length;i++)
		{
			// Here zero also becomes -1, unlike the allocation-only line, which keeps zero. Usage
			// is rounded to two decimals before plotting.
			if(floatTotalArray[i] > 0)
			{
				float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(i).toString())));
				if(usagevalue > 0)
					yVals1.add(new Entry(usagevalue, i));
			}else{
				yVals1.add(new Entry(-1, i));
			}
		}
		LineDataSet set = new LineDataSet(yVals1,yLabel,urltobitmap,"",yLabel);
		set.setColor(Color.rgb(000, 000, 000));
		set.setLineWidth(1f);

		set.setCircleColor(Color.rgb(100, 100, 255));
		set.setCircleSize(3f);
		set.setFillColor(Color.rgb(100, 100, 255));
		set.setDrawValues(true);
		set.setValueTextSize(6f);
		set.setValueTextColor(Color.rgb(000, 000, 000));
		set.setValueFormatter(new MyValueFormatter2());
		// Usage is drawn against the right axis and allocation against the left, so the two lines
		// scale independently.
		set.setAxisDependency(YAxis.AxisDependency.RIGHT);
		//---------------------------------------- Allocation -----------------------------//
		List<Float> allocationvalues = new ArrayList<Float>();
		for(int i=0 ;i<allocation_array.size();i++)
			allocationvalues.add(allocation_array.get(i));

		float[] floatArray = new float[allocationvalues.size()];
		for (int i =0 ; i < allocation_array.size(); i++) {
			Float f = allocationvalues.get(i);
			floatArray[i] = (f != null ? f : Float.NaN);
		}

		ArrayList<Entry> yVals2 = new ArrayList<Entry>();
		for(int i=0;i<floatArray.length;i++)
		{
			if(floatArray[i] > 0)
			{
				float usagevalue = Float.parseFloat(allocation_array.get(i).toString());
				if(usagevalue > 0)
					yVals2.add(new Entry(usagevalue, i));
			}else{
				yVals2.add(new Entry(-1, i));
			}

		}
		LineDataSet AllocationSet = new LineDataSet(yVals2,yLabel,null,"",yLabel);
		AllocationSet.setLineWidth(2f);

		AllocationSet.setColor(getResources().getColor(R.color.apptheme_primary_color));
		AllocationSet.setCircleColor(getResources().getColor(R.color.apptheme_primary_color));
		AllocationSet.setCircleSize(4f);
		AllocationSet.setFillColor(getResources().getColor(R.color.apptheme_primary_color));
		AllocationSet.setDrawValues(true);
		AllocationSet.setValueTextSize(0f);
		AllocationSet.setValueFormatter(new MyValueFormatter2());
		AllocationSet.setAxisDependency(YAxis.AxisDependency.LEFT);

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set); // add the datasets
		// The allocation line is built every time but only added when IswaterAllocation is set.
		// Both lines are indexed by position against xVals.
		if(IswaterAllocation)
			dataSets.add(AllocationSet);

		// create a data object with the datasets
		LineData d = new LineData(xVals, dataSets);

		return d;
	}

	/**
	 * @description Method to get the array for the ranging (like low, average
	 *              and high)
	 * @param max1
	 * @param max2
	 */
	public void usagearray(double[] floatArray, double max1, double max2) {
		System.out.println("array length : " + floatArray.length);
		List<Double> floatList1 = new ArrayList<Double>();
		List<Double> floatList2 = new ArrayList<Double>();
		List<Double> floatList3 = new ArrayList<Double>();
		Double lowValue, highValue, avgValue = Double.valueOf(0);
		// Each value normally adds exactly one entry to each of the three lists, so the arrays
		// stay aligned by index with the input. For example, with max1 10 and max2 20, the input
		// [5, 15, 25] gives [5,0,0], [0,15,0] and [0,0,25]. A value equal to a limit falls in the
		// lower band. A NaN value matches no branch and adds nothing.
		for (int i = 0; i < floatArray.length; i++) {
			if (floatArray[i] < 0) {
				floatList1.add(Double.valueOf(0));
				floatList2.add(Double.valueOf(0));
				floatList3.add(Double.valueOf(0));
			}

			if (floatArray[i] >= 0 && floatArray[i] <= max1 ) {
				floatList1.add(Double.valueOf(floatArray[i]));
				floatList2.add(Double.valueOf(0));
				floatList3.add(Double.valueOf(0));

			} else if (floatArray[i] > max1 && floatArray[i] <= max2) {
				floatList1.add(Double.valueOf(0));
				floatList2.add(Double.valueOf(floatArray[i]));
				floatList3.add(Double.valueOf(0));

			} else if (floatArray[i] > max2) {
				floatList1.add(Double.valueOf(0));
				floatList2.add(Double.valueOf(0));
				floatList3.add(Double.valueOf(floatArray[i]));

			}
		}
		floatArray1 = new double[floatList1.size()];
		for (int j = 0; j < floatList1.size(); j++) {
			Double f = floatList1.get(j);
			floatArray1[j] = (f != null ? f : Float.NaN);
		}
		floatArray2 = new double[floatList2.size()];
		for (int j = 0; j < floatList2.size(); j++) {
			Double f = floatList2.get(j);
			floatArray2[j] = (f != null ? f : Float.NaN);
		}
		floatArray3 = new double[floatList3.size()];
		for (int j = 0; j < floatList3.size(); j++) {
			Double f = floatList3.get(j);
			floatArray3[j] = (f != null ? f : Float.NaN);
		}
		System.out.println("array1 length : " + floatArray1.length);
		System.out.println("array2 length : " + floatArray2.length);
		System.out.println("array3 length : " + floatArray3.length);
		for (int k = 0; k < floatList3.size(); k++) {
			System.out.println("array1 :" + floatArray1[k]);
			System.out.println("array2 :" + floatArray2[k]);
			System.out.println("array3 :" + floatArray3[k]);

		}

	}

	/**
	 * @description method to compare the range actual values are set to the
	 *              chart View(like low, average and high)
	 */
	public int rangecolorvalue(String value) {
		int colorvalue = 0;
		double usagevalue=Double.parseDouble(value);
		// currentstate1 1 compares against the kWh ranges, and any other state against the dollar
		// ranges. A value equal to the low limit counts as low. A value that matches no band, such
		// as NaN, returns 0. A non-numeric string throws NumberFormatException.
		if (currentstate1 == 1) {
			if (usagevalue <= CompareSpending_Detail_Fragment.monthlylowrangekwh) {
				colorvalue =Color.rgb(1, 128, 0);
			}else if (usagevalue > CompareSpending_Detail_Fragment.monthlylowrangekwh
					&& usagevalue <= CompareSpending_Detail_Fragment.monthlyhighrangekwh) {
				colorvalue = getResources().getColor(R.color.avg_usage);
			} else if (usagevalue > CompareSpending_Detail_Fragment.monthlyhighrangekwh) {
				colorvalue = getResources().getColor(R.color.high_usage);
			}

		} else {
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

	/**
	 * @description method to show the legend color dots (usage and
	 *              water allocation)
	 */
	public void showrangelegend() {
		// Views are cleared first so repeated calls do not stack duplicate legend rows.
		usagelegendlayout.removeAllViews();
		ArrayList<String> rangeusage = new ArrayList<String>();
		ArrayList<Integer> rangecolor = new ArrayList<Integer>();

		rangeusage.add("Usage");
		rangecolor.add(getResources().getColor(R.color.low_usage));

		// The allocation entry is listed only outside currentstate1 2 and currentstate2 1, and
		// only when allocation data is present. rangeusage and rangecolor must stay in the same
		// order.
		if(currentstate1 !=2 && currentstate2 !=1 && IswaterAllocation)
		{
			rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_WaterAlloc", languageCode));
			rangecolor.add(getResources().getColor(R.color.allocation_linecolor));
		}

		for (int i = 0; i < rangeusage.size(); i++) {
			// creating a main horizontal linear layout
			LinearLayout llout = new LinearLayout(getActivity());
			llout.setOrientation(LinearLayout.HORIZONTAL);
			llout.setGravity(Gravity.CENTER);

			LayoutParams paramsll = new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			paramsll.gravity = Gravity.CENTER;
			paramsll.height=Constant.getPixels(1,30);
			llout.setLayoutParams(paramsll);

			// creating a layout parameter for imageview
			LayoutParams params = new LayoutParams(Constant.getPixels(1,12), Constant.getPixels(1,12));
			params.leftMargin = Constant.getPixels(1,8);

			GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.circle);
			shape.setColor(rangecolor.get(i));

			ImageView iv = new ImageView(getActivity());
			iv.setBackgroundDrawable(shape);
			iv.setLayoutParams(params);
			llout.addView(iv);

			LayoutParams paramstv = new LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			paramstv.leftMargin = Constant.getPixels(1,3);
			// creating and adding textview to linear layout
			TextView textview = new TextView(getActivity());
			textview.setLayoutParams(paramstv);
			textview.setTextColor(getResources().getColor(R.color.black));
			textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			textview.setText(rangeusage.get(i));
			llout.addView(textview);

			usagelegendlayout.addView(llout);

		}
	}


	/**
	 * @description Method to convert a size in the given unit to pixels
	 * @param unit
	 * @param size
	 * @return size (Converted value)
	 */

	int getPixels(int unit, float size) {
		// The system resources give the display density no matter what the app's own configuration
		// is. The result is truncated: 12.5 dp at density 1.5 is 18.75, which returns 18.
		Resources r = Resources.getSystem();
		DisplayMetrics metrics = r.getDisplayMetrics();

		// Converting to pixels
		int dp = (int) TypedValue.applyDimension(unit, size, metrics);
		return dp;
	}

}
