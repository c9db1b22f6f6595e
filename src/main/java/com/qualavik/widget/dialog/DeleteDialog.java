/*
 * Shows a delete confirmation whose content is inflated from dialog_delete at a fixed width. The
 * cancel view dismisses it, while the confirm view passes the dialog itself to an
 * OnConfirmClickListener, which has to dismiss it if that is wanted. The setters fill the title,
 * an optional subtitle and the confirm label after construction, and each returns the dialog so
 * calls can be chained.
 */
package com.qualavik.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualavik.hitumediaapp.R;
import com.qualavik.until.PhoneUtil;
import com.qualavik.until.StringUtil;
import com.qualavik.widget.dialog.listener.OnConfirmClickListener;

/**
 * 类描述：删除提示框
 */
public class DeleteDialog extends AppCompatDialog {

    private TextView txtTitle;
    private TextView txtTitleSub;
    private TextView txtConfirm;

    /**
     * A null listener leaves the confirm view doing nothing, not even dismissing the dialog.
     */
    public DeleteDialog(@NonNull Context context, final OnConfirmClickListener listener) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        setContentView(view, new ViewGroup.LayoutParams(PhoneUtil.dip2px(context, 250), ViewGroup.LayoutParams.WRAP_CONTENT));

        // These lookups go through the dialog, so they only find views after setContentView above
        // has run.
        txtTitle = (TextView) findViewById(R.id.txt_dialog_title);
        txtTitleSub = (TextView) findViewById(R.id.txt_dialog_title_sub);
        txtConfirm = (TextView) findViewById(R.id.txt_dialog_confirm);

        findViewById(R.id.txt_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmClick(DeleteDialog.this);
                }
            }
        });
    }

    public DeleteDialog setTitle(String title) {
        txtTitle.setText(title == null ? "" : title);
        return this;
    }

    public DeleteDialog setTitleSub(String title) {
        // When StringUtil.isNull reports the text as null, the subtitle keeps its previous text
        // and visibility, so a subtitle shown earlier is not hidden again.
        if (!StringUtil.isNull(title)) {
            txtTitleSub.setText(title);
            txtTitleSub.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public DeleteDialog setConfirmText(String text) {
        if (txtConfirm != null) {
            txtConfirm.setText(text == null ? "" : text);
        }
        return this;
    }

}
