/*
 * Shows one custom order field inside a host LinearLayout. load inflates the field's layout,
 * appends it, and injects the annotated views. Then, depending on the field's type code, it shows
 * either a text input box or a selection box. Tapping the selection row opens a filter dialog over
 * the field's KeyValueCheck options. The dialog callback stores the returned list on the field and
 * rebuilds the displayed text. setSelectValue presets or clears the value, and getValue reads it
 * back from the EditText or from the option check flags, so the COrderCustomField is state shared
 * by all of these methods.
 */
package com.cyromex.app.shop.util.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.CustomFieldTypeEnum;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.entity.company.COrderCustomField;
import com.cyromex.app.shop.view.dialog.DialogHotelFilter;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The ContentView annotation names the same layout that load inflates by hand, and injection is
 * done against that inflated view rather than against an activity.
 */
@ContentView(R.layout.view_c_customization)
public class CustomField {

    /**
     * 标题
     */
    @ViewInject(R.id.c_customization_tv_title)
    private TextView c_customization_tv_title;
    /**
     * 选择标签
     */
    @ViewInject(R.id.c_customization_ll_tvbox)
    private LinearLayout c_customization_ll_tvbox;

    /**
     * Holds the selected entries joined with "、", or the must-fill hint when the field is required
     * and nothing is selected.
     */
    @ViewInject(R.id.c_customization_tv)
    private TextView c_customization_tv;

    /**
     * 输入标签
     */
    @ViewInject(R.id.c_customization_ll_etbox)
    private LinearLayout c_customization_ll_etbox;
    /**
     * Input used only for the Text type; getValue reads this widget directly, so its content is
     * the field's value.
     */
    @ViewInject(R.id.c_customization_et)
    private EditText c_customization_et;

    /**
     * Used for string lookups and as the owner of the selection dialog.
     */
    private TbiAppActivity ctx;
    private LinearLayout linearLayout;

    /**
     * Must be non-null, since load dereferences it straight away.
     */
    private COrderCustomField orderCustomField = null;

    /**
     * The title colour defaults to R.color.base_main_txt.
     */
    public CustomField(TbiAppActivity activity, LinearLayout linearLayout, Integer txtSize, COrderCustomField orderCustomField)
    {
        load(activity, linearLayout, txtSize, orderCustomField, R.color.base_main_txt);
    }

    /**
     * color is a colour resource id resolved through the activity's resources, not an ARGB value.
     */
    public CustomField(TbiAppActivity activity, LinearLayout linearLayout, Integer txtSize, COrderCustomField orderCustomField, int color)
    {
        load(activity, linearLayout, txtSize, orderCustomField, color);
    }

    /**
     * txtSize goes to setTextSize, which reads it as scaled pixels; a null Integer fails on
     * auto-unboxing.
     */
    private void load(TbiAppActivity activity, LinearLayout linearLayout, Integer txtSize, COrderCustomField orderCustomField, int txtType)
    {
        this.ctx = activity;
        this.linearLayout = linearLayout;
        this.orderCustomField = orderCustomField;

        View view = View.inflate(linearLayout.getContext(), R.layout.view_c_customization, null);
        // Adding at the current child count puts each new field below the earlier ones, so fields
        // appear in the order they are created.
        linearLayout.addView(view, linearLayout.getChildCount());

        ViewGroup container = (ViewGroup) view;
        // Injection must follow inflation, because every later access to the view fields depends
        // on it.
        x.view().inject(this, container);

        c_customization_tv_title.setTextSize(txtSize);

        // With an empty name, the title keeps the text set in the layout.
        if (Validator.isNotEmpty(this.orderCustomField.getName()))
            c_customization_tv_title.setText(this.orderCustomField.getName());

        c_customization_tv_title.setTextColor(activity.getResources().getColor(txtType));

        // Only the Text code gets the EditText; every other type code falls through to the
        // selection box.
        if (orderCustomField.getType() == CustomFieldTypeEnum.Text.getCode())
        {
            c_customization_ll_etbox.setVisibility(View.VISIBLE);

            c_customization_et.setTextSize(txtSize);

            if (this.orderCustomField.isRequire())
            {
                c_customization_et.setHint(linearLayout.getContext().getString(R.string.c_new_hotel_reserve_business_must_hint));
            }
            // A text field shows only the first preselected value.
            if (this.orderCustomField.getSelectValue() != null && this.orderCustomField.getSelectValue().size() > 0)
            {
                c_customization_et.setText(this.orderCustomField.getSelectValue().get(0));
            }
        } else
        {
            c_customization_ll_tvbox.setVisibility(View.VISIBLE);

            c_customization_tv.setTextSize(txtSize);

            // Example: preselected values ["A","B","C"] are shown as "A、B、C".
            if (orderCustomField.getSelectValue() != null) {

                String strs = "";
                for (String str : orderCustomField.getSelectValue()) {
                    if (strs.equals("")) {
                        strs = str;
                    } else {
                        strs = strs + "、" + str;
                    }
                }
                c_customization_tv.setText(strs);
            }

            if (orderCustomField.isRequire()) {
                c_customization_tv.setHint(activity.getString(R.string.c_new_hotel_reserve_business_must_hint));
            }
        }
    }

    /**
     * For the Check type, a select-all entry is put in front of the options. The callback treats
     * index 0 as that entry's flag and removes it. Example: options [x,y] are shown as [All,x,y].
     */
    @Event(R.id.c_customization_rl_tvbox)
    private void selectClk(View view)
    {

        List<KeyValueCheck> list = orderCustomField.getKeyValueChecks();
        if (orderCustomField.getType() == CustomFieldTypeEnum.Check.getCode()) {
            KeyValueCheck selectAll = new KeyValueCheck(ctx.getString(R.string.dialog_star_all), null, true);
            // The entry is inserted into the list returned by the model, so the callback must drop
            // it from the returned list before building the text.
            list.add(0, selectAll);
        }
        DialogHotelFilter.showDialog(ctx, CustomFieldTypeEnum.getCustomFieldTypeEnum(orderCustomField.getType()), ctx.getString(R.string.btn_ok), ctx.getString(R.string.btn_cancel),
                list, new CommonCallback<List<KeyValueCheck>>() {
                    @Override
                    public void onCallBack(List<KeyValueCheck> entity) {
                        orderCustomField.setKeyValueChecks(entity);
                        String str;
                        if (orderCustomField.getType() == CustomFieldTypeEnum.Check.getCode()) {//多选
                            // Index 0 is the select-all entry added before the dialog opened.
                            boolean isAll = entity.get(0).isCheck();
                            entity.remove(0);
                            // Example: options x and y with All checked become both checked, and
                            // the display reads "x、y" whatever their own flags were.
                            if (isAll) {//选择全部
                                str = "";
                                for (KeyValueCheck keyValueCheck : entity) {
                                    keyValueCheck.setCheck(true);
                                    if (str.equals("")) {
                                        str = keyValueCheck.getValue().toString();
                                    } else {
                                        str = str + "、" + keyValueCheck.getValue().toString();
                                    }
                                }
                            } else {
                                str = "";
                                for (KeyValueCheck keyValueCheck : entity) {
                                    if (keyValueCheck.isCheck()) {
                                        if (str.equals("")) {
                                            str = keyValueCheck.getValue().toString();
                                        } else {
                                            str = str + "、" + keyValueCheck.getValue().toString();
                                        }
                                    }
                                }
                            }
                        } else {//单选
                            // Single-choice joins every checked entry; with exactly one checked,
                            // the text is just its value.
                            str = "";
                            for (KeyValueCheck keyValueCheck : entity) {
                                if (keyValueCheck.isCheck()) {
                                    if (str.equals("")) {
                                        str = keyValueCheck.getValue().toString();
                                    } else {
                                        str = str + "、" + keyValueCheck.getValue().toString();
                                    }
                                }
                            }
                        }
                        // The display uses "、" between entries, while getValue joins the same
                        // values with ",".
                        c_customization_tv.setText(str);
                    }
                });
    }

    public COrderCustomField getOrderCustomField()
    {
        return orderCustomField;
    }

    /**
     * null clears the field: a text field gets empty text, and other types lose their text and
     * uncheck every option.
     */
    public void setSelectValue(List<String> values) {
        if (values == null) {
            if (orderCustomField.getType() == CustomFieldTypeEnum.Text.getCode())
            {
                c_customization_et.setText("");
            } else {
                c_customization_tv.setText("");
                for(KeyValueCheck keyValueCheck : orderCustomField.getKeyValueChecks()) {
                    keyValueCheck.setCheck(false);
                }
            }
        } else {
            if (orderCustomField.getType() == CustomFieldTypeEnum.Text.getCode())
            {
                // Only the first element is used; an empty list throws IndexOutOfBoundsException
                // here.
                c_customization_et.setText(values.get(0));
            } else {
                String strs = "";
                for (String str : values) {
                    if (strs.equals("")) {
                        strs = str;
                    } else {
                        strs = strs + "、" + str;
                    }
                }
                // The display uses the given strings, but checks are matched against option keys.
                // Keys not in values are unchecked.
                c_customization_tv.setText(strs);
                for(KeyValueCheck keyValueCheck : orderCustomField.getKeyValueChecks()) {
                    keyValueCheck.setCheck(false);
                    for(String str : values) {
                        // Example: values ["k1"] leave only the option whose key is "k1" checked.
                        if(str.equals(keyValueCheck.getKey())) {
                            keyValueCheck.setCheck(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when nothing is entered or checked. Example: checked options with values x and
     * y give "x,y".
     */
    public String getValue()
    {
        if (orderCustomField.getType() == CustomFieldTypeEnum.Text.getCode())
        {
            // TextUtils.isEmpty treats null or zero length as empty; text made only of spaces is
            // returned as it is.
            if (TextUtils.isEmpty(c_customization_et.getText()))
            {
                return null;
            } else
            {
                return c_customization_et.getText().toString();
            }
        } else {
            String str = "";
            for (KeyValueCheck keyValueCheck : orderCustomField.getKeyValueChecks()) {
                if (keyValueCheck.isCheck()) {
                    if (str.equals("")) {
                        str = keyValueCheck.getValue().toString();
                    } else {
                        str = str + "," + keyValueCheck.getValue().toString();
                    }
                }
            }
            // An empty joined string means no option is checked, which is reported as null, the
            // same as empty text.
            if (Validator.isEmpty(str)) {
                return null;
            }
            return str;
        }
    }
}
