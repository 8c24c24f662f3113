package com.soltabex.homeCards;

/**
 * The Class HomeCardsConstants.
 */
public class HomeCardsConstants {
	/** The Constant TYPE_FRAG_ONE_BTN. */
	public static final int TYPE_FRAG_ONE_BTN = 0;
	/** The Constant TYPE_FRAG_TWO_BTN. */
	public static final int TYPE_FRAG_TWO_BTN = 1;
	/** The Constant TYPE_FRAG_IMAGE. */
	public static final int TYPE_FRAG_IMAGE = 2;
	/** The Constant TYPE_FRAG_RECHARGE. */
	public static final int TYPE_FRAG_RECHARGE = 3;
	/** The Constant TYPE_FRAG_ORDER. */
	public static final int TYPE_FRAG_ORDER = 4;
	/** The Constant TYPE_FRAG_LIKEAPP. */
	public static final int TYPE_FRAG_LIKEAPP = 5;
	/** The Constant TYPE_FRAG_INSTREAM. */
	public static final int TYPE_FRAG_INSTREAM = 6;
	/** The Constant TYPE_FRAG_COMBO. */
	public static final int TYPE_FRAG_COMBO = 7;
	/** The Constant TYPE_FRAG_CONTACT_LIST. */
	public static final int TYPE_FRAG_CONTACT_LIST = 8;
	/** The Constant TYPE_FRAG_TWO_COMP_CHART. */
	public static final int TYPE_FRAG_TWO_COMP_CHART = 9;
	/** The Constant TYPE_FRAG_PROGRESS_BAR_CHART. */
	public static final int TYPE_FRAG_PROGRESS_BAR_CHART = 10;
	/** The Constant TYPE_FRAG_MULTI_COMP_CHART. */
	public static final int TYPE_FRAG_MULTI_COMP_CHART = 11;
	/** The Constant TYPE_FRAG_ROAMING_ANALYSIS. */
	public static final int TYPE_FRAG_ROAMING_ANALYSIS = 12;
	/** The Constant TYPE_FRAG_COMING_SOON. */
	public static final int TYPE_FRAG_COMING_SOON = 13;
	/** The Constant TYPE_FRAG_ROAMING_PLANS. */
	public static final int TYPE_FRAG_ROAMING_PLANS = 14;
	/** The Constant TYPE_FRAG_TODAY_USAGE. */
	public static final int TYPE_FRAG_TODAY_USAGE = 15;
	/** The Constant TYPE_FRAG_TODAY_WIFI_CARD. */
	public static final int TYPE_FRAG_TODAY_WIFI_CARD = 16;
	/** The Constant TYPE_FRAG_REFER_EARN. */
	public static final int TYPE_FRAG_REFER_EARN = 17;
}
