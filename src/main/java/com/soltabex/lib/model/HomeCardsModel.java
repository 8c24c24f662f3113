package com.soltabex.lib.model;

public class HomeCardsModel {
    private String cardName;
    private int rank;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HomeCardsModel))
            return false;
        // Cards match on name alone, ignoring case and rank. A null argument or a non-card never
        // matches.
        return ((HomeCardsModel) o).getCardName().equalsIgnoreCase(getCardName());
    }
}
