/*
 * Lets the user write a blog post of up to 300 characters, attach photos, pick one label from a
 * radio group, and choose one of their trips, which are loaded from the server and reloaded when a
 * trip-add event reports success. toPublish validates these inputs, then uploadImages sends any
 * photo files that still exist through BlogController. The BlogHandler inner class receives the
 * upload result and calls uploadInfo with the returned image string; a successful post fires a
 * refresh event and closes the screen. mPics, mSelectPosition and the bound views are the state
 * that validation, uploading and the exit prompt all read.
 */
package com.qualavik.mvc.activity.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dd.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qualavik.HiTuApplication;
import com.qualavik.adapter.CommonPicAdapter;
import com.qualavik.adapter.PublishBlogTripAdapter;
import com.qualavik.base.BaseActivity;
import com.qualavik.event.blog.EventBlogRefresh;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.trip.AddTravelActivity;
import com.qualavik.mvc.controller.mytrip.StationToStationController;
import com.qualavik.mvc.controller.mytrip.TrainCxController;
import com.qualavik.mvc.controller.social.BlogController;
import com.qualavik.mvc.model.MyTripModel;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.social.UploadBlogPicModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.StringUtil;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.itemdecoration.PublishTripItemDecoration;
import com.qualavik.widget.pop.CommonPopupWindow;
import com.qualavik.widget.pop.PopModel;
import com.qualavik.widget.pop.ToastPopupWindow;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Acts as listener for both adapters: trip rows call onItemClick, and the photo adapter's add tile
 * calls onAddPicClick.
 */
public class BlogPublishActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, CommonPicAdapter.onAddPicClickListener {

    @Bind(R.id.edit_blog)
    EditText editBlog;
    @Bind(R.id.txt_message_limit)
    TextView txtMessageLimit;
    @Bind(R.id.recycler_pic)
    RecyclerView recyclerPic;
    @Bind(R.id.group_label)
    RadioGroup groupLabel;
    @Bind(R.id.recycler_blog)
    RecyclerView recyclerBlog;

    private CommonPopupWindow popPhoto;
    private CommonPicAdapter adapterPic;
    private PublishBlogTripAdapter adapterTrip;
    /**
     * Photos currently attached. The same list object is given to adapterPic through setList, and
     * onActivityResult either replaces it or appends to it. Its size drives validation, uploading
     * and the exit prompt.
     */
    private List<LocalMedia> mPics = new ArrayList<>();
    /**
     * Created lazily on the first photo upload, and set to null in onDestroy after its calls
     * tagged with this activity are cancelled.
     */
    private OkHttpClient okHttpClient;              //OkHttp Client
    private BlogHandler blogHandler;
    private ToastPopupWindow mToast;
    /**
     * Index into adapterTrip's data of the chosen trip. -1 means none is chosen, which blocks
     * publishing and is also checked by showExitPop.
     */
    private int mSelectPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_publish);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so upload and trip-add events reach this
        // instance only while it is alive.
        blogHandler = new BlogHandler(getContext());
        blogHandler.register();
        intiViews();
    }

    private void intiViews() {
        editBlog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remaining allowance, which goes negative past the limit. For example,
                // 310 characters show -10 in the warning colour, and 300 show 0 in the normal
                // input colour. Typing is not blocked; toPublish enforces the limit.
                int len = 300 - s.length();
                txtMessageLimit.setText(String.valueOf(len));
                if (len >= 0) {
                    txtMessageLimit.setTextColor(getColorRes(R.color.common_input));
                } else {
                    txtMessageLimit.setTextColor(getColorRes(R.color.common_warning));
                }
            }
        });

        adapterPic = new CommonPicAdapter(getContext(), this);
        adapterPic.setList(mPics);
        // The adapter receives the mPics list object itself, so onActivityResult must call setList
        // again whenever mPics is reassigned.
        adapterPic.setSelectMax(3);
        adapterPic.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping a thumbnail previews the whole photo list, starting at the tapped
                // position.
                PictureSelector.create(BlogPublishActivity.this)
                        .externalPicturePreview(position, mPics);
            }
        });
        recyclerPic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerPic.setAdapter(adapterPic);

        adapterTrip = new PublishBlogTripAdapter();
        adapterTrip.setOnItemClickListener(this);
        // Vertical scrolling is turned off and auto-measure enabled, so the trip list lays out all
        // its rows at full height instead of scrolling on its own.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setAutoMeasureEnabled(true);
        recyclerBlog.setLayoutManager(manager);
        recyclerBlog.addItemDecoration(new PublishTripItemDecoration(getContext()));
        recyclerBlog.setAdapter(adapterTrip);
        // Trips load before permissions are requested; getMyTripResult fills the list
        // asynchronously.
        loadTrips();

        requestStoragePermissions();
    }

    private void loadTrips() {
        showLoadingDialog();
        // Both callbacks route into getMyTripResult, which dismisses the loading dialog shown
        // above. On a network failure the Volley error message is passed as the result text.
        String userId = ConfigUtils.getString(HiTuApplication.getInstance(), "user_id");
        String url = "https://api.travelapp.example/api/mytrip?userId=" + userId;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getMyTripResult(ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getMyTripResult(ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    @Override
    public void onAddPicClick() {
        // The two-option popup (camera and gallery) is built on the first tap and reused on later
        // taps.
        if (popPhoto == null) {
            popPhoto = new CommonPopupWindow(this);
            List<PopModel> list = new ArrayList<PopModel>();
            list.add(new PopModel("拍照", R.color.common_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Camera captures come back to onActivityResult under request code 909, where
                    // they are appended to the existing photos.
                    PictureSelector.create(BlogPublishActivity.this)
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
                    // The gallery opens with the current photos preselected and a maximum of
                    // three, so its result is the complete new selection. That is why the matching
                    // branch in onActivityResult replaces mPics instead of appending.
                    PictureSelector.create(BlogPublishActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_hitu_style)
                            .maxSelectNum(3)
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
                            .forResult(188);
                    popPhoto.dismiss();
                }
            }));
            popPhoto.init(list);
        }
        // Dismissing first avoids calling showAtLocation on a window that is already showing.
        if (popPhoto.isShowing()) {
            popPhoto.dismiss();
        }
        popPhoto.showAtLocation(recyclerPic, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker results are ignored, leaving the current photos unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Gallery result: the returned list replaces mPics, so photos deselected in the
                // picker are dropped here.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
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
                    // The adapter must be handed the new list, because mPics now refers to a
                    // different object than the one the adapter held.
                    adapterPic.setList(mPics);
                    adapterPic.notifyDataSetChanged();
                    break;
                case 909:
                    // Camera result: the new shot is added to the existing list instead of
                    // replacing it.
                    mPics.addAll(PictureSelector.obtainMultipleResult(data));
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
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The selection is kept both here, for validation and uploadInfo, and in the adapter,
        // which renders it.
        mSelectPosition = position;
        adapterTrip.setSelectPosition(position);
    }

    @OnClick(R.id.btn_add_trip)
    public void toAddTrip() {
        // A trip added in that screen is reported back through BlogHandler, which reloads the trip
        // list.
        startAction(AddTravelActivity.class);
    }

    @OnClick(R.id.btn_publish)
    public void toPublish(View view) {
        // Checks run in a fixed order and stop at the first failure: some text or a photo, then a
        // label, then a trip, then at most 300 trimmed characters. For example, 320 characters
        // with a label and a trip chosen reach only the length warning.
        String blog = editBlog.getText().toString().trim();
        if (StringUtil.isNull(blog) && mPics.size() <= 0) {
            toast("请输入文字或添加图片");
        } else {
            if (groupLabel.getCheckedRadioButtonId() == -1) {
                toast("请选择标签");
            } else {
                if (mSelectPosition == -1) {
                    toast("请选择行程");
                } else {
                    if (blog.length() > 300) {
                        toast("超出最大字数限制, 请修改后重试~");
                    } else {
                        // When uploadImages starts a request, uploadInfo runs later from
                        // BlogHandler with the returned image string. Otherwise the post goes out
                        // at once with an empty image string, which covers both no photos and
                        // photos whose files no longer exist.
                        boolean isUpload = uploadImages();
                        if (!isUpload) {
                            uploadInfo("");
                        }
                    }
                }
            }
        }
    }

    private boolean uploadImages() {
        boolean isRequest = false;
        if (mPics.size() > 0) {
            if (okHttpClient == null) {
                okHttpClient = new OkHttpClient();
            }
            List<File> files = new ArrayList<>();
            for (LocalMedia media : mPics) {
                String picPath;
                // Picks one file per photo. A cropped-but-uncompressed image uses its crop path,
                // any compressed image uses its compressed path, and an untouched one uses its
                // original path. For example, cut=true with compressed=false gives getCutPath,
                // while cut=true with compressed=true gives getCompressPath.
                if (media.isCut() && !media.isCompressed()) {
                    picPath = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    picPath = media.getCompressPath();
                } else {
                    picPath = media.getPath();
                }
                File file = new File(picPath);
                // Missing files are skipped. If none remain, no request is made and false is
                // returned.
                if (file.exists()) {
                    files.add(file);
                }
            }
            if (files.size() > 0) {
                isRequest = true;
                showLoadingDialog();
                // The loading dialog shown just above is dismissed in BlogHandler.uploadBlogImage.
                BlogController.getInstance().uploadImage(files, this, okHttpClient);
            }
        }
        return isRequest;
    }

    private void uploadInfo(String pics) {
        showLoadingDialog();
        String blog = editBlog.getText().toString().trim();
        // The text is read and trimmed again here instead of being passed in, so the same call
        // works when it runs later from the image-upload callback.
        String label = getLabel();
        String userId = ConfigUtils.getString(getContext(), "user_id");
        // Requires mSelectPosition to be a valid index into the trip adapter's current data;
        // toPublish ensures it is not -1 before this is reached.
        String tripId = String.valueOf(adapterTrip.getData().get(mSelectPosition).getId());
        BlogController.getInstance().uploadBlogInfo(userId, blog, tripId, label, pics);
    }

    private String getLabel() {
        // Maps the checked radio button to the label value sent with the post and with the refresh
        // event: radio_buss gives 1, radio_trip 2, radio_mood 3 and radio_help 5. Any other id,
        // including -1 when nothing is checked, yields an empty string.
        String label = "";
        switch (groupLabel.getCheckedRadioButtonId()) {
            case R.id.radio_buss :
                label = "1";
                break;
            case R.id.radio_trip :
                label = "2";
                break;
            case R.id.radio_mood :
                label = "3";
                break;
            case R.id.radio_help :
                label = "5";
                break;
        }
        return label;
    }

    private void getMyTripResult(ErrorCode errorCode, String result) {
        // Runs for both success and failure, so the loading dialog from loadTrips is dismissed
        // first in every case.
        dismissLoadingDialog();
        if (errorCode == ErrorCode.SERVER_ERROR) {
            toastNet(errorCode.getErrorInfo());
        } else {
            Gson gson = new Gson();
            // Gson returns null for an empty response string, and the check below handles that
            // case.
            MyTripModel myTripModel = gson.fromJson(result, MyTripModel.class);
            // The data object is checked for null before getDatas() is called on it.
            if (myTripModel != null && myTripModel.getData() != null && myTripModel.getData().getDatas() != null && "success".equals(myTripModel.getResult())) {
                // setNewData replaces the whole list, so a reload after adding a trip does not
                // duplicate rows.
                adapterTrip.setNewData(myTripModel.getData().getDatas());
            } else {
                toast("我的行程获取失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops later controller callbacks from reaching this finishing
        // screen.
        if (blogHandler != null) {
            blogHandler.unregister();
        }
        // Cancels OkHttp calls tagged with this activity, then drops the client.
        cancelAll(this);
        okHttpClient = null;
        super.onDestroy();
    }

    @OnClick(R.id.btn_back)
    public void goBack() {
        showExitPop();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same exit check as the on-screen back button.
        showExitPop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a finger lifts while the text box has focus, focus is cleared and the keyboard
        // hidden. The event is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View view = getCurrentFocus();
            if (view != null) {
                if (view.getId() == R.id.edit_blog) {
                    editBlog.clearFocus();
                    KeyboardUtil.hideKeyboard(editBlog);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showExitPop() {
        // Entered text, a checked label, an attached photo or a chosen trip each counts as unsaved
        // work and triggers a confirmation popup. With none of them, the screen closes
        // immediately.
        if (editBlog.getText().length() > 0 || groupLabel.getCheckedRadioButtonId() != -1
                || mPics.size() > 0 || mSelectPosition >= 0) {
            final CommonPopupWindow popupWindow = new CommonPopupWindow(this);
            List<PopModel> list = new ArrayList<PopModel>();
            list.add(new PopModel("退出此次编辑", R.color.common_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    finish();
                }
            }));
            popupWindow.init(list);
            popupWindow.showAtLocation(editBlog, Gravity.BOTTOM, 0, 0);
        } else {
            finish();
        }
    }

    private void showToastPop(int type, View view) {
        // One toast popup is created on first use and reused; a visible one is dismissed before
        // the next is shown.
        if (mToast == null) {
            mToast = new ToastPopupWindow(this);
        }
        if (mToast.isShowing()) {
            mToast.dismiss();
        }
        mToast.showToast(type, view);
    }

    /**
     * Holds the dispatcher's lock while scanning both queued and running calls, and cancels each
     * call whose request tag equals the given object, so tag must be non-null. Does nothing before
     * the first photo upload creates the client.
     */
    public void cancelAll(Object tag) {
        if (okHttpClient != null) {
            Dispatcher dispatcher = okHttpClient.dispatcher();
            synchronized (dispatcher) {
                for (Call call : dispatcher.queuedCalls()) {
                    if (tag.equals(call.request().tag()))
                        call.cancel();
                }
                for (Call call : dispatcher.runningCalls()) {
                    if (tag.equals(call.request().tag()))
                        call.cancel();
                }
            }
        }
    }

    /**
     * Receives controller events: a successful trip addition reloads the trip list, and the two
     * upload callbacks continue or end the publish flow.
     */
    private class BlogHandler extends EventHandler
            implements StationToStationController.EventStationToStationAdd, TrainCxController.EventTrainCxAdd,
            BlogController.EventUploadImage, BlogController.EventUploadBlogInfo {

        public BlogHandler(Context context) {
            super(context);
        }

        @Override
        public void getTrainCxAddResult(ErrorCode errorCode, String result) {
            // Only success reloads; failed additions are ignored here.
            if (errorCode == ErrorCode.SUCCESS) {
                loadTrips();
            }
        }

        @Override
        public void getAddResult(ErrorCode errorCode, String result) {
            if (errorCode == ErrorCode.SUCCESS) {
                loadTrips();
            }
        }

        @Override
        public void uploadBlogImage(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            // A server error shows one of two toast types, depending on whether the device
            // currently has a network connection.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                if (NetHelper.isNetworkConnected()) {
                    showToastPop(4, recyclerPic);
                } else {
                    showToastPop(15, recyclerPic);
                }
            } else {
                Gson gson = new Gson();
                UploadBlogPicModel model = gson.fromJson(result, UploadBlogPicModel.class);
                // On success the returned image string is passed to uploadInfo, which posts the
                // blog and shows a new loading dialog.
                if (model != null && "success".equals(model.getResult())) {
                    uploadInfo(model.getData().getUploadImg());
                } else {
                    showToastPop(4, recyclerPic);
                }
            }
        }

        @Override
        public void uploadBlogInfo(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                if (NetHelper.isNetworkConnected()) {
                    showToastPop(4, recyclerPic);
                } else {
                    showToastPop(15, recyclerPic);
                }
            } else {
                Gson gson = new Gson();
                BaseModel model = gson.fromJson(result, BaseModel.class);
                // After a successful post a success toast is shown. 2000 ms later the refresh
                // event is sent with the label from getLabel, and the screen finishes.
                if (model != null && "success".equals(model.getResult())) {
                    showToastPop(1, recyclerPic);
                    recyclerPic.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventCenter.getInstance().notifyAll(EventBlogRefresh.class, getLabel());
                            finish();
                        }
                    }, 2000);
                } else {
                    showToastPop(4, recyclerPic);
                }
            }
        }
    }
}
