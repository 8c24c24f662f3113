/*
 * Supplies the rows of a list of past orders, one row per OrdersListEntity handed in through
 * setmOrderSummaryList. Until a list is set, getCount reports zero, so getView is only asked for
 * positions that exist. getView reuses the ViewHolder kept as the row's tag and fills it with the
 * recharge number, the provider logo, a category or bill-payment label, the rupee amount, the
 * order date and the status. The first item status entry alone supplies the number, logo, service
 * type and partner, while category names are gathered from every entry.
 */
package com.soltabex.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.lib.model.OrderHistoryBean.BodyEntity.OrdersListEntity;
import com.soltabex.lib.model.OrderHistoryBean.BodyEntity.OrdersListEntity.OrderItemStatusListEntity;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.util.AppUtils;
import com.soltabex.util.SProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter to show the transactions.
 */

public class OrderHistoryAdapter extends BaseAdapter {

	/**
	 * Used to read strings and to apply fonts, and passed to SProvider for logo and status
	 * lookups.
	 */
	private Context mContext;
	private LayoutInflater inflater;

	/**
	 * Held by reference to the caller's list; null means no data and is counted as zero rows.
	 */
	private ArrayList<OrdersListEntity> mOrderSummaryList = null;

	/**
	 * Maps a provider name to its logo drawable, and an order status to its message and text
	 * colour.
	 */
	private SProvider provider;

	public OrderHistoryAdapter(Context context) {
		mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		provider = new SProvider();
	}

	@Override
	public int getCount() {
		return ((mOrderSummaryList != null) ? mOrderSummaryList.size() : 0);
	}

	@Override
	public Object getItem(int pos) {
		Object cur = null;
		// An unset list or an out-of-range position is caught here, so the method returns null
		// instead of throwing.
		try {
			cur = mOrderSummaryList.get(pos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cur;
	}

	/**
	 * @param mOrderSummaryList
	 *            sets order list to adapter.
	 */
	public void setmOrderSummaryList(
			ArrayList<OrdersListEntity> mOrderSummaryList) {
		// Only stores the reference; the list view shows the new rows once notifyDataSetChanged is
		// called.
		this.mOrderSummaryList = mOrderSummaryList;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Holds the child views found once per inflated row. amountTextColors keeps the layout's own
	 * amount colours so they can be put back when an order has no status.
	 */
	protected class ViewHolder {
		TextView order_categories;
		TextView orderStatus;
		ImageView spName;
		TextView rechargeToNoText;
		TextView amountText;
		TextView orderDateText;
		ColorStateList amountTextColors;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_history_item, null);
			// Fonts are applied only when a row is first inflated; recycled rows keep them.
			AppUtils.setFonts(mContext, convertView,
					AppUtils.FontFamily.BARIOL_REGULAR);
			viewHolder = new ViewHolder();
			viewHolder.order_categories = (TextView) convertView
					.findViewById(R.id.order_categories);
			viewHolder.orderStatus = (TextView) convertView
					.findViewById(R.id.orderStatus);
			viewHolder.spName = (ImageView) convertView
					.findViewById(R.id.spName);
			viewHolder.rechargeToNoText = (TextView) convertView
					.findViewById(R.id.rechargeToNo);
			viewHolder.amountText = (TextView) convertView
					.findViewById(R.id.amount);
			// Captured right after inflation, before any status colour is applied, so it holds the
			// layout's colours and not a colour from an earlier order.
			viewHolder.amountTextColors = viewHolder.amountText.getTextColors();
			viewHolder.orderDateText = (TextView) convertView
					.findViewById(R.id.orderItemDate);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OrdersListEntity summary = mOrderSummaryList.get(position);

		if (summary != null) {

			// recharge to or bill to no.
			String rechargeToBillNo = (summary.getOrderItemStatusList() != null
					&& !summary.getOrderItemStatusList().isEmpty())
					? summary.getOrderItemStatusList().get(0).getRechargeTo() : "";
			// With no item entries the number is empty, leaving the recharge label followed by a
			// single space.
			viewHolder.rechargeToNoText.setText(mContext
					.getString(R.string.recharge) + " " + rechargeToBillNo);

			// Order Details data

			if ((summary.getOrderItemStatusList() != null)
					&& (summary.getOrderItemStatusList().size() > 0)) {
				List<OrderItemStatusListEntity> list = summary
						.getOrderItemStatusList();
				if (list != null && list.size() > 0) {
					// serviceType
					int serviceTypeId = list.get(0).getsTypeId();

					// Cleared first, so a recycled row does not keep the previous order's logo
					// when the name is null or has no drawable.
					viewHolder.spName.setImageDrawable(null);
					if (list.get(0).getSpName() != null) {
						Drawable spImageDrawable = provider
								.getSproviderDrawable(mContext, list.get(0)
										.getSpName());
						if (spImageDrawable != null) {
							viewHolder.spName.setImageDrawable(spImageDrawable);
						}
					}

					// service type 1 lists the categories, every other type is a bill payment
					if (serviceTypeId == 1) {

						// The builder's argument is only an initial capacity. A separator is added
						// only once something has been appended. For example, names " Mobile ",
						// null, "  " and "DTH" give "Mobile", then the dot string with a space on
						// each side, then "DTH"; null or blank names add nothing.
						int count = list.size();
						StringBuilder categories = new StringBuilder(count);
						for (int i = 0; i < count; i++) {
							if (list.get(i) != null) {
								String curCategory = list.get(i)
										.getCategoryName();
								if (curCategory != null) {
									curCategory = curCategory.trim();
									if (!AppUtils.isStringNullEmpty(curCategory)) {
										if (!AppUtils
												.isStringNullEmpty(categories
														.toString().trim())) {
											categories.append(" "
													+ mContext
															.getString(R.string.dot)
													+ " ");
										}
										categories.append(curCategory);
									}
								}
							}
						}

						viewHolder.order_categories.setText(categories);
					} else {
						viewHolder.order_categories.setText("Bill Payment");
					}

				}
			}

			// amount.
			if (summary.getOrderItemStatusList() != null
					&& !summary.getOrderItemStatusList().isEmpty()
					&& summary.getOrderItemStatusList().get(0).getRechargePartner() != null
					&& summary.getOrderItemStatusList().get(0).getRechargePartner()
							.equalsIgnoreCase("vserv")
					&& (int) summary.getTotalAmount() == 0) {
				// The amount is hidden only when the first entry's partner equals this name,
				// ignoring case, and the total truncated to int is 0; for example, a total of 0.75
				// truncates to 0 and is hidden. Otherwise the fraction is dropped for display, so
				// 149.9 shows as the rupee string followed by 149.
				viewHolder.amountText.setVisibility(View.GONE);
			}else{
				viewHolder.amountText.setVisibility(View.VISIBLE);
				viewHolder.amountText.setText(mContext
						.getString(R.string.rs)
						+ (int) summary.getTotalAmount());
			}

			// Date.
			viewHolder.orderDateText
					.setText(DateUtil.getDateInDersiredFormat(
							"MMM d, yyyy hh:mm:ss aaa", "MMM d, yyyy",
							summary.getOrderDate()));

			// Status.
			if (summary.getOrderStatus() != null) {
				String orderStatus = summary.getOrderStatus();
				String statusMessage = provider.getOrderStatusMessage(mContext,
						orderStatus);
				viewHolder.orderStatus.setText(statusMessage);
				// The status colour is applied to the amount as well, so both match; a null status
				// restores the amount's saved colours instead.
				int color = provider.getOrderStatusTextColor(mContext,
						orderStatus);
				viewHolder.orderStatus.setTextColor(color);
				viewHolder.amountText.setTextColor(color);
			} else {
				viewHolder.orderStatus.setText("");
				viewHolder.amountText.setTextColor(viewHolder.amountTextColors);
			}
			// The row's view id is set to its list position.
			convertView.setId(position);
		}
		return convertView;
	}

}
