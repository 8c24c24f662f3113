/*
 * Drives a one-button home card whose content depends on its name. "referral_discount" and
 * "number_update", compared ignoring case, each take colors and text from a HomeCardUtil builder;
 * any other name leaves them at their defaults. Each of those two names also logs an analytics
 * event to the data layer and Apsalar when the object is constructed, not when the card is tapped.
 * loadView applies the values and tags the button with the card name; onClick reads that tag and
 * opens mobile verification only for number_update.
 */
package com.soltabex.homeCards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.screens.VerifyMobileNumber;
import com.soltabex.util.AppUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

public class HomeCardOneBtn implements View.OnClickListener {

    private String titleTxt, messageTxt, yesBtnTxt;

    String cardName;

    private int backgroundColor, titleTextColor;

    Context mContext;

    private ColorStateList yesBtnColor;

    private DataLayer mDataLayer;

    public HomeCardOneBtn(String cardName, Context context) {
        this.mContext = context;
        this.cardName = cardName;
        // The data layer must be set before setCardRenderingDetails runs, because that method
        // pushes events through it.
        mDataLayer = TagManager.getInstance(mContext).getDataLayer();
        setCardRenderingDetails();
    }

    private void setCardRenderingDetails() {
        CardRenderingDetails cardRenderingDetails = null;
        if (cardName.equalsIgnoreCase("referral_discount")) {
            cardRenderingDetails = HomeCardUtil.getRefferalDiscountCardDetails(mContext);
            mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Discount - Card", "eventCat", "Referral", "eventLbl", "Cant Wait", "eventVal", 1));
            Apsalar.event("DiscountUnlockedCard_Cant_Wait","eventAct","Discount - Card","eventCat","Referral","eventLbl","Cant Wait","eventVal",1);
        } else if (cardName.equalsIgnoreCase("number_update")) {
            mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Link a Number - Card", "eventCat", "My Profile", "eventLbl", "Register New Number", "eventVal", 1));
            Apsalar.event("LinkNumber_RegisterNewNum","eventAct","Link a Number - Card","eventCat","My Profile","eventLbl","Register New Number","eventVal",1);
            cardRenderingDetails = HomeCardUtil.getCompleteProfileCardDetails(mContext);
        }

        if (cardRenderingDetails != null) {
            backgroundColor = cardRenderingDetails.getBackgroundColor();
            titleTextColor = cardRenderingDetails.getTitleTextColor();
            yesBtnColor = cardRenderingDetails.getYesBtnColor();
            titleTxt = cardRenderingDetails.getTitleTxt();
            messageTxt = cardRenderingDetails.getMessageTxt();
            yesBtnTxt = cardRenderingDetails.getYesBtnTxt();
        }

    }


    /**
     * Skips everything unless the view has one_btn_layout, which is also the CardView that
     * receives the background color.
     */
    public void loadView(View view) {
        View oneBtnCardLayout = view.findViewById(R.id.one_btn_layout);
        if (oneBtnCardLayout != null) {
            CardView cardView = (CardView) view.findViewById(R.id.one_btn_layout);
            cardView.setCardBackgroundColor(backgroundColor);
            TextView titleTV = (TextView) view.findViewById(R.id.title);
            titleTV.setText(titleTxt);
            titleTV.setTextColor(titleTextColor);
            TextView messageTV = (TextView) view.findViewById(R.id.message);
            messageTV.setText(messageTxt);
            TextView yesBtnTV = (TextView) view.findViewById(R.id.yes_btn);
            yesBtnTV.setText(yesBtnTxt);
            yesBtnTV.setTextColor(yesBtnColor);
            yesBtnTV.setTag(cardName);
            yesBtnTV.setOnClickListener(this);
            AppUtils.setFonts(view.getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
        }
    }

    @Override
    public void onClick(View view) {
        // Uses the tag set in loadView, which hides the field of the same name; a tap on the
        // referral_discount card matches nothing and does nothing.
        String cardName = (String) view.getTag();
        if (cardName.equalsIgnoreCase("number_update")) {
            final Intent intent = new Intent(mContext, VerifyMobileNumber.class);
            intent.putExtra("from", "update_profile");
            mContext.startActivity(intent);
            // The cast requires mContext to be an Activity.
            AppUtils.startActivity((Activity) mContext);
        }
    }

}
