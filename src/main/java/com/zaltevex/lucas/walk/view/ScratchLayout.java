/*
 * Builds a scratch card from a background layout whose drawable depends on style, covered by a
 * ScratchView; both are screen-wide, with a height scaled from the screen height. The handler
 * exists before the ScratchView so the view can send it messages. The cover is initialised last
 * because it reads the layout params set just before.
 */
package com.zaltevex.lucas.walk.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.util.ScreenUtil;

public final class ScratchLayout extends RelativeLayout {


    int layoutId = 10001;
    int scratchId = 10002;

    Context context;
    int style;

    public RelativeLayout backgroundLayout;

    public ScratchView scratchView;
    Handler handler = new ScratchHandler(this);

    public ScratchLayout(Context context, int
            style) {
        super(context);

        this.context = context;
        this.style = style;
        this.backgroundLayout = new RelativeLayout(this.context);
        this.scratchView = new ScratchView(this.context, this.handler);
        this.backgroundLayout.setId(layoutId);
        this.backgroundLayout.addView(this.scratchView);
        addView(this.backgroundLayout);
        int widthLayout = (ScreenUtil.getScreenSize(context))[0];
        // The height is 125 pixels per 1280 of screen height, so a 1920-pixel screen gives
        // 1920*125/1280 = 187, truncated by integer math.
        int heightLayout = context == null ? 125 : (ScreenUtil.getScreenSize(context))[1] * 125 / 1280;
        LayoutParams layoutParams = new LayoutParams(widthLayout, heightLayout);
        this.backgroundLayout.setLayoutParams(layoutParams);
        // One params object is shared by both views; initScratchLayer reads this width and height
        // to size its bitmap.
        this.scratchView.setLayoutParams(layoutParams);
        // Styles 0 to 2 pick specific cover drawables, and any other value falls back to the
        // generic one.
        switch (this.style) {
            case 0:
                this.backgroundLayout.setBackgroundResource(R.drawable.scratch_layer_phone);
                break;
            case 1:
                this.backgroundLayout.setBackgroundResource(R.drawable.scratch_layer_number);
                break;
            case 2:
                this.backgroundLayout.setBackgroundResource(R.drawable.scratch_layer_address);
                break;
            default:
                this.backgroundLayout.setBackgroundResource(R.drawable.scratch_layer_other);
                break;
        }

        this.scratchView.initScratchLayer(Color.parseColor("#d3d3d3"));
    }
}
