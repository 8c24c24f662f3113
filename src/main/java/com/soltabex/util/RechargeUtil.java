/*
 * Builds the list of RechargeDetails items for a mobile recharge and hands it to a
 * RechargeUtilCallback. The items come either from plans the caller already has or from a remote
 * recommendation service asked which plan matches an amount. getPlanIdFromFromAmount looks up a
 * plan, adjusts its category, then calls the single-item rechargeMobile; the combo and instream
 * variants turn each plan into one item. getRechargeFeasiblity separately asks another service
 * whether a recharge can go through and blocks only when the service explicitly says it cannot.
 * Every callback invocation is guarded by a null check on the callback.
 */
package com.soltabex.util;

import android.content.Context;

import com.soltabex.R;
import com.soltabex.interfaces.RechargeUtilCallback;
import com.soltabex.lib.model.HomeAllInstreamModel;
import com.soltabex.lib.model.InstreamPlanModel;
import com.soltabex.lib.model.PlanDetailModel;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.RechargeDetails;
import com.soltabex.lib.model.RechargeFeasibilityModel;
import com.soltabex.lib.retrofit.RestClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RechargeUtil {
	
	/**
	 * The amount chooses the plan remotely; amountText is used as the item amount only when no
	 * plan comes back.
	 */
	public static void getPlanIdFromFromAmount(final Context mContext,final double amount,
			final ProxyLoginUser.SoResponseEntity soResponseEntity,final int operatorId,
			final int circleId,final String amountText,final int sType,final String rechargeToNo,final int isSpecial,final RechargeUtilCallback rechargeUtilCallback) {

		try {
			String url = "https://recharge-service.example/recommendation-api-1.4";
			RestClient rechargeConfirmationRestClient = new RestClient(url,null, mContext);
			HashMap<String, String> param = new HashMap<String, String>();
			// Concatenating with "" turns the double into text like "199.0", not "199".
			param.put("amount", amount + "");
			param.put("circleid", circleId + "");
			param.put("operatorid", operatorId + "");

			rechargeConfirmationRestClient.getApiService().getPlanIdFromAmount(param,new Callback<PlanDetailModel>() {

				@Override
				public void failure(RetrofitError retrofitError) {
					if (rechargeUtilCallback != null) {
						rechargeUtilCallback.onSetRechargeItemsFailure(mContext.getString(R.string.amount_retrieve_error));
					}
				}

				@Override
				public void success(PlanDetailModel planDetailModel, Response response) {
					int statusCode = response.getStatus();
					// Only status 201 is handled; with any other status neither callback method is
					// called, so the caller receives no result.
					if (statusCode == 201) {
						int categoryId = 0;
						if (planDetailModel.getBody() != null&& planDetailModel.getBody().getPlanList() != null)
							if (planDetailModel.getBody().getPlanList().size() > 0) {
								categoryId = planDetailModel.getBody().getPlanList().get(0).getCategoryId();
								// For these operator ids the plan's category is reconciled with
								// the special flag. isSpecial 1 with category 4 or 5 becomes 9,
								// and isSpecial 0 with any category other than 4 or 5 becomes 4.
								// Other combinations keep the plan's category, e.g. isSpecial 1
								// with category 9 stays 9.
								if (operatorId == 3 || operatorId == 7 || operatorId == 11 || operatorId == 9 || operatorId == 16 || operatorId == 23) {
									if(isSpecial == 1 && (categoryId == 4 || categoryId == 5)){
										categoryId = 9;
									}else{
										if(isSpecial == 0 && (categoryId != 4 && categoryId != 5)){
											categoryId = 4;
										}
									}
								}
								// Only the first plan in the list is used.
								rechargeMobile(categoryId, soResponseEntity,planDetailModel.getBody().getPlanList().get(0), operatorId, circleId, amountText, sType, rechargeToNo, isSpecial,rechargeUtilCallback);
							} else {
								// No plan matched, so the category comes from the special flag
								// alone and rechargeMobile falls back to operatorId, circleId and
								// amountText.
								categoryId = overideSpecialCategory(isSpecial);
								rechargeMobile(categoryId, soResponseEntity,null, operatorId, circleId, amountText, sType, rechargeToNo, isSpecial,rechargeUtilCallback);
							}
						else {
							categoryId = overideSpecialCategory(isSpecial);
							rechargeMobile(categoryId, soResponseEntity,null, operatorId, circleId, amountText, sType, rechargeToNo, isSpecial,rechargeUtilCallback);
							
						}
					}
				}
			});
		} catch (Exception e) {
			// Only exceptions raised before the request is handed to Retrofit land here; errors
			// inside the asynchronous callbacks do not.
			if (rechargeUtilCallback != null) {
				rechargeUtilCallback.onSetRechargeItemsFailure(null);
			}
		}
	}
	
	
	/**
	 * Checks the recharge feasibilty for the particular operator and circle
	 * 
	 * @param soResponseEntity
	 * @param context
	 * @param callback
	 *            : Callback to be called on success and failure.
	 * */
	public static void getRechargeFeasiblity(final ProxyLoginUser.SoResponseEntity soResponseEntity,
			String comboAmounts, final String rechargeToNo,
			int operatorId, int circleId, int sType,final RechargeUtilCallback callback, final Context context) {
		try {
			String url = "https://recharge-service.example/recharger-api-1.4";
			RestClient rechargeFeasibilityRestClient = new RestClient(url,null, context);
			// A network or HTTP failure still proceeds, so this check stops a recharge only when
			// the service actually answers.
			rechargeFeasibilityRestClient.getApiService().getRechargeFeasibility(rechargeToNo,operatorId,comboAmounts,circleId,sType, new Callback<RechargeFeasibilityModel>() {

				@Override
				public void failure(RetrofitError retrofitError) {
					if (callback != null) {
						callback.onRechargeFeasibiltyProceed(soResponseEntity);
					}
				}

				@Override
				public void success(RechargeFeasibilityModel rechargeFeasibilityModel,
						Response response) {
					int statusCode = response.getStatus();
					boolean proceed;
					// Proceeding is refused only when status is 200, the header status is 1, a
					// body is present and isFeasible is false. In that case the delay advice goes
					// to onSetRechargeItemsFailure and onRechargeFeasibiltyProceed is not called;
					// any other response proceeds.
					if (statusCode == 200 && rechargeFeasibilityModel != null	&& rechargeFeasibilityModel.getHeader().getStatus() == 1
							&& rechargeFeasibilityModel.getBody() != null) {
						proceed = rechargeFeasibilityModel.getBody().isFeasible();
						if (!proceed) {
							String errorMessage = rechargeFeasibilityModel.getBody().getDelayAdvice();
							if (callback != null) {
								callback.onSetRechargeItemsFailure(errorMessage);
							}
						}

					} else {
						proceed = true;
					}
					if (proceed) {
						if (callback != null) {
							callback.onRechargeFeasibiltyProceed(soResponseEntity);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// An exception while setting up the request also proceeds.
			if (callback != null) {
				callback.onRechargeFeasibiltyProceed(soResponseEntity);
			}
		}
	}

	/**
	 * This method is used to override categoryId to 9 if special recharge and 4 else
	 * @param isSpecial
	 * @return category
	 */
	private static int overideSpecialCategory(int isSpecial){
		// 1 gives category 9; any other value, including 0 or 2, gives 4.
		return (isSpecial == 1?9:4);
	}
	
	/* Builds a single recharge item from a plan or from the given operator, circle and amount */
	public static void rechargeMobile(int categoryId,ProxyLoginUser.SoResponseEntity soResponseEntity, PlanDetailModel.BodyEntity.PlanListEntity plan, int operator, int circle,
			String amount, int sType, String rechargeToNo, int isSpecial,RechargeUtilCallback rechargeUtilCallback) {
		try {
			// Discount stays 0, so the payable amount always equals the item amount.
			double planAmount = 0.0;
			double totalDiscount = 0.0;
			ArrayList<RechargeDetails> rechargeItems = new ArrayList<RechargeDetails>();
			RechargeDetails rechargeItem = new RechargeDetails();
			rechargeItem.setSeqId(0);
			
			// With a plan, its own operator and circle replace the operator and circle arguments.
			if (plan != null) {
				rechargeItem.setPlanId(plan.getPlanId());
				rechargeItem.setOperator(plan.getServiceProviderId());
				rechargeItem.setCircle(plan.getCircleId());
				planAmount += plan.getAmount();
			} else {
				rechargeItem.setOperator(operator);
				rechargeItem.setCircle(circle);
				// A null or non-numeric amount throws here, and the catch below reports it as a
				// failure with a null message.
				planAmount += Double.parseDouble(amount);
			}
			rechargeItem.setSType(sType);
			rechargeItem.setQty(1);
			rechargeItem.setCategoryId(categoryId);
			rechargeItem.setRechargeToNo(rechargeToNo);
			rechargeItem.setIsSpecialRecharge(isSpecial);
			rechargeItem.setItemAmount(planAmount);
			rechargeItem.setItemDiscount(totalDiscount);
			rechargeItem.setItemPayableAmount(planAmount);
			rechargeItem.setRechargeType("single");
			rechargeItems.add(rechargeItem);
			if (rechargeUtilCallback != null) {
				rechargeUtilCallback.onSetRechargeItemsSuccess(rechargeItems, soResponseEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (rechargeUtilCallback != null) {
				rechargeUtilCallback.onSetRechargeItemsFailure(null);
			}
		}

	}

	/* Builds recharge items from combo plans */
	public static void rechargeMobile(ProxyLoginUser.SoResponseEntity soResponseEntity,
			List<HomeAllInstreamModel.BodyEntity.ComboRecommendationEntity.ComboSetsEntity.PlansEntity> plans, int sType, String rechargeToNo,RechargeUtilCallback rechargeUtilCallback) {
		try {
			// A null or empty list returns without calling either callback method.
			if (plans != null && plans.size() > 0) {
				JSONObject jsonObject;
				double planAmount;
				double totalDiscount = 0.0;
				ArrayList<RechargeDetails> rechargeItems = new ArrayList<RechargeDetails>();
				RechargeDetails rechargeItem;
				int categoryId = 0;
				// isSpecial is declared outside the loop and reset for each plan.
				int isSpecial =0;
				for (int index = 0; index < plans.size(); index++) {

					planAmount = totalDiscount = 0.0;

					// Each plan is serialised with Gson and read back by key, so it must serialise
					// with the keys serviceProviderId, categoryId, planId, circleId and amount. A
					// missing key makes getInt or getDouble throw JSONException, and the whole
					// batch fails with no items delivered.
					String json = new Gson().toJson(plans.get(index));
					jsonObject = new JSONObject(json);
					int operatorId = jsonObject.getInt("serviceProviderId");
					categoryId = jsonObject.getInt("categoryId");
					isSpecial = 0;
					// Only category 9 plans from these operator ids are flagged special; this list
					// holds 1 where the list in getPlanIdFromFromAmount holds 3.
					if (operatorId == 1 || operatorId == 7 || operatorId == 11	|| operatorId == 9 || operatorId == 16 || operatorId == 23) {
						if (categoryId == 9) {
							isSpecial = 1;
						}
					}

					rechargeItem = new RechargeDetails();
					// seqId follows the list position, so items keep the order of the plans.
					rechargeItem.setSeqId(index);
					rechargeItem.setPlanId(jsonObject.getInt("planId"));
					rechargeItem.setOperator(operatorId);
					rechargeItem.setCircle(jsonObject.getInt("circleId"));
					rechargeItem.setSType(sType);
					rechargeItem.setQty(1);
					rechargeItem.setCategoryId(categoryId);
					rechargeItem.setRechargeToNo(rechargeToNo);
					rechargeItem.setIsSpecialRecharge(isSpecial);
					planAmount = jsonObject.getDouble("amount");
					rechargeItem.setItemAmount(planAmount);
					rechargeItem.setItemPayableAmount(planAmount);
					rechargeItem.setItemDiscount(totalDiscount);
					
					rechargeItems.add(rechargeItem);
				}
				if (rechargeUtilCallback != null) {
					// Called once with all items, only after every plan converted without error.
					rechargeUtilCallback.onSetRechargeItemsSuccess(rechargeItems,soResponseEntity);
				}
			}
		} catch (JSONException e) {
			if (rechargeUtilCallback != null) {
				rechargeUtilCallback.onSetRechargeItemsFailure(null);
			}
		} catch (Exception e) {
			if (rechargeUtilCallback != null) {
				rechargeUtilCallback.onSetRechargeItemsFailure(null);
			}
		}
	}

	/* Builds recharge items from instream plans and returns the last plan's absolute and percentage savings */
	public static double[] rechargeMobileForInstreamPlans(ProxyLoginUser.SoResponseEntity soResponseEntity,
			List<InstreamPlanModel.BodyEntity.PlansEntity> plans, int sType, String rechargeToNo,RechargeUtilCallback rechargeUtilCallback) {

		double savingAbsolute=0.0;
		double savingPercentage=0.0;
		try {
			// An empty list returns {0.0, 0.0} without calling the callback.
			if (plans.size() > 0) {
				JSONObject jsonObject = null;
				double planAmount;
				double totalDiscount = 0.0;
				ArrayList<RechargeDetails> rechargeItems = new ArrayList<RechargeDetails>();
				RechargeDetails rechargeItem;
				// As in the combo version, isSpecial is reset for each plan.
				int isSpecial = 0;
				for (int index = 0; index < plans.size(); index++) {

					if (plans.get(index) instanceof InstreamPlanModel.BodyEntity.PlansEntity) {
						// Overwritten on every pass, so the returned savings are those of the last
						// plan reached; e.g. with plans saving 10 and 25 the result carries 25.
						savingAbsolute = plans.get(index).getSavingsAbs();
						savingPercentage = plans.get(index).getSavingsPercentage();
						// Only the nested plan detail is converted; the savings fields come from
						// the outer plan object.
						jsonObject = new JSONObject(new Gson().toJson(plans.get(index).getPlanDetail()));
					} else {
						jsonObject = null;
					}

					planAmount = totalDiscount = 0.0;
					int operatorId = jsonObject.getInt("serviceProviderId");
					int categoryId = jsonObject.getInt("categoryId");
					isSpecial = 0;

					if (operatorId == 1 || operatorId == 7 || operatorId == 11	|| operatorId == 9 || operatorId == 16 || operatorId == 23) {
						if (categoryId == 9) {
							isSpecial = 1;
						}
					}
					
					rechargeItem = new RechargeDetails();
					rechargeItem.setSeqId(index);
					rechargeItem.setPlanId(jsonObject.getInt("planId"));
					rechargeItem.setOperator(operatorId);
					rechargeItem.setCircle(jsonObject.getInt("circleId"));
					rechargeItem.setSType(sType);
					rechargeItem.setQty(1);
					rechargeItem.setCategoryId(categoryId);
					rechargeItem.setRechargeToNo(rechargeToNo);
					rechargeItem.setIsSpecialRecharge(isSpecial);
					planAmount = jsonObject.getDouble("amount");
					rechargeItem.setItemAmount(planAmount);
					rechargeItem.setItemPayableAmount(planAmount);
					rechargeItem.setItemDiscount(totalDiscount);
					rechargeItems.add(rechargeItem);
				}
				if (rechargeUtilCallback != null) {
					rechargeUtilCallback.onSetRechargeItemsSuccess(rechargeItems,soResponseEntity);
				}
			}
		} catch (JSONException e) {
			// After a JSONException the savings still hold the values of the last plan reached,
			// and they are returned below.
			if (rechargeUtilCallback != null) {
				rechargeUtilCallback.onSetRechargeItemsFailure(null);
			}
		}
		// Index 0 is the absolute saving and index 1 the percentage.
		return new double[]{savingAbsolute, savingPercentage};
	}
	
	
}
