/*
 * Holds the card-type enum, which pairs index 0 and 1 with a label resource id and can be looked
 * up by index.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.shop.R;

public class UserEnum {


    /**
     * 证件类型
     *
     * @see #getIndex
     * @see #getValue
     */
    public enum CardTypeEnum {

        CardId(0, R.string.USER_ENUM_CARD_TYPE_CARDID),//身份证
        PassPort(1, R.string.USER_ENUM_CARD_TYPE_PASSPORT);//护照

        private int index;
        private int value;

        CardTypeEnum(int i, int v) {
            index = i;
            value = v;
        }

        public Integer getIndex() {
            return index;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns null for null or any index other than 0 or 1; intValue() on both sides compares
         * numbers rather than Integer identity.
         */
        public static CardTypeEnum getCardTypeByIndex(Integer type) {
            if (type != null) {
                for (CardTypeEnum e : CardTypeEnum.values()) {
                    if (e.getIndex().intValue() == type.intValue()) {
                        return e;
                    }
                }
            }
            return null;
        }

    }
}
