/*
 * Shows the user's own business card above a list of saved cards grouped by initial letter, with a
 * letter index on the side for jumping through the list. onCreate first fills the card from cached
 * ConfigUtils values, then asks AccountController for the current card, and after a short delay
 * starts a list refresh. The replies arrive as events in the inner CardHolderHandler, which
 * redraws the card, rewrites the cache, and rebuilds both the list and the index. Card-edit events
 * update mMyCardData and the matching view together. The handler stays registered from onCreate
 * until onDestroy.
 */
package com.qualavik.mvc.activity.mine.card;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dd.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qualavik.adapter.CardHolderAdapter;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.controller.user.AccountController;
import com.qualavik.mvc.model.mine.CardHolderSlideModel;
import com.qualavik.mvc.model.mine.GetCardHolderListModel;
import com.qualavik.mvc.model.mine.GetCardHolderModel;
import com.qualavik.mvc.model.mine.GetMyCardModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.PhoneUtil;
import com.qualavik.until.StringUtil;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.CardHolderSlideView;
import com.qualavik.widget.itemdecoration.CardHolderDecoration;
import com.qualavik.widget.pop.BusinessCardPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Three callbacks are implemented here: item taps and refresh requests from the list adapter, and
 * letter picks from the side index view.
 */
public class MyCardHolderActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestRefreshListener, CardHolderSlideView.OnItemSelect {

    @Bind(R.id.txt_card_item_nice_name)
    TextView txtNiceName;

    @Bind(R.id.txt_card_item_job)
    TextView txtJob;

    @Bind(R.id.txt_card_item_company)
    TextView txtCompany;

    @Bind(R.id.txt_card_holder_phone)
    TextView txtPhone;

    @Bind(R.id.txt_card_holder_email)
    TextView txtEmail;

    @Bind(R.id.txt_card_holder_location)
    TextView txtLocation;

    @Bind(R.id.recycler_card_holder)
    RecyclerView recyclerCard;

    @Bind(R.id.slide_card_holder)
    CardHolderSlideView slideCardHolder;

    @Bind(R.id.layout_card_holder_name)
    LinearLayout layoutName;

    @Bind(R.id.layout_holder_me)
    FrameLayout layoutMe;

    @Bind(R.id.layout_holder_empty)
    LinearLayout layoutMeEmpty;

    @Bind(R.id.layout_to_finish)
    LinearLayout layoutToFinish;

    private CardHolderAdapter adapterCard;

    /**
     * Receives AccountController replies and card-edit events, and applies them to this activity's
     * views.
     */
    private CardHolderHandler cardHolderHandler;

    /**
     * Created on the first tap on a card row, then reused for every later tap.
     */
    private BusinessCardPopupWindow businessCardPop;

    /**
     * The last card returned by the server, or an empty model when the server reports none. It is
     * null until the first getMyCard reply, and it is what toMyCard hands to MyCardActivity.
     */
    private GetMyCardModel.MyCardModel mMyCardData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_holder_list);
        // Binding has to follow setContentView, because the @Bind ids are looked up in the layout
        // just set.
        ButterKnife.bind(this);
        cardHolderHandler = new CardHolderHandler(getContext());
        // The handler is registered before the requests below are sent, so their replies can reach
        // it.
        cardHolderHandler.register();

        // The cached values show a card at once. The getMyCard reply redraws it and refreshes the
        // cache.
        initMyCardFromCache();
        // 获取自己名片
        AccountController.getInstance().getMyCard(mUserId);
        // 刷新当前结果
        recyclerCard.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterCard = new CardHolderAdapter();
        adapterCard.setOnItemClickListener(this);
        // Registers this activity as the refresh listener, so list loads go through
        // onRefreshRequested.
        adapterCard.setOnRefreshListener(this, recyclerCard);
        recyclerCard.addItemDecoration(new CardHolderDecoration(getContext()));
        recyclerCard.setAdapter(adapterCard);
        slideCardHolder.setListener(this);
        // The first refresh is posted 100 ms later through the RecyclerView instead of running
        // inside onCreate.
        recyclerCard.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapterCard.refresh();
            }
        }, 100);
    }

    /**
     * Reads the six keys that getMyCard writes, either real values or empty strings when the
     * server has no card.
     */
    private void initMyCardFromCache () {
        String name = ConfigUtils.getString(getContext(), "card_name");
        String company = ConfigUtils.getString(getContext(), "card_company");
        String position = ConfigUtils.getString(getContext(), "card_position");
        String phone = ConfigUtils.getString(getContext(), "card_phone");
        String email = ConfigUtils.getString(getContext(), "card_email");
        String site = ConfigUtils.getString(getContext(), "card_site");

        resetMyCardViews(name, company, position, phone, email, site);
    }

    /**
     * The reply arrives in CardHolderHandler.getCardHolderList, which ends the refresh state.
     */
    @Override
    public void onRefreshRequested() {
        // 刷新数据
        AccountController.getInstance().getCardHolderList(mUserId);
    }

    /**
     * 侧边栏选择列表
     * @param model
     */
    @Override
    public void onItemSelect(CardHolderSlideModel model) {
        // The model's position is an index into the adapter data, recorded when the index was
        // built. Adding the empty, header and refresh view counts turns it into an adapter
        // position. Example: data index 5 with one refresh view and no header or empty view
        // scrolls to 6, aligned to the top with offset 0.
        int mPosition = model.getPosition();
        if (model != null && mPosition >= 0 && mPosition < adapterCard.getData().size()) {
            mPosition += adapterCard.getEmptyViewCount() + adapterCard.getHeaderLayoutCount() + adapterCard.getRefreshViewCount();
            LinearLayoutManager lm = ((LinearLayoutManager) recyclerCard.getLayoutManager());
            lm.scrollToPositionWithOffset(mPosition, 0);
        }
    }

    /**
     * Re-reads the six text views and shows the completion prompt while any of them is still
     * blank. Example: name, job and company filled but phone, email and site blank keeps
     * layoutToFinish visible.
     */
    private void resetToFinish () {
        boolean mCheckName = StringUtil.isNull(txtNiceName.getText().toString());
        boolean mCheckCompan = StringUtil.isNull(txtCompany.getText().toString());
        boolean mCheckJob = StringUtil.isNull(txtJob.getText().toString());
        boolean mCheckPhone = StringUtil.isNull(txtPhone.getText().toString());
        boolean mCheckEmail = StringUtil.isNull(txtEmail.getText().toString());
        boolean mCheckLocation = StringUtil.isNull(txtLocation.getText().toString());

        boolean mHasNull = false;
        if (mCheckName || mCheckCompan || mCheckJob || mCheckPhone || mCheckPhone || mCheckEmail || mCheckLocation) {
            mHasNull = true;
        }
        layoutToFinish.setVisibility(mHasNull ? View.VISIBLE : View.GONE);
    }

    /**
     * If all six values are blank, the placeholder replaces the card. Otherwise each blank line is
     * hidden, and the name row is hidden only when both name and job are blank. The prompt shows
     * while any value is blank. Example: only a phone number gives a visible card with no name
     * row, the phone line shown, and the prompt visible.
     */
    private void resetMyCardViews (String name, String company, String position, String phone, String email, String site) {

        boolean mCheckName = StringUtil.isNull(name);
        boolean mCheckCompan = StringUtil.isNull(company);
        boolean mCheckJob = StringUtil.isNull(position);
        boolean mCheckPhone = StringUtil.isNull(phone);
        boolean mCheckEmail = StringUtil.isNull(email);
        boolean mCheckLocation = StringUtil.isNull(site);

        if (mCheckName && mCheckCompan && mCheckJob && mCheckPhone && mCheckEmail && mCheckLocation) {
            hideMeInfo();
        } else {
            showMeInfo();
            boolean mShowFinish = false;
            if (mCheckName || mCheckCompan || mCheckJob || mCheckPhone || mCheckPhone || mCheckEmail || mCheckLocation) {
                mShowFinish = true;
            }

            layoutName.setVisibility((mCheckName && mCheckJob) ? View.GONE : View.VISIBLE);
            // Text is set even on hidden views, so a later edit event only has to make the view
            // visible again.
            txtNiceName.setText(name);
            txtJob.setText(position);
            txtCompany.setVisibility(mCheckCompan ? View.GONE : View.VISIBLE);
            txtCompany.setText(company);
            txtPhone.setVisibility(mCheckPhone ? View.GONE : View.VISIBLE);
            txtPhone.setText(phone);
            txtEmail.setVisibility(mCheckEmail ? View.GONE : View.VISIBLE);
            txtEmail.setText(email);
            txtLocation.setVisibility(mCheckLocation ? View.GONE : View.VISIBLE);
            txtLocation.setText(site);
            layoutToFinish.setVisibility(mShowFinish ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Linear search over the index entries, comparing each simple name with the upper-cased key,
     * so "a" and "A" count as the same letter. key must not be null.
     */
    private boolean hasContent(List<CardHolderSlideModel> list, String key) {
        boolean has = false;
        for (CardHolderSlideModel model : list) {
            if (model.getSimpleName().equals(key.toUpperCase())) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * The card and the empty placeholder are always toggled together, so exactly one of them is
     * visible.
     */
    private void showMeInfo () {
        layoutMe.setVisibility(View.VISIBLE);
        layoutMeEmpty.setVisibility(View.GONE);
    }

    private void hideMeInfo () {
        layoutMe.setVisibility(View.GONE);
        layoutMeEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * The position is used directly as a data index. Only TYPE_NORMAL rows open the popup;
     * separator rows are ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 打开名片
        if (position >= 0 && position < adapterCard.getData().size()
                && adapterCard.getData().get(position).getItemType() == GetCardHolderModel.TYPE_NORMAL) {
            if (businessCardPop == null) {
                businessCardPop = new BusinessCardPopupWindow(this);
            }
            // An open popup is dismissed before reset, so it is shown fresh for the newly tapped
            // user.
            if (businessCardPop.isShowing()) {
                businessCardPop.dismiss();
            }
            GetCardHolderModel model = adapterCard.getData().get(position);
            businessCardPop.reset(model.getUser_id());
            businessCardPop.showAtLocation(recyclerCard, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Every method here touches the activity's bound views, so events have to arrive between
     * register in onCreate and unregister in onDestroy.
     */
    private class CardHolderHandler extends EventHandler implements AccountController.EventGetMyCard, AccountController.EventGetCardHolderList,
            AccountController.EventUpdateCardNameSuc, AccountController.EventUpdateCardCompanySuc, AccountController.EventUpdateCardJobSuc,
            AccountController.EventUpdateCardPhoneSuc, AccountController.EventUpdateCardEmailSuc, AccountController.EventUpdateCardAddressSuc {

        public CardHolderHandler(Context mContext) {
            super(mContext);
        }

        @Override
        public void getMyCard(ErrorCode errorCode, String data) {
            // Any server_error code shows a network toast. Every other code falls through to
            // parsing data.
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                // 服务端出错
                toastNet(errorCode.getErrorInfo());
            } else {
                GetMyCardModel model = new Gson().fromJson(data, GetMyCardModel.class);
                // A "success" result with data is needed. A success without a card is treated as
                // "no card yet", not as a failure.
                if (model != null && "success".equals(model.getResult()) && model.getData() != null) {
                    if (model.getData().getMyCard() != null) {
                        mMyCardData = model.getData().getMyCard();
                        String name = mMyCardData.getCard_name();
                        String company = mMyCardData.getCompany();
                        String position = mMyCardData.getPosition();
                        String phone = mMyCardData.getPhone();
                        String email = mMyCardData.getCard_email();
                        String site = mMyCardData.getSite();

                        resetMyCardViews(name, company, position, phone, email, site);
                        // The card exchange checks these keys (BusinessCardPopupWindow).
                        ConfigUtils.put(getContext(), "card_name", name);
                        ConfigUtils.put(getContext(), "card_email", email);
                        ConfigUtils.put(getContext(), "card_position", position);
                        ConfigUtils.put(getContext(), "card_company", company);
                        ConfigUtils.put(getContext(), "card_phone", phone);
                        ConfigUtils.put(getContext(), "card_site", site);

                    } else {
                        // An empty model replaces null, so toMyCard can still open MyCardActivity
                        // and the edit handlers have an object to call setters on. The cache is
                        // cleared so the next launch also starts from the placeholder.
                        mMyCardData = new GetMyCardModel.MyCardModel();
                        hideMeInfo();
                        ConfigUtils.put(getContext(), "card_name", "");
                        ConfigUtils.put(getContext(), "card_email", "");
                        ConfigUtils.put(getContext(), "card_position", "");
                        ConfigUtils.put(getContext(), "card_company", "");
                        ConfigUtils.put(getContext(), "card_phone", "");
                        ConfigUtils.put(getContext(), "card_site", "");
                    }
                } else {
                    toast("获取名片信息失败, 请稍候重试");
                }
            }
        }

        @Override
        public void modifyCardName(String name) {
            if (layoutMe.getVisibility() == View.GONE) {
                showMeInfo();
            }
            mMyCardData.setCard_name(name);
            if (layoutName.getVisibility() == View.GONE) {
                layoutName.setVisibility(View.VISIBLE);
            }
            resetToFinish();
            txtNiceName.setText(name);
        }

        @Override
        public void modifyCardJob(String position) {
            if (layoutMe.getVisibility() == View.GONE) {
                showMeInfo();
            }
            mMyCardData.setPosition(position);
            if (layoutName.getVisibility() == View.GONE) {
                layoutName.setVisibility(View.VISIBLE);
            }
            resetToFinish();
            txtJob.setText(position);
        }

        @Override
        public void modifyCardCompany(String company) {
            if (layoutMe.getVisibility() == View.GONE) {
                showMeInfo();
            }
            mMyCardData.setCompany(company);
            if (txtCompany.getVisibility() == View.GONE) {
                txtCompany.setVisibility(View.VISIBLE);
            }
            resetToFinish();
            txtCompany.setText(company);
        }

        @Override
        public void modifyCardPhone(String phone) {
            if (layoutMe.getVisibility() == View.GONE) {
                showMeInfo();
            }
            mMyCardData.setPhone(phone);
            if (txtPhone.getVisibility() == View.GONE) {
                txtPhone.setVisibility(View.VISIBLE);
            }
            resetToFinish();
            txtPhone.setText(phone);
        }

        @Override
        public void modifyCardEmail(String email) {
            if (layoutMe.getVisibility() == View.GONE) {
                showMeInfo();
            }
            mMyCardData.setCard_email(email);
            if (txtEmail.getVisibility() == View.GONE) {
                txtEmail.setVisibility(View.VISIBLE);
            }
            resetToFinish();
            txtEmail.setText(email);
        }

        @Override
        public void modifyCardAddress(String address) {
            if (layoutMe.getVisibility() == View.GONE) {
                showMeInfo();
            }
            mMyCardData.setSite(address);
            if (txtLocation.getVisibility() == View.GONE) {
                txtLocation.setVisibility(View.VISIBLE);
            }
            resetToFinish();
            txtLocation.setText(address);
        }

        @Override
        public void getCardHolderList(ErrorCode errorCode, String data) {
            // The refresh state is ended first, whatever the result. Only SUCCESS is parsed; codes
            // other than SUCCESS and SERVER_ERROR end silently.
            adapterCard.refreshComplete();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                // 服务端出错
                toastNet(errorCode.getErrorInfo());
            } else if (errorCode == ErrorCode.SUCCESS) {
                try {
                    GetCardHolderListModel model = new Gson().fromJson(data, GetCardHolderListModel.class);

                    if (model != null && model.getData() != null && model.getData().getReslist() != null) {
                        // 处理数据
                        List<GetCardHolderModel> list = new ArrayList<>();
                        List<CardHolderSlideModel> listSlide = new ArrayList<>();
                        String mInitials = "";
                        // reslist is a list of maps keyed by initial letter. They are flattened
                        // into rows, with a separator inserted whenever a non-empty key differs
                        // from the previous key, including before the first group.
                        for (Map<String, GetCardHolderModel> maps : model.getData().getReslist()) {
                            for(Map.Entry<String, GetCardHolderModel> entry : maps.entrySet()){
                                GetCardHolderModel scModel = entry.getValue();
                                String initials = entry.getKey();
                                if (!StringUtil.isNull(initials) && !initials.equals(mInitials)) {
                                    GetCardHolderModel mNewTimData = new GetCardHolderModel();
                                    mNewTimData.setType(GetCardHolderModel.TYPE_SEPARATE);
                                    list.add(mNewTimData);
                                }
                                mInitials = initials;
                                // Only the first card of each letter is tagged with initials and
                                // gets an index entry. That entry points at list.size(), the index
                                // where this card is about to be added. Example: entries A:x, A:y,
                                // B:z give rows [sep, x, y, sep, z] and index entries A→1 and B→4.
                                if (!hasContent(listSlide, initials)) {
                                    listSlide.add(new CardHolderSlideModel((list.size()), initials.toUpperCase()));
                                    scModel.setInitials(initials.toUpperCase());
                                }
                                scModel.setType(GetCardHolderModel.TYPE_NORMAL);
                                list.add(scModel);
                            }
                        }
                        // A non-empty list also gets a trailing separator row.
                        if (list.size() > 0) {
                            GetCardHolderModel mNewTimData = new GetCardHolderModel();
                            mNewTimData.setType(GetCardHolderModel.TYPE_SEPARATE);
                            list.add(mNewTimData);
                        }

                        adapterCard.setNewData(list);
                        // The empty view is set only once. The count check stops later empty
                        // refreshes from adding it again.
                        if (list.size() <= 0 && adapterCard.getEmptyViewCount() <= 0) {
                            adapterCard.setEmptyView(R.layout.empty_card_holder);
                        }

                        if (listSlide.size() > 0) {
                            // Places the letter strip vertically. If the list is taller than the
                            // strip, the strip is centred on the list plus the status bar height.
                            // Example: a 1000 px list with 10 letters of 40 px gives list top +
                            // 300 + status bar. Otherwise the strip sits at screen height minus
                            // strip height minus status bar, but never above the 73 dp title plus
                            // the status bar.
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slideCardHolder.getLayoutParams();
                            int mTotalHeight = PhoneUtil.getScreenHeight(getContext());
                            int mTitleHeight = PhoneUtil.dip2px(getContext(), 73f);
                            int mStatusHeight = PhoneUtil.getStatusBarHeight(getContext());
                            int mListHeight = recyclerCard.getMeasuredHeight();
                            int mSlideHeight = slideCardHolder.getChildHeight() * listSlide.size();

                            if (mListHeight > mSlideHeight) {
                                params.topMargin = recyclerCard.getTop() + (mListHeight - mSlideHeight) / 2 + mStatusHeight;
                            } else {
                                params.topMargin = mTotalHeight - mSlideHeight - mStatusHeight < mTitleHeight ? mTitleHeight + mStatusHeight : (mTotalHeight - mSlideHeight - mStatusHeight);
                            }
                            slideCardHolder.setLayoutParams(params);
                        }

                        // Set even when listSlide is empty, so an empty result clears the old
                        // index.
                        slideCardHolder.setData(listSlide);
                    }

                } catch (Exception e) {
                    // Parse and layout failures only log the message. No toast is shown, and the
                    // refresh has already ended above.
                    Timber.e(e.getMessage());
                }
            }
        }
    }

    @OnClick(R.id.btn_to_create)
    public void toFinish () {
        // The completion prompt leads to the same place as tapping the card.
        toMyCard();
    }

    @OnClick(R.id.btn_back)
    public void goBack () {
        finish();
    }

    @OnClick(R.id.layout_holder_me)
    public void toMyCard () {
        // Logged in but without a card reply yet (mMyCardData null), nothing happens. Without
        // login, LoginActivity is opened instead.
        if (checkLogin()) {
            if (mMyCardData != null) {
                MyCardActivity.startAction(getContext(), mMyCardData);
            }
        } else {
            startAction(LoginActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events that arrive after destruction from touching views that are no
        // longer bound.
        if (cardHolderHandler != null) {
            cardHolderHandler.unregister();
        }
    }

}
