/*
 * Presents a list of passengers that the user can tick and returns the ticked state through a
 * callback. loadDatas wraps each CPsgInfo in a CPsgInfoCheck and hands the list to the inner
 * adapter. Each row's checkbox writes its state straight back into the bound CPsgInfoCheck, so the
 * adapter's list holds the live selection. The button passes that same list to the callback and
 * closes the dialog.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.BeanUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.entity.company.CPsgInfo;
import com.cyromex.app.shop.entity.company.CPsgInfoCheck;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DialogCommonChoicePerson extends BaseDialog {
    private RecyclerView dialog_common_choice_person_rv;
    /**
     * This field initializer runs right after super(activity) returns and before the constructor
     * body, so getView() is already available when the button is looked up.
     */
    private Button dialog_common_choice_person_btn = (Button) getView().findViewById(R.id.dialog_common_choice_person_btn);

    private DialogCommonChoicePersonItemAdapter adapter;

    public DialogCommonChoicePerson(Activity activity, final CommonCallback<List<CPsgInfoCheck>> commonCallback) {
        super(activity);
        dialog_common_choice_person_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list goes to the callback, unticked entries included, so the receiver
                // must filter on isCheck itself.
                commonCallback.onCallBack(adapter.getmDatas());
                dismiss();
            }
        });
        dialog_common_choice_person_rv = (RecyclerView) getView().findViewById(R.id.dialog_common_choice_person_rv);
        dialog_common_choice_person_rv.setHasFixedSize(true);
        dialog_common_choice_person_rv.setLayoutManager(new LinearLayoutManager(getView().getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new DialogCommonChoicePersonItemAdapter();
        dialog_common_choice_person_rv.setAdapter(adapter);
    }

    /**
     * A null or empty input still replaces the adapter data with an empty list, which clears any
     * rows shown before.
     */
    public void loadDatas(List<CPsgInfo> cPsgInfoList) {
        List<CPsgInfoCheck> checkPersions = new ArrayList<>();
        if (ListUtil.isNotEmpty(cPsgInfoList)) {
            for (CPsgInfo cPsgInfo : cPsgInfoList) {
                CPsgInfoCheck cPsgInfoCheck = new CPsgInfoCheck();
                // Each entry gets a fresh CPsgInfoCheck filled from the CPsgInfo, so ticking a row
                // changes the wrapper and not the caller's CPsgInfo.
                BeanUtil.copyField(cPsgInfoCheck, cPsgInfo);
                checkPersions.add(cPsgInfoCheck);
            }
        }
        adapter.setDatas(checkPersions);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_common_choice_person;
    }

    public class DialogCommonChoicePersonItemAdapter extends EasyRecyclerViewAdapter<CPsgInfoCheck> {
        public class DialogCommonChoicePersonItemViewHolder extends EasyViewHolder {
            @ViewInject(R.id.listiem_common_choice_person_cb)
            CheckBox listiem_common_choice_person_cb;
            @ViewInject(R.id.listiem_common_choice_person_tv_name)
            TextView listiem_common_choice_person_tv_name;
            @ViewInject(R.id.listiem_common_choice_person_tv_email)
            TextView listiem_common_choice_person_tv_email;

            /**
             * This is the item currently bound to this holder; the checkbox handler writes into
             * it, and onBind replaces it whenever the holder is reused for another row.
             */
            CPsgInfoCheck cPsgInfo;

            public void setcPsgInfo(CPsgInfoCheck cPsgInfo) {
                this.cPsgInfo = cPsgInfo;
            }

            /**
             * This handler also fires when onBind calls setChecked, which is why onBind must set
             * cPsgInfo before changing the checkbox.
             */
            @Event(value = R.id.listiem_common_choice_person_cb, type = CompoundButton.OnCheckedChangeListener.class)
            private void choicePersionClk(View view, boolean isChecked) {
                LogMe.d(cPsgInfo.getName() + isChecked);
                cPsgInfo.setCheck(isChecked);
            }

            public DialogCommonChoicePersonItemViewHolder(View itemView) {
                super(itemView);
                x.view().inject(this, itemView);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_common_choice_person_item, parent, false);
            return new DialogCommonChoicePersonItemViewHolder(itemView);
        }

        @Override
        public void onBind(final RecyclerView.ViewHolder viewHolder, final int RealPosition, CPsgInfoCheck data) {
            DialogCommonChoicePersonItemViewHolder holder = (DialogCommonChoicePersonItemViewHolder) viewHolder;
            ValidatorUtil.setTextVal(holder.listiem_common_choice_person_tv_name, data.getName());
            // Only the first email is shown. With no emails the text is cleared so that a reused
            // row does not keep the previous passenger's address.
            if (ListUtil.isNotEmpty(data.getEmails())) {
                ValidatorUtil.setTextVal(holder.listiem_common_choice_person_tv_email, data.getEmails().get(0));
            } else {
                holder.listiem_common_choice_person_tv_email.setText("");
            }
            // This must come before setChecked on the next line. Otherwise the change handler
            // would write the new state into the item this holder showed before.
            holder.setcPsgInfo(data);
            holder.listiem_common_choice_person_cb.setChecked(data.isCheck());
        }
    }
}
