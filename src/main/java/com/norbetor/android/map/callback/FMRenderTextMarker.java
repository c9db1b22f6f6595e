/*
 * Renders the text of an FMLabel into a bitmap sized to fit it. The label's FMLabelStyle supplies
 * the font size, typeface, fill color and an optional stroke. One Paint is reused and reconfigured
 * on every call.
 */
package com.norbetor.android.map.callback;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.norbetor.android.map.marker.FMLabel;
import com.norbetor.android.map.marker.FMNode;
import com.norbetor.android.map.style.FMLabelStyle;

/**
 * 文字标注渲染示例类
 */
class FMRenderTextMarker implements FMRenderMarker {

    Paint paint;

    public FMRenderTextMarker() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public Bitmap draw(FMNode node) {
        Bitmap bitmap = null;
        // The node must be an FMLabel with an FMLabelStyle, or these casts throw
        // ClassCastException. An empty or null text returns null.
        FMLabel label = (FMLabel) node;
        FMLabelStyle style = (FMLabelStyle) label.getStyle();
        if (!"".equals(label.getText()) && label.getText() != null) {
            paint.setTextSize(style.getFontSize());
            paint.setTypeface(style.getTypeface());

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // ascent is negative, so descent - ascent is the full glyph height. For example,
            // ascent -28 and descent 7 give a text height of 35, which becomes the baseline y.
            int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
            int textWidth = (int) (paint.measureText(label.getText()));
            // The bitmap height uses top and bottom plus 4 pixels of padding. The width is
            // measureText truncated to an int.
            int h = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top) + 4;
            bitmap = Bitmap.createBitmap(textWidth, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int offsetHeight = textHeight;
            // The stroke is drawn first, so the fill drawn afterwards sits on top of it. Resetting
            // the style to FILL keeps the next call from inheriting STROKE.
            if (style.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(style.getStrokeWidth());
                paint.setColor(style.getStrokeColor());

                canvas.drawText(label.getText(), 0, offsetHeight, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.getFillColor());
            canvas.drawText(label.getText(), 0, offsetHeight, paint);
        }
        return bitmap;
    }
}
