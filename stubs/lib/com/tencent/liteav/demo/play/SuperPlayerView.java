// Plain stand-in for Tencent SuperPlayer's SuperPlayerView, written from the app's calls
// (CourseDetailActivity, SuperPlayerActivity). A video player cannot be rebuilt: this view keeps
// the model it is given, shows its title, file id or url, and the player's state in a TextView, and records play state
// (1 playing, 2 paused) and play mode (1 window, 2 fullscreen, 3 float) so the activity's
// lifecycle calls work; as in the player, the host's onPause stops the picture but keeps the play
// state, so that the host's onResume (which checks for "playing") resumes it. Its buttons trigger
// the app's callbacks as the player's controls would: back (leave fullscreen, else PlayerViewCallback.onQuit), play/pause, fullscreen (hideViews /
// showViews) and download (the DownLoadInterface the app set).
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperPlayerView extends RelativeLayout {

    public static final int PLAYSTATE_IDLE = 0;
    public static final int PLAYSTATE_PLAY = 1;
    public static final int PLAYSTATE_PAUSE = 2;

    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;

    public interface PlayerViewCallback {
        void onQuit(int playMode);

        void showViews();

        void hideViews();
    }

    public interface DownLoadInterface {
        void download();
    }

    /** Called by the download button. */
    public DownLoadInterface downLoadInterface;

    private PlayerViewCallback playerViewCallback;
    private SuperPlayerModel model;
    private int playState = PLAYSTATE_IDLE;
    private int playMode = PLAYMODE_WINDOW;
    private boolean released;
    /** Paused by the host's onPause (the play state stays as it was). */
    private boolean hostPaused;

    private final TextView infoView;
    private final Button playButton;
    private final Button fullscreenButton;

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        infoView = new TextView(context);
        infoView.setTextColor(Color.WHITE);
        infoView.setGravity(Gravity.CENTER);
        LayoutParams infoLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        infoLp.addRule(CENTER_IN_PARENT);
        addView(infoView, infoLp);

        LinearLayout controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams controlsLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controlsLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(controls, controlsLp);

        addButton(controls, "返回", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playMode == PLAYMODE_FULLSCREEN) {
                    requestPlayMode(PLAYMODE_WINDOW);
                } else if (playerViewCallback != null) {
                    playerViewCallback.onQuit(playMode);
                }
            }
        });
        playButton = addButton(controls, "播放", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playState == PLAYSTATE_PLAY && !hostPaused) {
                    playState = PLAYSTATE_PAUSE;
                } else if (model != null) {
                    playState = PLAYSTATE_PLAY;
                    released = false;
                }
                hostPaused = false;
                showState();
            }
        });
        fullscreenButton = addButton(controls, "全屏", new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPlayMode(playMode == PLAYMODE_FULLSCREEN ? PLAYMODE_WINDOW : PLAYMODE_FULLSCREEN);
            }
        });
        addButton(controls, "下载", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downLoadInterface != null) {
                    downLoadInterface.download();
                }
            }
        });
        showState();
    }

    private Button addButton(LinearLayout controls, String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        controls.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setPlayerViewCallback(PlayerViewCallback callback) {
        playerViewCallback = callback;
    }

    /** Takes the video to "play": keeps the model and shows what is playing. */
    public void playWithMode(SuperPlayerModel model) {
        this.model = model;
        playState = PLAYSTATE_PLAY;
        released = false;
        hostPaused = false;
        showState();
    }

    /** Stops and forgets the current video. */
    public void resetPlayer() {
        model = null;
        playState = PLAYSTATE_IDLE;
        hostPaused = false;
        showState();
    }

    public int getPlayState() {
        return playState;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void onResume() {
        if (model != null && !released) {
            playState = PLAYSTATE_PLAY;
            hostPaused = false;
            showState();
        }
    }

    public void onPause() {
        if (playState == PLAYSTATE_PLAY) {
            hostPaused = true;
            showState();
        }
    }

    public void release() {
        released = true;
        if (playState == PLAYSTATE_PLAY) {
            playState = PLAYSTATE_PAUSE;
        }
        showState();
    }

    /** 1 window, 2 fullscreen, 3 float. Entering fullscreen hides the host's views, leaving shows them. */
    public void requestPlayMode(int mode) {
        if (mode == playMode) {
            return;
        }
        int old = playMode;
        playMode = mode;
        if (playerViewCallback != null) {
            if (mode == PLAYMODE_FULLSCREEN) {
                playerViewCallback.hideViews();
            } else if (old == PLAYMODE_FULLSCREEN) {
                playerViewCallback.showViews();
            }
        }
        showState();
    }

    private void showState() {
        StringBuilder text = new StringBuilder();
        if (model == null) {
            text.append("(no video)");
        } else {
            text.append(model.title).append('\n');
            if (model.url != null) {
                text.append("url: ").append(model.url);
            } else {
                text.append("fileid: ").append(model.fileid);
            }
        }
        text.append('\n').append(playState == PLAYSTATE_PLAY && !hostPaused ? "playing"
                : playState != PLAYSTATE_IDLE ? "paused" : "stopped");
        if (released) {
            text.append(" (released)");
        }
        infoView.setText(text);
        playButton.setText(playState == PLAYSTATE_PLAY && !hostPaused ? "暂停" : "播放");
        fullscreenButton.setText(playMode == PLAYMODE_FULLSCREEN ? "退出全屏" : "全屏");
    }
}
