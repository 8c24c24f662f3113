/*
 * Binds a list of wallet statement entries into list rows that expand and collapse. Each row shows
 * a signed amount, a date and closing balance, and a transaction id, and its title, expiry note
 * and action buttons are chosen from the entry's type. One shared selectedItem index records which
 * row is open. A tap on a row toggles it and calls notifyDataSetChanged, so getView runs again for
 * every visible row: it animates the chosen row's bottom section open, animates the others closed,
 * and shades them. Action buttons carry their row position as a tag. The refund button opens a
 * confirmation dialog, and its OK callback returns through onOKClick using references stored at
 * tap time; the repeat and order buttons hand off to the hosting activity or a status screen.
 * setmOrderSummaryList must be called before clearList or any row action is used.
 */
package com.soltabex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.customViews.bottombar.MiscUtils;
import com.soltabex.interfaces.DialogOkClickListner;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.model.WalletHistoryModel.BodyEntity.DataEntity;
import com.soltabex.screens.StatusActivity;
import com.soltabex.screens.WalletStatementActivity;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener for rows and buttons and as the OK listener for the refund
 * dialog, so one instance handles every row's events.
 */
public class WalletStatementAdapter extends BaseAdapter implements View.OnClickListener, DialogOkClickListner {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Duration in milliseconds, used by both the expand and the collapse animation.
     */
    private final long animTime = 300;
    /**
     * Fetched once in the constructor; only the repeat button pushes events to it.
     */
    private DataLayer mDataLayer;

    /**
     * Backing list, null until setmOrderSummaryList is called; getCount reports 0 while it is null
     * or empty.
     */
    private List<DataEntity> mWalletDataEnityList;

    public WalletStatementAdapter(Context context){
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDataLayer = TagManager.getInstance(mContext).getDataLayer();
    }

    @Override
    public int getCount() {
        if (mWalletDataEnityList != null && mWalletDataEnityList.size() > 0) {
            return mWalletDataEnityList.size();
        }
        return 0;
    }


    @Override
    public Object getItem(int pos) {
        // A null list or an out-of-range position prints the stack trace and yields null instead
        // of throwing.
        try {
            return mWalletDataEnityList.get(pos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Position of the expanded row, or -1 when none is open; onClick toggles it and getView reads
     * it for every row.
     */
    private int selectedItem = -1;

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation, listener setup and font styling happen only for a fresh row; recycled rows
        // reuse the ViewHolder cached in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wallet_item_row1, null);
            convertView.setOnClickListener(this);
            holder = new ViewHolder();
            holder.container_rl = (RelativeLayout) convertView.findViewById(R.id.container_rl);
            holder.wallet_title = (TextView) convertView.findViewById(R.id.title);
            holder.dateBalanceText = (TextView) convertView.findViewById(R.id.date_balance_text);
            holder.transIdText = (TextView) convertView.findViewById(R.id.trans_id_value);
            holder.amountText = (TextView) convertView.findViewById(R.id.amountTxt);
            holder.expiryText = (TextView) convertView.findViewById(R.id.expiry_date_text);
            holder.refundBtn = (TextView) convertView.findViewById(R.id.refund_btn);
            holder.repeatBtn = (TextView) convertView.findViewById(R.id.repeat_btn);
            holder.orderBtn = (TextView) convertView.findViewById(R.id.order_btn);
            holder.closing_balance_text = (TextView) convertView.findViewById(R.id.closing_balance_text);
            holder.app_icon = (ImageView) convertView.findViewById(R.id.app_icon);
            AppUtils.setFonts(mContext, convertView, AppUtils.FontFamily.BARIOL_REGULAR );
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // toggle open/close
        if (selectedItem != pos) {
            collapse(mContext, convertView.findViewById(R.id.bottom_ll));
            // The bottom divider shows on collapsed rows and is hidden under the expanded section.
            convertView.findViewById(R.id.bottom_view).setVisibility(View.VISIBLE);
        } else {
            expand(mContext, convertView.findViewById(R.id.bottom_ll));
            convertView.findViewById(R.id.bottom_view).setVisibility(View.GONE);
        }

        // When a row is open, every other row is shaded by the overlay; with no selection, no row
        // is shaded.
        if (selectedItem > -1) {
            if (selectedItem == pos) {
                convertView.findViewById(R.id.overlay_view).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.overlay_view).setVisibility(View.VISIBLE);
            }
        } else if (selectedItem == -1){
            convertView.findViewById(R.id.overlay_view).setVisibility(View.GONE);
        }

        if(mWalletDataEnityList.get(pos) != null) {
            DataEntity dataEntity = mWalletDataEnityList.get(pos);
            if(dataEntity != null){

                // Picasso shows the generic icon while loading and on failure. With no URL, any
                // pending request on this recycled ImageView is cancelled first, so a late load
                // for the row's previous entry cannot replace the generic icon.
                if(!TextUtils.isEmpty(dataEntity.getIconURL())) {
                    Picasso.with(mContext)
                            .load(dataEntity.getIconURL())
                            .error(R.drawable.app_generic)
                            .placeholder(R.drawable.app_generic)
                            .into(holder.app_icon);
                } else {
                    Picasso.with(mContext).cancelRequest(holder.app_icon);
                    holder.app_icon.setImageResource(R.drawable.app_generic);
                }

                // debit or credit in amount
                String recordType = dataEntity.getRecordType();
                if (!AppUtils.isStringNullEmpty(recordType)) {
                    // Record type D gets a minus sign and any other non-empty type gets a plus;
                    // the amount is appended exactly as the entity returns it.
                    if (recordType.equalsIgnoreCase("D")) {
                        holder.amountText.setText("- " + mContext.getString(R.string.rs) + dataEntity.getAmount());
                    } else {
                        holder.amountText.setText("+ " + mContext.getString(R.string.rs) + dataEntity.getAmount());
                    }
                }

                if (!AppUtils.isStringNullEmpty(dataEntity.getCreatedOn())) {
                    // Converts the creation date from MM/dd/yyyy to the dd MMM yyyy display
                    // pattern; order rows then prefix it with the order description and a bullet.
                    String asOnDate = DateUtil.getDateInDersiredFormat("MM/dd/yyyy", "dd MMM yyyy", dataEntity.getCreatedOn());
                    String closingBalanceText = mContext.getString(R.string.closing_balance) + " " + mContext.getString(R.string.rs) + dataEntity.getWalletAmount();

                    if (!TextUtils.isEmpty(dataEntity.getType()) && dataEntity.getType().equalsIgnoreCase("Order"))
                        asOnDate = dataEntity.getOrderDescription() + " \u2022 " + asOnDate;

                    holder.dateBalanceText.setText(asOnDate);
                    holder.closing_balance_text.setText(closingBalanceText);
                }

                holder.transIdText.setText("TXN ID " + dataEntity.getUniqueId());

                // Views are recycled, so every optional element is reset here before the type
                // branches. Without this, buttons or an expiry note from a previously bound entry
                // would stay on screen.
                holder.repeatBtn.setVisibility(View.GONE);
                holder.refundBtn.setVisibility(View.GONE);
                holder.expiryText.setText("");
                holder.expiryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.expiryText.setCompoundDrawablePadding(0);
                holder.orderBtn.setVisibility(View.GONE);

                // onClick reads these position tags to find the entry behind a tapped button.
                holder.repeatBtn.setTag(pos);
                holder.refundBtn.setTag(pos);
                holder.orderBtn.setTag(pos);

                holder.container_rl.setOnClickListener(this);
                holder.refundBtn.setOnClickListener(this);
                holder.repeatBtn.setOnClickListener(this);
                holder.orderBtn.setOnClickListener(this);
                String type = dataEntity.getType();
                if (!AppUtils.isStringNullEmpty(type)) {
                    if (type.equalsIgnoreCase("TopUp")) {
                        holder.wallet_title.setText("Added using Payment Gateway");
                        // Repeat is offered only for top-ups that are credits with a positive
                        // amount.
                        if (dataEntity.getAmount() > 0 && recordType.equalsIgnoreCase("C"))
                            holder.repeatBtn.setVisibility(View.VISIBLE);

                    } else if (type.equalsIgnoreCase("RefundToBank")) {
                        holder.wallet_title.setText("Refunded to Bank");

                    } else if (type.equalsIgnoreCase("Order")) {
                        if (!AppUtils.isStringNullEmpty(dataEntity.getDescription())) {
                            holder.wallet_title.setText(dataEntity.getDescription());
                        } else {
                            if (!AppUtils.isStringNullEmpty(dataEntity.getOrderRefNumber())) {
                                String text = "Spent on Order " + dataEntity.getOrderRefNumber();
                                holder.wallet_title.setText(text);
                            }
                        }

                        if (!AppUtils.isStringNullEmpty(dataEntity.getOrderRefNumber())) {
                            holder.orderBtn.setText("VIEW ORDER");
                            holder.orderBtn.setVisibility(View.VISIBLE);
                        }

                        // An order from an app other than smartapp hides the view-order button,
                        // even when it has a reference number.
                        if (!TextUtils.isEmpty(dataEntity.getAppId()) && !dataEntity.getAppId().equalsIgnoreCase("smartapp")) {
                            holder.orderBtn.setVisibility(View.GONE);
                        }

                    } else if (type.equalsIgnoreCase("Refund")) {
                        String orderNo = dataEntity.getOrderRefNumber();
                        if (!AppUtils.isStringNullEmpty(orderNo)) {
                            String text = "Refund for Order " + orderNo;
                            holder.wallet_title.setText(text);
                        } else {
                            holder.wallet_title.setText("Added through Refund");

                        }

                        // is refund button required
                        String expiryDateStr = dataEntity.getExpiryDate();
                        if (!AppUtils.isStringNullEmpty(expiryDateStr) && !expiryDateStr.equalsIgnoreCase("Expired")) {
                            try {
                                // A parse failure inside getDate is caught below, so the row still
                                // renders without refund details.
                                long noOfDays = getDate(expiryDateStr);
                                if (noOfDays >= 0 && dataEntity.getRemainingAmount() > 0 && recordType.equalsIgnoreCase("C")) {
                                    // The int cast drops any fraction, so a remaining amount of
                                    // 149.75 is shown as 149.
                                    holder.refundBtn.setText(mContext.getString(R.string.wallet_refund) + " " + mContext.getString(R.string.rs) + (int) dataEntity.getRemainingAmount());
                                    holder.refundBtn.setVisibility(View.VISIBLE);

                                    holder.expiryText.setText("Refund available");
                                    // This padding and icon are cleared in the reset block for
                                    // every other row.
                                    holder.expiryText.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.margin_5));
                                    holder.expiryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.refund_available, 0, 0, 0);
                                    holder.expiryText.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (type.equalsIgnoreCase("Promo")) {
                        if (recordType.equalsIgnoreCase("C")) {
                            String voucherType = dataEntity.getVoucherType();
                            String paymenyInfo = dataEntity.getPaymentInfo();
                            if (!AppUtils.isStringNullEmpty(voucherType)) {
                                if (voucherType.equalsIgnoreCase("Cashback") && !AppUtils.isStringNullEmpty(paymenyInfo)) {
                                    holder.wallet_title.setText(paymenyInfo);
                                } else {
                                    String text = "Added through " + voucherType;
                                    holder.wallet_title.setText(text);
                                }
                            } else {
                                holder.wallet_title.setText("Added through Gift Voucher");

                            }

                            // Promo credits with a future or same-day expiry get an expiry note
                            // whenever any amount remains.
                            String expiryDateStr = dataEntity.getExpiryDate();
                            if (!AppUtils.isStringNullEmpty(expiryDateStr) && !expiryDateStr.equalsIgnoreCase("Expired")) {
                                try {
                                    long noOfDays = getDate(expiryDateStr);
                                    if (noOfDays >= 0) {
                                        double remainigAmt = dataEntity.getRemainingAmount();
                                        double amt = dataEntity.getAmount();
                                        if (remainigAmt > 0) {
                                            holder.expiryText.setVisibility(View.VISIBLE);

                                            // When the voucher is unused the note omits the
                                            // amount: with 3 days left it reads Expires in 3 days.
                                            // If 50 of 100 remains, it reads the rupee symbol,
                                            // then 50 expires in 3 days.
                                            if (remainigAmt == amt) {
                                                if (noOfDays == 0) {
                                                    holder.expiryText.setText("Expires today");
                                                } else if (noOfDays == 1) {
                                                    holder.expiryText.setText("Expires tomorrow");
                                                } else {
                                                    holder.expiryText.setText("Expires in " + noOfDays + " days");
                                                }
                                            } else {
                                                if (noOfDays == 0) {
                                                    holder.expiryText.setText(mContext.getString(R.string.rs) + (int) (remainigAmt) + " expires today");
                                                } else if (noOfDays == 1) {
                                                    holder.expiryText.setText(mContext.getString(R.string.rs) + (int) (remainigAmt) + " expires tomorrow");
                                                } else {
                                                    holder.expiryText.setText(mContext.getString(R.string.rs) + (int) (remainigAmt) + " expires in " + noOfDays + " days");
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            // A promo debit gets an empty title, unless the description override
                            // below supplies one.
                            holder.wallet_title.setText("");
                        }
                    } else if (type.equalsIgnoreCase("PromoExpired")) {
                        holder.wallet_title.setText("Expired Voucher");
                    }

                }
                // A non-empty description replaces whatever title the type branch chose, for every
                // type.
                if (dataEntity != null && !TextUtils.isEmpty(dataEntity.getDescription())) {
                    holder.wallet_title.setText(dataEntity.getDescription());
                }
            }
        }

        return convertView;
    }

    /**
     * Shrinks the view from a fixed 40dp, not a measured height, to zero over animTime, then hides
     * it on the final frame.
     */
    private void collapse(final Context context, final View view) {
        final int origHeight = MiscUtils.dpToPixel(context, 40);
        Animation a = new Animation() {
            @Override
            public boolean willChangeBounds() {
                return true;
            }

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // Height falls linearly: at halfway, a 40dp view (for example 80px) is set to
                    // 40px.
                    view.getLayoutParams().height = origHeight - (int) (origHeight * interpolatedTime);
                    view.requestLayout();
                }
            }
        };
        a.setDuration(animTime);
        view.startAnimation(a);
    }

    /**
     * Starts the view at height 0 and makes it visible before animating, so it grows from nothing
     * instead of flashing at full size.
     */
    private void expand(final Context context, final View view) {
        final int origHeight = MiscUtils.dpToPixel(context, 40);
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public boolean willChangeBounds() {
                return true;
            }

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame sets the full 40dp directly; earlier frames scale it by the
                // interpolated time.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? MiscUtils.dpToPixel(context, 40)
                        : (int) (origHeight * interpolatedTime);
                view.requestLayout();
            }
        };
        a.setDuration(animTime);
        view.startAnimation(a);
    }


    // Whole days from today until the given MM/dd/yyyy date
    private long getDate(String expiryDate) {
        // Both dates are cut to local midnight, so the time of day does not change the count.
        Date today = new Date();
        Date strDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        try {
            strDate = sdf.parse(expiryDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(strDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(today);
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        long diff = calendar.getTimeInMillis() - calendar2.getTimeInMillis();
        // Rounding absorbs 23- and 25-hour days at daylight-saving changes. A date tomorrow gives
        // 1, today gives 0, and past dates give negative values.
        long days = Math.round(diff / (24d * 60 * 60 * 1000));
        return days;
    }

    /**
     * Per-row cache of child views, stored in the row's tag so each bind skips the findViewById
     * lookups.
     */
    protected class ViewHolder {
        RelativeLayout container_rl;
        TextView wallet_title;
        TextView dateBalanceText;
        TextView transIdText;
        TextView amountText;
        TextView expiryText;
        TextView refundBtn;
        TextView repeatBtn;
        TextView orderBtn;
        TextView closing_balance_text;
        ImageView app_icon;
    }

    /**
     * Keeps the caller's list object itself without triggering a refresh, so the caller must call
     * notifyDataSetChanged, and later changes made through either reference are shared.
     */
    public void setmOrderSummaryList(ArrayList<DataEntity> cashbackEntityArrayList) {
        this.mWalletDataEnityList = cashbackEntityArrayList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the open row closes it and tapping any other row opens that one. The
            // visibility changes here take effect at once, and notifyDataSetChanged then rebinds
            // all rows to apply the animations and overlays.
            case R.id.container_rl:
                View bottom_view = view.findViewById(R.id.bottom_ll);
                bottom_view.setVisibility(View.VISIBLE);
                view.findViewById(R.id.bottom_view).setVisibility(View.GONE);

                // The clicked view's tag is cast to a ViewHolder, and the row position comes from
                // the repeat button's tag set in getView.
                int pos = (int) ((ViewHolder) view.getTag()).repeatBtn.getTag();
                if (selectedItem == pos) {
                    selectedItem = -1;
                } else {
                    selectedItem = pos;
                }
                notifyDataSetChanged();
                break;

            case R.id.refund_btn:
                view.setPressed(true);

                int posRefund = (int) view.getTag();
                String amt = mContext.getString(R.string.rs) + mWalletDataEnityList.get(posRefund).getRemainingAmount();

                // The dialog callback passes back only the amount, so the wallet and order
                // references are kept in fields for onOKClick.
                walletRefId = mWalletDataEnityList.get(posRefund).getWalletRefNumber();
                walletOrderId = mWalletDataEnityList.get(posRefund).getOrderRefNumber();

                String title = mContext.getString(R.string.refund_money);
                String msgString = "Do you wish to refund " + amt + " to your bank? Please note the refund will take at least 5-7 business days.";

                Spannable spannable = new SpannableString(msgString);
                try {
                    ForegroundColorSpan boldSpan = new ForegroundColorSpan(Color.BLACK);
                    // The span starts at the 22-character prefix length and covers the amount
                    // string, which colors only the rupee amount black.
                    int msgBoldStart = "Do you wish to refund ".length();
                    int msgBoldEnd = msgBoldStart + amt.length();
                    spannable.setSpan(boldSpan, msgBoldStart, msgBoldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The remaining amount goes to the dialog as a string and is later parsed back
                    // to a double in onOKClick.
                    CustomDialogUtil.showCustomDialog(mContext, title, spannable, WalletStatementAdapter.this, "" + mWalletDataEnityList.get(posRefund).getRemainingAmount());
                } catch (Exception e) {
                }

                break;

            case R.id.repeat_btn:
                int posRepeat = (int) view.getTag();
                // The same repeat-purchase event goes to both analytics libraries, with the
                // remaining amount as its value.
                Apsalar.event("WalletRepeat", "eventAct", "Repeat Purchase",
                        "eventCat", "Wallet",
                        "eventLbl", "Repeat",
                        "eventVal", mWalletDataEnityList.get(posRepeat).getRemainingAmount());

                mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                        "eventAct", "Repeat Purchase",
                        "eventCat", "Wallet",
                        "eventLbl", "Repeat",
                        "eventVal", mWalletDataEnityList.get(posRepeat).getRemainingAmount()));

                ((WalletStatementActivity) mContext).loadWallet(mWalletDataEnityList.get(posRepeat).getAmount());
                break;


            case R.id.order_btn:
                int posOrder = (int) view.getTag();
                String transId = mWalletDataEnityList.get(posOrder).getOrderRefNumber();
                if (!AppUtils.isStringNullEmpty(transId)) {
                    // The order reference must be numeric, since it is parsed with Long.parseLong
                    // before being sent as the transId extra.
                    long orderNo = Long.parseLong(transId);
                    Intent intStatus = new Intent(mContext, StatusActivity.class);
                    intStatus.putExtra("from", "WalletHistory");
                    intStatus.putExtra("transId", orderNo);
                    mContext.startActivity(intStatus);
                    AppUtils.startActivity((Activity) mContext);
                }
                break;
        }
    }

    public void clearList() {
        // Empties the very list passed to setmOrderSummaryList, so the caller's copy is cleared
        // too.
        mWalletDataEnityList.clear();
        notifyDataSetChanged();
    }

    /**
     * Written on each refund-button tap and read when the dialog is confirmed, so the most recent
     * tap decides which entry is refunded.
     */
    String walletRefId;
    String walletOrderId;

    @Override
    public void onOKClick(String amount) {
        // The amount string is the one the refund tap handed to the dialog; it goes to the
        // activity together with the stored references.
        double amt = Double.parseDouble(amount);
        ((WalletStatementActivity) mContext).doRefundToBank(amt, walletRefId, walletOrderId);
    }
}
