/*
 * Fills billing-history list rows from a list of BillHistory_Dataset entries. Each row shows
 * labels looked up through DBHelper for the language code, a dollar amount, and a date rewritten
 * from month/day/year into "Month D<suffix>, Y". Tapping a row that is not a payment encrypts the
 * default account number and that row's transaction date into a query on Constant.PdfBillUrl and
 * starts a Downloadpdf task. The task saves the response to download.pdf in the cache directory
 * through the shared pdfFile field, then offers a chooser to open it. Rows are recycled through
 * ViewHolder tags, and each row's position rides on its layout tag so the click handler can find
 * its entry.
 */
package com.solsavo.scm_camrosa.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.dataset.BillHistory_Dataset;
import com.solsavo.scm_camrosa.fragments.PdfRendererBasicFragment;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/*
 * This class will be used to set the payment details list in Billing History
 */
public class BillingHistoryResultAdapter extends BaseAdapter {

	// Class Constants
	public static final String LOG_TAG = "BI::CA";

	private Context context; // Context Object
	/**
	 * Backing rows; a null list is allowed and reports zero rows.
	 */
	private ArrayList<BillHistory_Dataset> deviceList; // List to store the data
														// set
	LayoutInflater vi;
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	ViewHolder holder;
	View listview;
	int arrayposition = 0;
	SharedprefStorage sharedprefStorage;
	String status = "";
	/**
	 * Written by Downloadpdf.doInBackground and read in its onPostExecute, so it always names the
	 * file of the latest download.
	 */
	File pdfFile;
	Dialog pdfdialog = null;
	DBHelper DBNew = null;
	String languageCode;

	public BillingHistoryResultAdapter(Context context,
			ArrayList<BillHistory_Dataset> deviceList,String languageCode) {
		this.context = context;
		this.deviceList = deviceList;
		this.languageCode=languageCode;
		sharedprefStorage = SharedprefStorage.getInstance(context);
		DBNew = DBHelper.getInstance(context);
	}

	@Override
	public int getCount() {
		return (deviceList != null && deviceList.size() > 0) ? deviceList
				.size() : 0;
	}

	@Override
	public BillHistory_Dataset getItem(int position) {
		return deviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		this.listview = convertView;
		// A null convertView means no row can be recycled: inflate one and cache its child views
		// in a ViewHolder stored as the tag, so reused rows skip findViewById.
		if (listview == null) {
			Log.e("create", "view");
			vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			listview = vi.inflate(R.layout.listview_billinghistory_details,
					parent, false);
			holder = new ViewHolder();

			holder.iv_arrow = (ButtonAwesome) listview
					.findViewById(R.id.iv_arrow);
			
			holder.tv_paymentdate_label = (TextView) listview
					.findViewById(R.id.tv_paymentdate_label);
			holder.tv_billamount_label = (TextView) listview
					.findViewById(R.id.tv_billamount_label);
			holder.tv_billamount_value = (TextView) listview
					.findViewById(R.id.tv_billamount_value);
			holder.tv_paymentdate_value = (TextView) listview
					.findViewById(R.id.tv_paymentdate_value);
			holder.rel_billrow = (RelativeLayout) listview.findViewById(R.id.rel_billrow);

			listview.setTag(holder);
		} else {
			Log.e("use", "view");
			holder = (ViewHolder) listview.getTag();
		}

		try {

			BillHistory_Dataset paymentDataset = getItem(position);
			// The position is kept on the row layout because recycled rows are rebound to new
			// positions; the click handler reads this tag, not the position captured when the
			// listener was made.
			holder.rel_billrow.setTag(position);
			if (paymentDataset != null) {

				holder.tv_paymentdate_label.setText(DBNew.getLabelText(
						"ML_BILLING_Label_Date",languageCode));
				
				// Payment rows hide the arrow and get a payment label; bill rows show the arrow,
				// because only they open a PDF on tap.
				if(paymentDataset.isIspayment())
				{
					holder.iv_arrow.setVisibility(View.INVISIBLE);
					holder.tv_billamount_label.setText(DBNew.getLabelText(
							"ML_BillingHistory_Payment",languageCode)+ " "    +DBNew.getLabelText(
							"ML_Billing_History_Lbl_Amount",languageCode));	
				}
				else
				{
					holder.iv_arrow.setVisibility(View.VISIBLE);
					holder.tv_billamount_label.setText(DBNew.getLabelText(
							"ML_Billing_History_Lbl_Billing",languageCode)+ " "+DBNew.getLabelText(
							"ML_Billing_History_Lbl_Amount",languageCode));	
				}
				
				
				if (paymentDataset.getTransactionAmount() != null)
					 holder.tv_billamount_value.setText("$"+paymentDataset.getTransactionAmount());				
				if (paymentDataset.getTransactionDate() != null) 
				{
					
					String datetodisplay="";
					String due_date = ""+paymentDataset.getTransactionDate();
					// The month is the text before the first slash, the day the text between the
					// first and last slash, and the year the text after the last slash. Text that
					// is not a number throws here, and the outer catch then skips the rest of the
					// binding, including the click listener.
					int due_month = Integer.parseInt(due_date.substring(0, due_date.indexOf('/')));
					int due_day=	Integer.parseInt( due_date.substring(due_date.indexOf('/')+1,due_date.lastIndexOf('/')));
					int due_year=	Integer.parseInt(due_date.substring(due_date.lastIndexOf('/')+1,due_date.length()));
					
				
					// The parts are joined again only to get a Date, so that "MMMM" yields the
					// full month name in the default locale, followed by the day with its suffix
					// and the year.
					SimpleDateFormat sdf=new SimpleDateFormat("dd MM yyyy");
					
					 try {
						Date dt = sdf.parse(due_day+" "+due_month+" "+due_year);
						datetodisplay=new SimpleDateFormat("MMMM").format(dt) +" "+due_day+getDayNumberSuffix(due_day)+", "+due_year;
						    System.out.println("date "+dt);
						    System.out.println("datetodisplay "+datetodisplay);
					} catch (ParseException e) {
				
						e.printStackTrace();
					} 			
						 // After a ParseException datetodisplay is still empty, so the date view
						 // is cleared instead of keeping a recycled row's text.
						 holder.tv_paymentdate_value.setText(datetodisplay);
				
				
				
				}

			}

			holder.rel_billrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					int getPosition = (Integer) v.getTag();
					if(!deviceList.get(getPosition).isIspayment())
					{
						System.out.println("Inside PDF Layout");

						System.out.println("Inside PDF Layout");
					// The server is sent the row's date as it came, such as "3/21/2019".
					String TransactionDate = deviceList.get(getPosition).getTransactionDate();
					String Encrypteddata = "";
					String pdfURL;

					DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
					try {
						System.out.println("Inside PDF Layout");
						// The plain query "AccountNumber=...&TransactionDate=..." is encrypted and
						// then URL-encoded. If either step throws, Encrypteddata stays empty and
						// the request still goes out with an empty EncQuery.
						String dataToEncrypt = "AccountNumber="+ sharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)
							    		+ "&TransactionDate=" +TransactionDate;
						Encrypteddata = URLEncoder.encode(dataEncryptDecrypt
								.Encrypt(dataToEncrypt,
										Constant.EncryptDecryptKey));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					pdfURL = Constant.PdfBillUrl + "EncQuery="+ Encrypteddata + "&EncType=A";
					BillingHistoryResultAdapter.Downloadpdf download = new BillingHistoryResultAdapter.Downloadpdf();
					// A new task is made on each tap, since an AsyncTask can run only once.
					download.execute(pdfURL);
					
					}
					
			
				}
			});
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return listview;
	}

	public class ViewHolder {

		int ref;
		public ButtonAwesome iv_arrow;
		public RelativeLayout rel_billrow;
		public TextView tv_paymentdate_label, tv_billamount_label, tv_billamount_value, tv_paymentdate_value;

	}

	private class Callback extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return (false);
		}
	}

	/**
	 * Days 11 to 13 take "th"; for the others the last digit decides. For example, 22 % 10 = 2
	 * gives "nd", 12 gives "th" and 31 gives "st".
	 */
	private String getDayNumberSuffix(int day) {
	    if (day >= 11 && day <= 13) {
	        return "th";
	    }
	    switch (day % 10) {
	    case 1:
	        return "st";
	    case 2:
	        return "nd";
	    case 3:
	        return "rd";
	    default:
	        return "th";
	    }
	}
	
	/**
	 * Downloads the bill PDF off the UI thread, then opens it from the UI thread; the URL is
	 * passed as the first execute argument.
	 */
	public class Downloadpdf extends AsyncTask<String, Void, Void> {

		ProgressDialog progressDialog;
		boolean downloadFailed = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Shown on the UI thread before the download starts and dismissed first thing in
			// onPostExecute.
			progressDialog = ProgressDialog.show(context, "Loading...", "Please Wait");

		}

		@Override
		protected Void doInBackground(String... strings) {

			HttpURLConnection connection = null;
			InputStream inputStream = null;
			FileOutputStream fileOutputStream = null;
			try {
				URL url = new URL(strings[0]);
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				connection.setDoOutput(false);
				connection.connect();
				System.setProperty("http.keepAlive", "false");
				inputStream = connection.getInputStream();

				// The fixed name makes each download overwrite the previous one.
				pdfFile = new File(context.getCacheDir() + "/download.pdf");

				fileOutputStream = new FileOutputStream(pdfFile);



				byte[] buffer = new byte[1024];
				int bufferLength = 0;

				// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					fileOutputStream.write(buffer, 0, bufferLength);
				}
				fileOutputStream.close();
				inputStream.close();


			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including an HTTP error status thrown by getInputStream, sets this
				// flag so onPostExecute only shows a toast.
				downloadFailed = true;
			} finally {
				// Closing again here releases the streams and the connection when an exception
				// skipped the closes above.
				try {
					if (fileOutputStream != null) fileOutputStream.close();
				} catch (Exception ignored) {
				}
				try {
					if (inputStream != null) inputStream.close();
				} catch (Exception ignored) {
				}
				if (connection != null) connection.disconnect();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			progressDialog.dismiss();

			if (downloadFailed) {
				Toast.makeText(context, "Unable to download the bill", Toast.LENGTH_SHORT).show();
				return;
			}

			// From API 21 the fragment is also shown: it replaces li_fragmentlayout and goes on
			// the back stack so Back removes it. The cast requires the context to be a
			// FragmentActivity.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

				
				FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();

				transaction.replace(R.id.li_fragmentlayout,new PdfRendererBasicFragment(), "PdfRendererBasicFragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.addToBackStack("PdfRendererBasicFragment");
				transaction.commit();

				
				try {
					System.out.print("File path "+pdfFile.getAbsolutePath());
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The content URI is the fixed authority prefix followed by the file's path.
					Uri uri = Uri.parse("content://com.solsavo.scm_camrosa.utilities/" + pdfFile.getPath());
					intent.setDataAndType(uri, "application/pdf");
					// NO_HISTORY keeps the viewer activity off the back stack once the user leaves
					// it.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					Intent intent11 = Intent.createChooser(intent, "Open File Using");
					try {
						// With no app able to handle the chooser's intent, startActivity throws
						// and the user sees a toast instead.
						context.startActivity(intent11);
					} catch (Exception e) {
						Toast.makeText(context, "Install a suitable pdf viewer", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// Below API 21 only the chooser is offered.
				try {

					System.out.print("File path "+pdfFile.getAbsolutePath());

					Intent intent = new Intent(Intent.ACTION_VIEW);

					Uri uri = Uri.parse("content://com.solsavo.scm_camrosa.utilities/" + pdfFile.getPath());



					intent.setDataAndType(uri, "application/pdf");
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					Intent intent11;
					intent11 = Intent.createChooser(intent, "Open File Using");

					try {
						context.startActivity(intent11);
					} catch (Exception e) {
						Toast.makeText(context, "Install a suitable pdf viewer", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	}
