/*
 * Holds one order contact: name, phone and email, plus an optional traveller id and certificate
 * data. Identity rests on name, phone and email only, so a Set, or List.contains, treats two
 * entries with those three fields equal as the same person.
 */
package com.cyromex.app.shop.entity;

import java.io.Serializable;

/**
 * 联系人（用车、机票、酒店、火车下单时的联系人）。
 * Two contacts are equal when name, phone and email are all equal (nulls compare equal), so a
 * traveller who is the booker is not listed twice.
 */
public class CarContact implements Serializable {

    /** 常旅客 id */
    private String parId;
    private String name;
    private String phone;
    private String email;
    private Integer certType;
    private String certNo;

    public String getParId() {
        return parId;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCertType(Integer certType) {
        this.certType = certType;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    /**
     * parId, certType and certNo are ignored here, so the same person saved with and without a
     * traveller id still compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CarContact)) {
            return false;
        }
        CarContact other = (CarContact) o;
        return same(name, other.name) && same(phone, other.phone) && same(email, other.email);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, with each null counting as 0, so equal contacts
        // always get equal hash codes.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        return result;
    }

    /**
     * Null-safe string equality: two nulls match, but null and a value do not.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
