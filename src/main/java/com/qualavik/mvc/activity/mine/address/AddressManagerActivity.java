/*
 * Lists the user's shipping addresses and lets them add, edit, delete or mark one as default.
 * onCreate binds views, creates the adapter, registers MyHandler, then shows a loading dialog and
 * asks AddressController for the list. Results come back through MyHandler's callbacks. A
 * successful fetch replaces the shared model and refreshes MyAdapter. Set-default and delete
 * results patch the in-memory list by row position where they can, and otherwise reload
 * everything, while add and edit results always reload. The handler stays registered until
 * onDestroy.
 */
package com.qualavik.mvc.activity.mine.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.user.AddressController;
import com.qualavik.mvc.model.mine.AddressModel;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.pop.CommonPopupWindow;
import com.qualavik.widget.pop.PopModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址页
 */
public class AddressManagerActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.activity_shopping_mall_address)
    LinearLayout activityShoppingMallAddress;
    /**
     * Receives the controller's result callbacks. It is registered in init and unregistered in
     * onDestroy, so it only listens while the screen exists.
     */
    MyHandler myHandler;
    AddressController addressController;
    /**
     * Stays null until the first successful fetch. The adapter treats null, null data and an empty
     * list alike as having no addresses.
     */
    AddressModel shoppingMallAddressModel;
    MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        // Must run before init, since init sets the adapter on the bound listView.
        ButterKnife.bind(this);
        // init creates the adapter and registers the handler before initData sends the request, so
        // myAdapter and the handler exist when the result callbacks use them.
        init();
        initView();
        initData();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in init, so callbacks stop reaching this finished activity.
        myHandler.unregister();
    }

    private void init() {
        addressController = AddressController.getInstance();
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        myHandler = new MyHandler(getContext());
        myHandler.register();
    }

    public static Intent createIntent(Context from) {
        Intent intent = new Intent(from, AddressManagerActivity.class);
        return intent;
    }

    private void initView() {
        myTitle.setText(R.string.address_manager);
    }

    /**
     * Also serves as the reload path after add, edit and some set-default and delete results. The
     * loading dialog shown here is dismissed in getAddressResult.
     */
    private void initData() {
        showLoadingDialog();
        addressController.getAddress(getContext());
    }

    private void initEvents() {

    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }


    /**
     * Draws every row straight from shoppingMallAddressModel by position. Changes made to the
     * model take effect only after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns at least 1, so a single placeholder row can hold the add button. For
            // example, 3 addresses give 3 rows, and no addresses give 1 row.
            return shoppingMallAddressModel == null ||
                    shoppingMallAddressModel.getData()==null ||
                    shoppingMallAddressModel.getData().size()==0 ?
                    1 : shoppingMallAddressModel.getData().size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled, so each inflated row keeps its ViewHolder in the tag and reuses
            // it instead of rebinding.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.shopping_mall_address_list_item, null);
                viewHolder =new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Reset on every call, because a recycled row may have hidden contentLayout while it
            // served as the placeholder.
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
            if(shoppingMallAddressModel == null ||
                    shoppingMallAddressModel.getData()==null ||
                    shoppingMallAddressModel.getData().size()==0){
                viewHolder.contentLayout.setVisibility(View.GONE);
                viewHolder.btnAdd.setVisibility(View.VISIBLE);
            }else{
                // The add button shows only under the last address. With 3 addresses, only
                // position 2 shows it.
                if(position == getCount()-1){
                    viewHolder.btnAdd.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.btnAdd.setVisibility(View.GONE);
                }

                final AddressModel.DataBean dataBean = shoppingMallAddressModel.getData().get(position);
                viewHolder.name.setText(dataBean.getReceipt_name());
                viewHolder.tel.setText(dataBean.getReceipt_phone());
                // The address line joins the province, city, area and detail fields with no
                // separator.
                viewHolder.address.setText(dataBean.getProvince_name()+dataBean.getCity_name()+dataBean.getArea_name()+dataBean.getDetail_addr());
                if(dataBean.getIs_default() == 1){
                    viewHolder.selAddress.setImageResource(R.drawable.icon_address_selected);
                    viewHolder.btnSetDefault.setTextColor(getColorRes(R.color.app_title_bar_bg));
                    // The listener is cleared because a recycled row may still carry the
                    // set-default listener from a non-default address, and the current default
                    // needs no action.
                    viewHolder.btnSetDefault.setOnClickListener(null);
                }else{
                    viewHolder.selAddress.setImageResource(R.drawable.icon_address_select_normal);
                    viewHolder.btnSetDefault.setTextColor(getColorRes(R.color.common_input));

                    //设为默认地址
                    viewHolder.btnSetDefault.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showLoadingDialog();
                            // The row position is passed along so that defaultAddResult can update
                            // the local flags without a refetch.
                            addressController.def(""+dataBean.getReceipt_id(),getContext(),position);
                        }
                    });
                }

                //编辑地址
                viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Gson gson = new Gson();
                        // Opens the edit screen with mode 2 and the row's data serialised as JSON
                        // with Gson.
                        startActivity(NewAddressActivity.createIntent(getContext(),2,gson.toJson(dataBean)));
                    }
                });

                //删除地址
                viewHolder.tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A confirmation popup at the bottom of the list. The first entry is a
                        // title with no click action, and only the second entry sends the delete
                        // with the row's id and position.
                        final CommonPopupWindow pop = new CommonPopupWindow(AddressManagerActivity.this);
                        List<PopModel> list = new ArrayList<>();
                        PopModel title = new PopModel("确认删除此地址?",R.color.common_warning,13,null);
                        list.add(title);
                        list.add(new PopModel("删除", R.color.common_title, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pop.dismiss();
                                addressController.del(""+dataBean.getReceipt_id(),getContext(),position);
                            }
                        }));
                        pop.init(list);
                        pop.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
                    }
                });
            }

            // Set on every row, but the button can only be tapped where it is visible: the
            // placeholder row or the last row. It opens the new-address screen with mode 1.
            viewHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(NewAddressActivity.createIntent(getContext(),1));
                }
            });

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.contentLayout)
            LinearLayout contentLayout;
            @Bind(R.id.name)
            TextView name;
            @Bind(R.id.tel)
            TextView tel;
            @Bind(R.id.address)
            TextView address;
            @Bind(R.id.selAddress)
            ImageView selAddress;
            @Bind(R.id.btnSetDefault)
            TextView btnSetDefault;
            @Bind(R.id.tvDel)
            TextView tvDel;
            @Bind(R.id.tvEdit)
            TextView tvEdit;
            @Bind(R.id.btnAdd)
            TextView btnAdd;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * A single handler implements the five AddressController result callbacks. Every one of them
     * either patches shoppingMallAddressModel and notifies the adapter, or calls initData.
     */
    public class MyHandler extends EventHandler
            implements  AddressController.EventGetAddress,
                        AddressController.EventDefaultAdd, AddressController.EventDeleteAdd,
                        AddressController.EventAdd,
                        AddressController.EventEditAdd{

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void defaultAddResult(ErrorCode errorCode, String message,int position) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if(jsonObject.getString("result").equals("success")){
                        ToastUtil.show(getContext(),getString(R.string.address_default_success));
                        Timber.e("set default position : "+position);
                        if(position >= 0){
                            // Marks the chosen position as the default and clears the flag on
                            // every other row. With position 1 among 3 addresses, the flags become
                            // 0, 1, 0.
                            for(int i=0; i<shoppingMallAddressModel.getData().size(); i++) {
                                shoppingMallAddressModel.getData().get(i).setIs_default(position == i ? 1 : 0);
                            }
                            myAdapter.notifyDataSetChanged();
                        }else{
                            // A negative position means no local row can be patched, so the whole
                            // list is fetched again.
                            initData();
                        }
                    }
                }catch (JSONException e){

                }
            }
        }

        @Override
        public void deleteAddResult(ErrorCode errorCode, String message, int position) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if(jsonObject.getString("result").equals("success")){
                        ToastUtil.show(getContext(),getString(R.string.address_delete_success));
                        if(position >= 0 && position < shoppingMallAddressModel.getData().size()) {
                            if(shoppingMallAddressModel.getData().get(position).getIs_default() == 1){
                                initData();
                            }else{
                                // Removing the row shifts the later rows up by one, and the notify
                                // call redraws them with their new positions.
                                shoppingMallAddressModel.getData().remove(position);
                                myAdapter.notifyDataSetChanged();
                            }
                        }else{
                            initData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getAddressResult(ErrorCode errorCode, String message) {
            dismissLoadingDialog();
            // The dialog is dismissed before the error check, so it closes on both failure and
            // success.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                Gson gson = new Gson();
                // The whole model is replaced, and the adapter notified, only when the result is
                // "success".
                AddressModel model = gson.fromJson(message,AddressModel.class);
                if(model != null && "success".equals(model.getResult())){
                    shoppingMallAddressModel = model;
                    myAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void addResult(ErrorCode errorCode, String message) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                if(jsonObject.getString("result").equals("success")){
                    //重新刷新地址
                    initData();
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        @Override
        public void editAddResult(ErrorCode errorCode, String message) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                if(jsonObject.getString("result").equals("success")){
                    //重新刷新地址
                    initData();
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
