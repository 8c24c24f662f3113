/*
 * Shows the signed-in user's wallet transactions as a paged list, fetching pages of `limit`
 * entries from a JSON POST endpoint on an AsyncTask and appending each page as the user scrolls
 * onto the footer. The fields `start`, `type` and `loadingMore` are shared between the activity
 * and the task. The task reads `start` and `type` when it builds the request, and its onPreExecute
 * sets `loadingMore` to block further loads. onWalletSuccess clears the flag and moves `start`
 * past the entries held. Filter changes, returns from login or load-money screens and refund
 * results restart loading through the same path.
 */
package com.soltabex.screens;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.adapter.WalletStatementAdapter;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.interfaces.DialogOkClickListner;
import com.soltabex.interfaces.InternetConnectionListener;
import com.soltabex.interfaces.OnCancelListener;
import com.soltabex.interfaces.RefundToBankResponseCallback;
import com.soltabex.interfaces.WalletResponseCallback;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.model.RefundToBankModel;
import com.soltabex.model.WalletHistoryModel;
import com.soltabex.services.RefundToBankTask;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;
import com.soltabex.util.FontUtility;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WalletStatementActivity extends BaseActivity
		implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, DialogOkClickListner,
		InternetConnectionListener, OnCancelListener,
		RefundToBankResponseCallback, WalletResponseCallback {

	/**
	 * Set to the activity from its latest onCreate. Cleared when that activity is destroyed.
	 */
	private static            WalletStatementActivity instance;
	/**
	 * Latest history request. getWalletHistory cancels it with cancel(false) before starting
	 * another. Under AsyncTask rules, a cancelled task's result goes to onCancelled instead of
	 * onPostExecute, so an older page never reaches the callbacks.
	 */
	private WalletHistoryTask walletHistoryTask;
	/**
	 * Pushed to the Tag Manager data layer as the screenName of the openScreen event in onCreate.
	 */
	private static final String   SCREEN_NAME = "Wallet History";

	private ListView                  mListView;
	private WalletStatementAdapter    adapter;
	private View                      footerView;
	private ImageView                 mProgressBarFooter;
	private CustomProgressDialog      progressDialog;
	private Animation                 mAnimation;
	/**
	 * Every entry loaded so far for the current filter, across all pages. Its size sets the next
	 * `start` value and decides whether the empty-history view may appear.
	 */
	private ArrayList<WalletHistoryModel.BodyEntity.DataEntity>
							  mWalletDataEnityList = new ArrayList<>();
	private ProxyLoginUser.SoResponseEntity loggedInUser;
	private DataLayer mDataLayer;
	private Dialog dialog;
	/**
	 * isErrorShown is set by the first onWalletFailure and is not reset anywhere here, so only the
	 * first failure shows a dialog. loadingMore blocks new loads while a request is in flight or
	 * once no more pages remain.
	 */
	private boolean isErrorShown, loadingMore;
	private ListPopupWindow listPopupWindow;
	/**
	 * Index of the chosen filter row, highlighted by WalletFilterAdapter.getView. Its default of 0
	 * matches the initial type "A".
	 */
	private int selectedPosition;
	TextView walletAmtTxt;
	TextView mRightItemOnToolBar;

	public static WalletStatementActivity getInstance(){
		return instance;
	}

	private boolean itemClicked = false;

	/**
	 * One-based offset of the first entry to request. After a page it becomes the list size plus
	 * one, so after 10 entries it is 11.
	 */
	int start = 1;
	/**
	 * Page size sent to the server. A page whose reported size is below it is treated as the last.
	 */
	int limit = 10;

	/**
	 * Filter sent in the request body and set from the popup: "A" for all items, "C" for credit,
	 * "D" for debit. setNoHistory also uses it to pick the empty message.
	 */
	String type = "A";

	/**
	 * Sets up the list, footer and toolbar before any request, because the load callbacks touch
	 * footerView, mAnimation and walletAmtTxt.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_statement);
		// Exposed through getInstance. onDestroy clears it only if it still points at this
		// activity.
		instance = this;
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
		progressDialog = new CustomProgressDialog(this, true);
		mDataLayer = TagManager.getInstance(this).getDataLayer();
		mDataLayer.push(DataLayer.mapOf("event", "openScreen",
				"screenName", SCREEN_NAME));
		init();
		setCustomToolBar();
		// Offline: show the internet-lost dialog and make no request. Online but no stored user:
		// open login, whose result under request code 1 resumes loading in onActivityResult.
		if (AppUtils.isConnectingToInternet(this)) {
			if (getLoggedInUser()) {
				if (progressDialog != null && !progressDialog.isProgressShowing()) {
					progressDialog.showProgress(this, false);
				}
				getWalletHistory();
			} else {
				takeToLogin();
			}
		} else {
			CustomDialogUtil.showInternetLostDialog(this, this);
			progressDialog.dismissProgressDialog();
			hideFooterView();
		}

		AppUtils.setFonts(this, findViewById(android.R.id.content),
				AppUtils.FontFamily.BARIOL_REGULAR);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the tap guard that onItemClick sets, so a tap registers again after returning to
		// this screen.
		itemClicked = false;
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced this one, so only a reference to this
		// activity is cleared.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Parses the stored user JSON with Gson. Returns false, leaving loggedInUser unchanged, when
	 * nothing is stored or parsing yields null.
	 */
	private boolean getLoggedInUser() {
		String userDetails = AppUtils.getLoggedInUser(this);
		if (userDetails != null) {
			Gson gson = new Gson();
			ProxyLoginUser.SoResponseEntity soResponseEntityObj =
					gson.fromJson(userDetails, ProxyLoginUser.SoResponseEntity.class);
			if (soResponseEntityObj != null) {
				loggedInUser = soResponseEntityObj;
				return true;
			}
		}
		return false;
	}

	/**
	 * Init method for getting all objects
	 */
	private void init() {
		mListView = (ListView) findViewById(R.id.walletStatementList);
		adapter = new WalletStatementAdapter(this);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and added to the list in init. onWalletSuccess removes it
		// after a short page and re-adds it on a reload if it is missing.
		footerView = inflater.inflate(R.layout.footer, null);
		mProgressBarFooter = (ImageView) footerView
				.findViewById(R.id.progressBarFooter);
		hideFooterView();
		mListView.addFooterView(footerView);
		mListView.setAdapter(adapter);
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
	}

	/**
	 * Request code 1 is matched in onActivityResult, which reads the "user" extra on RESULT_OK.
	 */
	private void takeToLogin() {
		Intent intent = new Intent(this, LoginSignUpMainActivity.class);
		intent.putExtra("from", WalletStatementActivity.class.getName());
		startActivityForResult(intent, 1);
		AppUtils.startActivity(this);
	}

	private void hideFooterView() {

		// Acts only when the footer is visible, so repeated calls do not cancel an animation that
		// is not running.
		if (footerView.getVisibility() == View.VISIBLE) {
			footerView.setVisibility(View.GONE);
			mAnimation.cancel();
			mProgressBarFooter.clearAnimation();
		}
	}

	private void showFooterView() {
		footerView.setVisibility(View.VISIBLE);
		mProgressBarFooter.startAnimation(mAnimation);
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		// The left toolbar icon closes the screen; the right toolbar text opens the filter popup.
		switch (id) {
			case R.id.left_action_bar:
				AppUtils.finishActivity(this);
				break;
			case R.id.right_action_bar:
				showPopupMenu();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		if (!itemClicked) {
			itemClicked = true;
		}
	}

	/**
	 * Resetting `start` to 1 makes the next success clear the held entries and the adapter before
	 * adding the new page. Callers must clear loadingMore first, because getWalletHistory does
	 * nothing while it is set.
	 */
	private void reloadWalletHistory() {
		if (progressDialog != null && !progressDialog.isProgressShowing()) {
			progressDialog.showProgress(this, false);
		}
		start = 1;
		getWalletHistory();
	}

	// Request listener for history api (WalletHistoryTask) on success
	@Override
	public void onWalletSuccess(WalletHistoryModel walletHistory) {
		// Called from WalletHistoryTask.onPostExecute only when the header status is "1". Whatever
		// the outcome, the dialog and footer spinner are hidden first.
		progressDialog.dismissProgressDialog();
		hideFooterView();
		if (walletHistory != null && walletHistory.getHeader() != null) {
			if (walletHistory.getHeader().getStatus().equalsIgnoreCase("1")) {
				// Only a body with statusCode 2000 is applied. Any other body just ends the
				// spinners and leaves the list as it was.
				if (walletHistory.getBody() != null && walletHistory.getBody().getStatusCode() == 2000) {
					List<WalletHistoryModel.BodyEntity.DataEntity> list = walletHistory.getBody().getData();

					// The server-reported size, not list.size(), drives both the empty-history
					// check and the last-page test.
					int size = walletHistory.getBody().getSize();

					// Any exception while reading the balance stores 0. The balance is truncated
					// to an int, so 250.75 is stored and shown as 250.
					try {
						double amount = walletHistory.getBody().getWalletBalance();
						AppUtils.setWalletAmount((int) amount, getApplicationContext());
					} catch (Exception e) {
						AppUtils.setWalletAmount(0, getApplicationContext());
					}

					walletAmtTxt.setText(getString(R.string.rs) + AppUtils.getWalletAmount(getApplicationContext()));

					// The no-history view appears only when the server reports nothing and this is
					// a reload or nothing is loaded yet. An empty later page leaves the list as it is.
					if (size == 0 && (start == 1 || mWalletDataEnityList.size() == 0)) {
						if (mWalletDataEnityList != null && mWalletDataEnityList.size() > 0) {
							mWalletDataEnityList.clear();
						}

						setNoHistory();
					} else {
						mListView.setVisibility(View.VISIBLE);
						// A reload while entries are held empties both the local list and the
						// adapter. It also restores the footer if an earlier short page removed
						// it.
						if (start == 1 && mWalletDataEnityList != null && mWalletDataEnityList.size() > 0) {
							mWalletDataEnityList.clear();

							if (mListView.getFooterViewsCount() == 0) {
								mListView.addFooterView(footerView);
							}

							adapter.clearList();

						}

						if (list != null && list.size() > 0) {
							loadingMore = false;
							// With limit 10, a page reporting 4 keeps loadingMore true and drops
							// the footer, so scrolling fetches nothing more. A page reporting 10
							// leaves loadingMore false, and reaching the footer loads the next
							// page.
							if (size < limit) {
								loadingMore = true;
								mListView.removeFooterView(footerView);
								adapter.notifyDataSetChanged();
							}
							for (WalletHistoryModel.BodyEntity.DataEntity entity : list) {
								mWalletDataEnityList.add(entity);
							}

							if (mWalletDataEnityList != null && mWalletDataEnityList.size() > 0) {
								// After two full pages the list holds 20 entries, so the next
								// request asks from start 21.
								start = mWalletDataEnityList.size() + 1;
								if (adapter != null) {
									adapter.setmOrderSummaryList(mWalletDataEnityList);
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				}

			} else if (walletHistory.getHeader().getErrors() != null) {
				onWalletFailure(getString(R.string.server_error));
			}
		}
	}

	// Request listener for history api (WalletHistoryTask) on failure
	@Override
	public void onWalletFailure(String error) {
		progressDialog.dismissProgressDialog();
		// Shows only the first error and leaves loadingMore set, so scrolling stops fetching. The
		// dialog reports to this activity, so its OK button closes the screen through onOKClick.
		if (!isErrorShown) {
			isErrorShown = true;
			hideFooterView();
			CustomDialogUtil.showAlertDialogCancleOutside(this, getString(R.string.error), error, this);
			loadingMore = true;
		}
	}

	/**
	 * Hides the list. The empty message shows only when nothing is held, and its text follows the
	 * current filter type.
	 */
	private void setNoHistory() {
		hideFooterView();
		mListView.setVisibility(View.GONE);
		if (mWalletDataEnityList == null || mWalletDataEnityList.size() <= 0) {
			findViewById(R.id.no_order_layout).setVisibility(View.VISIBLE);
			if(type.equalsIgnoreCase("C")){
				((TextView) findViewById(R.id.no_history_text))
						.setText(getString(R.string.no_wallet_credit));
			}else if(type.equalsIgnoreCase("D")){
				((TextView) findViewById(R.id.no_history_text))
						.setText(getString(R.string.no_wallet_debit));
			}else{
				((TextView) findViewById(R.id.no_history_text))
						.setText(getString(R.string.no_wallet_history));
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// Loads the next page only for a signed-in user with no load pending. The last visible
		// position must also reach past the adapter's rows: with 10 entries the footer sits at
		// position 10, so seeing it qualifies.
		if (loggedInUser != null) {
			if (!loadingMore) {
				int lastInScreen = mListView.getLastVisiblePosition();
				if (lastInScreen >= adapter.getCount()) {
					// The bottom of the last visible child, less 20 pixels, must fall within the
					// list height plus the footer height.
					if (mListView.getChildCount() > 0) {
						/** if user swipes the screen to end together so we need to check */
						if ((mListView.getChildAt(mListView.getChildCount() - 1)
								.getBottom() - 20) <= mListView.getHeight()
								+ footerView.getHeight()) {
							if (!loadingMore) {
								showFooterView();
								getWalletHistory();
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Does nothing while loadingMore is set. AsyncTask.execute runs onPreExecute synchronously on
	 * the calling thread, so the flag is set before a second scroll event can start another
	 * request.
	 */
	private void getWalletHistory() {
		if (!loadingMore) {
			findViewById(R.id.no_order_layout).setVisibility(View.GONE);
			if (walletHistoryTask != null) {
				walletHistoryTask.cancel(false);
			}
			walletHistoryTask = new WalletHistoryTask(getApplicationContext(), this);
			walletHistoryTask.execute();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Close errors are ignored so the cleanup in doBackgroungTask's finally block cannot replace
	 * its result or exception.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * AsyncTask for getting wallet history
	 */
	public class WalletHistoryTask extends AsyncTask<Context, Void, WalletHistoryModel> {
		/**
		 * The listener receives the outcome on the UI thread in onPostExecute. The context is the
		 * application context, used for preferences and strings.
		 */
		private WalletResponseCallback listner;
		private Context                context;

		public WalletHistoryTask(Context context, WalletResponseCallback listner) {
			this.context = context;
			this.listner = listner;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set before the background work starts. onWalletSuccess clears it when a full page
			// arrives with entries.
			loadingMore = true;
		}

		@Override
		protected WalletHistoryModel doInBackground(Context... params) {
			return doBackgroungTask();
		}

		@Override
		protected void onPostExecute(WalletHistoryModel walletHistory) {
			super.onPostExecute(walletHistory);
			// Status "1" is reported as success. Any other status with errors reports the first
			// error's message. Any other status without errors reports nothing. A null result, or
			// any exception while reading the header or inside the callbacks, falls through to the
			// generic server_error failure.
			boolean isFailed = true;
			if (walletHistory != null) {
				try {
					if (walletHistory.getHeader() != null) {
						if (walletHistory.getHeader().getStatus().equalsIgnoreCase("1")) {
							if (listner != null) {
								listner.onWalletSuccess(walletHistory);
							}
							isFailed = false;
						} else if (walletHistory.getHeader().getErrors() != null) {
							String error = walletHistory.getHeader().getErrors()
									.getErrorList().get(0).getMessage();
							if (listner != null) {
								listner.onWalletFailure(error);
							}
							isFailed = false;
						} else {
							isFailed = false;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (isFailed) {
				if (listner != null) {
					String errorMsg = context.getString(R.string.server_error);
					listner.onWalletFailure(errorMsg);
				}
			}
		}

		/**
		 * Re-reads the stored user on the background thread. Returns null when there is no user or
		 * when any exception occurs. HttpURLConnection.getInputStream throws IOException for HTTP
		 * error statuses, so those also give null.
		 */
		private WalletHistoryModel doBackgroungTask() {
			String userDetails = AppUtils.getLoggedInUser(context.getApplicationContext());
			if (userDetails != null) {
				Gson gson = new Gson();
				ProxyLoginUser.SoResponseEntity soResponseEntityObj = gson.fromJson(
						userDetails, ProxyLoginUser.SoResponseEntity.class);
				if (soResponseEntityObj != null) {
					// The same millis value goes into the hash and into the body's timestamp
					// field. The hash is also built from the user and this amount string.
					String amount = "-1.0";
					long millis = Calendar.getInstance().getTimeInMillis();
					String hashStr = AppUtils.calculateShaHash(
							WalletStatementActivity.this, soResponseEntityObj, amount, millis);
					String ssoId = soResponseEntityObj.getUserId();
					String emailId = soResponseEntityObj.getPrimaryEmailId();
					String deviceID = AppUtils.getDeviceIDForSSO(context);
					String ipAddress = AppUtils.getIPAddress(true);

					HttpURLConnection connection = null;
					OutputStream output = null;
					BufferedReader stream = null;
					try {
						connection = (HttpURLConnection) new URL(
							"https://wallet.example/recharger-api-1.4/wallet/getOpenWalletHistory").openConnection();
						// Connect and read each time out after 20 seconds.
						connection.setReadTimeout(20000);
						connection.setConnectTimeout(20000);
						connection.setRequestMethod("POST");
						// string values are quoted and escaped so they cannot break the JSON body
						String urlParameters = "{\n" +
								"                \"email\":" + JSONObject.quote(emailId) + ",\n" +
								"                \"ssoId\":" + JSONObject.quote(ssoId) + ",\n" +
								"                \"deviceId\":" + JSONObject.quote(deviceID) + ",\n" +
								"                \"ipAddress\":" + JSONObject.quote(ipAddress) + ",\n" +
								"                \"timestamp\" : \"" + millis + "\",\n" +
								"                \"type\" : " + JSONObject.quote(type) + ",\n" +
								"                \"start\":\"" + start + "\",\n" +
								"                \"limit\" : \"" + limit + "\"\n" +
								"}\n";
						// The hash travels as a request header, and the JSON body carries start
						// and limit as quoted strings.
						connection.addRequestProperty("transactionHash", hashStr);
						connection.addRequestProperty("content-type", "application/json");
						connection.addRequestProperty("App version", AppUtils.getAppVersionName(context));
						output = connection.getOutputStream();
						output.write(urlParameters.getBytes());
						output.close();
						stream = new BufferedReader(new InputStreamReader(
								connection.getInputStream()));
						StringBuilder response = new StringBuilder();
						// Lines are joined without separators, which does not change the JSON that
						// Gson parses.
						while (true) {
							String line = stream.readLine();
							if (line == null) {
								break;
							}
							response.append(line);
						}
						// Gson returns null for an empty response body, which onPostExecute turns
						// into the server_error failure.
						return new Gson().fromJson(response.toString(), WalletHistoryModel.class);
					} catch (MalformedURLException e) {
					} catch (IOException e) {
					} catch (Exception e) {
					} finally {
						// Runs on the return path as well, so streams and the connection are
						// released after both success and failure.
						closeQuietly(output);
						closeQuietly(stream);
						if (connection != null) {
							connection.disconnect();
						}
					}
				}
			}
			return null;
		}
	}

	@Override
	public void onGoToSettingsClick() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Request 1 is the login screen: a returned "user" becomes loggedInUser and loading
		// starts. Request 100 is the load-money screen: on RESULT_OK, loadingMore is cleared so
		// reloadWalletHistory can fetch from the first page.
		super.onActivityResult(requestCode, resultCode, result);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				ProxyLoginUser.SoResponseEntity userResponse = result.getParcelableExtra("user");
				if (userResponse != null) {
					loggedInUser = userResponse;
					if (progressDialog != null && !progressDialog.isProgressShowing()) {
						progressDialog.showProgress(this, false);
					}
					getWalletHistory();
				}
			}
		} else if(requestCode == 100 && resultCode == RESULT_OK){
			loadingMore = false;
			reloadWalletHistory();
		}
	}

	@Override
	public void onRetryClick() {

	}

	@Override
	public void onBackPressed() {
		// Reports RESULT_OK to the caller before finishing.
		setResult(RESULT_OK, new Intent());
		AppUtils.finishActivity(this);
	}

	@Override
	public void OnCancel() {
		// Cancelling the dialog behaves like pressing back, including setting RESULT_OK.
		onBackPressed();
	}

	@Override
	public void onOKClick(String text) {
		// OK on the error dialog shown by onWalletFailure closes the screen.
		AppUtils.finishActivity(this);
	}

	/**
	 * Shows progress and logs the refund amount to both analytics SDKs. It then starts
	 * RefundToBankTask with this activity as callback, which ends in onRefundSuccess or
	 * onRefundFailure.
	 */
	public void doRefundToBank(double amount, String payUId, String ifsc){
		if (progressDialog != null && !progressDialog.isProgressShowing()) {
			progressDialog.showProgress(this, false);
		}
		Apsalar.event("WalletRefund", "eventAct", "Refund Money", "eventCat", "Wallet",
				"eventLbl", "OK", "eventVal", amount);

		mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
				"eventAct", "Refund Money",
				"eventCat", "Wallet",
				"eventLbl", "OK",
				"eventVal", amount));

		new RefundToBankTask(this, this,
				amount, payUId, ifsc)
				.execute();
	}

	@Override
	public void onRefundSuccess(RefundToBankModel.BodyEntity.DataEntity data) {
	// Both refund outcomes reload from the first page so the balance and entries come fresh from
	// the server. A failure also shows the error in a snackbar.
	loadingMore = false;
	reloadWalletHistory();
	}

	@Override
	public void onRefundFailure(String error) {
		loadingMore = false;
	reloadWalletHistory();
	AppUtils.showSnackbar(mListView, error, Snackbar.LENGTH_LONG);
	}

	public void loadWallet(double amt){
		// Request code 100 is matched in onActivityResult, which reloads the history on RESULT_OK.
		Intent intent = new Intent(this, LoadMoneyWalletScreen.class);
		intent.putExtra("user_details", loggedInUser);
		intent.putExtra("wallet_amount", amt);
		intent.putExtra("from", WalletStatementActivity.class.getName());
		startActivityForResult(intent, 100);
		AppUtils.startActivity(this);
	}

	private void showPgSuccessDialog(double amount) {
		String title = getString(R.string.congratulations);
		String balance = getString(R.string.rs) + AppUtils.getWalletAmount(getApplicationContext());
		String message = getString(R.string.rs) + (int) amount
				+ " have been added to your wallet. Your new balance is " + balance;
		Spannable spannable = new SpannableString(message);
		try {
			// highlight the new balance at the end of the message
			int balanceStart = message.length() - balance.length();
			spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.edit_bg_tint_active)),
					balanceStart, message.length(), 0);
		} catch (Exception e) {
		}
		CustomDialogUtil.showLoadMoneyDialog(this, title, spannable);
	}

	/**
	 * Caches walletAmtTxt with the stored balance. It shows that value until the first successful
	 * load writes the server balance. The right toolbar text starts as "ALL ITEMS" to match type
	 * "A".
	 */
	public void setCustomToolBar() {

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_title);

		toolbar.setContentInsetsAbsolute(0, 0);
		ImageView leftIcon = (ImageView) findViewById(R.id.left_action_bar);
		mRightItemOnToolBar = (TextView) findViewById(R.id.right_action_bar);

		actionBarTitle.setText(getString(R.string.wallet_statement));
		actionBarTitle.setVisibility(View.VISIBLE);

		leftIcon.setOnClickListener(this);
		mRightItemOnToolBar.setOnClickListener(this);

		walletAmtTxt = (TextView) findViewById(R.id.wallet_balance_text);
		walletAmtTxt.setText(getString(R.string.rs)+ AppUtils.getWalletAmount(getApplicationContext()));

		mRightItemOnToolBar.setText("ALL ITEMS");
		mRightItemOnToolBar.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,
				R.drawable.filter_selector),
				null, null, null);

		AppUtils.setFonts(this, toolbar, AppUtils.FontFamily.BARIOL_REGULAR);

	}

	/**
	 * Builds a new popup on each open and keeps it in listPopupWindow so
	 * WalletFilterAdapter.onClick can dismiss it. It is anchored to the right toolbar text.
	 */
	private void showPopupMenu() {
		listPopupWindow = new ListPopupWindow(this);
		listPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_rect_white));
		listPopupWindow.setWidth(getResources().getDimensionPixelSize(R.dimen.calendar_popup_width));
		listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
		listPopupWindow.setDropDownGravity(Gravity.RIGHT);
		listPopupWindow.setHorizontalOffset(-30);
		listPopupWindow.setVerticalOffset(-30);
		listPopupWindow.setAdapter(new WalletFilterAdapter(this));
		listPopupWindow.setAnchorView(mRightItemOnToolBar);
		listPopupWindow.show();
	}

	/**
	 * Reads and writes the activity's selectedPosition, type and listPopupWindow. isEnabled
	 * returns false for every row, so clicks come through each row's own listener instead of the
	 * list. The wallet_filters rows map by position to the switch in onClick: 0 all, 1 credit, 2
	 * debit.
	 */
	class WalletFilterAdapter implements View.OnClickListener, ListAdapter {
		private Context context;
		String [] filters;

		public WalletFilterAdapter(Context context) {
			this.context = context;
			filters = context.getResources().getStringArray(R.array.wallet_filters);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public int getCount() {
			return filters.length;
		}

		@Override
		public Object getItem(int position) {
			return filters[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on each call and ignores convertView.
			TextView txtView = (TextView) View.inflate(context, R.layout.popup_tv_layout, null);
			FontUtility fontUtility = new FontUtility(context);
			fontUtility.setTypeface(txtView, FontUtility.BARIOL_REGULAR);
			txtView.setText(filters[position]);
			// Colours the row of the current filter.
			if (position == selectedPosition) {
				txtView.setTextColor(context.getResources().getColor(R.color.text_view_color2));
			}

			// The tag carries the row position that onClick reads back.
			txtView.setTag(position);
			txtView.setOnClickListener(this);
			return txtView;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

		@Override
		public void onClick(View v) {
			int position = (int) v.getTag();
			// Dismisses the popup, records the choice and clears loadingMore so a reload can
			// start. Choosing the filter already in effect changes nothing else.
			listPopupWindow.dismiss();
			selectedPosition = position;
			loadingMore = false;
			switch (position) {
				case 0:
					if(!type.equalsIgnoreCase("A")){
						type = "A";
						mRightItemOnToolBar.setText(getString(R.string.allitems_filter));
						reloadWalletHistory();
					}
					break;

				case 1:
					if(!type.equalsIgnoreCase("C")) {
						mRightItemOnToolBar.setText(getString(R.string.credit_filter));
						type = "C";
						reloadWalletHistory();
					}
					break;

				case 2:
					if(!type.equalsIgnoreCase("D")){
					mRightItemOnToolBar.setText(getString(R.string.debit_filter));
					type = "D";
					reloadWalletHistory();
					}
					break;
			}
		}
	}
}
