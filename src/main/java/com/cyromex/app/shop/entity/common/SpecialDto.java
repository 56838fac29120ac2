/*
 * Holds a set of special room requests as strings, each exposed both as a public field and through
 * a getter and setter that do no checks.
 */
package com.cyromex.app.shop.entity.common;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it and makes previously serialized instances fail to load.
 */
public class SpecialDto implements Serializable {

    /**
     * Public fields let code read and write them directly without the accessors; both routes reach
     * the same storage.
     */
    public String specialBigBed;

    public String specialDoubleBed;

    public String specialHighFloor;

    public String specialNeighbor;

    public String specialNoSmoke;

    public String specialQuiet;

    public String specialSomeFloor;

    public String specialWindow;

    public String getSpecialBigBed() {
        return specialBigBed;
    }

    public void setSpecialBigBed(String specialBigBed) {
        this.specialBigBed = specialBigBed;
    }

    public String getSpecialDoubleBed() {
        return specialDoubleBed;
    }

    public void setSpecialDoubleBed(String specialDoubleBed) {
        this.specialDoubleBed = specialDoubleBed;
    }

    public String getSpecialWindow() {
        return specialWindow;
    }

    public void setSpecialWindow(String specialWindow) {
        this.specialWindow = specialWindow;
    }

    public String getSpecialNoSmoke() {
        return specialNoSmoke;
    }

    public void setSpecialNoSmoke(String specialNoSmoke) {
        this.specialNoSmoke = specialNoSmoke;
    }

    public String getSpecialSomeFloor() {
        return specialSomeFloor;
    }

    public void setSpecialSomeFloor(String specialSomeFloor) {
        this.specialSomeFloor = specialSomeFloor;
    }

    public String getSpecialHighFloor() {
        return specialHighFloor;
    }

    public void setSpecialHighFloor(String specialHighFloor) {
        this.specialHighFloor = specialHighFloor;
    }

    public String getSpecialNeighbor() {
        return specialNeighbor;
    }

    public void setSpecialNeighbor(String specialNeighbor) {
        this.specialNeighbor = specialNeighbor;
    }

    public String getSpecialQuiet() {
        return specialQuiet;
    }

    public void setSpecialQuiet(String specialQuiet) {
        this.specialQuiet = specialQuiet;
    }
}
