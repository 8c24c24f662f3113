/*
 * Holds the names of two SQLite tables, one view and their columns as string constants. Each
 * nested class implements BaseColumns, so it also inherits the standard _ID and _COUNT column
 * names alongside its own.
 */
package com.soltabex.data;

import android.provider.BaseColumns;

public class DBContractor {
	/**
	 * Names for the table that stores recent recharges, with number, operator, circle, amount,
	 * plan and a timestamp.
	 */
	public static final class RecentRechargeEntry implements BaseColumns {
		public static final String TABLE_NAME = "recent_recharge";
		public static final String COLUMN_NUMBER = "number";
		public static final String COLUMN_OPERATOR = "operator";
		public static final String COLUMN_OPERATOR_ID = "operator_id";
		public static final String COLUMN_CIRCLE_ID = "circle_id";
		public static final String COLUMN_AMOUNT = "amount";
		public static final String COLUMN_PLAN_ID = "plan_id";
		/**
		 * The constant is spelled CATAGORY, but the column it names is category_id.
		 */
		public static final String COLUMN_CATAGORY_ID = "category_id";
		public static final String COLUMN_VALIDITY = "validity";
		public static final String COLUMN_DESC = "desc";
		public static final String COLUMN_TIMESTAMP = "timestamp";
		/**
		 * Column name for a flag on a recent recharge row.
		 */
		public static final String COLUMN_IS_POSTPAID = "is_postpaid";

	}

	public static final class CardDataEntry implements BaseColumns {

		public static final String TABLE_NAME = "card_data";
		/**
		 * Short name for the card table, for queries that qualify its columns.
		 */
		public static final String TABLE_ALIAS = "CA";

		/**
		 * Name of a database view; only the name is defined here.
		 */
		public static final String VIEW_NAME = "view_card";

		public static final String COLUMN_CARD_ID = "card_id";
		public static final String COLUMN_PARENT_CARD_ID = "parent_card_id";
		public static final String COLUMN_CARD_NAME = "card_name";
		public static final String COLUMN_SCORE = "score";
		public static final String COLUMN_CARD_VISIBILITY = "card_visibility";
		public static final String COLUMN_UPDATE_TIMESTAMP = "update_timestamp";
		/**
		 * Column names for this table's fixed position and its fallback and context values.
		 */
		public static final String COLUMN_POSITION_FIXED = "pos_fixed";
		public static final String COLUMN_COEFF_CONTEXT = "coeff_context";
		public static final String COLUMN_PRIORITY_FALLBACK = "priority_fallback";
		public static final String COLUMN_VAL_CONTEXT_FALLBACK = "val_context_fallback";
		public static final String COLUMN_VAL_RECENCY_FALLBACK = "val_recency_fallback";
	}
}
