/*
 * Holds table and column names for four SQLite tables as string constants, one nested class per
 * table. Each class implements BaseColumns, so each also inherits _ID and _COUNT. Every one of the
 * four tables has a user_id column, defined as COLUMN_UID in each class, so the same column name
 * appears in several tables.
 */
package com.soltabex.data;

import android.provider.BaseColumns;

public class TableColoumns {
	/**
	 * Names for the registration table: the user's first and last name, mobile number, email and
	 * user id.
	 */
	public static final class RegistrationEntry implements BaseColumns {

		public static final String TABLE_NAME = "registration";
		public static final String COLUMN_FIRST_NAME = "first_name";
		public static final String COLUMN_LAST_NAME = "last_name";
		public static final String COLUMN_MOBILE_NO = "mobile_no";
		public static final String COLUMN_EMAIL = "email";
		public static final String COLUMN_UID = "user_id";
	}

	/**
	 * Names for the add_group table, whose rows hold a group name with a member's name, number and
	 * amount.
	 */
	public static final class AddGroupEntry implements BaseColumns {

		public static final String TABLE_NAME = "add_group";
		public static final String COLUMN_UID = "user_id";
		public static final String COLUMN_GROUP_NAME = "group_name";
		public static final String COLUMN_MEMBER_NAME = "member_name";
		public static final String COLUMN_NUMBER = "number";
		public static final String COLUMN_AMOUNT = "amount";
	}

	/**
	 * Names for the order_summary table: order id, mobile number, amount, status, network and date
	 * for each user id.
	 */
	public static final class OrderSummaryEntry implements BaseColumns {

		public static final String TABLE_NAME = "order_summary";
		public static final String COLUMN_UID = "user_id";
		public static final String COLUMN_ORDER_ID = "order_id";
		public static final String COLUMN_MOBILE_NO = "mobile_no";
		public static final String COLUMN_AMOUNT = "amount";
		public static final String COLUMN_STATUS = "status";
		public static final String COLUMN_NETWORK = "network";
		public static final String COLUMN_DATE = "date";
	}
	
	/**
	 * Names for the add_card table, which stores card details such as issuer, type, expiry, holder
	 * name, bank name and token.
	 */
	public static final class AddCardEntry implements BaseColumns {

		public static final String TABLE_NAME = "add_card";
		public static final String COLUMN_UID = "user_id";
		public static final String COLUMN_ISSUER = "issuer";
		public static final String COLUMN_IS_DEFAULT = "is_default";
		public static final String COLUMN_CARD_TYPE = "card_type";
		public static final String COLUMN_CARD_BIN = "card_bin";
		public static final String COLUMN_CARD_NO = "card_no";
		public static final String COLUMN_EXPIRY_YEAR = "expiry_year";
		public static final String COLUMN_EXPIRY_MONTH = "expiry_month";
		public static final String COLUMN_CARD_HOLDER_NAME = "holder_name";
		/**
		 * Column name for a flag that marks the card as expired.
		 */
		public static final String COLUMN_ISEXPIRED = "is_expired";
		public static final String COLUMN_PAYMENT_MODE = "payment_mode";
		public static final String COLUMN_CARD_BANK_NAME = "bank_name";
		public static final String COLUMN_CARD_TOKEN = "card_token";
		/**
		 * Separate column names for when a card was saved and when it was last used.
		 */
		public static final String COLUMN_SAVED_TIMESTAMP = "saved_time";
		public static final String COLUMN_USED_TIMESTAMP = "used_time";
	}
}
