/*
 * Stacks an image above a text label, both centred, as one button-like view. The attribute
 * constructor inflates layout_vertical_image and applies whichever ImageTextButton attributes are
 * written in XML to the two children. The remaining methods forward to those children.
 */
package com.norbetor.android.beijing.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualavik.hitumediaapp.R;

public class VerticalImageButton extends LinearLayout {
    private ImageView mImageView;
    private TextView mTextView;

    /**
     * Creates no children, so the setters below only work on views built with the attribute
     * constructor.
     */
    public VerticalImageButton(Context context) {
        super(context);
    }

	public VerticalImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_vertical_image, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        mImageView = (ImageView) findViewById(R.id.imageview);
        mTextView = (TextView) findViewById(R.id.textview);
        // Keeping the image unclickable stops it from consuming taps meant for the whole view.
        mImageView.setClickable(false);

        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
        if (typeArray != null) {
            // Only attributes actually written in XML are visited, so unset ones leave the
            // children's defaults. The case numbers follow the styleable's declared order.
            int itemCount = typeArray.getIndexCount();
            for (int i = 0; i < itemCount; i++) {
                int attr = typeArray.getIndex(i);
                switch (attr) {
                case 0:
                    Drawable drawable = typeArray.getDrawable(attr);
                    mImageView.setBackgroundDrawable(drawable);
                    break;
                case 1:
                    int imageWidth = typeArray.getDimensionPixelSize(attr, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Both bounds get the same value to fix the image width; the height case below
                    // does the same.
                    mImageView.setMaxWidth(imageWidth);
                    mImageView.setMinimumWidth(imageWidth);
                    break;
                case 2:
                    int imageHeight = typeArray.getDimensionPixelSize(attr, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mImageView.setMaxHeight(imageHeight);
                    mImageView.setMinimumHeight(imageHeight);
                    break;
                case 3:
                    mTextView.setText(typeArray.getText(attr));
                    break;
                case 4:
                    // getDimensionPixelSize already converts to pixels, so the size is applied in
                    // PX units to avoid scaling it twice. 24 is only a fallback.
                    float textSize = typeArray.getDimensionPixelSize(attr, 24);
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    break;
                case 6:
                    mTextView.setHint(typeArray.getText(attr));
                    break;
                case 5:
                    mTextView.setTextColor(typeArray.getColorStateList(attr));
                    break;
                }
            }
            typeArray.recycle();
        }
    }

    /**
     * Forwards the state to both children only; this override leaves the layout's own enabled flag
     * unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
        mImageView.setEnabled(enabled);
        mTextView.setEnabled(enabled);
    }

    public void setImageViewResource(int resId) {
        // As with attribute 0, the image is set as the background, so it is drawn stretched to the
        // view's bounds.
        mImageView.setBackgroundResource(resId);
    }

    public void setText(int resId) {
        mTextView.setText(resId);
    }

    public void setText(String str) {
        mTextView.setText(str);
    }

    public String getText() {
        // Returns an empty string rather than null when no text has been set.
        return mTextView.getText().toString();
    }

    public void setImageViewVisibility(int visibility) {
        mImageView.setVisibility(visibility);
    }

    public void setTextViewVisibility(int visibility) {
        mTextView.setVisibility(visibility);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }
}
