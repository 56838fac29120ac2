/*
 * Company-user variant of the shared new-order screen; it only reports UserType.COM to its base.
 */
package com.cyromex.app.shop.view.company.order;

import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.view.commonview.order.CommonOrderNewActivity;

public class COrderNewActivity extends CommonOrderNewActivity {

  @Override
  public UserType getUserType() {
    return UserType.COM;
  }
}
