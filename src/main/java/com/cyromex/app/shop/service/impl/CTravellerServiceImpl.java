/*
 * Converts company travellers into hotel room customers and builds display text listing each
 * person's name and cost center. The three getCostCenterNames variants read different sources but
 * produce the same format: bold name, line break, cost center name, with entries joined by a line
 * break. They return null when there is nobody to list.
 */
package com.cyromex.app.shop.service.impl;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;
import com.cyromex.app.shop.entity.company.CNewOrder;
import com.cyromex.app.shop.entity.company.CPsgInfo;
import com.cyromex.app.shop.entity.company.CTraveller;

import java.util.ArrayList;
import java.util.List;

public class CTravellerServiceImpl {

    /**
     * Returns an empty list, never null, for a null or empty input; only the first mobile number
     * and the first email are carried over.
     */
    public static List<OrderHotelRoomCustomer> cTravellerTOorderHotelRoomCustomer(List<CTraveller> customerList){
        List<OrderHotelRoomCustomer> customers = new ArrayList<>();
        if(ListUtil.isNotEmpty(customerList)){
            for(CTraveller cTraveller : customerList){
                OrderHotelRoomCustomer customer = new OrderHotelRoomCustomer();
                customer.setCustomerId(cTraveller.getPassagerId());
                customer.setName(cTraveller.getName());
                customer.setCostCenterCode(cTraveller.getCostInfoId());
                customer.setCostCenterName(cTraveller.getCostInfoName());
                // With no mobiles the phone is set to null, while with no emails the email is
                // simply left unset.
                customer.setPhone(ListUtil.isNotEmpty(cTraveller.getMobiles())?cTraveller.getMobiles().get(0):null);
                customer.setApvRuleId(cTraveller.getApproveId());
                customer.setTravelPolicyId(cTraveller.getPolicyId());
                customer.setHotelPolicyShow(cTraveller.getHotelPolicyShow());
                customer.setCanOrder(cTraveller.getCanOrder());
                if(ListUtil.isNotEmpty(cTraveller.getEmails())){
                    customer.setEmail(cTraveller.getEmails().get(0));
                }
                customer.setGender(cTraveller.getSex());
                customers.add(customer);
            }
        }

        return customers;
    }

    /**
     * Maps a null or empty cost center name to "", so string concatenation never writes the word
     * null for a missing cost center.
     */
    private static String getCostCenterName(String CostCenterName) {
        if (Validator.isNotEmpty(CostCenterName)) {
            return CostCenterName;
        } else {
            return "";
        }
    }
    /**
     * Example: passengers A with cost center X and B with none give
     * "<b>A</b><br/>X<br/><b>B</b><br/>". The order itself must not be null.
     */
    public static String  getCostCenterNames(CNewOrder order){
        String costCenterName=null;
        if(ListUtil.isNotEmpty(order.getOrderPsgs())){
            for(CPsgInfo cPsgInfo:order.getOrderPsgs()){
                if(costCenterName==null) {
                    costCenterName = "<b>" + cPsgInfo.getName() + "</b><br/>" + getCostCenterName(cPsgInfo.getCostCenterName()) ;
                }else{
                    costCenterName += "<br/><b>" + cPsgInfo.getName() + "</b><br/>" + getCostCenterName(cPsgInfo.getCostCenterName());
                }
            }
        }
        return costCenterName;
    }

    /**
     * Same format as the order version, taking the cost center from each traveller's cost info
     * name.
     */
    public static String  getCostCenterNamesByCtraveller(List<CTraveller> customerList){
        String costCenterName=null;
        if(ListUtil.isNotEmpty(customerList)){
            for(CTraveller cTraveller:customerList){
                if(costCenterName==null) {
                    costCenterName = "<b>" + cTraveller.getName() + "</b><br/>" + getCostCenterName(cTraveller.getCostInfoName()) ;
                }else{
                    costCenterName += "<br/><b>" + cTraveller.getName() + "</b><br/>" + getCostCenterName(cTraveller.getCostInfoName());
                }
            }
        }
        return costCenterName;
    }


    /**
     * Same format again, for room customers; the null check on costCenterName tells the first
     * entry apart from later ones.
     */
    public static String  getCostCenterNames(List<OrderHotelRoomCustomer> orderHotelRoomCustomers){
        String costCenterName=null;
        if(ListUtil.isNotEmpty(orderHotelRoomCustomers)){
            for(OrderHotelRoomCustomer cNewRoomDetailsCustomer:orderHotelRoomCustomers){
                String costCenterName0="";
                if(Validator.isNotEmpty(cNewRoomDetailsCustomer.getCostCenterName())){
                    costCenterName0=cNewRoomDetailsCustomer.getCostCenterName();
                }
                if(costCenterName==null) {
                    costCenterName = "<b>" + cNewRoomDetailsCustomer.getName() + "</b><br/>" + getCostCenterName(costCenterName0) ;
                }else{
                    costCenterName += "<br/><b>" + cNewRoomDetailsCustomer.getName() + "</b><br/>" + getCostCenterName(costCenterName0);
                }
            }
        }
        return costCenterName;
    }


}
