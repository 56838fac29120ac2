/*
 * Reuses the shared new-order screen, fixing the user type to the personal kind.
 */
package com.cyromex.app.shop.view.persion;

import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.view.commonview.order.CommonOrderNewActivity;

public class POrderNewActivity extends CommonOrderNewActivity {
    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }
}
