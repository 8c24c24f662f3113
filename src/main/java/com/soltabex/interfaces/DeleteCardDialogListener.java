/*
 * Callback fired when deleting a card is confirmed, with the card's name and position.
 */
package com.soltabex.interfaces;

public interface DeleteCardDialogListener {
    void onDeleteCardOKClick(String cardName, int position);
}
