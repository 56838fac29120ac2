/*
 * Lists a company's branches in a city so the user can pick one, and hands the choice back to the
 * caller. onCreate reads the company code and city from the launching intent and trims the city to
 * the text inside its parentheses. It then requests the branches through the hotel API, stores a
 * successful response in datas and calls reLoad, and the list base class reads that list through
 * getList. A tapped row is written into the same intent as the activity result, and the screen
 * closes.
 */
package com.cyromex.app.shop.view.company;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.company.CFiliale;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;
import com.cyromex.app.shop.view.component.CPCommonTextViewList;

import java.util.List;

public class CHotelSelectCompanyActivity extends CPCommonTextViewList {

    private String corpCode;
    private String cityName;
    private List<CFiliale> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.cityName = this.getIntent().getStringExtra("cHotelSelectCompanyCity");
        this.corpCode = this.getIntent().getStringExtra("cHotelSelectCompany");
        // Only a '(' after the first character triggers trimming. For example, "A(B)" becomes "B",
        // and "A(B" also becomes "B", because indexOf(")") returns -1 and the else branch keeps
        // everything after '('.
        if (cityName.indexOf("(") > 0) {
            // keep the part inside the parentheses
            int end = cityName.indexOf(")");
            if (end > cityName.indexOf("(")) {
                this.cityName = cityName.substring(cityName.indexOf("(") + 1, end);
            } else {
                this.cityName = cityName.substring(cityName.indexOf("(") + 1);
            }
        }
        // The progress dialog is shown before the request starts and stays up while the branch
        // list loads.
        DialogUtil.showProgressByApi(this, false);
        this.Subscribe(this.getTbiApplication()
                .getApiExtService(ApiHotelService.Company.class)
                .getFiliale(corpCode, this.cityName)
                , new IApiReturn<List<CFiliale>>() {
                    @Override
                    public void run(ApiResult<List<CFiliale>> obj) {
                        // Only a success code stores the content and reloads the list; any other
                        // code leaves datas as it was.
                        if (obj.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                            datas = obj.getContent();
                            reLoad();
                        }
                    }
                });
    }

    /**
     * Returns null until the API call has succeeded.
     */
    @Override
    protected List<CFiliale> getList() {
        return this.datas;
    }

    @Override
    protected EasyRecyclerViewAdapter.OnItemClickListener getOnItemClickListener() {
        return new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, Object object) {
                if (object != null) {
                    CFiliale filiale = (CFiliale) object;
                    // The result reuses the launching intent: it carries the 2004 marker under
                    // "winResult" and the chosen CFiliale under the same key that brought in the
                    // company code.
                    getIntent().putExtra("winResult", 2004);
                    getIntent().putExtra("cHotelSelectCompany", filiale);
                    setResult(Activity.RESULT_OK, getIntent());
                    finish();
                }
            }
        };
    }

    @Override
    protected String getSql() {
        // Local query over stored CFiliale rows that matches branchName with a LIKE pattern bound
        // to the :info parameter.
        return "select * from com.cyromex.app.shop.entity.company.CFiliale where branchName LIKE :info";
    }
}
