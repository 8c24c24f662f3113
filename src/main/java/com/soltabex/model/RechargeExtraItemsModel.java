/*
 * Public fields with no accessors; unset ones are false or zero.
 */
package com.soltabex.model;

public class RechargeExtraItemsModel {
	public boolean isRecommended;
	public int planId;
	public double savings;
	public double savingsPercent;
}
