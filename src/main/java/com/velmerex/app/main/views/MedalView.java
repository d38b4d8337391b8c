/*
 * Inflates a layout of seven ImageViews, binds them and the three medal drawables with
 * ButterKnife, and shows one state per slot from a list of Booleans: true shows the gold medal,
 * false the gray medal and null the gray circle. A null list, or one whose size is not seven,
 * leaves every image unchanged.
 */
package com.velmerex.app.main.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velmerex.reminder.perfect.R;

import java.util.List;

public class MedalView extends FrameLayout {
    @BindView(R.id.iv_0)
    ImageView iv0;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.iv_5)
    ImageView iv5;
    @BindView(R.id.iv_6)
    ImageView iv6;
    @BindDrawable(R.drawable.oval_medal_gray)
    Drawable mGrayCircle;
    @BindDrawable(R.drawable.ic_medal_gold)
    Drawable mGoldMedal;
    @BindDrawable(R.drawable.ic_medal_gray)
    Drawable mGrayMedal;

    private ImageView[] medalViews;


    public MedalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.block_weekly_completion, this);
        ButterKnife.bind(this);
        // Built after bind, because the fields are filled only then. Array order decides which
        // list index maps to which image.
        medalViews = new ImageView[]{iv0, iv1, iv2, iv3, iv4, iv5, iv6};
    }

    public void setData(List<Boolean> datas) {
        if (datas == null) {
            return;
        }
        // A size mismatch is ignored as a whole rather than applied partly.
        if (datas.size() == medalViews.length) {
            for (int i = 0; i < datas.size(); i++) {
                Boolean completion = datas.get(i);
                if (completion == null) {
                    medalViews[i].setImageDrawable(mGrayCircle);
                } else {
                    medalViews[i].setImageDrawable(completion ? mGoldMedal : mGrayMedal);
                }
            }
        }
    }
}
