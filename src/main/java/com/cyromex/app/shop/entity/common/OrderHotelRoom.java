/*
 * Describes one hotel room in an order: an arrival time window, notes for the hotel and the guests
 * staying in it, all held in fields read and written directly with no checks.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

public class OrderHotelRoom extends BaseBean {

    private String earliestArrivalTime;
    private String latestArrivalTime;
    private String noteToHotelBed;
    private String noteToHotels;
    /**
     * A primitive boolean, so it reads false until set and is never null.
     */
    private boolean travel;
    /**
     * Null until set; the getter returns the held list itself, so edits to it change this room.
     */
    private List<OrderHotelRoomCustomer> orderHotelRoomCustomersList;

    public String getEarliestArrivalTime() {
        return earliestArrivalTime;
    }

    public void setEarliestArrivalTime(String earliestArrivalTime) {
        this.earliestArrivalTime = earliestArrivalTime;
    }

    public String getLatestArrivalTime() {
        return latestArrivalTime;
    }

    public void setLatestArrivalTime(String latestArrivalTime) {
        this.latestArrivalTime = latestArrivalTime;
    }

    public String getNoteToHotelBed() {
        return noteToHotelBed;
    }

    public void setNoteToHotelBed(String noteToHotelBed) {
        this.noteToHotelBed = noteToHotelBed;
    }

    public String getNoteToHotels() {
        return noteToHotels;
    }

    public void setNoteToHotels(String noteToHotels) {
        this.noteToHotels = noteToHotels;
    }

    public boolean isTravel() {
        return travel;
    }

    public void setTravel(boolean travel) {
        this.travel = travel;
    }

    public List<OrderHotelRoomCustomer> getOrderHotelRoomCustomersList() {
        return orderHotelRoomCustomersList;
    }

    public void setOrderHotelRoomCustomersList(List<OrderHotelRoomCustomer> orderHotelRoomCustomersList) {
        this.orderHotelRoomCustomersList = orderHotelRoomCustomersList;
    }

    /**
     * Declares no fields or methods, so an instance carries no data.
     */
    public static class OrderHotelRoomCustomersListBean {
    }
}
