package io.bugtags.platform;

import android.content.Context;

import java.util.HashMap;

/** A plugin of the Bugtags SDK: started and stopped with it, told of its messages. */
public interface IPlugin {
    /**
     * Called for each SDK message, with its what code and text.
     */
    void onReceiveBugtagsMessage(int what, String message);

    void onStart(Context context, HashMap<String, String> options);

    void onStop();

    String pluginIdentifier();
}
