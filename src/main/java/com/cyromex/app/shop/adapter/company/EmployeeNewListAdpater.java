/*
 * Shows employee (traveller) records as selectable rows with their name, employee number, first
 * mobile number, joined emails and full department. Each row's colour box turns blue when the
 * record's approval id and policy id match the adapter's current pair; in car mode it is always
 * blue. The checkbox is ticked when the record's passenger id appears in the companion
 * EmployeeSelectListAdpater's data, so both adapters must share that selection state. Row taps go
 * to an optional listener with the bound position and record. Calling setApvRuleId swaps the id
 * pair and redraws every row.
 */
package com.cyromex.app.shop.adapter.company;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.StringUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.entity.company.CTraveller;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EmployeeNewListAdpater extends XRefreshviewRecyclerAdapter<CTraveller, EmployeeNewListAdpater.EmployeeListViewHolder> {
    /**
     * Paired with travelPolicyId in setColor; both must be non-null before any row can match and
     * be highlighted.
     */
    private String apvRuleId;
    private String travelPolicyId;
    /**
     * Read on every bind to decide the checkbox state; when null or empty, no row is shown as
     * checked.
     */
    private EmployeeSelectListAdpater employeeSelectListAdpater;
    /**
     * When false, binding hides the colour box but keeps its space (INVISIBLE) and removes the
     * checkbox from layout (GONE).
     */
    private boolean isVisable = true;
    /**
     * When true, setColor paints every row blue, whatever the approval and policy ids are.
     */
    private boolean isCar;
    private Context context;

    private EmployeeNewListAdpater.OnItemClickListener<CTraveller> onItemClickListener;

    public EmployeeNewListAdpater(Context context, String apvRuleId, String travelPolicyId, EmployeeSelectListAdpater employeeSelectListAdpater) {
        super();
        this.apvRuleId = apvRuleId;
        this.travelPolicyId = travelPolicyId;
        this.employeeSelectListAdpater = employeeSelectListAdpater;
        this.context = context;
    }

    /**
     * Same as the other constructor but also sets car mode, which forces the highlighted colour on
     * all rows.
     */
    public EmployeeNewListAdpater(Context context, String apvRuleId, String travelPolicyId, EmployeeSelectListAdpater employeeSelectListAdpater, boolean isCar) {
        super();
        this.apvRuleId = apvRuleId;
        this.travelPolicyId = travelPolicyId;
        this.employeeSelectListAdpater = employeeSelectListAdpater;
        this.context = context;
        this.isCar = isCar;
    }

    public void setVisable(boolean visable) {
        isVisable = visable;
    }

    public void setOnItemClickListener(EmployeeNewListAdpater.OnItemClickListener<CTraveller> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both ids are replaced together, then notifyDataSetChanged makes every visible row re-run
     * setColor against the new pair.
     */
    public void setApvRuleId(String apvRuleId, String travelPolicyId) {
        this.apvRuleId = apvRuleId;
        this.travelPolicyId = travelPolicyId;
        this.notifyDataSetChanged();
    }

    /**
     * Picks gray by default and blue only on a full match. With apvRuleId "A" and travelPolicyId
     * "P", a bean with approveId "A" and policyId "P" gets blue, while policyId "Q" stays gray.
     */
    private void setColor(CTraveller bean, View view) {
        int color = R.drawable.shape_common_seg_gray_3dp;
        if (apvRuleId != null && travelPolicyId != null) {
            if (apvRuleId.equals(bean.getApproveId()) && travelPolicyId.equals(bean.getPolicyId())) {
                color = R.drawable.shape_common_rectangle_3blue;
            }
        }

        if(isCar){
            color = R.drawable.shape_common_rectangle_3blue;
        }

        // The version check only changes how the drawable is applied; both branches use the same
        // resource id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackgroundResource(color);
        } else {
            view.setBackground(context.getResources().getDrawable(color));
        }

    }


    /**
     * Wraps an existing row view in a holder without inflating anything; onCreateViewHolder below
     * does its own inflation.
     */
    @Override
    public EmployeeNewListAdpater.EmployeeListViewHolder getViewHolder(View view) {
        return new EmployeeNewListAdpater.EmployeeListViewHolder(view);
    }

    /**
     * isItem and viewType are ignored, so every row uses the same layout.
     */
    @Override
    public EmployeeNewListAdpater.EmployeeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_c_choice_employee_item, parent, false);
        return new EmployeeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmployeeNewListAdpater.EmployeeListViewHolder holder, final int position, boolean isItem) {
        if (!isVisable) {
            holder.c_choice_employee_v_colorbox.setVisibility(View.INVISIBLE);
            holder.c_choice_employee_list_cb.setVisibility(View.GONE);
        }

        // The position indexes straight into the base class list, so it must be within that list's
        // bounds.
        final CTraveller data = getList().get(position);
        setColor(data, holder.c_choice_employee_v_colorbox);
        holder.c_choice_employee_list_tv_name.setText(data.getName());
        holder.c_choice_employee_list_tv_num.setText(data.getEmployeeNo());
        // Only the first mobile is shown; an empty or missing list sets null, which clears any
        // text left by a recycled row.
        holder.c_choice_employee_list_tv_tel.setText(ListUtil.isNotEmpty(data.getMobiles()) ? data.getMobiles().get(0) : null);

        // Emails are joined one by one with StringUtil.addDivision, starting from an empty string;
        // a null list leaves the field blank.
        String emails = "";
        if (data.getEmails() != null) {
            for (String email : data.getEmails()) {
                emails = StringUtil.addDivision(emails, email);
            }
        }
        holder.c_choice_employee_list_tv_email.setText(emails);
        holder.c_choice_employee_dept.setText(data.getDepFull());
        // Reset first because holders are recycled; without it, a row once checked would stay
        // checked when rebound to an unselected record.
        holder.c_choice_employee_list_cb.setChecked(false);


        // Linear scan of the selection list, matched on passenger id; the loop does not stop at
        // the first match, so the cost is rows times selections.
        if (employeeSelectListAdpater != null && employeeSelectListAdpater.getItemCount() > 0) {
            List<CTraveller> selectlist = employeeSelectListAdpater.getmDatas();
            for (CTraveller t : selectlist) {
                if (t.getPassagerId().equals(data.getPassagerId())) {
                    holder.c_choice_employee_list_cb.setChecked(true);
                }
            }
        }

        // The listener is read when the click happens, so one set after binding still fires;
        // position and data are fixed at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.OnItemClick(v, position, data);
            }
        });

    }

    /**
     * Fields are filled by xUtils annotation injection in the constructor, so they are null until
     * x.view().inject runs.
     */
    public class EmployeeListViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.c_choice_employee_list_cb)
        public CheckBox c_choice_employee_list_cb;
        @ViewInject(R.id.c_choice_employee_list_tv_name)
        TextView c_choice_employee_list_tv_name;
        @ViewInject(R.id.c_choice_employee_list_tv_tel)
        TextView c_choice_employee_list_tv_tel;
        @ViewInject(R.id.c_choice_employee_list_tv_num)
        TextView c_choice_employee_list_tv_num;
        @ViewInject(R.id.c_choice_employee_list_tv_email)
        TextView c_choice_employee_list_tv_email;
        @ViewInject(R.id.c_choice_employee_v_colorbox)
        View c_choice_employee_v_colorbox;

        @ViewInject(R.id.c_choice_employee_dept)
        TextView c_choice_employee_dept;

        public EmployeeListViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    /**
     * 需调用的接口
     *
     * @param <T>
     */
    public interface OnItemClickListener<T> {
        void OnItemClick(View view, int position, T t);
    }

}
