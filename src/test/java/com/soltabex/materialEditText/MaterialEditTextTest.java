package com.soltabex.materialEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialEditTextTest {

    @Test
    public void theFirstRejectingValidatorsMessageIsShownUntilTheTextPasses() {
        MaterialEditText promo = new MaterialEditText(RuntimeEnvironment.getApplication());
        promo.addValidator(new RegexpValidator("Letters and digits only", "^[a-zA-Z0-9]*$"))
                .addValidator(new RegexpValidator("At most 8 characters", "^.{0,8}$"));

        promo.setText("GIFT-50");
        assertFalse(promo.validate());
        assertEquals("Letters and digits only", promo.getError().toString());

        promo.setText("GIFTCOUPON50");
        assertFalse(promo.validate());
        assertEquals("At most 8 characters", promo.getError().toString());

        promo.setText("GIFT50");
        assertTrue(promo.validate());
        assertNull(promo.getError());
    }
}
