/*
 * Stand-in for a helper that a local copy of the keyboard/panel switch library (JKeyboardPanelSwitch)
 * had beside KPSwitchConflictUtil and that the published library (cn.dreamtobe.kpswitch 1.6.2)
 * lacks: the same attach / hide, with a click listener told only which way it switched.
 */
package cn.dreamtobe.kpswitch.util;

import android.view.View;

public class KPSwitchPopConflictUtil {

    public interface SwitchClickListener {
        void onClickSwitch(boolean switchToPanel);
    }

    /** Tapping the switch button toggles between the panel and the keyboard of the focus view. */
    public static void attach(View panelLayout, View switchPanelKeyboardBtn, View focusView,
                              final SwitchClickListener listener) {
        KPSwitchConflictUtil.attach(panelLayout, switchPanelKeyboardBtn, focusView,
                new KPSwitchConflictUtil.SwitchClickListener() {
                    @Override
                    public void onClickSwitch(View v, boolean switchToPanel) {
                        if (listener != null) {
                            listener.onClickSwitch(switchToPanel);
                        }
                    }
                });
    }

    public static void hidePanelAndKeyboard(View panelLayout) {
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelLayout);
    }
}
