/*
 * Backs a ViewPager with one StoredCardDetailsFragment page for each saved card. setStoredCards
 * supplies the list, and getItem turns the card at a position into a Bundle of display and payment
 * fields. Each built fragment is also kept in a SparseArray by position, so getFragment can reach
 * a page until destroyItem drops it. getCurrentBundle builds the same Bundle for a position
 * without creating a fragment. Because getItemPosition returns POSITION_NONE, every data refresh
 * rebuilds all pages from the current list.
 */
package com.soltabex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.soltabex.fragments.StoredCardDetailsFragment;
import com.soltabex.util.AppUtils;
import com.payu.india.Model.StoredCard;
import com.payu.india.Payu.PayuUtils;

import java.util.ArrayList;

public class StoredCardAdapter2 extends FragmentStatePagerAdapter {

    /**
     * Null until setStoredCards is called; getCount then reports zero pages and getItem returns
     * null.
     */
    ArrayList<StoredCard> mStoredCards = null;
    StoredCardDetailsFragment fragment;
    Context mContext;
    /**
     * Source tag given to the constructor, copied into every page's Bundle under "from".
     */
    String from;


    /**
     * Holds only the pages built by getItem and not yet destroyed, keyed by pager position.
     */
    private final SparseArray<StoredCardDetailsFragment> mPageReferences = new SparseArray<StoredCardDetailsFragment>();


    public StoredCardAdapter2(FragmentManager fm, String fromSource) {
        super(fm);
        from = fromSource;

    }

    /**
     * Only stores the list; the pager rebuilds its pages once notifyDataSetChanged is called.
     */
    public void setStoredCards(ArrayList<StoredCard> data) {
        mStoredCards = data;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated on refresh
        return -2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removing the entry keeps getFragment from returning a page the pager has already
        // destroyed.
        mPageReferences.remove(position);
    }

    @Override
    public Fragment getItem(int position) {
        if (mStoredCards == null)
            return null;
        try {

            Bundle scDetails = new Bundle();
            StoredCard card = mStoredCards.get(position);
            String cardModeObject = card.getCardName();
            String cardNameObject = card.getMaskedCardNumber();
            boolean isExpired = card.getIsExpired();
            String monthStr = card.getExpiryMonth();
            String yearStr = card.getExpiryYear();
            String holderName = card.getNameOnCard();
            String paymentMode = card.getCardMode();
            String storedCardToken = card.getCardToken();
            String cardBin = card.getCardBin();
            int mTapAndPayEnabled = card.getEnableOneClickPayment();

            /*If Card Bin is not null, use it to look up the issuer, else use the card brand.*/
            String cardOrBank = "";

            // A non-empty BIN is looked up through PayuUtils to get the issuer; a null or empty
            // BIN falls back to the card brand.
            if (!AppUtils.isStringNullEmpty(cardBin)) {
                PayuUtils payuUtils = new PayuUtils();
                cardOrBank = payuUtils.getIssuer(cardBin);//returns the card issuer
            } else {
                cardOrBank = card.getCardBrand();
            }


            scDetails.putString("issuer", cardOrBank);
            scDetails.putString("card_type", cardModeObject);
            // The masked card number is stored under both "card_no" and "bank_name".
            scDetails.putString("card_no", cardNameObject);
            scDetails.putString("bank_name", cardNameObject);
            try {
                // Expiry month and year must be numeric strings; "07" becomes 7. A card whose
                // expiry does not parse still gets its own page, without the expiry fields.
                scDetails.putInt("expiry_month", Integer.parseInt(monthStr));
                scDetails.putInt("expiry_year", Integer.parseInt(yearStr));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            scDetails.putString("holder_name", holderName);
            scDetails.putString("payment_mode", paymentMode);
            scDetails.putBoolean("is_expired", isExpired);
            scDetails.putString("card_token", storedCardToken);
            scDetails.putString("card_bin", cardBin);
            // Each page learns its own pager position from this value.
            scDetails.putInt("position", position);
            scDetails.putString("from", from);
            scDetails.putInt("oneTapEnable", mTapAndPayEnabled);


            fragment = StoredCardDetailsFragment.newInstance(scDetails);

            // Recorded so getFragment can reach this page while it exists.
            mPageReferences.put(position, fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }


    public StoredCardDetailsFragment getFragment(final int position) {

        // Returns null for any position whose page has not been built yet or has been destroyed.
        return (mPageReferences != null) ? mPageReferences.get(position) : null;
    }

    @Override
    public int getCount() {

        int count = 0;
        if (mStoredCards == null) {
            count = 0;
        } else {
            // One page per stored card.
            count = mStoredCards.size();
        }
        return count;
    }


    /**
     * Builds the same Bundle as getItem for the card at middlePosition, but without a try. An
     * unset list or an out-of-range position throws to the caller; a non-numeric expiry leaves
     * the expiry fields out, as in getItem.
     */
    public Bundle getCurrentBundle(int middlePosition) {

        StoredCard card = mStoredCards.get(middlePosition);
        String cardNameObject = card.getCardName();
        String maskedCardNumber = card.getMaskedCardNumber();
        boolean isExpired = card.getIsExpired();
        String monthStr = card.getExpiryMonth();
        String yearStr = card.getExpiryYear();
        String holderName = card.getNameOnCard();
        String paymentMode = card.getCardMode();
        String storedCardToken = card.getCardToken();
        String cardBin = card.getCardBin();
        int mTapAndPayEnabled = card.getEnableOneClickPayment();

        Bundle scDetails = new Bundle();
        String cardOrBank = "";

        if (!AppUtils.isStringNullEmpty(cardBin)) {
            PayuUtils payuUtils = new PayuUtils();
            cardOrBank = payuUtils.getIssuer(cardBin);//returns the card issuer
        } else {
            cardOrBank = card.getCardBrand();
        }


        scDetails.putString("issuer", cardOrBank);
        // The keys and values follow getItem's exactly, including the card name under "card_type",
        // so fragments and callers read the same fields.
        scDetails.putString("card_type", cardNameObject);
        scDetails.putString("card_no", maskedCardNumber);
        scDetails.putString("bank_name", maskedCardNumber);
        try {
            scDetails.putInt("expiry_month", Integer.parseInt(monthStr));
            scDetails.putInt("expiry_year", Integer.parseInt(yearStr));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        scDetails.putString("holder_name", holderName);
        scDetails.putString("payment_mode", paymentMode);
        scDetails.putBoolean("is_expired", isExpired);
        scDetails.putString("card_token", storedCardToken);
        scDetails.putString("card_bin", cardBin);
        // The requested position is stored, matching the "position" value a page built by getItem
        // at that index holds.
        scDetails.putInt("position", middlePosition);
        scDetails.putString("from", from);
        scDetails.putInt("oneTapEnable", mTapAndPayEnabled);


        return scDetails;
    }


}
