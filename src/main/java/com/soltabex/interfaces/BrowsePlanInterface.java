/*
 * Lets plan-browsing screens view, toggle, show and query the cart by plan type.
 */
package com.soltabex.interfaces;

public interface BrowsePlanInterface {

    void viewCartDetails();

    void addRemoveItemInCart(boolean isNeedToAddInCart, Object object);

    void showHideCart(boolean isToShow);

    boolean checkPlanExistInCart(int planType);
}
