package com.soltabex.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.soltabex.lib.model.HomeCardsModel;

import java.util.List;

/**
 * Calls onScrolled(dy) on every scroll, onLoadMore near the end of the list, and onNextCardFocus
 * when the card after the recharge card becomes first visible.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Returns the index of the first card named "recharge", ignoring case. Returns -1 when the
     * list is null, empty or has no such card.
     */
    public int getRechargeCardPosition() {
        if (cardsList != null && cardsList.size() > 0) {
            for (int i = 0; i < cardsList.size(); i++) {
                if (cardsList.get(i).getCardName().equalsIgnoreCase("recharge")) {
                    return i;
                }
            }
        }
        return -1;
    }

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    // The total number of items in the dataset after the last load
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // The first visible position seen on the previous scroll event.
    private int lastFirstVisibleItem = -1;
    private LinearLayoutManager mLinearLayoutManager;
    List<HomeCardsModel> cardsList;



    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager, List<HomeCardsModel> cardslist) {
        this.mLinearLayoutManager = linearLayoutManager;
        this.cardsList = cardslist;
    }

    public abstract void onScrolled(int dy);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The subclass hook runs on every scroll, including upward and zero dy, before the load
        // checks.
        onScrolled(dy);

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // loading starts true and previousTotal starts at 0, so the first scroll clears the
            // flag. previousTotal is stored one below the count, so later the flag clears on the
            // next scroll even if no items were added.
            if (totalItemCount >= previousTotal) {
                loading = false;
                previousTotal = totalItemCount - 1;
            }
        }
        if (dy > 0 && (!loading)) {
            // Fires once the first visible position is within the threshold of the end. With 20
            // items and 5 on screen it fires when the first visible position reaches 10 or more.
            if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                // End has been reached
                onLoadMore();

                loading = true;
            }
        }
        // Fires only when a recharge card exists and the card after it has just become first
        // visible.
        int rechargeCardPosition = getRechargeCardPosition();
        if(rechargeCardPosition != -1 && firstVisibleItem ==  rechargeCardPosition +1
                && firstVisibleItem != lastFirstVisibleItem){
            onNextCardFocus();
        }
        lastFirstVisibleItem = firstVisibleItem;
    }


    public abstract void onLoadMore();
    public abstract void onNextCardFocus();
}
