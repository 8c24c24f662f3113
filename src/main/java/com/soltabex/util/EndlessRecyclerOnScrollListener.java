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
            // Fires only on exact equality. With 20 items and 5 on screen it fires when the first
            // visible position is 10, and a fling that skips that position does not fire.
            if ((totalItemCount - visibleItemCount) == (firstVisibleItem + visibleThreshold)) {
                // End has been reached
                onLoadMore();

                loading = true;
            }
        }
        // With no recharge card, -1 + 1 gives 0, so this fires whenever position 0 is first
        // visible.
        if(firstVisibleItem ==  getRechargeCardPosition() +1){
            onNextCardFocus();
        }
    }


    public abstract void onLoadMore();
    public abstract void onNextCardFocus();
}
