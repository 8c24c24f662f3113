/*
 * Shows the signed-in user's orders as a paged list that fetches older orders as the user scrolls
 * to the bottom. onCreate builds the list with a spinning footer and, when online, reads the
 * stored user and requests the first page. If the stored user text yields no user object, the
 * login screen is opened instead, and its result starts loading. Each request asks for mLimit
 * orders before the mBeforeId cursor. handleOrderHistory appends the page, moves the cursor, and
 * removes the footer once a short, empty or "302" reply ends the list, while the loadingMore flag
 * keeps requests from overlapping.
 */
package com.soltabex.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.adapter.OrderHistoryAdapter;
import com.soltabex.constants.BundleConstants;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.interfaces.DialogOkClickListner;
import com.soltabex.interfaces.InternetConnectionListener;
import com.soltabex.interfaces.OnCancelListener;
import com.soltabex.lib.model.OrderHistoryBean;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderHistoryScreen extends BaseActivity implements
		OnClickListener, OnScrollListener, OnItemClickListener,
		DialogOkClickListner, InternetConnectionListener, OnCancelListener {
	/**
	 * Set in onCreate, so it refers to the most recently created screen.
	 */
	private static OrderHistoryScreen instance;
	private static final String SCREEN_NAME = "Order History";
	private ListView mListView;
	private View footerView;
	/**
	 * True while a request is in flight, and also once the list has ended or an error dialog has
	 * been shown. It blocks both the scroll trigger and getOrderHistory, and only a non-empty full
	 * page clears it.
	 */
	private boolean loadingMore;
	private ArrayList<OrderHistoryBean.BodyEntity.OrdersListEntity> orderHistoryList = new ArrayList<OrderHistoryBean.BodyEntity.OrdersListEntity>();
	/**
	 * Paging cursor sent as beforeId. It is replaced with the id of the last order in each
	 * non-empty page, so the next request continues from there.
	 */
	private String mBeforeId = "1000000000000";
	private OrderHistoryAdapter adapter;
	/**
	 * Page size sent as limit. A reply with fewer orders than this is taken as the last page.
	 */
	private int mLimit = 10;
	private CustomProgressDialog progressDialog;
	private ProxyLoginUser.SoResponseEntity loggedInUser;
	private Animation mAnimation;
	private ImageView mProgressBarFooter;
	private DataLayer mDataLayer;
	/**
	 * Stops a second tap from opening another status screen before this one resumes; onResume
	 * clears it.
	 */
	private boolean itemClicked = false;
	/**
	 * Never reset, so at most one server-error dialog appears per screen instance.
	 */
	private boolean isErrorShown;

	public static OrderHistoryScreen getInstance() {
		return instance;
	}

	/**
	 * If no user string is stored, nothing happens: no request is made and no login is opened.
	 */
	private void getLoggedInUser() {
		String loggedInUser = AppUtils.getLoggedInUser(this);
		if (loggedInUser != null) {
			ProxyLoginUser.SoResponseEntity user = new Gson().fromJson(
					loggedInUser, ProxyLoginUser.SoResponseEntity.class);
			if (user != null) {
				this.loggedInUser = user;
				// The progress dialog is dismissed by the failure callback, by the catch block, or
				// at the start of handleOrderHistory.
				progressDialog.showProgress(this, false);
				getOrderHistory(this.loggedInUser);
			} else {
				takeToLogin();
			}

		}
	}

	private void getOrderHistory(ProxyLoginUser.SoResponseEntity user) {
		if (!loadingMore) {
			findViewById(R.id.no_order_layout).setVisibility(View.GONE);
			try {
				// Set before the call so that scroll events arriving during the request cannot
				// start a second one.
				loadingMore = true;
				RestClient restClient = new RestClient("https://recharge.example/recharger-api-1.4", null,
						this);
				Map<String, String> requestParams = new HashMap<String, String>();
				requestParams.put("limit", "" + mLimit);
				requestParams.put("beforeId", mBeforeId);
				requestParams.put("ssoId", user.getUserId());
				requestParams.put("ssoToken", user.getTicketId());
				restClient.getApiService().getOrderHistory(requestParams,
						new Callback() {

							@Override
							public void failure(RetrofitError arg0) {
								progressDialog.dismissProgressDialog();
								if (!isErrorShown) {
									isErrorShown = true;
									hideFooterView();
									String errorMessage = getString(R.string.server_error);
									CustomDialogUtil.showAlertDialog(OrderHistoryScreen.this, getString(R.string.error), errorMessage, OrderHistoryScreen.this);
									// Left true so scrolling will not retry. Pressing OK on the
									// dialog reaches onOKClick, which finishes the screen.
									loadingMore = true;
								}
							}

							@Override
							public void success(Object object, Response response) {
								handleOrderHistory((OrderHistoryBean) object, response);
							}
						});

			} catch (Exception e) {
				e.printStackTrace();
				progressDialog.dismissProgressDialog();
				hideFooterView();
			}
		}
	}

	/**
	 * Acts only while the footer is visible, so calling it repeatedly is harmless.
	 */
	private void hideFooterView() {
		if (footerView.getVisibility() == View.VISIBLE) {
			footerView.setVisibility(View.GONE);
			mAnimation.cancel();
			mProgressBarFooter.clearAnimation();
		}
	}

	private void init() {
		mListView = (ListView) findViewById(R.id.orderHistoryList);
		adapter = new OrderHistoryAdapter(this);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = layoutInflater.inflate(R.layout.footer, null);
		mProgressBarFooter = (ImageView) footerView.findViewById(R.id.progressBarFooter);
		// A freshly inflated footer is visible, so it starts hidden here. This needs mAnimation,
		// which onCreate loads before calling init.
		hideFooterView();
		// Added before setAdapter because older ListView versions accept footers only before an
		// adapter is set.
		mListView.addFooterView(footerView);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
	}

	private void showFooterView() {
		footerView.setVisibility(View.VISIBLE);
		mProgressBarFooter.startAnimation(mAnimation);
	}

	private void takeToLogin() {
		Intent intent = new Intent(this, LoginSignUpMainActivity.class);
		intent.putExtra("from", OrderHistoryScreen.class.getName());
		// Request code 1 is the one onActivityResult checks to pick up the logged-in user.
		startActivityForResult(intent, 1);
		AppUtils.startActivity(this);
	}

	@Override
	public void OnCancel() {
		onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The login screen returns the user as a parcelable extra named "user". Without it,
		// nothing is loaded.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			ProxyLoginUser.SoResponseEntity user = data.getParcelableExtra("user");
			if (user != null) {
				loggedInUser = user;
				this.progressDialog.showProgress(this, false);
				getOrderHistory(this.loggedInUser);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Always reports RESULT_OK with an empty intent to the caller.
		final Intent dataIntent = new Intent();
		this.setResult(RESULT_OK, dataIntent);
		AppUtils.finishActivity(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_action_bar:
				AppUtils.finishActivity(this);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_history);
		instance = this;
		// Must be loaded before init, because init calls hideFooterView, which cancels this
		// animation.
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
		progressDialog = new CustomProgressDialog(this, true);
		init();
		setCustomToolBar();
		// The extra divider stays visible only on KitKat and earlier.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.GONE);
		} else {
			findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.VISIBLE);
		}
		// Offline, the internet dialog reports back through onRetryClick, which retries
		// getLoggedInUser, or through onGoToSettingsClick, which leaves the screen.
		if (!AppUtils.isConnectingToInternet(this)) {
			CustomDialogUtil.showInternetLostDialog(this, this);
			progressDialog.dismissProgressDialog();
			hideFooterView();
		} else {
			getLoggedInUser();
		}
		AppUtils.setFonts(this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onGoToSettingsClick() {
		progressDialog.dismissProgressDialog();
		onBackPressed();
	}

	private void handleOrderHistory(OrderHistoryBean orderHistory, Response response) {
		progressDialog.dismissProgressDialog();
		hideFooterView();
		if (orderHistory != null && orderHistory.getHeader() != null) {
			String status = orderHistory.getHeader().getStatus();
			// Status "1" marks success. Any other status is handled only when the header carries
			// errors.
			if (status.equalsIgnoreCase("1")) {
				if (orderHistory.getBody() != null) {
					List<OrderHistoryBean.BodyEntity.OrdersListEntity> orderHisList = orderHistory.getBody().getOrdersList();
					if (orderHisList != null) {
						// A non-empty list clears loadingMore so more can be fetched. For example,
						// with mLimit 10, a page of 10 leaves loadingMore false, while a page of 4
						// sets it back to true and removes the footer. An empty list changes
						// nothing, and loadingMore stays true.
						if (orderHisList.size() > 0) {
							loadingMore = false;
							if (orderHisList.size() < mLimit) {
								loadingMore = true;
								mListView.removeFooterView(footerView);
								adapter.notifyDataSetChanged();
							}
							for (OrderHistoryBean.BodyEntity.OrdersListEntity orderSummary : orderHisList) {
								orderHistoryList.add(orderSummary);
							}
							// The last order of the page becomes the cursor for the next request.
							mBeforeId = "" + orderHisList.get(orderHisList.size() - 1).getOrderId();
							if (adapter != null) {
								adapter.setmOrderSummaryList(orderHistoryList);
								adapter.notifyDataSetChanged();
							}
						}
					} else {
						// A null list ends paging. The empty-state layout appears only if no
						// earlier page added orders.
						if (orderHistoryList.isEmpty()) {
							findViewById(R.id.no_order_layout).setVisibility(View.VISIBLE);
						}
						mListView.removeFooterView(footerView);
						adapter.notifyDataSetChanged();
					}
				}
			} else if (orderHistory.getHeader().getErrors() != null) {
				// Only the first listed error is checked. Code "302" is treated like an empty
				// history.
				OrderHistoryBean.HeaderEntity.ErrorsEntity.ErrorListEntity errObj = orderHistory.getHeader().getErrors().getErrorList().get(0);
				if (errObj.getErrorCode().equalsIgnoreCase("302")) {
					if (orderHistoryList.isEmpty()) {
						findViewById(R.id.no_order_layout).setVisibility(View.VISIBLE);
					}
					mListView.removeFooterView(footerView);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
		// Analytics events fire on every tap, even when the itemClicked guard suppresses the
		// launch. mDataLayer is set in onStart, before any tap can arrive.
		mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Order History", "eventCat", "Orders", "eventLbl", "Click on Transaction", "eventVal", 1));
		Apsalar.event("OrderHistory_click", "eventAct", "Order History", "eventCat", "Orders", "eventLbl", "Click on Transaction", "eventVal", 1);
		if(!itemClicked){
			itemClicked = true;
			Intent intent = new Intent(this, StatusActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("from", "OrderHistory");
			// The footer sits after all items, so an item's position is also its index in
			// orderHistoryList.
			bundle.putLong(BundleConstants.ORDER_ID, orderHistoryList.get(position).getOrderId());
			bundle.putDouble(BundleConstants.NET_AMOUNT, orderHistoryList.get(position).getNetAmountPaid());
			bundle.putString(BundleConstants.PROMO_DISCOUNT_CODE, orderHistoryList.get(position).getPromoCode());
			bundle.putDouble(BundleConstants.PROMO_DISCOUNT, orderHistoryList.get(position).getPromoCodeDiscount());
			bundle.putDouble(BundleConstants.TOTAL_AMOUNT, orderHistoryList.get(position).getTotalAmount());
			bundle.putString(BundleConstants.DATE, orderHistoryList.get(position).getOrderDate());
			bundle.putString(BundleConstants.ORDER_MESSAGE, orderHistoryList.get(position).getMessage());
			bundle.putString(BundleConstants.ORDER_SUB_MESSAGE, orderHistoryList.get(position).getSubMessage());
			bundle.putString(BundleConstants.ORDER_STATUS, orderHistoryList.get(position).getOrderStatus());
			bundle.putSerializable(BundleConstants.ORDER_ITEM_LIST, orderHistoryList.get(position).getOrderItemStatusList());
			intent.putExtras(bundle);
			startActivity(intent);
			AppUtils.startActivity(this);
		}
	}

	@Override
	public void onOKClick(String type) {
		// Reached from the server-error dialog. It closes the screen rather than retrying.
		finish();
		AppUtils.startActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		itemClicked = false;
	}

	@Override
	public void onRetryClick() {
		// Re-reads the stored user and, if one is found, shows the progress dialog and requests
		// again.
		getLoggedInUser();
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last visible position equals adapter.getCount(), which is the footer's
		// position (10 when 10 orders are loaded), and the last child's bottom minus 20 pixels is
		// within the list height plus the footer height. A logged-in user is also required.
		if (loggedInUser != null && mListView.getLastVisiblePosition() == adapter.getCount() && mListView.getChildCount() > 0 && mListView.getChildAt(mListView.getChildCount() - 1).getBottom() - 20 <= mListView.getHeight() + footerView.getHeight()) {
			if (!loadingMore) {
				showFooterView();
				getOrderHistory(loggedInUser);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {}

	@Override
	protected void onStart() {
		super.onStart();
		// Fetched on each start so it is ready for the screen-open event here and for item clicks.
		mDataLayer = TagManager.getInstance(this).getDataLayer();
		mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
		Apsalar.event("openScreen", "screenName", SCREEN_NAME);
	}

	/**
	 * Shows the history title, hides the right action, and routes the left icon to onClick, which
	 * finishes the screen.
	 */
	public void setCustomToolBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		TextView toolBarText = (TextView) findViewById(R.id.action_bar_title);
		toolbar.setContentInsetsAbsolute(0, 0);
		ImageView leftIcon = (ImageView) findViewById(R.id.left_action_bar);
		TextView rightIcon = (TextView) findViewById(R.id.right_action_bar);
		toolBarText.setText(getString(R.string.history_title));
		toolBarText.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.GONE);
		leftIcon.setOnClickListener(this);
		AppUtils.setFonts(this, toolbar, AppUtils.FontFamily.BARIOL_REGULAR);
	}
}
