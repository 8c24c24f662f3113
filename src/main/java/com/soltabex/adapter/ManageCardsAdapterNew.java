package com.soltabex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.lib.model.SavedCardDetailsModel;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.screens.ManageCardsActivityNew;
import com.soltabex.util.AppUtils;
import com.soltabex.util.PayUCardUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The saved cards on the manage cards screen. Each row shows the card as the payment screens do,
 * with a delete button, and a 1-tap button while 1-tap is on; both open the screen's confirm
 * dialogs for that row.
 */
public class ManageCardsAdapterNew extends RecyclerView.Adapter<ManageCardsAdapterNew.CardViewHolder> {

    private final ManageCardsActivityNew mActivity;
    private final ArrayList<SavedCardDetailsModel> mCards;
    /**
     * Off while the add-card dialog is open.
     */
    private boolean mDeleteClickEnabled = true;

    public ManageCardsAdapterNew(ManageCardsActivityNew activity, ArrayList<SavedCardDetailsModel> cards) {
        this.mActivity = activity;
        this.mCards = cards;
    }

    public void enableDeleteClick(boolean enable) {
        mDeleteClickEnabled = enable;
    }

    public void remove(int position) {
        if (position >= 0 && position < mCards.size()) {
            mCards.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return mCards.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.saved_card_view, parent, false);
        // No CVV is asked for here.
        view.findViewById(R.id.cvv_edit_text).setVisibility(View.GONE);
        view.findViewById(R.id.save_cvv_edit).setVisibility(View.GONE);
        TextView deleteButton = new TextView(mActivity);
        deleteButton.setId(R.id.remove_button);
        deleteButton.setText(R.string.delete_card_title);
        deleteButton.setPadding(0, 16, 0, 0);
        ((ViewGroup) view.findViewById(R.id.main_layout)).addView(deleteButton);
        return new CardViewHolder(view, deleteButton);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        SavedCardDetailsModel card = mCards.get(position);
        String issuer = card.getIssuer() == null ? "" : card.getIssuer();
        holder.cardImage.setImageResource(PayUCardUtils.getCardTypeImage(issuer));
        String cardName = PayUCardUtils.getCardTypeText(issuer);
        holder.cardName.setText(!AppUtils.isStringNullEmpty(cardName) ? cardName : card.getCardType());
        holder.cardNumber.setText(card.getCardNumber());
        Calendar calendar = Calendar.getInstance();
        calendar.set(card.getExpiryYear(), card.getExpiryMonth() - 1, 1);
        holder.validTime.setText(" Expires on " + DateUtil.getDateInDersiredFormat("MM/yyyy", calendar.getTime()));
        if (card.getOneTapEnable() == 1) {
            holder.oneTap.setText(R.string.disable_onetap);
            holder.oneTap.setVisibility(View.VISIBLE);
        } else {
            holder.oneTap.setVisibility(View.GONE);
        }
    }

    class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView cardImage;
        final TextView cardName;
        final TextView cardNumber;
        final TextView validTime;
        final TextView oneTap;

        CardViewHolder(View view, TextView deleteButton) {
            super(view);
            cardImage = (ImageView) view.findViewById(R.id.card_imgview);
            cardName = (TextView) view.findViewById(R.id.bank_name);
            cardNumber = (TextView) view.findViewById(R.id.acc_no);
            validTime = (TextView) view.findViewById(R.id.valid_time);
            oneTap = (TextView) view.findViewById(R.id.one_tap_text);
            oneTap.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v.getId() == R.id.remove_button) {
                if (mDeleteClickEnabled) {
                    mActivity.showDeleteDialog(position);
                }
            } else {
                mActivity.showDisbaleOneTapDialog(position);
            }
        }
    }
}
