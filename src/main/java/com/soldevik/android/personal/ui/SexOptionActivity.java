/*
 * Popup for choosing sex as the code "1" or "2". It starts from the value in sex and highlights
 * the matching option. Tapping an option sets sex and swaps the two text colors. Confirm posts the
 * choice as a FieldsHolder on the event bus and closes, while cancel closes without posting.
 */
package com.soldevik.android.personal.ui;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.soldevik.android.R;
import com.soldevik.android.personal.model.FieldsHolder;
import com.soldevik.android.push.ui.BasePopuleActivity;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/personal/updateSex")
public class SexOptionActivity extends BasePopuleActivity implements View.OnClickListener {
    private TextView boyText;
    private TextView girlText;
    private TextView cancelText;
    private TextView confirmText;
    /**
     * Defaults to "1" unless replaced; PersonalSetActivity sends its shown sex under the
     * "currentSex" key.
     */
    @Autowired
    public String sex = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.option_dialog_view;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initParams() {
        boyText = findViewById(R.id.tv_boy);
        girlText = findViewById(R.id.tv_girl);
        cancelText = findViewById(R.id.tv_cancel);
        confirmText = findViewById(R.id.tv_confirm);
        bindListeners();
        // A value other than "1" or "2" highlights neither option and leaves both colors as the
        // layout set them.
        if ("1".equals(sex)) {
            boyText.setTextColor(getResources().getColor(R.color.personal_set_select_text_color));
            girlText.setTextColor(getResources().getColor(R.color.personal_set_unselect_text_color));
        } else if ("2".equals(sex)) {
            girlText.setTextColor(getResources().getColor(R.color.personal_set_select_text_color));
            boyText.setTextColor(getResources().getColor(R.color.personal_set_unselect_text_color));
        }
    }

    private void bindListeners() {
        boyText.setOnClickListener(this);
        girlText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_boy:
                // Each tap overwrites sex, so only the last option tapped before confirm is sent.
                sex = "1";
                boyText.setTextColor(getResources().getColor(R.color.personal_set_select_text_color));
                girlText.setTextColor(getResources().getColor(R.color.personal_set_unselect_text_color));
                break;
            case R.id.tv_girl:
                sex = "2";
                girlText.setTextColor(getResources().getColor(R.color.personal_set_select_text_color));
                boyText.setTextColor(getResources().getColor(R.color.personal_set_unselect_text_color));
                break;
            case R.id.tv_cancel:
                // Closes without posting, so the settings page keeps its current sex.
                closePopup();
                break;
            case R.id.tv_confirm:
                // Only the sex is filled and every other field is empty, so
                // PersonalSetActivity acts on that field alone.
                EventBus.getDefault().post(new FieldsHolder("",
                        "", "", sex, ""));
                closePopup();
                break;
        }
    }
}
