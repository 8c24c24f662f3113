/*
 * Passes onboarding form values with a method name, or a click bundle.
 */
package com.soltabex.interfaces;

import android.os.Bundle;

import java.util.HashMap;

public interface OnBoardingInterface {

    void onSave(HashMap<String, String> map, String method);

    void onClick(Bundle bundle);
}
