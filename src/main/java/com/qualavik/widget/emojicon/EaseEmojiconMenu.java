/*
 * Fills an eight-column GridLayout with one image per emoji of each given group, in group order,
 * and ends with a delete key. Each image click and the delete click go to the listener field
 * inherited from EaseEmojiconMenuBase; it is checked for null at click time, so it can be set
 * before or after init.
 */
package com.qualavik.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualavik.widget.emojicon.domain.EaseEmojicon;
import com.qualavik.widget.emojicon.domain.EaseEmojiconGroupEntity;

import java.util.List;

/**
 * The emoji panel under an input: every emoji of the groups given to init, in rows of eight,
 * then a delete key.
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {
    private static final int COLUMNS = 8;
    private final GridLayout grid;

    public EaseEmojiconMenu(Context context) {
        this(context, null);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        // The grid is the panel's only child, and init refills it.
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void init(List<EaseEmojiconGroupEntity> groups) {
        // Clearing first lets init run again without doubling the icons.
        grid.removeAllViews();
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        // Each cell is 40 dp square with a fifth of that as padding, e.g. 120 and 24 pixels at
        // density 3, which leaves a 72-pixel icon.
        int pad = size / 5;
        for (EaseEmojiconGroupEntity group : groups) {
            for (final EaseEmojicon emojicon : group.getEmojiconList()) {
                ImageView image = new ImageView(getContext());
                image.setImageResource(emojicon.getIcon());
                image.setPadding(pad, pad, pad, pad);
                // The emoji text serves as the image's accessibility label.
                image.setContentDescription(emojicon.getEmojiText());
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The captured emojicon is final, so each click listener reports its
                            // own icon.
                            listener.onExpressionClicked(emojicon);
                        }
                    }
                });
                grid.addView(image, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(size, size)));
            }
        }
        TextView delete = new TextView(getContext());
        delete.setText("⌫");
        delete.setGravity(Gravity.CENTER);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteImageClicked();
                }
            }
        });
        // Added last, it takes the next free cell after the final emoji; e.g. after 20 emoji it is
        // the fifth cell of the third row.
        grid.addView(delete, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(size, size)));
    }
}
