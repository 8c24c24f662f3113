/*
 * Single callback that passes a Bundle of values to its implementer.
 */
package com.soltabex.lib.interfaces;

import android.os.Bundle;

public interface OnBoardingInterface {
    void onClick(Bundle bundle);
}
