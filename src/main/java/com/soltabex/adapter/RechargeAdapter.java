/*
 * Adapts the home screen's list of HomeCardsModel entries to a RecyclerView of cards. Each entry's
 * card name is mapped through HomeCardUtil to a view type; onCreateViewHolder picks the layout for
 * that type and onBindViewHolder hands the holder's view to the matching card class to fill.
 * Order-status and combo values are pushed in beforehand through setOrderStatusData and
 * setComboAmountandSaving and are only read when those cards are bound. The recharge, coming-soon
 * and refer-earn card objects are kept in fields across binds, and the activity's result and focus
 * calls are passed on to the kept recharge card. The like-app rating bar animates only while its
 * row is attached to the window.
 */
package com.soltabex.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.homeCards.HomeCardComingSoon;
import com.soltabex.homeCards.HomeCardImageBtn;
import com.soltabex.homeCards.HomeCardOneBtn;
import com.soltabex.homeCards.HomeCardOrderStatus;
import com.soltabex.homeCards.HomeCardTwoBtn;
import com.soltabex.homeCards.HomeCardUtil;
import com.soltabex.homeCards.HomeCardsConstants;
import com.soltabex.homeCards.HomeRechargeCard;
import com.soltabex.homeCards.LikeTheAppCard;
import com.soltabex.homeCards.ProgressReferEarn;
import com.soltabex.homeCards.RecommendationComboBatmanCard;
import com.soltabex.lib.model.HomeAllInstreamModel;
import com.soltabex.lib.model.HomeCardsModel;
import com.soltabex.lib.model.OrderHistoryBean;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.widgets.CustomRatingBar;

import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference. Both getItemViewType and onBindViewHolder index it by adapter position,
     * so its order decides which card appears where.
     */
    private List<HomeCardsModel> cardsList;
    /**
     * Passed to every card class this adapter builds.
     */
    private HomeActivity mContext;
    /**
     * The two-button card from the latest bind of that type; each bind replaces it, and
     * getHomeCardTwoBtnClass returns it.
     */
    private HomeCardTwoBtn homeCardTwoBtnClass;
    private HomeCardComingSoon comingSoonCard;
    /**
     * The recharge card now in use; the activity-result and focus methods below do nothing while
     * it is null.
     */
    private HomeRechargeCard homeRechargeCard;
    private ProgressReferEarn referEarnProgressCard;
    /**
     * The holder view the recharge card was loaded into, used to tell whether a bind is to the
     * same view or to a new one.
     */
    private View rechargeCardView;
    /**
     * Plays the same role for the coming-soon card as rechargeCardView does for the recharge card.
     */
    private View comingSoonView;

    /**
     * Only checked for being non-empty; the order card is filled from the separate scalar fields,
     * not from these entries.
     */
    private List<OrderHistoryBean.BodyEntity.OrdersListEntity.OrderItemStatusListEntity> orderStatusData;
    private String orderStatus;
    private double netAmtPaid;
    private long orderId;
    private String rechargeToNo;
    private String spName;
    private String cardMessage;
    private double savingsAmount, savingsPercent;
    private String combo_saving, no_of_plans;
    private int combo_Amount;
    private HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity comboModel;
    private List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity> planList;
    /**
     * Stays false until setComboAmountandSaving is called.
     */
    private boolean data_estimating = false;

    public RechargeAdapter(List<HomeCardsModel> cardsList, HomeActivity mContext) {
        this.mContext = mContext;
        this.cardsList = cardsList;
    }

    /**
     * Only stores the values and does not notify the adapter. An order card bound after this call
     * uses them; one already on screen keeps what it showed until it is bound again.
     */
    public void setOrderStatusData(List<OrderHistoryBean.BodyEntity.OrdersListEntity.OrderItemStatusListEntity> orderStatusData, String orderStatus, double netAmtPaid, long orderId, String rechargeToNo, String spName, String cardMessage, double savingsAmount, double savingsPercent) {
        this.orderStatusData = orderStatusData;
        this.orderStatus = orderStatus;
        this.netAmtPaid = netAmtPaid;
        this.orderId = orderId;
        this.rechargeToNo = rechargeToNo;
        this.spName = spName;
        this.cardMessage = cardMessage;
        this.savingsAmount = savingsAmount;
        this.savingsPercent = savingsPercent;
    }

    public HomeCardTwoBtn getHomeCardTwoBtnClass() {
        return homeCardTwoBtnClass;
    }

    /**
     * The view type is stored when the holder is created, so onBindViewHolder switches on the
     * holder's own type rather than looking it up again by position.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        int mViewType;

        public ViewHolder(View ItemView, int ViewType) {
            super(ItemView);
            mItemView = ItemView;
            mViewType = ViewType;

        }

    }

    /**
     * Forwards the activity result to the recharge card when one has been built; with none, the
     * result is only logged. The log lines mark which branch ran.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SmartLog.e("FULLTALKTIME", "RechargeAdapter 1");
        if (homeRechargeCard != null) {
            SmartLog.e("FULLTALKTIME", "RechargeAdapter 2");
            homeRechargeCard.onActivityResult(requestCode, resultCode, data);
            SmartLog.e("FULLTALKTIME", "RechargeAdapter 3");
        } else {
            SmartLog.e("FULLTALKTIME", "RechargeAdapter 4");
        }
    }

    public void hideCardRechargeOnboardedNo() {
        if (homeRechargeCard != null) {
            homeRechargeCard.hideOnboardedNo();
        }
    }

    public void clearAmountFieldFocus() {
        if (homeRechargeCard != null) {
            homeRechargeCard.clearEditAmountFocus();
        }
    }

    public boolean isAmountFieldFocused() {
        // False when no recharge card has been built yet.
        return (homeRechargeCard != null && homeRechargeCard.isEditAmountFocused());
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = null;
        // Each known type inflates its own layout without attaching it to the parent. The
        // one-button and two-button types share a layout. Any other type gets the generic
        // container layout, and onBindViewHolder has no case for it, so it stays as inflated.
        if (viewType == HomeCardsConstants.TYPE_FRAG_RECHARGE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_card_new, parent, false);
            vh = new ViewHolder(itemView, viewType);
        } else if (viewType == HomeCardsConstants.TYPE_FRAG_ONE_BTN) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_card_btn_frag, parent, false);
            vh = new ViewHolder(itemView, viewType);
        } else if (viewType == HomeCardsConstants.TYPE_FRAG_TWO_BTN) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_card_btn_frag, parent, false);
            vh = new ViewHolder(itemView, viewType);
        } else if (viewType == HomeCardsConstants.TYPE_FRAG_IMAGE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_card_image_frag1, parent, false);
            vh = new ViewHolder(itemView, viewType);
        } else if (viewType == HomeCardsConstants.TYPE_FRAG_ORDER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_card_order_status, parent, false);
            vh = new ViewHolder(itemView, viewType);
        } else if (viewType == HomeCardsConstants.TYPE_FRAG_LIKEAPP) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homecard_like_app, parent, false);
            vh = new ViewHolder(itemView, viewType);
        } else if (viewType == HomeCardsConstants.TYPE_FRAG_COMBO) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homecard_combo_saving1, parent, false);
            vh = new ViewHolder(itemView, viewType);
        } else if (viewType == HomeCardsConstants.TYPE_FRAG_COMING_SOON) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homecard_comingsoon, parent, false);
            vh = new ViewHolder(itemView, viewType);
        } else if (viewType == HomeCardsConstants.TYPE_FRAG_REFER_EARN) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homecard_refer_earn, parent, false);
            vh = new ViewHolder(itemView, viewType);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_containor, parent, false);
            vh = new ViewHolder(itemView, viewType);
        }

        return vh;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The card name is read for every type, though the recharge and order cards do not use it.
        String cardName = cardsList.get(position).getCardName();
        switch (holder.mViewType) {
            case HomeCardsConstants.TYPE_FRAG_RECHARGE:
                // The recharge card is created and loaded once per holder view. A later bind to
                // the same holder leaves it as it is.
                if (homeRechargeCard == null || rechargeCardView != holder.mItemView) {
                    homeRechargeCard = new HomeRechargeCard(mContext);
                    homeRechargeCard.loadView(holder.mItemView);
                    rechargeCardView = holder.mItemView;
                }

                break;
            case HomeCardsConstants.TYPE_FRAG_ONE_BTN:
                // A new card object is built on every bind and not kept; it only fills the view.
                new HomeCardOneBtn(cardName, mContext).loadView(holder.mItemView);
                break;
            case HomeCardsConstants.TYPE_FRAG_TWO_BTN:
                // Kept in a field so the latest two-button card can be reached through
                // getHomeCardTwoBtnClass.
                homeCardTwoBtnClass = new HomeCardTwoBtn(cardName, mContext);
                homeCardTwoBtnClass.loadView(holder.mItemView);
                break;
            case HomeCardsConstants.TYPE_FRAG_IMAGE:
                new HomeCardImageBtn(cardName, mContext).loadView(holder.mItemView);
                break;
            case HomeCardsConstants.TYPE_FRAG_ORDER:
                // With null or empty order items the holder is left untouched on this bind.
                if (orderStatusData != null && orderStatusData.size() > 0) {
                    new HomeCardOrderStatus(mContext).loadView(holder.mItemView, orderStatus, netAmtPaid, orderId,
                            rechargeToNo, spName, cardMessage, savingsAmount, savingsPercent);
                }
                break;
            case HomeCardsConstants.TYPE_FRAG_LIKEAPP:
                new LikeTheAppCard(cardName, mContext).loadLikeView(holder.mItemView);

                break;

            case HomeCardsConstants.TYPE_FRAG_COMBO:
                // The values come from setComboAmountandSaving; if it was never called they are 0,
                // null and false.
                new RecommendationComboBatmanCard(cardName, mContext, combo_saving, combo_Amount, no_of_plans, planList, comboModel, data_estimating).loadView(holder.mItemView);

                break;
            case HomeCardsConstants.TYPE_FRAG_COMING_SOON:
                // The first bind to a holder view loads it. Later binds to the same holder only
                // replay the animation.
                if (comingSoonCard == null || comingSoonView != holder.mItemView) {
                    comingSoonCard = new HomeCardComingSoon(cardName, mContext);
                    comingSoonCard.loadView(holder.mItemView);
                    comingSoonView = holder.mItemView;
                } else {
                    comingSoonCard.loadAnimation();
                }
                break;
            case HomeCardsConstants.TYPE_FRAG_REFER_EARN:
                // One ProgressReferEarn is built on the first bind, with that bind's card name,
                // and is reused afterwards. Both branches call loadView on the current holder, so
                // every bind refills the view.
                if (referEarnProgressCard == null) {
                    referEarnProgressCard = new ProgressReferEarn(cardName, mContext);
                    referEarnProgressCard.loadView(holder.mItemView);
                } else {
                    referEarnProgressCard.loadView(holder.mItemView);
                }

                break;
        }

    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero cards.
        if (cardsList != null && cardsList.size() > 0) {
            return cardsList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is derived from the card name, so it must agree with the cases in
        // onCreateViewHolder and onBindViewHolder for the card to be filled.
        return HomeCardUtil.getFragTypeFromCardId(cardsList.get(position).getCardName());
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView.Adapter, which returns NO_ID, so items have no stable ids.
        return super.getItemId(position);
    }

    @Override
    public void onViewAttachedToWindow(RechargeAdapter.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.mViewType == HomeCardsConstants.TYPE_FRAG_LIKEAPP) {
            View likeAppLayout = holder.mItemView.findViewById(R.id.rate_us_layout);
            if (likeAppLayout != null) {
                View rateUsBar = likeAppLayout.findViewById(R.id.rating_bar);
                if (rateUsBar instanceof CustomRatingBar) {
                    if (rateUsBar.getVisibility() == View.VISIBLE)
                        ((CustomRatingBar) rateUsBar).startAnimating();
                }
            }
        }

    }

    @Override
    public void onViewDetachedFromWindow(RechargeAdapter.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.mViewType == HomeCardsConstants.TYPE_FRAG_LIKEAPP) {
            View likeAppLayout = holder.mItemView.findViewById(R.id.rate_us_layout);
            if (likeAppLayout != null) {
                View rateUsBar = likeAppLayout.findViewById(R.id.rating_bar);
                if (rateUsBar instanceof CustomRatingBar) {
                    ((CustomRatingBar) rateUsBar).stopStarAnimations();
                }
            }
        }

        // Cleared for every view type, so an animation running on a row does not continue after it
        // is detached.
        holder.itemView.clearAnimation();
    }

    /**
     * Only stores the values; a combo card reads them the next time it is bound.
     */
    public void setComboAmountandSaving(int amount, String saving, String no_of_plan,
                                        HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity comboModel,
                                        List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity> planList,
                                        boolean data_estimating) {
        combo_Amount = amount;
        combo_saving = saving;
        no_of_plans = no_of_plan;
        this.comboModel = comboModel;
        this.planList = planList;
        this.data_estimating = data_estimating;
    }


}
