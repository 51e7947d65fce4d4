// Plain stand-in for the Polyv live room screen (PolyvCloudClassHomeActivity), written from the
// app's call (ZhiBoFragment). A live-video service cannot be rebuilt: this Activity shows, in
// TextViews built in code, the channel, user and live type it was opened with. It is declared in
// the app's AndroidManifest.xml.
package com.easefun.polyv.cloudclassdemo.watch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;

public class PolyvCloudClassHomeActivity extends Activity {

    private static final String EXTRA_CHANNEL_ID = "channelId";
    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_NORMAL_LIVE = "isNormalLive";

    public static void startActivityForLive(Activity activity, String channelId, String userId, boolean isNormalLive) {
        Intent intent = new Intent(activity, PolyvCloudClassHomeActivity.class);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_NORMAL_LIVE, isNormalLive);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        addText(layout, "直播间 (live room)");
        addText(layout, "channelId: " + intent.getStringExtra(EXTRA_CHANNEL_ID));
        addText(layout, "userId: " + intent.getStringExtra(EXTRA_USER_ID));
        addText(layout, "live type: " + (intent.getBooleanExtra(EXTRA_NORMAL_LIVE, false) ? "normal (alone)" : "cloud class"));
        addText(layout, "appId: " + PolyvLiveSDKClient.getInstance().getAppId());
        setContentView(layout);
    }

    private void addText(LinearLayout layout, String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        layout.addView(textView);
    }
}
