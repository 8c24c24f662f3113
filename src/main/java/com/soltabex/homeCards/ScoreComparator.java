package com.soltabex.homeCards;

import com.soltabex.lib.model.HomeCardsModel;

import java.util.Comparator;

/**
 * Orders home cards by ascending rank. Cards of equal rank compare as equal.
 */
public class ScoreComparator implements Comparator<HomeCardsModel> {

    @Override
    public int compare(HomeCardsModel first, HomeCardsModel second) {
        return first.getRank() > second.getRank() ? 1 : (first.getRank() < second.getRank() ? -1 : 0);
    }
}
