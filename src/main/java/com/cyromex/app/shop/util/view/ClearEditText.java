/*
 * Wraps an editable field and a read-only text view that show the same value, plus a clear button
 * that is visible only while the editable field has focus and text. setEnabled switches which of
 * the two is visible, setText writes both so either shows the current value, and getText reads
 * whichever is visible. Each text change first updates the clear button and then goes to the
 * optional addTextChangedListener.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClearEditText extends LinearLayout {
    @ViewInject(R.id.et_content)
    EditText etContent;

    @ViewInject(R.id.tv_content)
    TextView tvContent;

    @ViewInject(R.id.iv_clear)
    ImageView ivClear;

    @ViewInject(R.id.lin_clear)
    LinearLayout linClear;

    private addTextChangedListener addTextChangedListener;
    public void setAddTextChangedListener(addTextChangedListener addTextChangedListener){
        this.addTextChangedListener=addTextChangedListener;
    }

    public OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }
    
    public ClearEditText(Context context) {
        super(context);
        initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Keeps the editable field visible but turns off focus, cursor and selection, unlike
     * setEnabled, which swaps in the read-only text view.
     */
    public void setEnabledEt(boolean enabled){
        this.etContent.setCursorVisible(enabled);
        this.etContent.setFocusable(enabled);
        this.etContent.setTextIsSelectable(enabled);
    }

    /**
     * Changes only which child is visible; the value carries over because setText keeps both
     * children in step.
     */
    @Override
    public void setEnabled(boolean enabled){
        if(!enabled){
            etContent.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);

        }else{
            etContent.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);

        }
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_clear_et, this, true);
        x.view().inject(view);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Requiring focus keeps the clear button hidden when text is set programmatically
                // on an unfocused field.
                if (etContent.getText().length() > 0 && etContent.isFocused()) {
                    ivClear.setVisibility(View.VISIBLE);
                    linClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                    linClear.setVisibility(View.GONE);
                }
                // Forwarded on every change, including setText and clear, after the clear button
                // has been updated.
                if(addTextChangedListener!=null){
                    addTextChangedListener.onTextChanged(s,  start,  before,  count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogMe.e("hasFocus"+hasFocus);
                // Losing focus always hides the clear button; gaining focus shows it only if text
                // is already present.
                if(hasFocus) {
                    if (etContent.getText().length() > 0) {
                        ivClear.setVisibility(View.VISIBLE);
                        linClear.setVisibility(View.VISIBLE);
                    } else {
                        ivClear.setVisibility(View.GONE);
                        linClear.setVisibility(View.GONE);
                    }
                }else{
                    ivClear.setVisibility(View.GONE);
                    linClear.setVisibility(View.GONE);
                }
            }
        });
    }
    
    /**
     * Bound to clicks on both the clear icon and its container.
     */
    @Event(value = {R.id.iv_clear,R.id.lin_clear})
    private void clear(View view) {
        // Setting empty text fires onTextChanged, which already hides both clear views; the
        // clicked view is then also hidden directly.
        etContent.setText("");
        tvContent.setText("");

        view.setVisibility(View.GONE);
    }

    public void setText(String text){
        // Null or empty input becomes an empty string, so both children receive a non-null value.
        if(Validator.isEmpty(text)){
            text="";
        }
        etContent.setText(text);
        tvContent.setText(text);
    }

    public void setHint(String text){
        etContent.setHint(text);
        tvContent.setHint(text);
    }

    public String getText(){
        // An empty editable field falls through to the final return and gives "" rather than the
        // text view's value, and "" is also returned when neither child is visible. Example: after
        // setEnabled(false), the result is tvContent's text.
        if(etContent.getVisibility()==View.VISIBLE){
            if(Validator.isNotEmpty(etContent.getText().toString())) {
                return etContent.getText().toString();
            }
        }else if(tvContent.getVisibility()==View.VISIBLE){
            return tvContent.getText().toString();
        }


        return "";
    }

    public interface addTextChangedListener{
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface OnClickListener{
        void onClick(View view);
    }


}
