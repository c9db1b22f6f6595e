/*
 * Shows a progress dialog that cannot be dismissed with back or an outside tap while a package
 * downloads. It is the DownloadCallback that a downloader drives, and on completion it hands the
 * downloaded file to the system installer. onDownloadPrepare must run first, because it builds the
 * dialog and sets the progress bar, text view and update button that onProgress and onCompleted
 * use. The cancel button sets a flag that the downloader reads through onCancel. onFail only
 * closes the dialog.
 */
package com.norbetor.android.beijing.app.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbetor.android.beijing.utils.DialogUtils;
import com.qualavik.hitumediaapp.R;

import java.io.File;

public class DownloadInstall implements DownloadCallback {

    private Context mContext;

    private LayoutInflater mInflater;

    private Dialog mDownloadDialog;

    /**
     * Set once the user presses cancel and never reset, so onCancel keeps returning true for this
     * instance from then on.
     */
    private boolean mInterceptFlag = false;

    private ProgressBar mProgressView;

    private TextView mTextView;

    private Button mButtonUpdate;

    private File mUpdateFile;

    /**
     * The file at filePath is what installApk later opens; ctx must be an Activity, since
     * onDownloadPrepare casts it.
     */
    public DownloadInstall(Context ctx, String filePath) {
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
        mUpdateFile = new File(filePath);
    }

    @Override
    public boolean onCancel() {
        return mInterceptFlag;
    }

    @Override
    public void onProgress(int progress) {
        // The progress value is used both as the bar position and as a percent in the label, e.g.
        // 42 fills the bar to 42 and shows 42%.
        mProgressView.setProgress(progress);
        mTextView.setText("进度："+progress+"%");
    }

    @Override
    public void onCompleted() {
        if (null != mDownloadDialog) {
            mDownloadDialog.dismiss();
        }
        mButtonUpdate.setVisibility(View.VISIBLE);
        installApk(mUpdateFile);
    }

    @Override
    public void onDownloadPrepare() {
        // A context that is not an Activity throws ClassCastException here.
        final Dialog dialog = DialogUtils.getDialog((Activity) mContext,
                R.layout.dialog_upgrade_version);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        mTextView = (TextView) dialog.findViewById(R.id.textview);
        mTextView.setText("进度："+0);
        mProgressView = (ProgressBar) dialog.findViewById(R.id.progressbar);
        View cancel = dialog.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes at once, but the download only stops when the downloader next
                // calls onCancel.
                mInterceptFlag = true;
            }
        });
        mButtonUpdate = (Button) dialog.findViewById(R.id.btn_sure);
        mButtonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                installApk(mUpdateFile);
            }
        });
        dialog.show();
        // Stored only after show, so a call to onCompleted or onFail before this point skips the
        // dismiss.
        mDownloadDialog = dialog;
    }

    /**
     * 安装apk包
     */
    private void installApk(File file) {
        // Opens the file through a file Uri with the package-archive MIME type so the system
        // installer handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        mContext.startActivity(intent);

    }

    @Override
    public void onFail() {
        if (null != mDownloadDialog) {
            mDownloadDialog.dismiss();
        }
    }

}
