/*
 * Carries the colors and text for one home card from the HomeCardUtil builders to the card
 * classes, which copy the values into their own fields when constructed and apply them to views in
 * loadView. It is a plain mutable bean with no validation, so any field left unset keeps its Java
 * default: 0 for a color int, null for a ColorStateList or String.
 */
package com.soltabex.homeCards;

import android.content.res.ColorStateList;

public class CardRenderingDetails {

    /**
     * Packed ARGB color int, applied with setBackgroundColor or setCardBackgroundColor by the card
     * classes; the default 0 is fully transparent.
     */
    private int backgroundColor;

    private int messageTextColor;

    private int titleTextColor;

    /**
     * Button colors are ColorStateLists rather than ints, so TextView.setTextColor can vary them
     * by pressed or enabled state.
     */
    private ColorStateList noBtnColor;

    private ColorStateList yesBtnColor;

    private ColorStateList tapBtnColor;

    /**
     * Color of a card's front, tap-to-reveal face; HomeCardImageBtn paints the card and its main
     * layout with it until the card is tapped.
     */
    private int tapBackgroundColor;

    private int tapTextColor;

    /**
     * Text values are shown as given, except that HomeCardImageBtn may append a referrer's name to
     * the tap and message text when it displays them.
     */
    private String titleTxt;

    private String messageTxt;

    private String noBtnTxt;

    private String yesBtnTxt;

    /**
     * Prompt on the front face; on the referral card it is prefixed with the referrer's name and a
     * space.
     */
    private String tapMessageTxt;

    private String tapImageTxt;

    private String rightTitleTxt;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getMessageTextColor() {
        return messageTextColor;
    }

    public void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public ColorStateList getNoBtnColor() {
        return noBtnColor;
    }

    public void setNoBtnColor(ColorStateList noBtnColor) {
        this.noBtnColor = noBtnColor;
    }

    public ColorStateList getYesBtnColor() {
        return yesBtnColor;
    }

    public void setYesBtnColor(ColorStateList yesBtnColor) {
        this.yesBtnColor = yesBtnColor;
    }

    public ColorStateList getTapBtnColor() {
        return tapBtnColor;
    }

    public void setTapBtnColor(ColorStateList tapBtnColor) {
        this.tapBtnColor = tapBtnColor;
    }

    public int getTapBackgroundColor() {
        return tapBackgroundColor;
    }

    public void setTapBackgroundColor(int tapBackgroundColor) {
        this.tapBackgroundColor = tapBackgroundColor;
    }

    public String getTitleTxt() {
        return titleTxt;
    }

    public void setTitleTxt(String titleTxt) {
        this.titleTxt = titleTxt;
    }

    public String getMessageTxt() {
        return messageTxt;
    }

    public void setMessageTxt(String messageTxt) {
        this.messageTxt = messageTxt;
    }

    public String getNoBtnTxt() {
        return noBtnTxt;
    }

    public void setNoBtnTxt(String noBtnTxt) {
        this.noBtnTxt = noBtnTxt;
    }

    public String getYesBtnTxt() {
        return yesBtnTxt;
    }

    public void setYesBtnTxt(String yesBtnTxt) {
        this.yesBtnTxt = yesBtnTxt;
    }

    public int getTapTextColor() {
        return tapTextColor;
    }

    public void setTapTextColor(int tapTextColor) {
        this.tapTextColor = tapTextColor;
    }

    public String getTapMessageTxt() {
        return tapMessageTxt;
    }

    public void setTapMessageTxt(String tapMessageTxt) {
        this.tapMessageTxt = tapMessageTxt;
    }

    public String getTapImageTxt() {
        return tapImageTxt;
    }

    public void setTapImageTxt(String tapImageTxt) {
        this.tapImageTxt = tapImageTxt;
    }

    public String getRightTitleTxt() {
        return rightTitleTxt;
    }

    public void setRightTitleTxt(String rightTitleTxt) {
        this.rightTitleTxt = rightTitleTxt;
    }
}
