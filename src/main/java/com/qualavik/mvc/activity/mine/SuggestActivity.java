/*
 * Collects a feedback text, a feedback type, an optional contact and up to two pictures, then
 * submits them. Submit checks the text, then uploadImages sends any picture files that exist
 * through BlogController; the upload result in MyHandler passes the returned image string to
 * uploadSuggest. With no usable picture, uploadSuggest runs at once with an empty string. Pictures
 * come from PictureSelector through onActivityResult and live in mPics, the list the adapter also
 * shows. MyHandler is registered in init and unregistered in onDestroy, which also cancels this
 * activity's tagged OkHttp calls.
 */
package com.qualavik.mvc.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.qualavik.adapter.CommonPicAdapter;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.SuggestController;
import com.qualavik.mvc.controller.social.BlogController;
import com.qualavik.mvc.model.social.UploadBlogPicModel;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.TextUtil;
import com.qualavik.widget.pop.CommonPopupWindow;
import com.qualavik.widget.pop.PopModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestActivity extends BaseActivity implements CommonPicAdapter.onAddPicClickListener, CommonPicAdapter.OnPicCountChangeListener {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.edit_contact)
    EditText editContact;
    @Bind(R.id.group_type)
    RadioGroup groupType;
    @Bind(R.id.txt_suggest_warning)
    TextView txtWarning;
    @Bind(R.id.txt_suggest_pic_count)
    TextView txtPicCount;
    @Bind(R.id.recycler_suggest)
    RecyclerView recyclerSuggest;
    /**
     * Not bound by ButterKnife; initView looks it up by id.
     */
    private TextView myTitle;

    private CommonPicAdapter adapterPic;
    /**
     * The same list object is handed to the adapter, so changes made here show once the adapter is
     * notified. A gallery result replaces it, which is why setList is called again.
     */
    private List<LocalMedia> mPics = new ArrayList<>();

    //事件通知
    private MyHandler mHandler;

    //控制层
    SuggestController suggestController;

    //Http请求
    private OkHttpClient okHttpClient;
    /**
     * Built on the first add-picture click and reused afterwards.
     */
    private CommonPopupWindow popPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        // Binding has to follow setContentView so the ids resolve, and it has to precede initView,
        // which uses groupType and recyclerSuggest.
        ButterKnife.bind(this);
        init();
        initView();
    }

    @OnTextChanged(R.id.editText)
    public void onTextChange(CharSequence text) {
        // Any character, including a space, hides the warning, even though submit trims the text
        // before checking it.
        if (text.length() > 0) {
            txtWarning.setVisibility(View.GONE);
        } else {
            txtWarning.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops result events from reaching this finished screen.
        if (mHandler != null) {
            mHandler.unregister();
        }
        // Runs before the client is nulled, because cancelAll does nothing once okHttpClient is
        // null.
        cancelAll(this);
        okHttpClient = null;
    }

    private void init() {
        mHandler = new MyHandler(this);
        // Registered before any request, so the first result already has a receiver.
        mHandler.register();
        suggestController = SuggestController.getInstance();
    }

    private void initView() {
        myTitle = (TextView) findViewById(R.id.myTitle);
        myTitle.setText("建议");
        // The default check maps to type 1 in uploadSuggest.
        groupType.check(R.id.radio_product);

        adapterPic = new CommonPicAdapter(getContext(), this);
        adapterPic.setPicCountChangeListener(this);
        adapterPic.setList(mPics);
        // The adapter and the gallery picker (maxSelectNum) both allow 2 pictures.
        adapterPic.setSelectMax(2);
        adapterPic.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                PictureSelector.create(SuggestActivity.this).externalPicturePreview(position, mPics);
            }
        });
        // Pictures scroll sideways in one row.
        recyclerSuggest.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerSuggest.setAdapter(adapterPic);

        requestStoragePermissions();
    }

    @OnClick({R.id.btn_back, R.id.btn_sub})
    public void onClick(View view) {
        // Both buttons share this method through the @OnClick id list and are told apart by view
        // id.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_sub:
                String content = editText.getText().toString().trim();
                // Empty or whitespace-only feedback only shows a toast and sends no request.
                if (TextUtil.isEmpty(content)) {
                    toast("请输入意见反馈或问题现象");
                    return;
                }
                // True means the image upload has started and uploadSuggest will follow from
                // MyHandler.uploadBlogImage. False means nothing was uploaded, so the suggestion
                // goes out now without images.
                boolean isUpload = uploadImages();
                if (!isUpload) {
                    uploadSuggest("");
                }
                break;
            default:
                break;
        }
    }

    public void uploadSuggest(String images) {
        // Dismissed again in MyHandler.getSuggestResult.
        showLoadingDialog();
        String content = editText.getText().toString().trim();

        // The error option gives 2, and any other state, including no option checked, gives 1.
        int type = groupType.getCheckedRadioButtonId() == R.id.radio_error ? 2 : 1;
        suggestController.suggest(mUserId, type, content, images, editContact.getText().toString().trim());
    }

    /**
     * 上传图片
     */
    private boolean uploadImages() {
        // No pictures makes this return false without creating a client.
        if (mPics.size() > 0) {
            // Created lazily and kept, so cancelAll can later find calls made through it.
            if (okHttpClient == null) {
                okHttpClient = new OkHttpClient();
            }

            List<File> files = new ArrayList<>();
            for (LocalMedia media : mPics) {
                String path;
                // Cut but not compressed uses the cut path. Any compressed item uses the compress
                // path, for example one that is both cut and compressed. Everything else uses the
                // original path.
                if (media.isCut() && !media.isCompressed()) {
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                File file = new File(path);
                // Missing files are skipped; if none exist, the method returns false and the
                // suggestion is sent without images.
                if (file.exists()) {
                    files.add(file);
                }
            }
            if (files.size() > 0) {
                showLoadingDialog();
                // This call only starts the upload; the result comes back through
                // MyHandler.uploadBlogImage.
                BlogController.getInstance().uploadImage(files, this, okHttpClient);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAddPicClick() {
        // Builds the two-entry menu once: take a photo, or choose from the gallery.
        if (popPhoto == null) {
            popPhoto = new CommonPopupWindow(this);
            List<PopModel> list = new ArrayList<>();
            list.add(new PopModel("拍照", R.color.common_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the camera for one image with compression; the result returns under
                    // request code 909.
                    PictureSelector.create(SuggestActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .theme(R.style.picture_hitu_style)
                            .previewImage(true)
                            .compress(true)
                            .previewEggs(false)
                            .minimumCompressSize(500)
                            .forResult(909);
                    popPhoto.dismiss();
                }
            }));
            list.add(new PopModel("从相册选择", R.color.common_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the gallery in multiple mode with at most two images and mPics
                    // preselected, so the returned list is the whole new selection; result code
                    // 188.
                    PictureSelector.create(SuggestActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_hitu_style)
                            .maxSelectNum(2)
                            .minSelectNum(1)
                            .selectionMode(2)
                            .previewImage(true)
                            .isCamera(true)
                            .compress(true)
                            .glideOverride(160, 160)
                            .isGif(false)
                            .selectionMedia(mPics)
                            .previewEggs(false)
                            .cropCompressQuality(90)
                            .minimumCompressSize(500)
                            .forResult(188);
                    popPhoto.dismiss();
                }
            }));
            popPhoto.init(list);
        }
        // Closing it first keeps a second click from showing the menu twice.
        if (popPhoto.isShowing()) {
            popPhoto.dismiss();
        }
        popPhoto.showAtLocation(recyclerSuggest, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves mPics and the count unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    //相册
                    mPics = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : mPics) {
                        Timber.i("图片-----》" + media.getPath());
                        if (media.isCut()) {
                            Timber.i("图片裁剪-----》" + media.getPath());
                        }
                        if (media.isCompressed()) {
                            Timber.i("图片压缩-----》" + media.getPath());
                        }
                    }
                    // mPics now points to a new list, so the adapter must be given it again before
                    // notifying.
                    adapterPic.setList(mPics);
                    adapterPic.notifyDataSetChanged();
                    resetPicCount(mPics.size());
                    break;
                case 909:
                    //拍照
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The camera returns only the new shot, so it is appended to the existing
                    // pictures.
                    mPics.addAll(selectList);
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
        // Count 1 gives "上传照片(1/2)"; the fixed 2 matches the adapter's selectMax.
        txtPicCount.setText("上传照片(" + count + "/2)");
    }

    @Override
    public void picCountChange(int count) {
        resetPicCount(count);
    }

    /**
     * 请求回调事件:保证和界面的生命周期一样长
     */
    public class MyHandler extends EventHandler implements SuggestController.EventSuggest, BlogController.EventUploadImage {
        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void uploadBlogImage(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            // Only SERVER_ERROR counts as a failed request; any other code is taken to carry a
            // JSON body in result.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                UploadBlogPicModel model = new Gson().fromJson(result, UploadBlogPicModel.class);
                // On success, the returned upload-image string becomes the images argument of
                // uploadSuggest, which shows the loading dialog again for the second request.
                if (model != null && "success".equals(model.getResult())) {
                    uploadSuggest(model.getData().getUploadImg());
                } else {
                    toast("上传图片失败, 请稍候重试");
                }
            }
        }

        @Override
        public void getSuggestResult(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                try {
                    JSONObject object = new JSONObject(result);
                    String resultCode = object.getString("result");
                    // A "success" result thanks the user and closes the screen; any other value
                    // shows a failure toast and keeps the input.
                    if (resultCode.equals("success")) {
                        toast("感谢您的建议！我们会及时处理！");
                        finish();
                    } else {
                        showToast("提交失败, 请稍候重试");
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    public void cancelAll(Object tag) {
        if (okHttpClient != null) {
            Dispatcher dispatcher = okHttpClient.dispatcher();
            // Holding the dispatcher lock keeps both call lists steady while they are scanned.
            synchronized (dispatcher) {
                for (Call call : dispatcher.queuedCalls()) {
                    // Only calls whose request tag equals the given object are cancelled, so
                    // untagged calls never match.
                    if (tag.equals(call.request().tag())) {
                        call.cancel();
                    }
                }
                for (Call call : dispatcher.runningCalls()) {
                    if (tag.equals(call.request().tag())) {
                        call.cancel();
                    }
                }
            }
        }
    }
}
