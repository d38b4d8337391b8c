/*
 * Picks a gender with a two-button radio group. When the content is built, each button gets its
 * numeric value (1 or 2) as a view tag, and the value passed to newInstance decides which button
 * starts checked. getGender reads the tag of the checked button, so isChanged compares the
 * starting value with the current choice.
 */
package com.velmerex.app.main.settings.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.velmerex.app.main.base.BaseDialog;
import com.velmerex.reminder.perfect.R;

public class GenderChooseDialog extends BaseDialog {

    @BindView(R.id.rgp_gender_choose)
    RadioGroup rgpGenderChoose;

    private int selectedGender = 1; //1: female,  2: male

    private GenderChooseDialog(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Returns null for a null, finishing or non-AppCompat activity. setGender only stores the
     * current gender value.
     */
    public static GenderChooseDialog newInstance(Activity activity, int genderId) {
        if (activity == null || activity.isFinishing() || !(activity instanceof AppCompatActivity))
            return null;
        return new GenderChooseDialog((AppCompatActivity) activity)
                .setGender(genderId);
    }

    private GenderChooseDialog setGender(int genderId) {
        selectedGender = genderId;
        return this;
    }

    @Override
    protected String getTitle() {
        return activity.getString(R.string.gender);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_gender_choose;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        // getGender reads these tags, so both buttons must be tagged before the user can make a
        // choice.
        RadioButton rbtnGenderFemale = contentView.findViewById(R.id.rbtn_gender_female);
        rbtnGenderFemale.setTag(R.id.tag_value_gender, 1);
        RadioButton rbtnGenderMale = contentView.findViewById(R.id.rbtn_gender_male);
        rbtnGenderMale.setTag(R.id.tag_value_gender, 2);
        // Any value other than 1, such as 0 or 2, checks the male button.
        if (1 == selectedGender) {
            rbtnGenderFemale.setChecked(true);
        } else {
            rbtnGenderMale.setChecked(true);
        }

    }

    /**
     * Picking another gender and then going back to the original one returns false.
     */
    public boolean isChanged() {
        return selectedGender != getGender();
    }

    public int getGender() {
        // Finds the checked button by id inside the group and unboxes its Integer tag; this needs
        // one button to be checked, which onContentViewCreated always arranges.
        RadioButton rbtnGenderChecked = rgpGenderChoose.findViewById(rgpGenderChoose.getCheckedRadioButtonId());
        return (int) rbtnGenderChecked.getTag(R.id.tag_value_gender);
    }
}
