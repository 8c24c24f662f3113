/*
 * Maps card issuer codes such as "VISA", "MAST" or "AMEX" to drawable resources, display names and
 * maximum card-number lengths, and formats card numbers for display with spaces and masking. The
 * image and text helpers match the code by prefix. The drawable and length helpers need an exact
 * match. All methods are static and keep no state. The two formatting methods swallow any
 * exception and return an empty string instead.
 */
package com.soltabex.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.soltabex.R;

public class PayUCardUtils {

	/*
	 * It will get the respective card type images
	 */
	public static int getCardTypeImage(String type) {
		// Every branch below reassigns this, so this starting value never reaches the caller;
		// unmatched codes get default_card.
		int imageValue = R.drawable.maestro;
		// Prefix tests mean "VISA_DEBIT" still gets the Visa image, and "MAES" and "MAST" need
		// four letters because both start with "MA". A null type throws NullPointerException,
		// since nothing here catches it.
		if (type.startsWith("VISA")) {
			imageValue = R.drawable.visa;
		} else if (type.startsWith("LASER")) {
			imageValue = R.drawable.laser;
		} else if (type.startsWith("DISCOVER")) {
			imageValue = R.drawable.discover;
		} else if (type.startsWith("MAES")) {
			imageValue = R.drawable.maestro;
		} else if (type.startsWith("MAST")) {
			imageValue = R.drawable.master;
		} else if (type.startsWith("AMEX")) {
			imageValue = R.drawable.amex;
		} else if (type.startsWith("DINR")) {
			imageValue = R.drawable.diner;
		} else if (type.startsWith("JCB")) {
			imageValue = R.drawable.jcb;
		} else if (type.startsWith("SMAE")) {
			imageValue = R.drawable.maestro;
		} else if (type.startsWith("RUPAY")) {
			imageValue = R.drawable.rupay;
		} else {
			imageValue = R.drawable.default_card;
		}
		return imageValue;
	}
	
	/*
	 * It will get the respective card type text
	 */
	public static String getCardTypeText(String type) {
		// Stays empty when no prefix matches, so callers get "" rather than null for unknown
		// codes.
		String cardName = "";
		if (type.startsWith("VISA")) {
			cardName = "Visa Card";
		} else if (type.startsWith("LASER")) {
			cardName = "Laser Card";
		} else if (type.startsWith("DISCOVER")) {
			cardName = "Discover Card";
		} else if (type.startsWith("MAES")) {
			cardName = "Maestro Card";
		} else if (type.startsWith("MAST")) {
			cardName = "Master Card";
		} else if (type.startsWith("AMEX")) {
			cardName = "Amex Card";
		} else if (type.startsWith("DINR")) {
			cardName = "Diner Club Card";
		} else if (type.startsWith("JCB")) {
			cardName = "JCB Card";
		} else if (type.startsWith("SMAE")) {
			cardName = "SMAE Card";
		} else if (type.startsWith("RUPAY")) {
			cardName = "Rupay Card";
		}
		return cardName;
	}
	
	public static Drawable getIssuerDrawable(String issuer, Context mContext) {
		Drawable drawable;
		// -1 marks an unrecognised code; it reaches the default case below and yields
		// default_card.
		int issuerInt = -1;
		// Resources.getDrawable(int, Theme) exists only from API 21 (Lollipop), so older devices
		// use the one-argument form; both branches map codes the same way.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
			// Unlike the prefix tests above, a string switch needs an exact match, so "VISA_DEBIT"
			// here gets default_card; a null issuer throws NullPointerException.
			switch (issuer) {
			case "VISA":
				issuerInt = 0;
				break;
			case "LASER":
				issuerInt = 1;
				break;
			case "DISCOVER":
				issuerInt = 2;
				break;
			case "MAES":
				issuerInt = 3;
				break;
			case "MAST":
				issuerInt = 4;
				break;
			case "AMEX":
				issuerInt = 5;
				break;
			case "DINR":
				issuerInt = 6;
				break;
			case "JCB":
				issuerInt = 7;
				break;
			case "SMAE":
				issuerInt = 8;
				break;
			case "RUPAY":
				issuerInt = 9;
				break;
			}
			switch (issuerInt) {
			case 0:
				drawable = mContext.getResources().getDrawable(R.drawable.visa);
				break;
			case 1:
				drawable = mContext.getResources().getDrawable(R.drawable.laser);
				break;
			case 2:
				drawable = mContext.getResources().getDrawable(R.drawable.discover);
				break;
			case 3:
				drawable = mContext.getResources().getDrawable(R.drawable.maestro);
				break;
			case 4:
				drawable = mContext.getResources().getDrawable(R.drawable.master);
				break;
			case 5:
				drawable = mContext.getResources().getDrawable(R.drawable.amex);
				break;
			case 6:
				drawable = mContext.getResources().getDrawable(R.drawable.diner);
				break;
			case 7:
				drawable = mContext.getResources().getDrawable(R.drawable.jcb);
				break;
			case 8:
				drawable = mContext.getResources().getDrawable(R.drawable.maestro);
				break;
			case 9:
				drawable = mContext.getResources().getDrawable(R.drawable.rupay);
				break;
			default:
				drawable = mContext.getResources().getDrawable(R.drawable.default_card);
			}
		} else {
			switch (issuer) {
			case "VISA":
				issuerInt = 0;
				break;
			case "LASER":
				issuerInt = 1;
				break;
			case "DISCOVER":
				issuerInt = 2;
				break;
			case "MAES":
				issuerInt = 3;
				break;
			case "MAST":
				issuerInt = 4;
				break;
			case "AMEX":
				issuerInt = 5;
				break;
			case "DINR":
				issuerInt = 6;
				break;
			case "JCB":
				issuerInt = 7;
				break;
			case "SMAE":
				issuerInt = 8;
				break;
			case "RUPAY":
				issuerInt = 9;
				break;
			}
			switch (issuerInt) {
			case 0:
				drawable = mContext.getResources().getDrawable(R.drawable.visa, null);
				break;
			case 1:
				drawable = mContext.getResources().getDrawable(R.drawable.laser, null);
				break;
			case 2:
				drawable = mContext.getResources().getDrawable(R.drawable.discover, null);
				break;
			case 3:
				drawable = mContext.getResources().getDrawable(R.drawable.maestro, null);
				break;
			case 4:
				drawable = mContext.getResources().getDrawable(R.drawable.master, null);
				break;
			case 5:
				drawable = mContext.getResources().getDrawable(R.drawable.amex, null);
				break;
			case 6:
				drawable = mContext.getResources().getDrawable(R.drawable.diner, null);
				break;
			case 7:
				drawable = mContext.getResources().getDrawable(R.drawable.jcb, null);
				break;
			case 8:
				drawable = mContext.getResources().getDrawable(R.drawable.maestro, null);
				break;
			case 9:
				drawable = mContext.getResources().getDrawable(R.drawable.rupay, null);
				break;
			default:
				drawable = mContext.getResources().getDrawable(R.drawable.default_card, null);

			}
		}
		return drawable;
	}
	
	public static int getMaxCardLength(String cardType) {
			// Codes not listed keep this 16-digit default, so "VISA" and "UNKNOWN" both return 16,
			// while "AMEX" returns 15 and "SMAE" 19. The switch needs an exact match and throws on
			// null.
			int maxLength = 16;
		    switch(cardType){
		    case "VISA":
		    	maxLength = 16;
		        break;
		    case "LASER":
		    	maxLength = 18;
		        break;
		    case "DISCOVER":
		    	maxLength = 16;
		        break;
		    case "MAES":
		    	maxLength = 16;
		        break;
		    case "MAST":
		    	maxLength = 16;
		        break;
		    case "AMEX":
		    	maxLength = 15;
		        break;
		    case "DINR":
		    	maxLength = 14;
		        break;
		    case "JCB":
		    	maxLength = 16;
		        break;
		    case "SMAE":
		        maxLength = 19;
		        break;
		    case "RUPAY":
		    	maxLength = 16;
		        break;
		    }
		return maxLength;
	}
	
	/*
	 * It will get the card no with a space after the first four digits, the
	 * next six characters masked with "*" and any "X" replaced by "*"
	 */
	public static String getSpacedCardNoForAmexDiner(String notSpacedCardNo) {
		String cardNo = "";
		try {
			StringBuilder sb = new StringBuilder(notSpacedCardNo);
			// Trace with "123456789012345": the first insert gives "1234 56789012345". The second
			// puts a space at index 11, giving "1234 567890 12345". The replace then masks indices
			// 5 to 10, yielding "1234 ****** 12345". Inputs shorter than ten characters make the
			// second insert throw, which the catch turns into "".
			sb.insert(4, ' ');
			sb.insert(11, ' ');
			sb.replace(5, 11, "******");
			cardNo = sb.toString().replace("X", "*").trim();
		} catch (Exception e) {
			;
		}
		return cardNo;
	}
	
	/*
	 * It will get the respective card no in format "1234 5678 1234 0987"
	 */
	public static String getSpacedCardNo(String notSpacedCardNo) {
		String cardNo = "";
		try {
			StringBuilder sb = new StringBuilder(notSpacedCardNo);
			// Each inserted space shifts later positions by one, so the i-th space goes at
			// (i+1)*4+i: 4, 9, 14, 19. For 16 digits the last insert lands at the very end and
			// trim removes it, giving "1234 5678 1234 0987". For 15 digits the result is "1234
			// 5678 9012 345", and inputs under four characters get no spaces.
			for (int i = 0; i < notSpacedCardNo.length() / 4; i++) {
				sb.insert((i + 1) * 4 + i, ' ');
			}
			cardNo = sb.toString().trim();
		} catch (Exception e) {
			;
		}
		return cardNo;
	}
}
