/*
 * Fills MedalView's fields for ButterKnife. It finds each of the seven ImageViews in the source by
 * id and type, and loads the three drawables through ColorCompat from the source's context. unbind
 * drops the target reference and clears the seven view fields; a second unbind throws.
 */
package com.velmerex.app.main.views;

import app.hydration.ColorCompat;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmerex.reminder.perfect.R;

public class MedalView_ViewBinding implements Unbinder {
    private MedalView target;

    public MedalView_ViewBinding(MedalView target, View source) {
        this.target = target;

        // The quoted field description is the text used when a required view is missing or has the
        // wrong type.
        target.iv0 = Utils.findRequiredViewAsType(source, R.id.iv_0, "field 'iv0'", ImageView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
        target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv4'", ImageView.class);
        target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv5'", ImageView.class);
        target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv_6, "field 'iv6'", ImageView.class);
        Context context = source.getContext();
        target.mGrayCircle = ColorCompat.getDrawable(context, R.drawable.oval_medal_gray);
        target.mGoldMedal = ColorCompat.getDrawable(context, R.drawable.ic_medal_gold);
        target.mGrayMedal = ColorCompat.getDrawable(context, R.drawable.ic_medal_gray);
    }

    @Override
    public void unbind() {
        MedalView target = this.target;
        // Target is null only after an earlier unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv0 = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;
        target.iv4 = null;
        target.iv5 = null;
        target.iv6 = null;
    }
}
