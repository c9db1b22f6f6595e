/*
 * Lays out a row of equal-width tabs above a frame that holds the caller's content, a tinted mask
 * and one popup panel per tab, stacked in that order so the panels draw above the mask. Clicking a
 * tab runs switchMenu, which opens that tab's panel, switches panels while one is open, or closes
 * the menu when the open tab is clicked again; a mask click calls closeMenu. current_tab_position,
 * -1 when closed, is the shared state. Tab indices match popup child indices because
 * setDropDownMenu requires equal list sizes.
 */
package com.qualavik.widget.dropdownmenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualavik.hitumediaapp.R;
import com.qualavik.until.PhoneUtil;

import java.util.List;

/**
 * 下拉菜单的布局
 *
 */
public class DropDownMenu extends LinearLayout {

    private FrameLayout containerView;  //内容、阴影和弹出菜单的容器
    private FrameLayout popupMenuViews;
    private View maskView;  //弹出菜单时显示的阴影
    private LinearLayout tabMenuView;  //上部的标签

    private List<String> tabsString;  //各标签初始值
    /**
     * -1 means no panel is open; any other value indexes both the tab row and the popup frame.
     */
    private int current_tab_position = -1;  //当前选中的标签索引值

    //设置属性
    private int maskColor = 0x88000000; //点击菜单弹出的阴影
    /**
     * -1 lets each popup panel wrap its content; any other value becomes the fixed height, in
     * pixels, of every panel.
     */
    private int menuMaxHeight = -1;  //下拉菜单的最大值
    private int textNormalColor;    //普通状态文字颜色
    private int textSelectedColor;  //点击状态的文字颜色

    //弹出菜单筛选相关
    private boolean needSetSelectedColor = false;  //是否筛选出来后改变按钮的颜色(未做)
    private int menuSelectedIcon = R.drawable.icon_filter_down_selected;
    private int menuNormalIcon = R.drawable.icon_filter_down;
    private int menuOpenIcon = R.drawable.icon_filter_down_open;

    private LayoutInflater mInflater;
    /**
     * True only while closeMenu runs, so a mask click during closing does not start a second
     * close.
     */
    private boolean isClosing = false;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        mInflater = LayoutInflater.from(context);

        textSelectedColor = context.getResources().getColor(R.color.common_blue);
        textNormalColor = context.getResources().getColor(R.color.common_title);

        tabMenuView = new LinearLayout(context);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, PhoneUtil.dip2px(context, 40));
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundResource(android.R.color.white);
        tabMenuView.setLayoutParams(params);
        addView(tabMenuView);

        containerView = new FrameLayout(context);
        containerView.setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT)
        );
        addView(containerView);

    }

    /**
     * tabTexts also become the default labels that resetTabItem compares each tab against, so text
     * later set through setTabText marks a tab as changed.
     */
    public void setDropDownMenu(@NonNull List<String> tabTexts, @NonNull List<View> viewDatas, @NonNull View contentView) {
        if (tabTexts.size() != viewDatas.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal viewDatas.size()");
        }

        tabsString = tabTexts;

        //初始化tabView
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(i);
        }

        containerView.addView(contentView);

        //设置阴影部分
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isClosing) {
                    closeMenu();
                }
            }

        });
        // The mask is added after the content and before the popup frame, so it covers the content
        // but stays beneath the panels; it starts hidden.
        containerView.addView(maskView);
        maskView.setVisibility(GONE);

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews);

        for (int i = 0; i < viewDatas.size(); i++) {
            View view = viewDatas.get(i);
            // Each panel is inserted at its tab's index, and switchMenu later shows or hides it by
            // that index.
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    menuMaxHeight == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : menuMaxHeight));
            popupMenuViews.addView(view, i);
        }
    }

    private void addTab(final int i) {
        final View view = mInflater.inflate(R.layout.pop_filter_tab_item, tabMenuView, false);

        //均分宽度
        view.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));

        final TextView tab = (TextView) view.findViewById(R.id.txt_filter_item);
        String defaultString = tabsString.get(i);
        tab.setText(defaultString);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(view, i);
            }
        });
        tabMenuView.addView(view);
    }

    public void setTabText(int tabIndex, String text) {
        if (tabIndex != -1) {
            // The label is taken as the first child of the tab item, so the pop_filter_tab_item
            // layout must keep its text view there; an index of -1 is ignored.
            final TextView txt = (TextView) ((ViewGroup)tabMenuView.getChildAt(tabIndex)).getChildAt(0);
            txt.setTextColor(textSelectedColor);
            txt.setText(text);
        }
    }

    public void resetTabText(int tabIndex, String text) {
        if (tabIndex != -1) {
            final TextView txt = (TextView) ((ViewGroup)tabMenuView.getChildAt(tabIndex)).getChildAt(0);
            txt.setTextColor(textNormalColor);
            txt.setText(text);
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        if (current_tab_position != -1) {
            isClosing = true;

            // Every tab is reset with type -1, so none is active and each gets the normal or
            // selected look depending on whether its text still equals its default.
            for (int i = 0; i < tabMenuView.getChildCount(); i++) {
                final TextView txt = (TextView) ((ViewGroup)tabMenuView.getChildAt(i)).getChildAt(0);
                resetTabItem(i, -1, tabsString.get(i), txt);
            }

            current_tab_position = -1;
            popupMenuViews.setVisibility(View.GONE);
            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.setVisibility(View.GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            isClosing = false;
        }

    }

    public boolean isShowing() {
        return current_tab_position != -1;
    }

    /**
     * 切换菜单
     *
     * @param target 为菜单view
     * @param type 选择的标签索引
     */
    private void switchMenu(View target, int type) {
        for (int i = 0; i < tabMenuView.getChildCount(); i++) {
            if (target == tabMenuView.getChildAt(i)) {
                // The continue skips the reset below for this tab, since closeMenu has just reset
                // all tabs with none active.
                if (current_tab_position == i) {
                    closeMenu();
                    continue;
                } else {
                    // Opening from the closed state also reveals the popup frame and the mask with
                    // their in animations. Switching only reveals the new panel, because the old
                    // one is hidden in its own pass through the loop.
                    if (current_tab_position == -1) {
                        popupMenuViews.setVisibility(View.VISIBLE);
                        popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                        maskView.setVisibility(View.VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                        popupMenuViews.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        popupMenuViews.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                    current_tab_position = i;
                }
            } else {
                popupMenuViews.getChildAt(i).setVisibility(View.GONE);
            }

            final TextView txt = (TextView) ((ViewGroup)tabMenuView.getChildAt(i)).getChildAt(0);
            // Example: clicking tab 1 while tab 0 shows a label other than its default gives tab 1
            // the selected color and the open icon, and gives tab 0 the selected color and the
            // selected icon.
            resetTabItem(i, type, tabsString.get(i), txt);
        }
    }

    private void resetTabItem(int index, int type, String normalString, TextView txt) {
        final String txtNow = txt.getText().toString();
        // The color is the selected one for the active tab and for any tab whose text differs from
        // its default, and the normal one only for an inactive tab still showing its default. The
        // icon follows the same three cases with the open, selected and normal drawables.
        txt.setTextColor(index == type ? textSelectedColor : txtNow.equals(normalString) ? textNormalColor : textSelectedColor);

        txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, index == type ? menuOpenIcon : (txtNow.equals(normalString) ? menuNormalIcon : menuSelectedIcon), 0);
    }
}
