package com.solsavo.scm_camrosa.webservices;

import android.util.Log;
import com.solsavo.scm_camrosa.Handler.BillingRatepopupparser;
import com.solsavo.scm_camrosa.Handler.CustomerDashBoardorderDetail_Handler;
import com.solsavo.scm_camrosa.Handler.MarketPrefparser;
import com.solsavo.scm_camrosa.Handler.UsageRatepopupparser;
import com.solsavo.scm_camrosa.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm_camrosa.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_camrosa.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_camrosa.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm_camrosa.dataset.MarketPref_dataset;
import com.solsavo.scm_camrosa.dataset.Paymentgatewaydataset;
import com.solsavo.scm_camrosa.dataset.Service_reason_detail_dataset;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServicesPost
{

    public static ArrayList<CustomDashBoardorderDetail_Dataset> CustomerDashBoardorderDetail(String customerid,
                                                                                             String status, String orderModuleCode, String logintoken, String accountNumber, String zipcode)
    {
        InputStream is = null;
        Hashtable<String, String> params = new Hashtable<String, String>();
        CustomerDashBoardorderDetail_Handler customerDashBoardorderDetail_Handler;
        customerDashBoardorderDetail_Handler = new CustomerDashBoardorderDetail_Handler();
        ArrayList<CustomDashBoardorderDetail_Dataset> CustomerDetailDashboard = null;
        params.put("CustomerID", customerid);
        params.put("DashBoradOption", "4");
        params.put("IsUpdated", status);
        params.put("Token", logintoken);
        params.put("ModuleCode", orderModuleCode);
        params.put("AccountNumber", accountNumber);
        params.put("zipcode", zipcode);
        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "CustomerDashBoardorderDetailMob",
                    getUrl(params));
        } catch (Exception e) {e.printStackTrace();}
        String l_string = "";
        try
        {
            l_string = convertStreamToString(is);
            System.out.println("result from server :" + l_string);
            CustomerDetailDashboard = customerDashBoardorderDetail_Handler
                    .setParserObjIntoObj(l_string);
        } catch (IOException e) {e.printStackTrace();}
        if (!l_string.equalsIgnoreCase("") && l_string != null)
        {
        }
        Log.e("-------WebServices-------","Apply Result ::CustomerDashBoardorderDetail " + l_string);
        return CustomerDetailDashboard;
    }

    public static ArrayList<Billing_Ratepopup_dataset> loadratepopupbilling(String AccountNumber, String logintoken)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream is = null;
        params.put("AccountNumber", ""+AccountNumber);
        params.put("Token", logintoken);

        ArrayList<Billing_Ratepopup_dataset> result = new ArrayList<Billing_Ratepopup_dataset>();
        BillingRatepopupparser jobsParser = new BillingRatepopupparser();
        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageRatePlanMob", getUrl(params));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            String l_string = convertStreamToString(is);
            System.out.println("return string : "+l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------","Apply Result :: "+ result);
        return result;
    }

    public static String loadrequestpaymentextensiondatatask(String AccountNumber)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream is = null;
        params.put("AccountNumber", ""+AccountNumber);
        params.put("IsExtDueDate", "1");

        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetRequestPaymentMob", getUrl(params));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            String l_string = convertStreamToString(is);
            System.out.println("return string : "+l_string);

        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return "";
    }

    public static ArrayList<Billing_ratepopup_detail_dataset> loadratepopupusage(String accountnumber, String type, String logintoken)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream is = null;
        params.put("AccountNumber", ""+accountnumber);
        params.put("Token", logintoken);
        params.put("type", type);

        ArrayList<Billing_ratepopup_detail_dataset> result = new ArrayList<Billing_ratepopup_detail_dataset>();
        UsageRatepopupparser jobsParser = new UsageRatepopupparser();
        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetCurrentRateMob", getUrl(params));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            String l_string = convertStreamToString(is);
            System.out.println("return string : "+l_string);
            jobsParser.setParserObjIntoObj(l_string);
            result = jobsParser.fetchJobsList();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------","Apply Result :: "+ result);
        return result;
    }

    public static String sendonetimepaybillconfirm(String accountno, String billingid, String powerAmount, String payid,String paymentid,float water_amt,float solidwaste_amt,float co2_amt,String logintoken,String paymentsessionid,
                                                   String nameoncard, String cardnumber, String cardexpirymonth, String cardexpiryyear,
                                                   String transactionid, String transactionstatus, String transactiondate, String paymentdate)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream is = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

        params.put("AccountNumber", ""+accountno);
        params.put("BillingId", billingid);
        params.put("PowerAmount", powerAmount);
        params.put("WaterAmount", String.valueOf(water_amt));
        params.put("SolidWasteAmount", String.valueOf(solidwaste_amt));
        params.put("co2amount", String.valueOf(co2_amt));
        params.put("PayID", payid);
        params.put("PaymentTypeId", ""+paymentid);
        params.put("Token", logintoken);
        params.put("SessionCode", paymentsessionid);
        params.put("NameOnCard", nameoncard);
        params.put("CardNumber", cardnumber);
        params.put("CardExpiryMonth", cardexpirymonth);
        params.put("CardExpiryYear", cardexpiryyear);
        params.put("TransactionID", transactionid);
        params.put("TransactionStatus", transactionstatus);
        params.put("TransactionDate", transactiondate);
        params.put("PaymentDate", paymentdate);
        float total_amount=Float.parseFloat(powerAmount)+water_amt+solidwaste_amt+co2_amt;
        params.put("paymentAmount",String.valueOf(total_amount));
        params.put("PaymentMode","0");



        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetPayRecursiveBillMob",getUrl(params));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            String l_string = convertStreamToString(is);

            JSONObject wholedata;
            try
            {
                wholedata = new JSONObject(l_string);
                String wholeresult = wholedata.getString("SetPayRecursiveBillMobResult");
                if (wholeresult.equalsIgnoreCase("null"))
                {
                    return "";
                } else
                {
                    try
                    {
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (wholeresult.equalsIgnoreCase("null"))
                {
                    return "";
                } else
                {
                    JSONArray BillStatusarray = new JSONArray(wholeresult);
                    if (BillStatusarray != null) {
                        if (BillStatusarray.length() > 0) {
                            // Each status entry is parsed, but the result is not kept
                            for (int i = 0; i < BillStatusarray.length(); i++) {

                                Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();
                                if (!BillStatusarray.getJSONObject(i).optString("amount").toString().equals(null)) {
                                    paymentgatewayObject.setAmount(BillStatusarray.getJSONObject(i).optString("amount"));
                                }
                                if (!BillStatusarray.getJSONObject(i).optString("message").toString().equals(null)) {
                                    paymentgatewayObject.setMessage(BillStatusarray.getJSONObject(i).optString("message"));
                                }
                                if (!BillStatusarray.getJSONObject(i).optString("status").toString().equals(null)) {
                                    paymentgatewayObject.setStatus(BillStatusarray.getJSONObject(i).optString("status"));
                                }
                                if (!BillStatusarray.getJSONObject(i).optString("transactionid").toString().equals(null)) {
                                    paymentgatewayObject.setTransactionid(BillStatusarray.getJSONObject(i).optString("transactionid"));
                                }
                                if (!BillStatusarray.getJSONObject(i).optString("RemainingAmount").toString().equals(null)) {
                                    paymentgatewayObject.setRemainingAmount(BillStatusarray.getJSONObject(i).optString("RemainingAmount"));
                                }
                            }
                        }
                        else
                        {
                            return "";
                        }
                    }
                    else
                    {
                        return "";
                    }

                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return "";
    }

    public static ArrayList<MarketPref_dataset> marketprefrence(String CustomerId)
    {

        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("customerid",CustomerId);
        InputStream is = null;
        ArrayList<MarketPref_dataset> result = new ArrayList<MarketPref_dataset>();
        MarketPrefparser marketprefParser = new MarketPrefparser();
        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetSetMarketingPreferenceMob", getUrl(params));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            String l_string = convertStreamToString(is);
            System.out.println("return string : "+l_string);
            marketprefParser.setParserObjIntoObj(l_string);
            result = marketprefParser.fetchJobsList();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------","Apply Result :: "+ result);
        return result;
    }

    public static JSONArray savemarketprefrence(String CustomerId,String PrefrenceId)
    {
        JSONObject wholedata;
        String wholeresult;
        Hashtable<String, String> params = new Hashtable<String, String>();
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("CustomerId",CustomerId);
        params.put("PreferenceId", PrefrenceId);
        InputStream is = null;
        JSONArray statusArray = null;
        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetSetMarketingPreferenceMob", getUrl(params));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            String l_string = convertStreamToString(is);

            wholedata = null;
            try {
                wholedata = new JSONObject(l_string);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if (wholedata == null)
            {
                return statusArray;
            }
            wholeresult = wholedata.optString("GetSetMarketingPreferenceMobResult");
            if (!wholeresult.equalsIgnoreCase("null"))
            {
                try
                {
                    System.out.println("wholeresult : "+ wholeresult);
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result : "+wholeresult);
                    statusArray = new JSONObject(wholeresult).getJSONArray("STATUS");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return statusArray;
    }

    public static ArrayList<Connectme_topiclist_dataset> preloginloadconnectmedata(String languagecode)
    {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream is = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        ArrayList<Connectme_topiclist_dataset> result = new ArrayList<Connectme_topiclist_dataset>();
        params.put("isMobile", "1");
        params.put("languagecode", languagecode);
        params.put("isPreLogin", "1");
        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "GetSetConnectMeTopicMob", getUrl(params));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            String l_string = convertStreamToString(is);
            JSONObject wholedata = null;
            try {
                wholedata = new JSONObject(l_string);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String wholeresult = wholedata.optString("GetSetConnectMeTopicMobResult");
            if (!wholeresult.equalsIgnoreCase("null"))
            {
                try
                {
                    System.out.println("wholeresult : "+ wholeresult);
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result : "+wholeresult);
                    JSONArray connectmetopicArray = new JSONObject(wholeresult).getJSONArray("TopicList");
                    for (int i = 0; i<connectmetopicArray.length(); i++)
                    {
                        Connectme_topiclist_dataset connectmeObject=new Connectme_topiclist_dataset();
                        if (!connectmetopicArray.getJSONObject(i).getString("TopicId").toString().equals(null))
                        {
                            connectmeObject.setTopicId(connectmetopicArray.getJSONObject(i).getString("TopicId"));
                        }
                        if (!connectmetopicArray.getJSONObject(i).getString("TopicName").toString().equals(null))
                        {
                            connectmeObject.setTopicName(connectmetopicArray.getJSONObject(i).getString("TopicName"));
                        }
                        if (!connectmetopicArray.getJSONObject(i).getString("ImageUrl").toString().equals(null))
                        {
                            connectmeObject.setImageUrl(connectmetopicArray.getJSONObject(i).getString("ImageUrl"));
                        }
                        result.add(connectmeObject);

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------","Apply Result :: "+ result);
        return result;
    }

    public static ArrayList<Service_reason_detail_dataset> preloginloadservicelistdata(String languagecode)
    {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream is = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        ArrayList<Service_reason_detail_dataset> result = new ArrayList<Service_reason_detail_dataset>();
        params.put("isMobile", "1");
        params.put("IsPreLogin", "1");
        params.put("languagecode", languagecode);

        try
        {
            is = executeMultipartPost(Constant.BASE_URLlocal, "Service", "GetSetServiceRequestPreLoginMob", getUrl(params));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            String l_string = convertStreamToString(is);
            JSONObject wholedata = null;
            try {
                wholedata = new JSONObject(l_string);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String wholeresult = wholedata.optString("GetSetServiceRequestPreLoginMobResult");
            if (!wholeresult.equalsIgnoreCase("null"))
            {
                try
                {
                    System.out.println("wholeresult : "+ wholeresult);
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result : "+wholeresult);
                    JSONArray connectmetopicArray = new JSONArray(wholeresult);
                    for (int i = 0; i<connectmetopicArray.length(); i++)
                    {
                        Service_reason_detail_dataset servicelistObject=new Service_reason_detail_dataset();
                        if (!connectmetopicArray.getJSONObject(i).getString("ReasonId").toString().equals(null))
                        {
                            servicelistObject.setReasonId(connectmetopicArray.getJSONObject(i).getString("ReasonId"));
                        }
                        if (!connectmetopicArray.getJSONObject(i).getString("ReasonName").toString().equals(null))
                        {
                            servicelistObject.setReasonName(connectmetopicArray.getJSONObject(i).getString("ReasonName"));
                        }
                        if (!connectmetopicArray.getJSONObject(i).getString("ImageUrl").toString().equals(null))
                        {
                            servicelistObject.setImageUrl(connectmetopicArray.getJSONObject(i).getString("ImageUrl"));
                        }
                        result.add(servicelistObject);

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------","Apply Result :: "+ result);
        return result;
    }

    public static void prelogingetdynamicurls()
    {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream is = null;
        String l_string = "";
        String wholeresult = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        try
        {
            is = executeMultipartPost1(Constant.BASE_URLlocal, "UserLogin", "GetAppConfigurationURLInfoMob", getUrl(params));
        } catch (Exception e) {e.printStackTrace();}
        try
        {
            l_string = convertStreamToString(is);
            System.out.println("Return String From Server : "+l_string);
        } catch (IOException e) {e.printStackTrace();}
        try
        {
            JSONObject object = new JSONObject(l_string);
            wholeresult = object.getString("GetAppConfigurationURLInfoMobResult");
        } catch (JSONException e) {e.printStackTrace();}
        if (!wholeresult.equalsIgnoreCase("null") )
        {
            try
            {
                wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                System.out.println("decrypted result : "+wholeresult);
                JSONArray dataarray=new JSONArray(wholeresult);
                Constant.upload_URLlocal=dataarray.optJSONObject(0).optString("UploadURL");
                Constant.Image_download_URL=dataarray.optJSONObject(0).optString("DownloadURL");

                // Fall back to the default FAQ page when none is set
                if(Constant.FAQ_URL==null || Constant.FAQ_URL.equalsIgnoreCase("") || Constant.FAQ_URL.equalsIgnoreCase("null"))
                {
                    Constant.FAQ_URL="http://portal.example/scmportal6.2/FAQ.aspx";
                }

                System.out.println("pre login getDyunamic: "+Constant.PdfBillUrl);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static String prelogingetPayLocation()
    {
        String wholeresult = "";
        InputStream is = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();
        try
        {
            is = executeMultipartPost1(Constant.BASE_URLlocal, "AdminBilling", "GetPaymentLocationPreLoginMob", getUrl(params));
        } catch (Exception e) {e.printStackTrace();}
        String l_string = "";
        try
        {
            l_string = convertStreamToString(is);
            System.out.println("result from server :" + l_string);
        } catch (IOException e) {e.printStackTrace();}
        if (!l_string.equalsIgnoreCase("") && l_string != null)
        {
            try
            {
                JSONObject wholedata = new JSONObject(l_string);
                String result=wholedata.getString("GetPaymentLocationPreLoginMobResult");
                if (!result.equalsIgnoreCase("null"))
                {
                    try
                    {
                        System.out.println("wholeresult : "+ result);
                        result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                        System.out.println("decrypted result : "+result);
                        wholeresult=result;
                    } catch (Throwable e) {e.printStackTrace();}
                }
            } catch (JSONException e) {e.printStackTrace();}
        }
        Log.e("-------WebServices-------","Apply Result :: "+ wholeresult);
        return wholeresult;
    }

}
