/*
 * Models a named card with a rank, where equality and hashing use only the name, ignoring case.
 */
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
        String otherName = ((HomeCardsModel) o).getCardName();
        // False whenever the other name is null; rank never counts.
        return otherName != null && otherName.equalsIgnoreCase(getCardName());
    }

    @Override
    public int hashCode() {
        int h = 0;
        if (cardName != null) {
            for (int i = 0; i < cardName.length(); i++) {
                // Folding each char upper then lower makes "Ab" and "aB" both hash 31*97+98 =
                // 3105.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(cardName.charAt(i)));
            }
        }
        return h;
    }
}
