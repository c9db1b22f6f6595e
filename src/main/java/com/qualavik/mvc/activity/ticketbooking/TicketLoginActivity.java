/*
 * Runs a login screen for a ticketing account that requires an image captcha, which the user
 * answers by tapping grid cells. onCreate restores saved credentials, creates a cookieKey, and
 * asks TicketLoginController for the captcha image. Results come back asynchronously through
 * MyHandler, which is registered in init and unregistered in onDestroy. On login, the selected
 * cells are joined into a position string and sent with the credentials and cookieKey. A failed
 * login clears the selections and fetches a new captcha; a successful one saves the credentials
 * and closes the screen.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qualavik.SubmitOrderCodeEnum;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.ticket.TicketDetailsController;
import com.qualavik.mvc.controller.ticket.TicketLoginController;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketLoginActivity extends BaseActivity {

	/**
	 * Intent extra key written by createIntent and read into myFlag by onCreate.
	 */
	private static final String FLAG = "FLAG";

	/**
	 * Preference keys for the stored credentials; the username key is public, so other classes can
	 * read the saved account name.
	 */
	public static final String USERNAME_12306 = "USERNAME_12306";
	private static final String USERPWD_12306 = "USERPWD_12306";
	@Bind(R.id.btn_back)
	ImageView btnBack;
	@Bind(R.id.myTitle)
	TextView myTitle;
	@Bind(R.id.btn_right)
	ImageView btnRight;
	@Bind(R.id.progressBar)
	ProgressBar progressBar;
	@Bind(R.id.txt_refresh)
	TextView refresh;
	@Bind(R.id.btn_clear)
	Button btnClear;
	@Bind(R.id.user_name)
	EditText userName;
	@Bind(R.id.pass_word)
	EditText passWord;
	@Bind(R.id.password)
	EditText password;
	@Bind(R.id.email_login_form)
	LinearLayout emailLoginForm;
	@Bind(R.id.btn_login)
	TextView btnLogin;
	@Bind(R.id.iv_yzm)
	ImageView ivYzm;
	@Bind(R.id.image_title)
	TextView imageTitle;
	@Bind(R.id.tv_line01_01)
	ImageView tvLine0101;
	@Bind(R.id.tv_line01_02)
	ImageView tvLine0102;
	@Bind(R.id.tv_line01_03)
	ImageView tvLine0103;
	@Bind(R.id.tv_line01_04)
	ImageView tvLine0104;
	@Bind(R.id.tv_line02_01)
	ImageView tvLine0201;
	@Bind(R.id.tv_line02_02)
	ImageView tvLine0202;
	@Bind(R.id.tv_line02_03)
	ImageView tvLine0203;
	@Bind(R.id.tv_line02_04)
	ImageView tvLine0204;
	@Bind(R.id.frameLayout_yzm)
	FrameLayout frameLayoutYzm;
	@Bind(R.id.yzm_ll)
	LinearLayout yzmLl;
	/**
	 * Eight Position entries, one per captcha cell. Their order, set in initList, must match the
	 * index each onClick case uses.
	 */
	List<Position> list = new ArrayList<Position>();
	MyHandler myHandler;
	TicketLoginController ticketLoginController;
	/**
	 * The key passed with every captcha fetch and login call. It stays the same across refreshes
	 * and failed logins, and is replaced only by init or by a getLoginImage reply with return code
	 * 12008.
	 */
	String cookieKey;
	/**
	 * True only when the screen was opened with createIntent(..., true); on a successful login it
	 * decides whether a ticket-details refresh event is broadcast.
	 */
	private boolean myFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_login);
		// Binding must come after setContentView, because the lookups search the inflated layout.
		ButterKnife.bind(this);

		myFlag = getIntent().getBooleanExtra(FLAG, false);

		// initView fills the text fields before initEvents adds the watcher, so a restored
		// username does not run the watcher, and the clear button keeps its layout visibility
		// until the text next changes. init runs last, registering the handler before the first
		// request.
		initList();
		initView();
		initEvents();
		init();
	}

	/**
	 * Each string is "column,row" with column 0 to 3 and row 0 to 1, so index = row*4 + column;
	 * for example, index 5 is "1,1".
	 */
	private void initList() {
		list.add(new Position("0,0", false));
		list.add(new Position("1,0", false));
		list.add(new Position("2,0", false));
		list.add(new Position("3,0", false));
		list.add(new Position("0,1", false));
		list.add(new Position("1,1", false));
		list.add(new Position("2,1", false));
		list.add(new Position("3,1", false));
	}

	private void initEvents() {
		userName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the clear button only while the username field has text; INVISIBLE keeps
				// the button's layout space when the field is empty.
				if (userName.getText().length() > 0) {
					btnClear.setVisibility(View.VISIBLE);
				} else {
					btnClear.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Receives controller results for this screen through the four callback interfaces it
	 * implements. Its callbacks touch the activity's views and state directly, so it is
	 * unregistered in onDestroy.
	 */
	public class MyHandler extends EventHandler implements
			TicketLoginController.EventGetLoginImageByte,
			TicketDetailsController.EventGetLoginState,
			TicketLoginController.EventGetLoginImage,
			TicketLoginController.EventLogin12306 {
		public MyHandler(Context ctx) {
			super(ctx);
		}

		@Override
		public void getLoginImage(ErrorCode errorCode, String result) {
			// The login button is re-enabled on every captcha reply, including the refetch after a
			// failed login, which left it disabled.
			dismissLoadingDialog();
			btnLogin.setEnabled(true);
			// Only SERVER_ERROR counts as a transport failure; any other code goes on to parse
			// result as JSON.
			if (errorCode == ErrorCode.SERVER_ERROR) {
				toastNet(errorCode.getErrorInfo());
			} else {
				try {
					JSONObject object = new JSONObject(result);
					if (object.getString("returnCode").equals(
							SubmitOrderCodeEnum.SUCCESS_ENUM.getErrorCode())) {
						JSONObject obj = object.getJSONObject("obj");
						// The server sends the dimensions as strings, which are parsed to int
						// before scaling.
						int w = Integer
								.parseInt(obj.getString("validateImageWidth"));
						int h = Integer
								.parseInt(obj.getString("validateImageHeight"));
						int t = Integer
								.parseInt(obj
										.getString("validateImageQuestionHeight"));

						ViewGroup.LayoutParams lp = frameLayoutYzm
								.getLayoutParams();
						// The captcha frame is stretched to the screen width while keeping the
						// image's aspect ratio. For example, w=300, h=200 on a 1080-pixel-wide
						// screen gives 1080*200/300 = 720. The multiplication happens before the
						// integer division, and a width of 0 throws ArithmeticException.
						lp.width = mScreenWidth;
						lp.height = mScreenWidth * h / w;
						frameLayoutYzm.setLayoutParams(lp);

						ViewGroup.LayoutParams lp2 = imageTitle
								.getLayoutParams();
						lp2.width = mScreenWidth;
						// The title strip uses the same scale factor; for example, t=30 with w=300
						// gives 1080*30/300 = 108.
						lp2.height = mScreenWidth * t / w;
						imageTitle.setLayoutParams(lp2);

						Glide.with(TicketLoginActivity.this)
								.load(object.getJSONObject("obj").getString(
										"imageUrl")).crossFade().into(ivYzm);

					} else if (object.getString("returnCode").equals("12008")) {
						// The new key is the current milliseconds followed by a random four-digit
						// number from 1000 to 9999, joined as text. It is saved and then used at
						// once to fetch a new image. Any other non-success code leaves the screen
						// as it is.
						cookieKey = "" + System.currentTimeMillis()
								+ ((int) (Math.random() * 9000) + 1000);
						ConfigUtils.put(TicketLoginActivity.this, "COOKIE_KEY",
								cookieKey);
						ticketLoginController.getLoginImage(cookieKey,
								TicketLoginActivity.this);
					}
				} catch (JSONException e) {
					// A malformed reply is only printed; the dialog is already dismissed and the
					// login button is enabled.
					e.printStackTrace();
				}
			}
		}

		@Override
		public void login12306(ErrorCode errorCode, String result) {
			dismissLoadingDialog();
			if (errorCode == ErrorCode.SERVER_ERROR) {
				toastNet(errorCode.getErrorInfo());
				// Here the button is re-enabled only on a server error. After a rejected login, it
				// stays disabled until the getLoginImage reply re-enables it.
				btnLogin.setEnabled(true);
			} else {
				try {
					JSONObject object = new JSONObject(result);
					if (object.getString("returnCode").equals(
							SubmitOrderCodeEnum.SUCCESS_ENUM.getErrorCode())) {
						toast("登录成功");
						// These values are read back by initView the next time the screen opens.
						ConfigUtils.put(TicketLoginActivity.this,
								USERNAME_12306, userName.getText().toString());
						ConfigUtils
								.put(TicketLoginActivity.this, USERPWD_12306,
										passWord.getText().toString());

						// Both branches close the screen; the only difference is whether a REFRESH
						// event is broadcast to EventRefreshTicketDetails listeners first.
						if (myFlag) {
							EventCenter
									.getInstance()
									.notifyAll(
											TicketDetailsController.EventRefreshTicketDetails.class,
											ErrorCode.REFRESH);
							finish();
						} else {
							finish();
						}

					} else {
						// On rejection, the server's returnDesc is shown. Then all eight cell
						// overlays and selections are cleared so the old answer is not sent again,
						// and a new captcha is fetched under the same cookieKey. The loading
						// dialog shown here is dismissed by that reply.
						ToastUtil.show(TicketLoginActivity.this,
								object.getString("returnDesc"));
						showLoadingDialog();
						tvLine0101.setImageBitmap(null);
						tvLine0102.setImageBitmap(null);
						tvLine0103.setImageBitmap(null);
						tvLine0104.setImageBitmap(null);
						tvLine0201.setImageBitmap(null);
						tvLine0202.setImageBitmap(null);
						tvLine0203.setImageBitmap(null);
						tvLine0204.setImageBitmap(null);
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setSelected(false);
						}
						ticketLoginController.getLoginImage(cookieKey,
								TicketLoginActivity.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void getLoginState(ErrorCode errorCode, String result) {
			// Closes the screen whatever errorCode and result contain.
			dismissLoadingDialog();
			finish();
		}

		@Override
		public void getLoginImageByte(ErrorCode errorCode, byte[] result) {
			// Uses fixed sizes instead of values from the server, with the same scaling as
			// getLoginImage. For example, a 1080-pixel screen gives a frame height of 1080*190/293
			// = 700 and a title height of 1080*30/293 = 110.
			int w = 293;
			int h = 190;
			int t = 30;
			ViewGroup.LayoutParams lp = frameLayoutYzm.getLayoutParams();
			lp.width = mScreenWidth;
			lp.height = mScreenWidth * h / w;
			frameLayoutYzm.setLayoutParams(lp);

			ViewGroup.LayoutParams lp2 = imageTitle.getLayoutParams();
			lp2.width = mScreenWidth;
			lp2.height = mScreenWidth * t / w;
			imageTitle.setLayoutParams(lp2);

			// decodeByteArray returns null for bytes it cannot decode, which leaves ivYzm empty.
			Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0,
					result.length);

			ivYzm.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops controller callbacks from reaching this destroyed activity's views. myHandler is
		// non-null here because init runs inside onCreate.
		myHandler.unregister();
	}

	private void initView() {
		myTitle.setText("登录12306账号");
		// Restores the credentials saved by an earlier successful login.
		String user_name_12306 = ConfigUtils.getString(this, USERNAME_12306);
		if (!StringUtil.isNull(user_name_12306)) {
			userName.setText(user_name_12306);
		}
		String user_pwd_12306 = ConfigUtils.getString(this, USERPWD_12306);
		if (!StringUtil.isNull(user_pwd_12306)) {
			passWord.setText(user_pwd_12306);
		}
	}

	private void init() {
		// This dialog is dismissed by the getLoginImage reply.
		showLoadingDialog();
		ticketLoginController = TicketLoginController.getInstance();
		myHandler = new MyHandler(this);
		myHandler.register();

		// The key has the same format as the one built after a 12008 reply: milliseconds followed
		// by four random digits. It is saved under COOKIE_KEY before the first captcha request.
		cookieKey = "" + System.currentTimeMillis()
				+ ((int) (Math.random() * 9000) + 1000);
		ConfigUtils.put(this, "COOKIE_KEY", cookieKey);
		ticketLoginController.getLoginImage(cookieKey, this);

		// Tapping the captcha area fetches a new image under the same cookieKey, just like
		// txt_refresh.
		yzmLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Timber.i("------------refresh-------------");
				showLoadingDialog();
				ticketLoginController.getLoginImage(cookieKey,
						TicketLoginActivity.this);
			}
		});
	}

	public static Intent createIntent(Context from, boolean flag) {
		Intent intent = new Intent(from, TicketLoginActivity.class);
		intent.putExtra(FLAG, flag);
		return intent;
	}

	@OnClick({ R.id.btn_back, R.id.txt_refresh, R.id.btn_clear,
			R.id.tv_line01_01, R.id.tv_line01_02, R.id.tv_line01_03,
			R.id.tv_line01_04, R.id.tv_line02_01, R.id.tv_line02_02,
			R.id.tv_line02_03, R.id.tv_line02_04, R.id.btn_login })
	public void onClick(View view) {
		// Each id listed in the annotation arrives here through the binder. Cell ids tv_line01_01
		// to _04 map to list indexes 0 to 3, and tv_line02_01 to _04 map to indexes 4 to 7.
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.txt_refresh:
			Timber.i("------------refresh-------------");
			showLoadingDialog();
			ticketLoginController.getLoginImage(cookieKey, this);
			break;
		case R.id.btn_clear:
			userName.setText("");
			break;
		case R.id.tv_line01_01:
			// Each cell toggles its list entry and shows or removes the ticket_selected overlay; a
			// null bitmap clears the overlay.
			if (list.get(0).selected) {
				list.get(0).setSelected(false);
				tvLine0101.setImageBitmap(null);
			} else {
				list.get(0).setSelected(true);
				tvLine0101.setImageResource(R.drawable.ticket_selected);
			}
			break;
		case R.id.tv_line01_02:
			if (list.get(1).selected) {
				list.get(1).setSelected(false);
				tvLine0102.setImageBitmap(null);
			} else {
				list.get(1).setSelected(true);
				tvLine0102.setImageResource(R.drawable.ticket_selected);
			}
			break;
		case R.id.tv_line01_03:
			if (list.get(2).selected) {
				list.get(2).setSelected(false);
				tvLine0103.setImageBitmap(null);
			} else {
				list.get(2).setSelected(true);
				tvLine0103.setImageResource(R.drawable.ticket_selected);
			}
			break;
		case R.id.tv_line01_04:
			if (list.get(3).selected) {
				list.get(3).setSelected(false);
				tvLine0104.setImageBitmap(null);
			} else {
				list.get(3).setSelected(true);
				tvLine0104.setImageResource(R.drawable.ticket_selected);
			}
			break;
		case R.id.tv_line02_01:
			if (list.get(4).selected) {
				list.get(4).setSelected(false);
				tvLine0201.setImageBitmap(null);
			} else {
				list.get(4).setSelected(true);
				tvLine0201.setImageResource(R.drawable.ticket_selected);
			}
			break;
		case R.id.tv_line02_02:
			if (list.get(5).selected) {
				list.get(5).setSelected(false);
				tvLine0202.setImageBitmap(null);
			} else {
				list.get(5).setSelected(true);
				tvLine0202.setImageResource(R.drawable.ticket_selected);
			}
			break;
		case R.id.tv_line02_03:
			if (list.get(6).selected) {
				list.get(6).setSelected(false);
				tvLine0203.setImageBitmap(null);
			} else {
				list.get(6).setSelected(true);
				tvLine0203.setImageResource(R.drawable.ticket_selected);
			}
			break;
		case R.id.tv_line02_04:
			if (list.get(7).selected) {
				list.get(7).setSelected(false);
				tvLine0204.setImageBitmap(null);
			} else {
				list.get(7).setSelected(true);
				tvLine0204.setImageResource(R.drawable.ticket_selected);
			}
			break;
		case R.id.btn_login:
			// Credentials are checked before the captcha, so an empty field is reported even when
			// no cell is selected.
			if (StringUtil.isNull(userName.getText().toString())
					|| StringUtil.isNull(passWord.getText().toString())) {
				ToastUtil.show(TicketLoginActivity.this, "请输入账号密码");
				return;
			}
			// Joins the selected positions in list order. For example, cells 0 and 5 give
			// "0,0;1,1;", and the substring below drops the trailing separator to give "0,0;1,1".
			// An empty result means no cell is selected.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				Position p = list.get(i);
				if (p.selected) {
					sb.append(p.getPosition() + ";");
				}
			}
			String position = sb.toString();
			if (StringUtil.isNull(position)) {
				ToastUtil.show(TicketLoginActivity.this, "请选择验证码");
				return;
			}
			showLoadingDialog();
			// Disabled until a reply re-enables it, so a second tap cannot send another login
			// while one is pending.
			btnLogin.setEnabled(false);
			ticketLoginController.login12306(cookieKey, userName.getText()
					.toString(), passWord.getText().toString(),
					position.substring(0, position.length() - 1),
					TicketLoginActivity.this);
			break;
		default:
			break;
		}
	}

	// 字节数组转图片
	public void byte2image(byte[] data, String path) {
		// Creates or overwrites the file at path with all of data; any exception is only printed.
		File file = new File(path);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(data, 0, data.length);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		// Because the if has no braces, the final return null is reached only when bytes is null.
		// When opts is null, the decode runs without options.
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}

	/**
	 * One captcha cell: its "column,row" string, which is sent to the server, and whether the user
	 * has currently selected it.
	 */
	public class Position {
		String position;
		boolean selected;

		/**
		 * The private constructor lets only the enclosing activity create cells, which initList
		 * does.
		 */
		private Position(String position, boolean selected) {
			this.position = position;
			this.selected = selected;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
		}
	}
}
