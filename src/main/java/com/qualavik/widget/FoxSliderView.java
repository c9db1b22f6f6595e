/*
 * Gives the slider library's BaseSliderView a page view inflated from the render_text layout and
 * keeps the image and description views found in it.
 */
package com.qualavik.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.qualavik.hitumediaapp.R;

public class FoxSliderView extends BaseSliderView {

    TextView description;
    ImageView target;


    public FoxSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.render_text, null);
        target = (ImageView) v.findViewById(R.id.daimajia_slider_image);
        description = (TextView) v.findViewById(R.id.description);
        // Hands the inflated view and its image view to the base class to attach events and show
        // the image.
        bindEventAndShow(v, target);
        return v;
    }

}
