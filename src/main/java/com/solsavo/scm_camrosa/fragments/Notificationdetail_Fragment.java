/*
 * Shows the messages of one notification folder, picked by the "submodule" argument, in a
 * swipeable list that is loaded page by page from a web service, filtered by a search box and
 * edited one row at a time or in bulk. Loading goes through callDataTask and InboxGridTask. On
 * page 1 the task replaces the shared static list, on later pages it appends, and then it rebuilds
 * the adapter. Row swipes, checkboxes and the bottom bar set updatetype and start
 * UpdateInboxDetailTask with six positional flags, and on success that task reloads page 1. The
 * hosting activity must implement the listener, and every instance shares the static fields.
 */
package com.solsavo.scm_camrosa.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_camrosa.R;
import com.solsavo.scm_camrosa.activity.Notification_Screen;
import com.solsavo.scm_camrosa.dataset.Inboxgriddataset;
import com.solsavo.scm_camrosa.utilities.AlertMessages;
import com.solsavo.scm_camrosa.utilities.BidirectionalMap;
import com.solsavo.scm_camrosa.utilities.Constant;
import com.solsavo.scm_camrosa.utilities.GlobalAccess;
import com.solsavo.scm_camrosa.utilities.GlobalTimeZone;
import com.solsavo.scm_camrosa.utilities.SharedprefStorage;
import com.solsavo.scm_camrosa.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;

/**
 * This fragment is itself the click listener for the header and bottom bar buttons, switching on
 * view id, and the query listener for the search box. Its views are bound in onCreateView, and
 * onResume relies on them already being there.
 */
public class Notificationdetail_Fragment extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener {

    /**
     * Host activity, cast in onAttach and used to open a message's detail screen. It is always
     * called with a message id, either directly when a read row is tapped or after a read update
     * succeeds.
     */
    notification_detailfragment_Listener mCallback;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Adapter position of the last row tapped, or swiped to save or to delete. Being static, one
     * value is shared across all instances of this fragment.
     */
    public static int SelectedPosition = 0;
    /**
     * Folder index read from the "submodule" argument, matching the keys of bimapinboxmodule. It
     * picks the module name sent to the server. The values 7 (saved) and 8 (trash) also switch the
     * bottom bar buttons, hide the row save action and turn trash into permanent delete.
     */
    public static int inboxmoduleopened = 0;

    /**
     * Messages loaded so far for the open folder. Page 1 replaces this reference with the fetched
     * list and later pages append to it, so the adapter must be rebuilt after a load, which
     * onPostExecute does through setupAdapter. Bulk actions and mark-all read their checked flags
     * here, not from the filtered rows.
     */
    public static ArrayList<Inboxgriddataset> inboxdataarray = new ArrayList<Inboxgriddataset>();
    /**
     * Folder index to localized folder label, filled in onCreate and read for the header title.
     */
    public static BidirectionalMap<Integer, String> bimapinboxmodule = new BidirectionalMap<Integer, String>();
    /**
     * The page just fetched. It is written on the background thread of InboxGridTask and read in
     * its onPostExecute, where an empty one disables Load More.
     */
    ArrayList<Inboxgriddataset> moduleDataArrayTemp;

    /**
     * True while checkboxes are shown. While it is set, row taps and the swipe save and delete
     * actions do nothing.
     */
    boolean Iseditmode = false;
    /**
     * Whether mark-all last checked every row. It decides whether the next mark-all tap checks or
     * unchecks, and which label that button shows.
     */
    boolean Isallmarked = false;

    /**
     * Kind of the pending update: read, save, trash, delete, trashputback or savedputback. The
     * click handlers set it before starting UpdateInboxDetailTask, and that task's onPostExecute
     * reads it again to pick the toast and, for read, to open the message. It must therefore keep
     * the same value until that task finishes.
     */
    String updatetype = "";

    TextView tv_markall, tv_nomail;
    ButtonAwesome iv_favourite, iv_trash, iv_search_icon, iv_putback;
    LinearLayout ll_searchlayout, li_favourite, li_putback;
    RelativeLayout rel_editbottomlayout;
    TextView tv_editmode, tv_notificationname;
    ButtonAwesome tv_back;

    SearchView sv_message;

    Button btnLoadMore;

    Context mContext;
    DBHelper DBNew = null;

    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    String languageCode;

    String accountnumber = "";

    /**
     * Built anew by setupAdapter after each load, and null until the first load returns, which
     * onQueryTextChange checks for.
     */
    private RecyclerViewAdapter adapter;
    /**
     * A RecyclerView instance used to load the content.
     */
    private RecyclerView mRecyclerView;
    /**
     * One-based page number sent with each load. Load More increments it before fetching.
     * Pull-to-refresh and every successful update reset it to 1, which also tells onPostExecute to
     * replace the list instead of appending.
     */
    private int pageCount = 1;

    /**
     * A host that does not implement notification_detailfragment_Listener fails here at attach
     * time with a ClassCastException carrying the activity's name, instead of later on the first
     * message tap.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (notification_detailfragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Callback to the host for opening one message. The int it receives is the message id parsed
     * from the row, even though the parameter is named position.
     */
    public interface notification_detailfragment_Listener {
        public void onNotification_Detail_selected(int position);
    }

    /**
     * Resolves the shared services and fills the static folder label map for the saved language
     * before onCreateView reads it for the header. The same ten keys are overwritten on each
     * creation, so the labels follow the current language code.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be a GlobalAccess. It supplies the network check, the
        // network and try-again alerts, and findAlltexts.
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        bimapinboxmodule.put(0, DBNew.getLabelText("ML_Notification_Cell_Label_Inbox", languageCode));
        bimapinboxmodule.put(1, DBNew.getLabelText("ML_Notification_Cell_Label_Outage", languageCode));
        bimapinboxmodule.put(2, DBNew.getLabelText("ML_Notification_Cell_Label_Billing", languageCode));
        bimapinboxmodule.put(3, DBNew.getLabelText("ML_Notification_Cell_Label_Service", languageCode));
        bimapinboxmodule.put(4, DBNew.getLabelText("ML_Notification_Cell_Label_ConnectMe", languageCode));
        bimapinboxmodule.put(5, DBNew.getLabelText("ML_Notification_LBL_AllMail", languageCode));
        bimapinboxmodule.put(6, DBNew.getLabelText("ML_Notification_Cell_Label_Sent", languageCode));
        bimapinboxmodule.put(7, DBNew.getLabelText("ML_Notification_Cell_Label_Saved", languageCode));
        bimapinboxmodule.put(8, DBNew.getLabelText("ML_Notification_Cell_Label_Trash", languageCode));
        bimapinboxmodule.put(9, DBNew.getLabelText("ML_Notification_LeakAlert", languageCode));
    }

    /**
     * Adjusts the bottom bar to the folder. Saved (7) and trash (8) swap the favourite action for
     * put back, with saved showing an outlined star on it, and every other folder shows favourite
     * only. The views exist here because onResume follows onCreateView. The edit toggle listener
     * is attached again on every resume, replacing the earlier one.
     */
    @Override
    public void onResume() {

        if (inboxmoduleopened == 7) {
            // SAVED FOLDER
            li_favourite.setVisibility(View.GONE);
            iv_favourite.setVisibility(View.GONE);

            li_putback.setVisibility(View.VISIBLE);
            iv_putback.setVisibility(View.VISIBLE);
            iv_putback.setText(getResources().getString(R.string.fa_star_o));
        } else if (inboxmoduleopened == 8) {
            // TRASH FOLDER
            li_favourite.setVisibility(View.GONE);
            iv_favourite.setVisibility(View.GONE);

            li_putback.setVisibility(View.VISIBLE);
            iv_putback.setVisibility(View.VISIBLE);
        } else {
            li_favourite.setVisibility(View.VISIBLE);
            iv_favourite.setVisibility(View.VISIBLE);

            li_putback.setVisibility(View.GONE);
            iv_putback.setVisibility(View.GONE);
        }

        super.onResume();

        tv_editmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Iseditmode) {
                    // Set edit mode

                    if (inboxdataarray.size() > 0) {
                        // Edit mode is entered only when something is loaded. notifyDataSetChanged
                        // makes every bound row rebind and show its checkbox instead of the arrow.
                        Iseditmode = true;
                        tv_editmode.setText(DBNew.getLabelText("ML_Default_Button_Cancel", languageCode));
                        adapter.notifyDataSetChanged();
                        rel_editbottomlayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Cancel edit mode

                    Iseditmode = false;
                    tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_edit", languageCode));
                    Isallmarked = false;
                    tv_markall.setText(DBNew.getLabelText("ML_Notification_Lbl_Mark_All", languageCode));
                    // Leaving edit mode clears every checked flag and resets mark-all, so a later
                    // edit session starts with nothing selected.
                    for (int i = 0; i < inboxdataarray.size(); i++) {
                        inboxdataarray.get(i).setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                    rel_editbottomlayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Binds all views, reads the folder index, wires the listeners and starts loading with the
     * refresh spinner showing. Loading is asynchronous, so the list and adapter only appear when
     * InboxGridTask finishes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notificationdetail_fragment, container, false);

        rel_editbottomlayout = (RelativeLayout) view.findViewById(R.id.rel_editbottomlayout);
        tv_markall = (TextView) view.findViewById(R.id.tv_markall);
        tv_nomail = (TextView) view.findViewById(R.id.tv_nomail);
        btnLoadMore = (Button) view.findViewById(R.id.btn_load_more);
        li_favourite = (LinearLayout) view.findViewById(R.id.li_favourite);
        li_putback = (LinearLayout) view.findViewById(R.id.li_putback);
        iv_putback = (ButtonAwesome) view.findViewById(R.id.iv_putback);
        iv_favourite = (ButtonAwesome) view.findViewById(R.id.iv_favourite);
        iv_trash = (ButtonAwesome) view.findViewById(R.id.iv_trash);
        iv_search_icon = (ButtonAwesome) view.findViewById(R.id.iv_search_icon);
        ll_searchlayout = (LinearLayout) view.findViewById(R.id.ll_searchlayout);
        tv_notificationname = (TextView) view.findViewById(R.id.tv_notificationname);
        tv_back = (ButtonAwesome) view.findViewById(R.id.tv_back);
        tv_editmode = (TextView) view.findViewById(R.id.tv_editmode);
        sv_message = (SearchView) view.findViewById(R.id.sv_message);

        // The arguments bundle must be set. getInt returns 0, the inbox, when "submodule" is
        // absent.
        Bundle bundle = getArguments();
        inboxmoduleopened = bundle.getInt("submodule");


        tv_notificationname.setText(bimapinboxmodule.get(inboxmoduleopened));

        // Set the notification type folder name on the Header Text

        iv_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the search bar. The query stays in the SearchView while the bar is
                // hidden, and onPostExecute still reapplies it to later loads.
                if (!ll_searchlayout.isShown()) {
                    ll_searchlayout.setVisibility(v.VISIBLE);
                } else {
                    ll_searchlayout.setVisibility(v.GONE);
                }
            }
        });

        // These five views go to this fragment's onClick, which switches on the view id.
        tv_back.setOnClickListener(this);
        tv_markall.setOnClickListener(this);
        iv_favourite.setOnClickListener(this);
        iv_trash.setOnClickListener(this);
        iv_putback.setOnClickListener(this);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);

        // use a linear layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorScheme(R.color.Orange, R.color.green, R.color.blue, R.color.red);

        // The spinner is started here and again inside the posted runnable below, so it shows
        // while the first load runs.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setEnabled(true);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("RecyclerView", "onScrollStateChanged");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        // Posting defers this until after the layout is attached, so setRefreshing takes effect.
        // This load and the direct callDataTask call further down each start a task for the
        // current page.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                callDataTask();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The zero-delay Handler post runs the reload on the next main-loop turn, after
                // the refresh gesture callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        // A refresh starts again from the first page.
                        pageCount = 1;
                        callDataTask();
                    }
                }, 0);
            }
        });

        //FOR SETTING DATA TO LISTVIEW
        callDataTask();

        setupSearchView();
        // Load More fetches the next page. onPostExecute appends it and restores the button text,
        // and an empty page disables the button through setEnable.
        btnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnLoadMore.setText("Loading.....");
                pageCount++;
                callDataTask();
            }
        });

        globalvariables.findAlltexts((ViewGroup) view);

        return view;
    }

    /**
     * Keeps the search field expanded with no submit button, so filtering happens only through
     * onQueryTextChange as the user types. clearFocus keeps the keyboard from opening when the
     * screen appears.
     */
    private void setupSearchView() {
        sv_message.setIconifiedByDefault(false);
        sv_message.setOnQueryTextListener(this);
        sv_message.setSubmitButtonEnabled(false);
        sv_message.setQueryHint(DBNew.getLabelText("ML_Notification_Place_Search", languageCode));
        sv_message.clearFocus();
    }

    /**
     * Starts a load of pageCount for the open folder only when a connection exists. Otherwise it
     * stops the spinner and shows the network alert, and pageCount keeps its current value.
     */
    private void callDataTask() {
        if (globalvariables.haveNetworkConnection(getActivity())) {
            InboxGridTask task = new InboxGridTask();
            task.applicationContext = getActivity();
            task.execute();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // No filtering happens until an adapter and data exist, so typing before the first load
        // has no effect. An empty query matches every row, because every string contains the empty
        // string, and that brings the full list back.
        if (adapter != null && inboxdataarray != null && inboxdataarray.size() > 0) {
            adapter.getFilter().filter(newText);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }

    /**
     * Called after a fetched page comes back empty. The next load re-enables the button before
     * this check runs again.
     */
    private void setEnable() {
        btnLoadMore.setEnabled(false);
    }

    /**
     * Each call builds a new adapter over the current inboxdataarray reference, which drops any
     * filter, so onPostExecute reapplies the search query afterwards. Single mode lets only one
     * row stay swiped open at a time.
     */
    public void setupAdapter() {
        adapter = new RecyclerViewAdapter(getActivity(), inboxdataarray);
        adapter.setMode(Attributes.Mode.Single);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Caches a row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        SwipeLayout swipeLayout;
        CheckBox cb_message;
        ImageView iv_notificationsname;
        ButtonAwesome iv_arrow, iv_attachment, iv_notificationsname_ba;
        TextView tv_save, tv_delete, tv_datetime, tv_notificationsname, tv_subject, tv_messagesdetails, tv_mailcount;

        public SimpleViewHolder(View itemView) {
            super(itemView);

            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            cb_message = (CheckBox) itemView.findViewById(R.id.cb_message);
            iv_notificationsname = (ImageView) itemView.findViewById(R.id.iv_notificationsname);
            iv_arrow = (ButtonAwesome) itemView.findViewById(R.id.iv_arrow);
            iv_attachment = (ButtonAwesome) itemView.findViewById(R.id.iv_attachment);
            iv_notificationsname_ba = (ButtonAwesome) itemView.findViewById(R.id.iv_notificationsname_ba);
            tv_mailcount = (TextView) itemView.findViewById(R.id.tv_mailcount);
            tv_datetime = (TextView) itemView.findViewById(R.id.tv_datetime);
            tv_notificationsname = (TextView) itemView.findViewById(R.id.tv_notificationsname);
            tv_subject = (TextView) itemView.findViewById(R.id.tv_subject);
            tv_messagesdetails = (TextView) itemView.findViewById(R.id.tv_messagesdetails);
            tv_save = (TextView) itemView.findViewById(R.id.tvSave);
            tv_delete = (TextView) itemView.findViewById(R.id.tvDelete);

        }
    }

    /**
     * Serves rows from filtereddata. It starts as the same list as originaldata and is replaced by
     * each filter result, while originaldata stays the full list to filter from. Every position
     * used in binding and in the row handlers is an index into filtereddata.
     */
    private class RecyclerViewAdapter extends RecyclerSwipeAdapter<SimpleViewHolder> implements Filterable, SwipeItemMangerInterface {
        private ArrayList<Inboxgriddataset> originaldata = null;
        private ArrayList<Inboxgriddataset> filtereddata = null;
        private ItemFilter mFilter = new ItemFilter();

        private Context context;

        public RecyclerViewAdapter(Context context, ArrayList<Inboxgriddataset> data) {
            this.context = context;
            originaldata = data;
            filtereddata = data;
        }

        /**
         * Every row inflates the same layout. The second argument is the view type that
         * RecyclerView passes, not a row position.
         */
        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listview_notification_detail_row, parent, false);
            return new SimpleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {

            // The time comes from notificationdate, and the preview is the message body parsed as
            // HTML and flattened to plain text, so tags do not show.
            viewHolder.tv_datetime.setText(notificationdate(filtereddata.get(position).getCreatedDate()));
            viewHolder.tv_notificationsname.setText(filtereddata.get(position).getPlaceHolderName() + " -");
            viewHolder.tv_subject.setText(filtereddata.get(position).getSubject());
            String htmlTextStr = Html.fromHtml(filtereddata.get(position).getMessageBody()).toString();
            viewHolder.tv_messagesdetails.setText(htmlTextStr);

            // Drag From Right

            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // The back view holding save and delete is pulled out from the right edge as the row
            // slides.
            viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.back));


            // Hide the save option in the saved and trash folders

            if (inboxmoduleopened == 7 || inboxmoduleopened == 8) {
                // The saved and trash folders have no save action on the row.
                viewHolder.tv_save.setVisibility(View.GONE);
            }


            // The folder icon comes from the row's placeholder name, compared without case. Names
            // other than these four show the image view instead of an icon-font glyph.
            if (filtereddata.get(position).getPlaceHolderName().equalsIgnoreCase("Service")) {
                viewHolder.iv_notificationsname_ba.setVisibility(View.VISIBLE);

                viewHolder.iv_notificationsname_ba.setText(getResources().getString(R.string.fa_wrench));
                viewHolder.iv_notificationsname.setVisibility(View.GONE);
            } else if (filtereddata.get(position).getPlaceHolderName().equalsIgnoreCase("Connect Me")) {
                viewHolder.iv_notificationsname_ba.setVisibility(View.VISIBLE);
                viewHolder.iv_notificationsname_ba.setText(getResources().getString(R.string.fa_mobile));
                viewHolder.iv_notificationsname.setVisibility(View.GONE);

            } else if (filtereddata.get(position).getPlaceHolderName().equalsIgnoreCase("Outage")) {
                viewHolder.iv_notificationsname_ba.setVisibility(View.VISIBLE);
                viewHolder.iv_notificationsname_ba.setText(getResources().getString(R.string.fa_exclamation_triangle));
                viewHolder.iv_notificationsname.setVisibility(View.GONE);
            } else if (filtereddata.get(position).getPlaceHolderName().equalsIgnoreCase("Billing")) {
                viewHolder.iv_notificationsname_ba.setVisibility(View.VISIBLE);
                viewHolder.iv_notificationsname_ba.setText(getResources().getString(R.string.fa_usd));
                viewHolder.iv_notificationsname.setVisibility(View.GONE);
            } else {
                viewHolder.iv_notificationsname_ba.setVisibility(View.GONE);
                viewHolder.iv_notificationsname.setVisibility(View.VISIBLE);
            }

            // Checkbox in edit mode, arrow otherwise

            if (Iseditmode == false) {
                // Rows rebound after an edit mode toggle pick up the new state here.
                viewHolder.cb_message.setVisibility(View.GONE);
                viewHolder.iv_arrow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cb_message.setVisibility(View.VISIBLE);
                viewHolder.iv_arrow.setVisibility(View.GONE);

                // The listener is cleared before setChecked, so that a recycled row's old
                // listener, bound to another position, does not fire and flip that item's flag.
                // The new listener is attached at the end of this method.
                viewHolder.cb_message.setOnCheckedChangeListener(null);
                if (filtereddata.get(position).isChecked()) {
                    viewHolder.cb_message.setChecked(true);
                } else {
                    viewHolder.cb_message.setChecked(false);
                }
            }

            // Bold text for unread messages

            if (filtereddata.get(position).getIsRead().equalsIgnoreCase("true")) {
                // Read state is the string "true". Any other value, including "false", renders the
                // row in bold.
                viewHolder.tv_subject.setTypeface(null, Typeface.NORMAL);
                viewHolder.tv_notificationsname.setTypeface(null, Typeface.NORMAL);
                viewHolder.tv_datetime.setTypeface(null, Typeface.NORMAL);

            } else {
                viewHolder.tv_subject.setTypeface(null, Typeface.BOLD);
                viewHolder.tv_notificationsname.setTypeface(null, Typeface.BOLD);
                viewHolder.tv_datetime.setTypeface(null, Typeface.BOLD);
            }

            // An empty count leaves the label untouched. Otherwise the count must parse as an int:
            // "3" shows "(3)" and "0" shows nothing. A non-numeric count throws
            // NumberFormatException from binding.
            if (!filtereddata.get(position).getMessageCount().equalsIgnoreCase("")) {
                if (Integer.parseInt(filtereddata.get(position).getMessageCount()) > 0) {
                    viewHolder.tv_mailcount.setText("(" + filtereddata.get(position).getMessageCount() + ")");
                } else {
                    viewHolder.tv_mailcount.setText("");
                }
            }


            // These setters run again after the ones at the top of the method, so the time field
            // ends up with the raw getCreatedDate text rather than the notificationdate form.
            viewHolder.tv_datetime.setText(filtereddata.get(position).getCreatedDate());
            viewHolder.tv_notificationsname.setText(filtereddata.get(position).getPlaceHolderName() + " -");
            viewHolder.tv_subject.setText(filtereddata.get(position).getSubject());

            // Set Attachment

            if (filtereddata.get(position).getAttachment().equalsIgnoreCase("1")) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout on rows without
                // an attachment.
                viewHolder.iv_attachment.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_attachment.setVisibility(View.INVISIBLE);
            }

            //item click event for surfaceview

            viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row surface does nothing in edit mode or for an empty message
                    // id. An unread row is first marked read through UpdateInboxDetailTask, and
                    // the message opens through the callback when that succeeds. A read row opens
                    // at once. Example: unread id "42" sets updatetype to "read" and sends ("42",
                    // "", "", "true", "", "").
                    SelectedPosition = position;

                    Constant.keyboardhide(getActivity());
                    if (!filtereddata.get(position).getMessageId().equalsIgnoreCase("")) {
                        if (!Iseditmode) {
                            // Open the Details Page of the click item

                            int msgid = (Integer.parseInt(filtereddata.get(position).getMessageId()));
                            if (filtereddata.get(position).getIsRead().equalsIgnoreCase("false")) {
                                updatetype = "read";
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                                    task.applicationContext = getActivity();
                                    // Parameter order is message ids, detail id, trashed, read,
                                    // saved, deleted. Empty strings fill the flags that this
                                    // action does not set.
                                    task.execute(msgid + "", "", "", "true", "", "");
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            } else {
                                mCallback.onNotification_Detail_selected(msgid);
                            }
                        }
                    }
                }
            });

            // Set click Action

            viewHolder.tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Iseditmode) {
                        // The row save action toggles: a saved message sends issaved "false" and
                        // any other message sends "true". The success toast for "save" has the
                        // same text either way.
                        SelectedPosition = position;

                        updatetype = "save";
                        String msgid = filtereddata.get(position).getMessageId();
                        String savedstatus = "";
                        if (filtereddata.get(position).getIsSaved().equalsIgnoreCase("true")) {
                            savedstatus = "false";
                        } else {
                            savedstatus = "true";
                        }
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                            task.applicationContext = context;
                            task.execute(msgid, "", "", "", savedstatus, "");
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }

                    }

                }
            });

            viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!Iseditmode) {
                        // In trash the row action deletes for good, and elsewhere it moves the
                        // message to trash. Either way it asks for confirmation first.
                        SelectedPosition = position;

                        String alertmessage = "";

                        if (inboxmoduleopened == 8) {
                            // Delete
                            updatetype = "delete";
                            alertmessage = DBNew.getLabelText("ML_Notification_Msg_DelMsgCnfrm", languageCode);
                        } else {
                            // Move To Trash
                            updatetype = "trash";
                            // The label loses the literal text " \nContinue?", a backslash
                            // followed by n rather than a newline, because the Java literal
                            // escapes the backslash.
                            alertmessage = DBNew.getLabelText("ML_Msg_MoveAllSelectedItem", languageCode).replace(" \\nContinue?", "");
                        }

                        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);

                        // set title
                        alertbox.setTitle(DBNew.getLabelText("ML_Common_spn_Message", languageCode));

                        // set dialog message
                        alertbox
                                .setMessage(alertmessage)
                                .setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
                                    // The id is read from filtereddata at the position captured
                                    // when the row was bound. Trash sends istrashed "true" with
                                    // issaved "false", and delete sends issaved "false" with
                                    // isdeleted "true".
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.cancel();
                                        String msgids = filtereddata.get(position).getMessageId();
                                        if (globalvariables.haveNetworkConnection(getActivity())) {
                                            UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                                            task.applicationContext = context;
                                            if (updatetype.equalsIgnoreCase("trash")) {
                                                task.execute(msgids, "", "true", "", "false", "");
                                            } else if (updatetype.equalsIgnoreCase("delete")) {
                                                task.execute(msgids, "", "", "", "false", "true");
                                            }
                                        } else {
                                            globalvariables.Networkalertmessage(getActivity());
                                        }
                                    }
                                })
                                .setNegativeButton(DBNew.getLabelText("ML_Default_Button_Cancel", languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // if this button is clicked, just
                                        // close
                                        // the dialog box and do nothing
                                        dialog.cancel();
                                    }
                                });

                        // create alert dialog
                        AlertDialog alertDialog = alertbox.create();

                        // show it
                        alertDialog.show();
                    }
                }
            });


            // Attached after setChecked, so binding itself does not trigger it. Only the item at
            // this row's position changes, since the loops act on index position alone.
            viewHolder.cb_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (int i = 0; i < filtereddata.size(); i++) {
                            if (i == position) {
                                filtereddata.get(i).setChecked(true);
                            }
                        }
                    } else {
                        for (int i = 0; i < filtereddata.size(); i++) {
                            if (i == position) {
                                filtereddata.get(i).setChecked(false);
                            }
                        }
                    }

                    // After each change the label flips only at the extremes: all checked shows
                    // UnMark All, none checked shows Mark All, and a mixed selection keeps the
                    // current label and Isallmarked. Example: with three rows and two checked,
                    // checking the third makes all checked and switches the label.
                    boolean IsAllchecked = true;
                    boolean IsAllunchecked = true;
                    for (int j = 0; j < filtereddata.size(); j++) {
                        if (filtereddata.get(j).isChecked() == false) {
                            IsAllchecked = false;
                        } else {
                            IsAllunchecked = false;
                        }
                    }


                    if (IsAllchecked) {
                        tv_markall.setText(DBNew.getLabelText("ML_Notification_Lbl_UnMark_All", languageCode));
                        Isallmarked = true;
                    } else if (IsAllunchecked) {
                        tv_markall.setText(DBNew.getLabelText("ML_Notification_Lbl_Mark_All", languageCode));
                        Isallmarked = false;
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the filtered rows, so a narrower filter directly shortens the list.
            return filtereddata.size();
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Tells the swipe library which view in each row is its SwipeLayout.
            return R.id.swipe;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Keeps rows whose subject, or whose HTML-stripped body, contains the lower-cased query.
         * Example: "bill" keeps a row with subject "Your Bill Is Ready". Filtering always starts
         * from originaldata, so a shorter query widens the result again.
         */
        private class ItemFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                final ArrayList<Inboxgriddataset> list = originaldata;

                int count = list.size();
                final ArrayList<Inboxgriddataset> nlist = new ArrayList<Inboxgriddataset>
                        (count);

                Inboxgriddataset filterableString;

                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i);
                    Spanned msgbody = Html.fromHtml(filterableString.getMessageBody());
                    if (filterableString.getSubject().toLowerCase().contains(filterString) || msgbody.toString().toLowerCase().contains(filterString)) {

                        nlist.add(filterableString);
                    }
                }

                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread with the list from performFiltering. The Edit button is
                // hidden when nothing matches.
                filtereddata = (ArrayList<Inboxgriddataset>) results.values;

                if (filtereddata.size() > 0) {
                    tv_editmode.setVisibility(View.VISIBLE);
                } else {
                    tv_editmode.setVisibility(View.GONE);
                }

                notifyDataSetChanged();

            }

        }

    }

    // Loads the messages of the opened folder
    private class InboxGridTask extends AsyncTask<String, Void, String> {
        /**
         * Loads one page of the open folder. onPreExecute starts the spinner and disables Load
         * More, doInBackground calls the web service, and onPostExecute merges the page and
         * rebuilds the adapter on the main thread. Data passes only through the fragment's fields,
         * and the String result is always empty.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            swipeRefreshLayout.setRefreshing(true);
            btnLoadMore.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            // Maps the folder index to the name sent to the service. These fixed English names
            // differ from the localized labels, and index 3 sends "Services". An index outside 0
            // to 9 sends an empty name.
            String modulename = "";
            if (inboxmoduleopened == 0) {
                modulename = "Inbox";
            }
            if (inboxmoduleopened == 1) {
                modulename = "Outage";
            }
            if (inboxmoduleopened == 2) {
                modulename = "Billing";
            }
            if (inboxmoduleopened == 3) {
                modulename = "Services";
            }
            if (inboxmoduleopened == 4) {
                modulename = "Connect Me";
            }
            if (inboxmoduleopened == 5) {
                modulename = "All Mail";
            }
            if (inboxmoduleopened == 6) {
                modulename = "Sent";
            }
            if (inboxmoduleopened == 7) {
                modulename = "Saved";
            }
            if (inboxmoduleopened == 8) {
                modulename = "Trash";
            }

            if (inboxmoduleopened == 9) {
                modulename = "Leak Alert";
            }
            String ServiceAccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

            String LoginToken = sharedpref.loadPreferences("logintoken");
            moduleDataArrayTemp = new ArrayList<Inboxgriddataset>();
            // The last argument is the device's current UTC offset in minutes. getOffset returns
            // milliseconds, so UTC+05:30 gives 19800000 / 60000 = "330" and UTC-05:00 gives
            // "-300". Passing the current time means daylight saving is included.
            moduleDataArrayTemp = WebServicesPost.loadinboxdata(ServiceAccountNumber, modulename, LoginToken, pageCount, String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000));

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Page 1 takes the fetched list as the new shared list, and later pages append to
                // it. Example: with 20 rows already loaded, a 20-row third page gives 40 rows.
                if (pageCount == 1)
                    inboxdataarray = moduleDataArrayTemp;
                else
                    inboxdataarray.addAll(moduleDataArrayTemp);

                // Re-enabled after every load. The empty-page check at the end may disable it
                // again.
                btnLoadMore.setEnabled(true);
                btnLoadMore.setText("Load More");
                swipeRefreshLayout.setRefreshing(false);

                if (inboxdataarray.size() > 0) {
                    tv_editmode.setVisibility(View.VISIBLE);
                    tv_nomail.setVisibility(View.GONE);
                    btnLoadMore.setVisibility(View.VISIBLE);

                    // A non-empty search query is reapplied to the new adapter, so a reload or
                    // Load More keeps showing only matching rows.
                    if (sv_message.getQuery().toString().equalsIgnoreCase("")) {
                        System.out.println("ARRAY SIZE: " + inboxdataarray.size());
                        setupAdapter();
                    } else {
                        String searchtext = sv_message.getQuery().toString();
                        setupAdapter();
                        if (adapter != null && inboxdataarray != null && inboxdataarray.size() > 0) {
                            adapter.getFilter().filter(searchtext);
                        }
                    }
                } else {
                    tv_editmode.setVisibility(View.GONE);
                    btnLoadMore.setVisibility(View.GONE);
                    tv_nomail.setVisibility(View.VISIBLE);
                    // With no rows, the list is cleared and an adapter over the empty list is set,
                    // so earlier rows disappear.
                    inboxdataarray.clear();
                    setupAdapter();
                }
                // An empty page, not an empty list, disables Load More. Example: if page 3 returns
                // nothing, pages 1 and 2 stay shown and the button is disabled.
                if (moduleDataArrayTemp.size() == 0) {
                    setEnable();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Converts a UTC time string from the server, in "MM/dd/yyyy hh:mm:ss a" form, to local time
     * and shortens it. A message from today shows its time, such as "09:15 AM", and older ones
     * show the month abbreviation and the day. "Today" means the "MM/dd/yyyy" forms of both dates
     * are equal. A local string that fails to parse yields an empty string.
     */
    public String notificationdate(String oldvalue) {

        String date = "";
        SimpleDateFormat olddateformat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        SimpleDateFormat comparedateformat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat newdateformat = new SimpleDateFormat("MMM dd");
        SimpleDateFormat currentdateformat = new SimpleDateFormat("hh:mm a");

        System.out.println("date from server: " + oldvalue);

        try {
            String datetime = GlobalTimeZone.getLocalTimefromUTCString(oldvalue, "MM/dd/yyyy hh:mm:ss a");
            System.out.println("date converted to local: " + datetime);
            Date newdate = olddateformat.parse(datetime);

            if (comparedateformat.format(newdate).equalsIgnoreCase(comparedateformat.format(new Date()))) {
                date = date + currentdateformat.format(newdate);
            } else {
                date = date + newdateformat.format(newdate);
            }

            System.out.println("final date converted to local: " + date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_back:
                // The back button assumes the host is Notification_Screen, and the cast throws
                // ClassCastException in any other activity.
                Notification_Screen myactivity = (Notification_Screen) getActivity();
                myactivity.onBackPressed();
                break;
            case R.id.tv_markall:

                // Mark All

                if (!Isallmarked) {
                    // Mark-all acts on the whole loaded list, not only the filtered rows.
                    // notifyDataSetChanged only schedules a rebind, which runs after the loop has
                    // set the flags, so the rows show the new state.
                    tv_markall.setText(DBNew.getLabelText("ML_Notification_Lbl_UnMark_All", languageCode));
                    adapter.notifyDataSetChanged();
                    for (int i = 0; i < inboxdataarray.size(); i++) {
                        inboxdataarray.get(i).setChecked(true);
                    }
                    Isallmarked = true;

                } else {
                    tv_markall.setText(DBNew.getLabelText("ML_Notification_Lbl_Mark_All", languageCode));
                    adapter.notifyDataSetChanged();
                    for (int i = 0; i < inboxdataarray.size(); i++) {
                        inboxdataarray.get(i).setChecked(false);
                    }
                    Isallmarked = false;
                }


                break;

            // action for save

            case R.id.iv_favourite:


                // Bulk save collects the checked ids into a comma list and trims the trailing
                // comma: checked ids 12 and 15 give "12,15," and then "12,15". Unlike the row save
                // action, it does not toggle.
                updatetype = "save";
                int selectedcount = 0;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < inboxdataarray.size(); i++) {
                    if (inboxdataarray.get(i).isChecked()) {
                        selectedcount = selectedcount + 1;
                        sb.append(inboxdataarray.get(i).getMessageId() + ",");
                    }
                }

                if (selectedcount > 0) {
                    String msgids = sb.toString().substring(0, sb.toString().length() - 1);

                    // Every folder, Connect Me (4) included, sends issaved "true".
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                        task.applicationContext = getActivity();
                        task.execute(msgids, "", "", "", "true", "");
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }

                } else {

                    // With nothing checked, only an alert is shown and no request is made.
                    Constant.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Notification_Span_ErrMsg_Select_Message_Save", languageCode), 1, AlertMessages.OK, "");
                }


                break;

            // action for trash

            case R.id.iv_trash:

                // In trash the bulk action deletes permanently, and elsewhere it moves messages to
                // trash. Both ask for confirmation and build the same trimmed comma list as bulk
                // save.
                String alertmessage = "";
                StringBuilder sb_trash;
                int trashselectedcount = 0;

                if (inboxmoduleopened == 8) {
                    // Delete
                    updatetype = "delete";
                    alertmessage = DBNew.getLabelText("ML_Notification_Span_ErrMsg_Delete_Message", languageCode);
                } else {
                    // Move To Trash
                    updatetype = "trash";
                    alertmessage = DBNew.getLabelText("ML_Inbox_Notification_DeleteMsg", languageCode);
                }

                sb_trash = new StringBuilder();

                for (int i = 0; i < inboxdataarray.size(); i++) {
                    if (inboxdataarray.get(i).isChecked()) {
                        trashselectedcount = trashselectedcount + 1;
                        sb_trash.append(inboxdataarray.get(i).getMessageId() + ",");
                    }
                }

                if (trashselectedcount > 0) {

                    System.out.println("msg ids to be deleted :" + sb_trash.toString());
                    // sb_trash is assigned once before use, so the dialog listener below can
                    // capture it. The OK handler rebuilds the same trimmed list from it when
                    // pressed.
                    String msgids = sb_trash.toString().substring(0, sb_trash.toString().length() - 1);

                    AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());

                    // set title
                    alertbox.setTitle("Message");

                    // set dialog message
                    alertbox
                            .setMessage(alertmessage)
                            .setCancelable(false)
                            .setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                    String msgids = sb_trash.toString().substring(0, sb_trash.toString().length() - 1);
                                    if (globalvariables.haveNetworkConnection(getActivity())) {
                                        UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                                        task.applicationContext = getActivity();
                                        if (updatetype.equalsIgnoreCase("trash")) {
                                            task.execute(msgids, "", "true", "", "false", "");
                                        } else if (updatetype.equalsIgnoreCase("delete")) {
                                            task.execute(msgids, "", "", "", "false", "true");
                                        }
                                    } else {
                                        globalvariables.Networkalertmessage(getActivity());
                                    }
                                }
                            })
                            .setNegativeButton(DBNew.getLabelText("ML_Default_Button_Cancel", languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // if this button is clicked, just
                                    // close
                                    // the dialog box and do nothing
                                    dialog.cancel();
                                }
                            });

                    // create alert dialog
                    AlertDialog alertDialog = alertbox.create();

                    // show it
                    alertDialog.show();


                } else {

                    Constant.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_notifications_ErrMsg_Messages", languageCode), 1, AlertMessages.OK, "");
                }

                break;
            case R.id.iv_putback:
                // Put back has two paths. In saved (7), the checked ids are sent at once with
                // issaved "false" and no confirmation, and nothing happens when none are checked.
                // Trash (8) goes on to the shared code below, which confirms first and sends
                // istrashed "false".
                String alertmessage1 = "";
                StringBuilder sb_putback;
                int putbackselectedcount = 0;

                if (inboxmoduleopened == 8) {
                    // Put To Original
                    updatetype = "trashputback";
                    alertmessage1 = DBNew.getLabelText("ML_Msg_MoveSelectedItem", languageCode);
                } else if (inboxmoduleopened == 7) {
                    // Put To Original
                    updatetype = "savedputback";
                    sb_putback = new StringBuilder();
                    putbackselectedcount = 0;
                    for (int i = 0; i < inboxdataarray.size(); i++) {
                        if (inboxdataarray.get(i).isChecked()) {
                            putbackselectedcount = putbackselectedcount + 1;
                            sb_putback.append(inboxdataarray.get(i).getMessageId() + ",");
                        }
                    }

                    if (putbackselectedcount > 0) {
                        String msgids = sb_putback.toString().substring(0, sb_putback.toString().length() - 1);

                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                            task.applicationContext = getActivity();
                            task.execute(msgids, "", "", "", "false", "");
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    }
                    // Ends the case for the saved folder, so the confirmation code below runs for
                    // the other folders, where onResume shows the put back button only in trash.
                    break;
                }


                putbackselectedcount = 0;
                sb_putback = new StringBuilder();

                for (int i = 0; i < inboxdataarray.size(); i++) {
                    if (inboxdataarray.get(i).isChecked()) {
                        putbackselectedcount = putbackselectedcount + 1;
                        sb_putback.append(inboxdataarray.get(i).getMessageId() + ",");
                    }
                }

                if (putbackselectedcount > 0) {

                    AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());

                    // set title
                    alertbox.setTitle(DBNew.getLabelText("ML_Notification_div_Message", languageCode));

                    // sb_putback is assigned more than once in this method, so the listener needs
                    // a final copy to capture.
                    final StringBuilder finalSb_putback = sb_putback;
                    // set dialog message
                    alertbox
                            .setMessage(alertmessage1)
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                    String msgids = finalSb_putback.toString().substring(0, finalSb_putback.toString().length() - 1);
                                    if (globalvariables.haveNetworkConnection(getActivity())) {
                                        UpdateInboxDetailTask task = new UpdateInboxDetailTask();
                                        task.applicationContext = getActivity();
                                        if (updatetype.equalsIgnoreCase("trashputback")) {
                                            task.execute(msgids, "", "false", "", "", "");
                                        } else if (updatetype.equalsIgnoreCase("savedputback")) {
                                            task.execute(msgids, "", "", "", "false", "");
                                        }
                                    } else {
                                        globalvariables.Networkalertmessage(getActivity());
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // if this button is clicked, just close
                                    // the dialog box and do nothing
                                    dialog.cancel();
                                }
                            });

                    // create alert dialog
                    AlertDialog alertDialog = alertbox.create();

                    // show it
                    alertDialog.show();

                } else {

                    Constant.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_notifications_ErrMsg_Messages", languageCode), 1, AlertMessages.OK, "");


                }

                break;

            default:
                break;
        }
    }


    /**
     * Sends one message update and reacts to the server's answer. execute takes six strings in
     * order: message ids (one id or a comma list), detail id, and the trashed, read, saved and
     * deleted flags. A progress dialog shows while it runs, and onPostExecute reads the fragment's
     * updatetype to choose the follow-up. On success it resets mark-all and reloads page 1, which
     * rebuilds the list from the server's response.
     */
    class UpdateInboxDetailTask extends AsyncTask<String, Void, String> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result = "";
        String messageid = "";


        @Override
        protected void onPreExecute() {
            // applicationContext must be set before execute, since onPreExecute builds the dialog
            // from it.
            progressdialog = ProgressDialog.show(applicationContext, null, AlertMessages.LOADING_DATA, true);
        }

        @Override
        protected String doInBackground(String... params) {

            // A missing parameter throws ArrayIndexOutOfBoundsException, and every caller in this
            // class passes all six.
            messageid = params[0];
            String messagedetailid = params[1];
            String istrashed = params[2];
            String isread = params[3];
            String issaved = params[4];
            String isdeleted = params[5];

            String customerid = sharedpref.loadPreferences(Constant.CUSTID);
            String bpnumber = sharedpref.loadPreferences(Constant.DEFAULTADDRESSID);
            String ServiceAccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            String LoginToken = sharedpref.loadPreferences("logintoken");

            // The login token and session code are read from preferences again for this call. The
            // raw response text is returned for onPostExecute to parse.
            result = WebServicesPost.updateinboxmsgdetails(ServiceAccountNumber, messageid, messagedetailid, istrashed, isread, issaved, isdeleted, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // The dialog is closed before parsing, so it also goes away when parsing fails.
                progressdialog.cancel();

                JSONArray rptJsonarray = new JSONArray(result);

                // A JSON array is expected, and its first object must carry "Updated". Only the
                // string "1" counts as success. A parse failure or a missing first object throws
                // into the catch below. In that case the try-again alert is shown and the list is
                // not reloaded.
                String updatedstatus = rptJsonarray.optJSONObject(0).optString("Updated");


                if (updatedstatus.equalsIgnoreCase("1")) {

                    // Only read opens the message. The other types show a localized toast, and
                    // trash and delete share the same text.
                    if (updatetype.equalsIgnoreCase("read")) {
                        if (!messageid.equalsIgnoreCase("")) {
                            // Only a non-empty id is parsed. For read it is the single id sent by
                            // the row tap.
                            mCallback.onNotification_Detail_selected(Integer.parseInt(messageid));
                        }
                    } else if (updatetype.equalsIgnoreCase("save")) {
                        Toast.makeText(getActivity(), DBNew.getLabelText("ML_Notifications_alert_saved", languageCode), Toast.LENGTH_SHORT).show();
                    } else if (updatetype.equalsIgnoreCase("trash")) {
                        Toast.makeText(getActivity(), DBNew.getLabelText("ML_Notifications_alert_deletedsuccessfully", languageCode), Toast.LENGTH_SHORT).show();
                    } else if (updatetype.equalsIgnoreCase("delete")) {
                        Toast.makeText(getActivity(), DBNew.getLabelText("ML_Notifications_alert_deletedsuccessfully", languageCode), Toast.LENGTH_SHORT).show();
                    } else if (updatetype.equalsIgnoreCase("trashputback")) {
                        Toast.makeText(getActivity(), DBNew.getLabelText("ML_Notifications_alert_movedToSourceFolder", languageCode), Toast.LENGTH_SHORT).show();
                    } else if (updatetype.equalsIgnoreCase("savedputback")) {
                        Toast.makeText(getActivity(), DBNew.getLabelText("ML_Msg_MessageUnsave", languageCode), Toast.LENGTH_SHORT).show();
                    }

                    // After any successful update, the selection label is reset and page 1 is
                    // reloaded, which replaces the list with what the server returns. Edit mode
                    // itself stays on.
                    Isallmarked = false;
                    tv_markall.setText(DBNew.getLabelText("ML_Notification_Lbl_Mark_All", languageCode));

                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        pageCount = 1;
                        InboxGridTask task = new InboxGridTask();
                        task.applicationContext = getActivity();
                        task.execute();
                    } else {
                        globalvariables.Networkalertmessage(getActivity());
                    }


                } else {
                    // Any Updated value other than "1" gives the same try-again alert, and the
                    // list is not reloaded.
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
                }

            } catch (Exception e) {
                globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), AlertMessages.MSG_TRY_AGAIN, 1, AlertMessages.OK, "");
            }
        }
    }

    /**
     * Hides the soft keyboard using the window token of the activity's decor view. getActivity is
     * dereferenced, so the fragment must be attached.
     */
    public void keyboardhide() {
        //Hide keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
