/*
 * Inflates a layout holding one ImageView and, on setSize, sets its background to one of six water
 * drawables picked by size.
 */
package com.velmerex.app.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velmerex.reminder.perfect.R;

/**
 * update background only
 */
public class BottleView2 extends RelativeLayout {

    private ImageView background;

    public BottleView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateView(context);
    }

    public void setSize(int size) {
        int resourceId = getWaterDrawable(size);
        // Guards against the ImageView being absent from the inflated layout.
        if(background != null){
            background.setBackgroundResource(resourceId);
        }
    }

    private void inflateView(Context context){
        LayoutInflater.from(context).inflate(R.layout.bottle_view_2, this, true);

        background = findViewById(R.id.iv_background);
    }

    /**
     * Sizes 1 to 5 each map to their own drawable; any other value, including 0 or a negative
     * number, gives the sixth.
     */
    private int getWaterDrawable(int size) {
        int resource;
        switch (size) {
            case 1: {
                resource = R.drawable.sq_bottle_water_01e;
                break;
            }
            case 2: {
                resource = R.drawable.sq_bottle_water_02e;
                break;
            }
            case 3: {
                resource = R.drawable.sq_bottle_water_03e;
                break;
            }
            case 4: {
                resource = R.drawable.sq_bottle_water_04e;
                break;
            }
            case 5: {
                resource = R.drawable.sq_bottle_water_05e;
                break;
            }
            default:
                resource = R.drawable.sq_bottle_water_06e;
                break;
        }
        return resource;
    }
}
