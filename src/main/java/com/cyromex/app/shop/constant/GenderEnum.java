/*
 * Maps sex codes "F", "M" and "U" to English descriptive strings.
 */
package com.cyromex.app.shop.constant;

public enum  GenderEnum {

    F("F", "Female"), M("M", "Maile"), U("U", "Unknown");

    private String sex;

    private String value;

    GenderEnum(String sex, String value) {
        this.sex = sex;
        this.value = value;
    }

    /**
     * Calls equals on sexCode, so null throws NullPointerException. Only exact "F" or "M" match;
     * any other code, such as "f" or "", returns U's value.
     */
    public static String getValue(String sexCode)
    {
    	if(sexCode.equals(F.sex))
    	{
    		return F.value;
    	}
    	if(sexCode.equals(M.sex))
    	{
    		return M.value;
    	}
    	return U.value;
    }
}
