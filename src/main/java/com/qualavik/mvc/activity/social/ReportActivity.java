/*
 * A screen for reporting a user, post or comment. It receives the type code and a ReportModel
 * through its intent, shows the reported item, and lets the user pick a reason and attach up to
 * two pictures. Submitting is a chain of steps: toUpload uploads any picked images,
 * ReportHandler.uploadBlogImage takes the returned image reference, and uploadReport sends the
 * report. ReportHandler.reportUser then shows the outcome and closes the page on success. mPics is
 * the picture list shared with the adapter and the picker, and okHttpClient is created lazily for
 * uploads and has its calls cancelled in onDestroy.
 */
package com.qualavik.mvc.activity.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qualavik.adapter.CommonPicAdapter;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.ReportController;
import com.qualavik.mvc.controller.social.BlogController;
import com.qualavik.mvc.model.ReportModel;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.social.UploadBlogPicModel;
import com.qualavik.until.StringUtil;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.RadioGroup;
import com.qualavik.widget.pop.CommonPopupWindow;
import com.qualavik.widget.pop.PopModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class ReportActivity extends BaseActivity implements CommonPicAdapter.onAddPicClickListener, CommonPicAdapter.OnPicCountChangeListener {
    private static final String ACTION_MODEL = "reportModel";
    private static final String ACTION_TYPE = "type";
    /**
     * Type codes are checked only for being positive in onCreate, and mType is passed unchanged to
     * ReportController.report as the report type.
     */
    public static final int TYPE_USER = 4;
    public static final int TYPE_BLOG = 2;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_CARPOOL = 5;
    @Bind(R.id.image_report_user_header)
    ImageView imageUserHeader;
    @Bind(R.id.txt_report_nick_name)
    TextView txtUserName;
    @Bind(R.id.txt_report_time)
    TextView txtTime;
    @Bind(R.id.txt_report_content)
    TextView txtContent;
    @Bind(R.id.group_report)
    RadioGroup groupReport;
    @Bind(R.id.txt_report_reason_tip)
    TextView txtReasonTip;
    @Bind(R.id.txt_report_pic_count)
    TextView txtPicCount;
    @Bind(R.id.txt_report_name)
    TextView txtReportName;
    @Bind(R.id.txt_report_type)
    TextView txtReportType;
    @Bind(R.id.recycler_report)
    RecyclerView recyclerReport;
    private CommonPopupWindow popPhoto;
    /**
     * This is replaced outright by a gallery result and appended to by a camera result, so the
     * adapter is handed the list again after each change.
     */
    private List<LocalMedia> mPics = new ArrayList<>();
    private CommonPicAdapter adapterPic;
    private OkHttpClient okHttpClient;
    private ReportModel reportModel;
    private int mType;
    private ReportHandler reportHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        // A missing type extra gives 0, which the guard below rejects.
        mType = getIntent().getIntExtra(ACTION_TYPE, 0);
        Serializable serializable = getIntent().getSerializableExtra(ACTION_MODEL);
        // If the model extra is missing, of another class, or the type is not positive, the page
        // closes at once. In that case reportHandler stays null, which is why onDestroy checks it.
        if (serializable == null || !(serializable instanceof ReportModel) || mType <= 0) {
            toast("参数异常, 请稍候重试");
            finish();
            return;
        }
        reportModel = (ReportModel) serializable;
        Timber.e(reportModel.toString());
        // A failed load shows the default header drawable instead.
        Glide.with(getContext()).load("https://images.example/" + reportModel.getHeader()).error(R.drawable.icon_default_header).into(imageUserHeader);
        txtContent.setText(reportModel.getContent());
        txtTime.setText(reportModel.getTime());
        txtUserName.setText(reportModel.getName());
        txtReportName.setText("@" + reportModel.getName());
        // Only user, post and comment get a label. TYPE_CHAT (1), TYPE_CARPOOL (5) and unknown
        // positive codes fall to default and keep whatever text the layout gives txtReportType.
        switch (mType) {
            case TYPE_USER:
                txtReportType.setText(":");
                break;
            case TYPE_BLOG:
                txtReportType.setText("的动态:");
                break;
            case TYPE_COMMENT:
                txtReportType.setText("的评论:");
                break;
            default:
                break;
        }
        // The handler is registered before any request can be sent, so both upload and report
        // callbacks have a receiver. It stays registered until onDestroy.
        reportHandler = new ReportHandler(getContext());
        reportHandler.register();
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Any choice of reason hides the warning that toUpload shows when no reason is picked.
        groupReport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {//清除提示
                txtReasonTip.setVisibility(View.INVISIBLE);
            }
        });
        // The activity serves as both the add-picture callback (onAddPicClick) and the
        // count-change callback (picCountChange).
        adapterPic = new CommonPicAdapter(getContext(), this);
        adapterPic.setPicCountChangeListener(this);
        adapterPic.setList(mPics);
        // The limit of 2 matches the "/2" shown by resetPicCount and the gallery picker's maximum.
        adapterPic.setSelectMax(2);
        adapterPic.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {//预览图片
                // Preview opens at the tapped position within the current mPics.
                PictureSelector.create(ReportActivity.this)
                        .externalPicturePreview(position, mPics);
            }
        });
        // Pictures are shown in a single horizontal row.
        recyclerReport.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerReport.setAdapter(adapterPic);
        requestStoragePermissions();
    }


    /**
     * 提交举报信息, 有图片时先上传图片，获得返回数据后提交
     */
    @OnClick(R.id.btn_sub)
    public void toUpload() {
        // -1 means no reason is checked, so nothing is sent and the tip is shown. The listener in
        // initView hides it again.
        if (groupReport.getCheckedRadioButtonId() == -1) {
            toast("请选择举报原因");
            txtReasonTip.setVisibility(View.VISIBLE);
        } else {//先上传图片
            // When the images upload, the report is sent later from uploadBlogImage. When nothing
            // was uploaded (no pictures, or none of their files exist), the report goes out at
            // once with an empty image value.
            boolean isUpload = uploadImages();
            if (!isUpload) {
                uploadReport("");
            }
        }
    }

    /**
     * 举报
     */
    private void uploadReport(String img) {
        // The reason sent is the checked button's label text. It stays empty when the checked id
        // does not resolve to a RadioButton.
        String reason = "";
        View radioButton = findViewById(groupReport.getCheckedRadioButtonId());
        if (radioButton != null && radioButton instanceof RadioButton) {
            reason = ((RadioButton) radioButton).getText().toString();
        }
        showLoadingDialog();
        Timber.e("userId : " + reportModel.getUserId() + " , type : " + mType + " , typeId : " + reportModel.getTypeId() + " , reason : " + reason + " , img : " + img);
        // The result arrives asynchronously in ReportHandler.reportUser, which also dismisses the
        // loading dialog shown above.
        ReportController.getInstance().report(reportModel.getUserId(), mType, reportModel.getTypeId(), reason, img);
    }

    /**
     * 上传图片，获得返回值后提交举报；返回是否已开始上传
     */
    private boolean uploadImages() {
        // Returns true only when at least one picture file exists on disk and its upload has been
        // started.
        boolean isUpload = false;
        if (mPics.size() > 0) {//有图片
            if (okHttpClient == null) {
                okHttpClient = new OkHttpClient();
            }
            List<File> files = new ArrayList<>();
            String path;
            File file;
            for (LocalMedia media : mPics) {
                // The file chosen depends on the picker flags. Cropped but not compressed uses the
                // crop path, and any compressed picture uses the compress path. For example,
                // cut=true with compressed=true takes the second branch and uploads the compressed
                // file. Anything else uses the original path.
                if (media.isCut() && !media.isCompressed()) {
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                file = new File(path);
                // Pictures whose file is gone are skipped quietly. If all of them are gone, files
                // stays empty and the report is sent without images.
                if (file.exists()) {
                    files.add(file);
                }
            }
            if (files.size() > 0) {//有图片
                showLoadingDialog();
                // The activity is passed along with the shared client, and cancelAll(this) in
                // onDestroy cancels any call on that client whose request tag equals the activity.
                // The reply reaches ReportHandler.uploadBlogImage.
                BlogController.getInstance().uploadImage(files, this, okHttpClient);
                isUpload = true;
            }
        }
        return isUpload;
    }

    @Override
    public void onAddPicClick() {
        // The two-entry popup (camera, gallery) is built on the first tap and reused afterwards.
        if (popPhoto == null) {
            popPhoto = new CommonPopupWindow(this);
            List<PopModel> list = new ArrayList<>();
            list.add(new PopModel("拍照", R.color.common_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A camera shot returns with PictureConfig.REQUEST_CAMERA and is appended to
                    // mPics in onActivityResult.
                    PictureSelector.create(ReportActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .theme(R.style.picture_hitu_style)
                            .previewImage(true)
                            .compress(true)
                            .previewEggs(false)
                            .minimumCompressSize(500)
                            .forResult(PictureConfig.REQUEST_CAMERA);
                    popPhoto.dismiss();
                }
            }));
            list.add(new PopModel("从相册选择", R.color.common_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gallery returns with CHOOSE_REQUEST, and its result replaces mPics.
                    // Passing mPics as selectionMedia pre-selects the current pictures, so the
                    // returned list is the full new selection, capped at two.
                    PictureSelector.create(ReportActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_hitu_style)
                            .maxSelectNum(2)
                            .minSelectNum(1)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)
                            .isCamera(true)
                            .compress(true)
                            .glideOverride(160, 160)
                            .isGif(false)
                            .selectionMedia(mPics)
                            .previewEggs(false)
                            .cropCompressQuality(90)
                            .minimumCompressSize(500)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    popPhoto.dismiss();
                }
            }));
            popPhoto.init(list);
        }

        // Dismissing before showing avoids calling show on a popup that is already visible.
        if (popPhoto.isShowing()) {
            popPhoto.dismiss();
        }
        popPhoto.showAtLocation(recyclerReport, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results leave the list and the count untouched.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The list returned here becomes the new mPics, so the earlier list is no
                    // longer the one the rest of the activity uses.
                    mPics = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    for (LocalMedia media : mPics) {
                        Timber.i("图片-----》" + media.getPath());
                        if (media.isCut()) {
                            Timber.i("图片裁剪-----》" + media.getPath());
                        }
                        if (media.isCompressed()) {
                            Timber.i("图片压缩-----》" + media.getPath());
                        }
                    }
                    // The adapter is handed the current mPics reference again and redrawn, and the
                    // label is updated from the list size.
                    adapterPic.setList(mPics);
                    adapterPic.notifyDataSetChanged();
                    resetPicCount(mPics.size());
                    break;
                case PictureConfig.REQUEST_CAMERA:
                    // Camera shots are added to the existing pictures instead of replacing them.
                    mPics.addAll(PictureSelector.obtainMultipleResult(data));
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    for (LocalMedia media : mPics) {
                        Timber.i("图片-----》" + media.getPath());
                        if (media.isCut()) {
                            Timber.i("图片裁剪-----》" + media.getPath());
                        }
                        if (media.isCompressed()) {
                            Timber.i("图片压缩-----》" + media.getPath());
                        }
                    }
                    adapterPic.setList(mPics);
                    adapterPic.notifyDataSetChanged();
                    resetPicCount(mPics.size());
                    break;
            }
        }
    }

    private void resetPicCount(int count) {
        // For example, one picture gives "请上传证据截图(1/2)".
        txtPicCount.setText("请上传证据截图(" + count + "/2)");
    }

    @Override
    public void picCountChange(int count) {
        // Called by the adapter when its picture count changes, so the label follows removals made
        // inside the list.
        resetPicCount(count);
    }

    /**
     * 取消网络访问
     */
    public void cancelAll(Object tag) {
        // Nothing to cancel if no upload ever created the client. tag must be non-null, since
        // equals is called on it.
        if (okHttpClient != null) {
            //获取调度器
            Dispatcher dispatcher = okHttpClient.dispatcher();
            // Holding the dispatcher's lock keeps it from moving calls between the queued and
            // running sets while both are scanned.
            synchronized (dispatcher) {
                //等待执行的调用
                for (Call call : dispatcher.queuedCalls()) {
                    // Matching is by equals against each request's tag, so only calls tagged with
                    // this exact object are cancelled.
                    if (tag.equals(call.request().tag()))
                        call.cancel();
                }
                //正在执行的调用
                for (Call call : dispatcher.runningCalls()) {
                    if (tag.equals(call.request().tag()))
                        call.cancel();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is null when onCreate finished early because of bad extras.
        if (reportHandler != null) {
            reportHandler.unregister();
        }
        // Cancelling with the activity as tag stops uploads still in flight for this page. The
        // client is then dropped, and a later upload would build a new one.
        cancelAll(this);
        okHttpClient = null;
    }

    @OnClick(R.id.btn_back)
    public void goBack() {
        finish();
    }

    /**
     * 启动举报页面
     */
    public static void startAction(Context context, int type, ReportModel model) {
        // type should be one of the TYPE_ constants above. Zero or a negative value makes the page
        // close at once with a toast.
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(ACTION_TYPE, type);
        intent.putExtra(ACTION_MODEL, model);
        context.startActivity(intent);
    }

    /**
     * 事件处理
     */
    private class ReportHandler extends EventHandler implements
            BlogController.EventUploadImage, ReportController.EventReport {

        /**
         * Receives the upload and report results for this page while registered, from onCreate
         * until onDestroy.
         */
        public ReportHandler(Context context) {
            super(context);
        }


        @Override
        public void uploadBlogImage(ErrorCode errorCode, String result) {
            // The dialog is dismissed first, so every outcome below leaves it closed.
            dismissLoadingDialog();
            // Only SERVER_ERROR is treated as a network failure. Any other code is handled as a
            // reply whose body is parsed.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                // Gson returns null for a null or empty body, which falls through to the generic
                // failure toast.
                UploadBlogPicModel model = new Gson().fromJson(result, UploadBlogPicModel.class);
                if (model != null) {
                    if ("success".equals(model.getResult())) {
                        // A "success" result hands the server's image reference to uploadReport,
                        // which sends the report as the second step.
                        uploadReport(model.getData().getUploadImg());
                    } else {
                        // The server's message is preferred, and the fixed text is used when that
                        // message is empty.
                        toast(StringUtil.isNull(model.getMsg()) ? "上传图片失败, 请稍候重试" : model.getMsg());
                    }
                } else {
                    toast("上传图片失败, 请稍候重试");
                }
            }
        }

        @Override
        public void reportUser(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                BaseModel baseModel = new Gson().fromJson(result, BaseModel.class);
                if (baseModel != null) {
                    // A "success" result ends the flow by closing the page. Any other result keeps
                    // the page open so the user can try again.
                    if ("success".equals(baseModel.getResult())) {//成功
                        toast("举报成功");
                        finish();
                    } else {
                        toast(StringUtil.isNull(baseModel.getMsg()) ? "提交失败, 请稍候重试" : baseModel.getMsg());
                    }
                } else {
                    toast("提交失败, 请稍候重试");
                }
            }
        }
    }
}
