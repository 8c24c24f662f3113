/*
 * Fills a combo-recommendation home card with the user's estimated call, SMS and data usage and
 * the plans that cover it, then makes taps open the ComboRecommendation screen. The constructor
 * keeps the plan list, the recommendation entity and the estimating flag, and loadView must be
 * called afterwards with the inflated card view. loadView prefers a combo plan JSON cached in
 * shared preferences under BundleConstants.COMBOPLAN and copies its combo sets and usage into the
 * entity; otherwise it uses the constructor's plans and entity. The resulting entity is saved back
 * to preferences and serialized into the launch intent on every tap.
 */
package com.soltabex.homeCards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.constants.BundleConstants;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.ComboPlan;
import com.soltabex.lib.model.HomeAllInstreamModel;
import com.soltabex.screens.ComboRecommendation;
import com.soltabex.util.AppUtils;
import com.soltabex.util.FormatNumber;
import com.soltabex.util.SProvider;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

public class RecommendationComboBatmanCard {
    private Context mContext;
    private SharedPrefManager mSharedPreferences;
    /**
     * Recommendation entity that loadView may overwrite with cached combo sets and usage; its
     * state when a tap happens is what gets serialized into the intent.
     */
    private HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity mComboPlanModal;
    private DataLayer mDataLayer;
    private List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity> plans;
    /**
     * When true, a near-zero data figure is replaced by a countdown until data usage becomes
     * available, instead of being shown as a value.
     */
    private boolean estimating_data=false;

    public RecommendationComboBatmanCard(String cardName, Context context, String comboSaving, int comboAmount, String planCount, List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity> plans, HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity mPlanModal,boolean estimating_data) {
        this.mContext = context;
        this.plans = plans;
        mSharedPreferences = new SharedPrefManager(mContext);
        mComboPlanModal=mPlanModal;
        this.estimating_data=estimating_data;
    }

    public void loadView(View mView) {
        // The data layer is fetched here rather than in the constructor, so the click listeners
        // below depend on loadView having run.
        mDataLayer = TagManager.getInstance(mContext).getDataLayer();
        // The active SIM id is compared with both stored connection ids to pick the matching
        // onboarding number and operator; any other value falls back to the first SIM's entries.
        String getActiveSim = mSharedPreferences.getStringValue("get_sim_details_for_data_usage");
        String getconnectionId = mSharedPreferences.getStringValue("connection_id_1");
        String getconnectionId_2 = mSharedPreferences.getStringValue("connection_id_2");
        String mPhoneNumber = "";
        String mOpertor = "";
        if (getActiveSim.equals(getconnectionId)) {
            mPhoneNumber = mSharedPreferences.getStringValue("onboarding_number");
            mOpertor = mSharedPreferences.getStringValue("onboarding_operator_name");
        } else if (getActiveSim.equals(getconnectionId_2)) {
            mPhoneNumber = mSharedPreferences.getStringValue("onboarding_number_2");
            mOpertor = mSharedPreferences.getStringValue("onboarding_operator_name_2");
        } else {
            mPhoneNumber = mSharedPreferences.getStringValue("onboarding_number");
            mOpertor = mSharedPreferences.getStringValue("onboarding_operator_name");
        }

        String mDaysOfUsage = "";
        // The stored day count is turned into text that is appended to the estimated-usage
        // description.
        int days = mSharedPreferences.getIntValue("number_of_days");
        mDaysOfUsage = AppUtils.getStringFromNumberOfDays(days, mContext);

        HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity mPlan;

        HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.UsageEntity mUsage;
        long comboSaving;
        String planCategory;
        int planAmount,setCount,combocost;
        String smsCount;
        int callCount;
        Double usageLimit;
        String getPostComboData=mSharedPreferences.getStringValue(BundleConstants.COMBOPLAN);
        // The cached JSON is used only when it is non-empty and lacks the no-combo message. Both
        // branches read the first combo set, first plan and first subset, so those lists must be
        // non-empty.
        if(!AppUtils.isStringNullEmpty(getPostComboData)&&!getPostComboData.contains("We could not find a combo to cover your usage")) {
            ComboPlan mPlanModal = new Gson().fromJson(getPostComboData, ComboPlan.class);
            mPlan=mPlanModal.getBody().getComboSets().get(0).getPlans().get(0);
            mUsage=mPlanModal.getBody().getUsage();
            // The saving is rounded to a whole number for display, for example 149.6 becomes 150.
            comboSaving = Math.round(mPlanModal.getBody().getComboSets().get(0).getComboSubsets().get(0).getComboCost().getSaving());

            // Copying the cached sets and usage into the entity makes the preference save and both
            // tap intents carry the cached recommendation rather than the one passed in.
            mComboPlanModal.setComboSets(mPlanModal.getBody().getComboSets());
            mComboPlanModal.setUsage(mPlanModal.getBody().getUsage());

            planAmount=mPlan.getAmount();
            planCategory=mPlan.getCategory();
            combocost=mPlanModal.getBody().getComboSets().get(0).getComboSubsets().get(0).getComboCost().getComboCost();
            // setCount is the number of plans in the first combo set and chooses the wording of
            // the bottom text.
            setCount=mPlanModal.getBody().getComboSets().get(0).getPlans().size();
            callCount=mUsage.getCall();
            smsCount=""+mUsage.getSms();
            usageLimit=mUsage.getData();

        }else{
            // Fallback path: the plan and setCount come from the constructor's list, while cost,
            // saving and usage come from the entity's first combo set.
            mPlan=plans.get(0);
            mUsage=mComboPlanModal.getUsage();
            planAmount=mPlan.getAmount();
            planCategory=mPlan.getCategory();
            setCount=plans.size();
            callCount=mUsage.getCall();
            smsCount=""+mUsage.getSms();
            usageLimit=mUsage.getData();
            combocost=mComboPlanModal.getComboSets().get(0).getComboSubsets().get(0).getComboCost().getComboCost();
            comboSaving= Math.round(mComboPlanModal.getComboSets().get(0).getComboSubsets().get(0).getComboCost().getSaving());
        }

        // Runs after either branch, so the entity saved under SMARTCOMBOPUSH always reflects the
        // data shown on the card.
        mSharedPreferences.setStringValue(BundleConstants.SMARTCOMBOPUSH,new Gson().toJson(mComboPlanModal));

        SProvider mProvider = new SProvider();
        Drawable mSproviderDrawable = mProvider.getSproviderDrawable(mContext, mOpertor);

        CardView mCardView = (CardView) mView.findViewById(R.id.combo_batman);

        TextView mDurationTv = (TextView) mView.findViewById(R.id.duration_text);
        TextView mDataTv = (TextView) mView.findViewById(R.id.data_text);
        TextView mSmsTv = (TextView) mView.findViewById(R.id.sms_text);
        TextView mTextView = (TextView) mView.findViewById(R.id.bottom_text);
        TextView mSaving = (TextView) mView.findViewById(R.id.saving_text);
        TextView mDescription = (TextView) mView.findViewById(R.id.estimate_usages_text);
        ImageView mImageView = (ImageView) mView.findViewById(R.id.operator_img);
        Button mButton = (Button) mView.findViewById(R.id.explore_button);
        TextView mPhoneNumberView = (TextView) mView.findViewById(R.id.et_phone);

        String descriptionString = mContext.getString(R.string.your_estimated_usages);
        Spannable mSpannableDescription = new SpannableString(descriptionString + " " + mDaysOfUsage);
        try {
            // The colour span starts at the end of the description, so only the space and the days
            // text are highlighted.
            mSpannableDescription.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.green_card)), descriptionString.length(), mSpannableDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {
        }
        mDescription.setText(mSpannableDescription);


        // For example, callCount 120 gives "120 min outgoing calls" with only "120 min" coloured.
        String callString = callCount + " min";
        Spannable mSpannable = new SpannableString(callString + " " + "outgoing calls");
        try {
            mSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.green_card)), 0, callString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {
        }
        mSaving.setText(""+comboSaving);
        mDurationTv.setText(mSpannable);

        float usageValue = usageLimit.floatValue();
        // The usage value is multiplied by 1048576 before formatting; for example 1.5 becomes
        // 1572864.
        float dataVal = usageValue * 1024.0F * 1024.0F;
        String mDataString = FormatNumber.convertDataUnits(dataVal);
        // Without estimation, an empty formatted string is shown as "0 MB", so the data line is
        // never blank.
        if(!estimating_data) {
            if (TextUtils.isEmpty(mDataString)) {
                mDataString = "0 MB";
            }
            Spannable mSpannable1 = new SpannableString(mDataString + " data usage");
            try {
                mSpannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.green_card)), 0, mDataString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception ex) {
            }
            mDataTv.setText(mSpannable1);
        }else {
            // Under estimation, usage below 0.001 counts as none, and the text depends on whole
            // days since onboarding_time, obtained by integer division by the milliseconds in a
            // day.
            if (usageValue < 0.001) {
                long onboardingtime = mSharedPreferences.getLongValue("onboarding_time");
                long current = Calendar.getInstance().getTimeInMillis();
                long difference_in_times = current - onboardingtime;
                long one_day = 1000L * 60L * 60L * 24L;
                long no_of_days = difference_in_times / one_day;

                // Exactly 2 elapsed days shows the singular "1 day". Fewer shows 3 minus the
                // elapsed days, so 0 days gives "3 days" and 1 day gives "2 days". Three or more
                // days falls through to an explicit "0 MB".
                if(no_of_days== 2)
                {
                    mDataTv.setText("Data usage will be available in 1 day");
                    mDataTv.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                }
                else if(no_of_days< 2)
                {
                    mDataTv.setText("Data usage will be available in " + (3L-no_of_days) + " days");
                    mDataTv.setTextColor(ContextCompat.getColor(mContext, R.color.grey_text_color));
                }
                else
                {
                    String zeroData = "0 MB";
                    Spannable mSpannable1 = new SpannableString(zeroData + " data usage");
                    try {
                        mSpannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.green_card)), 0, zeroData.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception ex) {
                    }
                    mDataTv.setText(mSpannable1);
                }
            }else {
                // This branch shows the formatted string as is and does not apply the "0 MB"
                // substitution used when not estimating.
                Spannable mSpannable1 = new SpannableString(mDataString + " data usage");
                try {
                    mSpannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.green_card)), 0, mDataString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception ex) {
                }
                mDataTv.setText(mSpannable1);
            }
        }
        Spannable mSpannable2 = new SpannableString(smsCount + " SMS");
        try {
            // Only the SMS count digits are coloured, for example "40" in "40 SMS".
            mSpannable2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.green_card)), 0, smsCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {
        }
        mSmsTv.setText(mSpannable2);

        // One plan names just the first plan. Two plans add the singular "and 1 other plan". Any
        // other count uses the plural, so 4 plans read "and 3 other plans".
        switch (setCount) {
            case 1:
                mTextView.setText("Covered by " + mContext.getResources().getString(R.string.rs) + planAmount + " " + planCategory);
                break;
            case 2:
                mTextView.setText("Covered by " + mContext.getResources().getString(R.string.rs) + planAmount + " " + planCategory + " and " + (setCount - 1) + " other plan");
                break;
            default:
                mTextView.setText("Covered by " + mContext.getResources().getString(R.string.rs) + planAmount + " " + planCategory + " and " + (setCount - 1) + " other plans");

        }

        mImageView.setImageDrawable(mSproviderDrawable);

        // The button price is the combo cost of the first subset of the first combo set, taken
        // from whichever branch ran above.
        mButton.setText("EXPLORE " + mContext.getString(R.string.rs) + combocost + " SMARTCOMBO");
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushes a tap event labelled Button and then opens ComboRecommendation with the
                // entity as JSON. The context is cast to Activity, so this card must be created
                // with an Activity context.
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Tap", "eventCat", "Combo Recommendation Card", "eventLbl", "Button", "eventVal", 1));
                Intent mIntent = new Intent(mContext, ComboRecommendation.class);
                mIntent.putExtra(BundleConstants.COMBOPLAN,new Gson().toJson(mComboPlanModal));
                mContext.startActivity(mIntent);
                AppUtils.startActivity((Activity) mContext);
            }
        });

        mPhoneNumberView.setText(mPhoneNumber);

        mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the button, but the analytics label is Card so the two taps can be
                // told apart.
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Tap", "eventCat", "Combo Recommendation Card", "eventLbl", "Card", "eventVal", 1));
                Intent mIntent = new Intent(mContext, ComboRecommendation.class);
                mIntent.putExtra(BundleConstants.COMBOPLAN,new Gson().toJson(mComboPlanModal));
                mContext.startActivity(mIntent);
                AppUtils.startActivity((Activity) mContext);
            }
        });
        // The font is applied last, after every text on the card has been set.
        AppUtils.setFonts(mView.getContext(), mView, AppUtils.FontFamily.BARIOL_REGULAR);
    }

}
