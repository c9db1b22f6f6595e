/*
 * Shows the user's card details and lets each field be edited. startAction passes a card model as
 * a serializable extra, and onCreate reads it back and fills six text views. Tapping a row opens
 * ModifyUserInfoActivity with that field's current value. An inner event handler, registered in
 * onCreate and unregistered in onDestroy, receives the success events for the six card updates. It
 * writes each new value into both the model and the matching view. The data field is shared by the
 * click handlers and the handler, and it is the value each editor starts from.
 */
package com.qualavik.mvc.activity.mine.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.mine.account.ModifyUserInfoActivity;
import com.qualavik.mvc.controller.user.AccountController;
import com.qualavik.mvc.model.mine.GetMyCardModel;
import com.qualavik.until.helper.Event.EventHandler;

import java.io.Serializable;

public class MyCardActivity extends BaseActivity {

	private static final String ACTION_DATA = "data";

	@Bind(R.id.txt_card_name)
	TextView txtName;
	@Bind(R.id.txt_card_phone)
	TextView txtPhone;
	@Bind(R.id.txt_card_job)
	TextView txtJob;
	@Bind(R.id.txt_card_email)
	TextView txtEmail;
	@Bind(R.id.txt_card_company)
	TextView txtCompany;
	@Bind(R.id.txt_card_address)
	TextView txtAddress;

	private GetMyCardModel.MyCardModel data;

	private CardHolderHandler cardHolderHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_card_holder);
		ButterKnife.bind(this);

		// The handler is registered before the extra is checked, so even a screen that finishes
		// straight away relies on onDestroy to unregister it.
		cardHolderHandler = new CardHolderHandler(getContext());
		cardHolderHandler.register();

		Serializable o = getIntent().getSerializableExtra(ACTION_DATA);
		// A missing extra, or one of another type, shows an error toast and closes the screen
		// without filling any views.
		if(o == null || !(o instanceof GetMyCardModel.MyCardModel)) {
			toast("数据异常, 请稍候重试");
			finish();
		} else {
			data = (GetMyCardModel.MyCardModel) o;
			initData();
		}
	}

	private void initData() {
		txtAddress.setText(data.getSite());
		txtCompany.setText(data.getCompany());
		txtEmail.setText(data.getCard_email());
		txtJob.setText(data.getPosition());
		txtName.setText(data.getCard_name());
		txtPhone.setText(data.getPhone());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(cardHolderHandler != null) {
			cardHolderHandler.unregister();
		}
	}

	@OnClick(R.id.layout_card_name)
	public void toEditName() {
		// Passes the current name and the constant 3. The other editors pass 4 to 8 in the order
		// phone, job, email, company, address.
		ModifyUserInfoActivity.startAction(this, data.getCard_name(), 3);
	}

	@OnClick(R.id.layout_card_phone)
	public void toEditPhone() {
		ModifyUserInfoActivity.startAction(this, data.getPhone(), 4);
	}

	@OnClick(R.id.layout_card_job)
	public void toEditJob() {
		ModifyUserInfoActivity.startAction(this, data.getPosition(), 5);
	}

	@OnClick(R.id.layout_card_email)
	public void toEditEmail() {
		ModifyUserInfoActivity.startAction(this, data.getCard_email(), 6);
	}

	@OnClick(R.id.layout_card_company)
	public void toEditCompany() {
		ModifyUserInfoActivity.startAction(this, data.getCompany(), 7);
	}

	@OnClick(R.id.layout_card_address)
	public void toEditAddress() {
		ModifyUserInfoActivity.startAction(this, data.getSite(), 8);
	}

	@OnClick(R.id.btn_back)
	public void goBack() {
		finish();
	}

	/**
	 * Each callback updates data as well as the view, so the next edit opens with the saved value
	 * rather than the one from the intent.
	 */
	private class CardHolderHandler extends EventHandler implements AccountController.EventUpdateCardAddressSuc,
			AccountController.EventUpdateCardNameSuc, AccountController.EventUpdateCardPhoneSuc,
			AccountController.EventUpdateCardCompanySuc, AccountController.EventUpdateCardEmailSuc,
			AccountController.EventUpdateCardJobSuc {
		public CardHolderHandler(Context context) {
			super(context);
		}

		@Override
		public void modifyCardAddress(String address) {
			data.setSite(address);
			txtAddress.setText(address);
		}

		@Override
		public void modifyCardName(String name) {
			data.setCard_name(name);
			txtName.setText(name);
		}

		@Override
		public void modifyCardPhone(String phone) {
			data.setPhone(phone);
			txtPhone.setText(phone);
		}

		@Override
		public void modifyCardCompany(String company) {
			data.setCompany(company);
			txtCompany.setText(company);
		}

		@Override
		public void modifyCardEmail(String email) {
			data.setCard_email(email);
			txtEmail.setText(email);
		}

		@Override
		public void modifyCardJob(String job) {
			data.setPosition(job);
			txtJob.setText(job);
		}
	}

	/**
	 * The model goes in under ACTION_DATA, the key that onCreate reads.
	 */
	public static void startAction(Context context, GetMyCardModel.MyCardModel data) {
		Intent intent = new Intent(context, MyCardActivity.class);
		intent.putExtra(ACTION_DATA, data);
		context.startActivity(intent);
	}
}
