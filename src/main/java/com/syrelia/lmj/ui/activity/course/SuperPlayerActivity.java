/*
 * Plays a local video file in a SuperPlayerView, started through startActivity with the file path
 * and display name as extras. initView sets the header title and registers this screen as the
 * player's callback, and initData then builds a SuperPlayerModel from the same extras and starts
 * playback. The lifecycle methods pass resume, pause and teardown on to the view, and each wraps
 * the call so that an exception from the player is only logged. Quitting from the player, or
 * pressing back when not in full screen, closes the screen.
 */
package com.syrelia.lmj.ui.activity.course;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syrelia.lmj.R;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.view.HeaderView;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

/**
 * Plays a downloaded video from its local path, with its name as the title.
 */
public class SuperPlayerActivity extends BaseActivity implements SuperPlayerView.PlayerViewCallback {

    HeaderView headerView;
    private SuperPlayerView mSuperPlayerView;

    /**
     * The extra keys "path" and "name" are read back in initView and initData, so they must stay
     * the same in all three places.
     */
    public static void startActivity(Context context, String path, String name) {
        Intent intent = new Intent();
        intent.setClass(context, SuperPlayerActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_super_player;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.header);
        headerView.setHeaderText(getIntent().getStringExtra("name"));
        mSuperPlayerView = (SuperPlayerView) findViewById(R.id.superVodPlayerView);
        mSuperPlayerView.setPlayerViewCallback(this);
    }

    @Override
    protected void initData() {
        SuperPlayerModel playerModel = new SuperPlayerModel();
        // The local file is played directly; there is no cloud file id to resolve.
        playerModel.url = getIntent().getStringExtra("path");
        playerModel.appid = 0;
        playerModel.title = getIntent().getStringExtra("name");
        mSuperPlayerView.playWithMode(playerModel);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Only a player whose play state is 1 is resumed, so returning to the screen does not
            // restart a player that is in any other state.
            if (mSuperPlayerView.getPlayState() == 1) {
                mSuperPlayerView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            mSuperPlayerView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Both calls share one try block: if release throws, resetPlayer is skipped and the
            // error is only logged.
            mSuperPlayerView.release();
            mSuperPlayerView.resetPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQuit(int playMode) {
        // Resetting before finish stops playback at once instead of waiting for onDestroy, which
        // resets the player again.
        mSuperPlayerView.resetPlayer();
        finish();
    }

    @Override
    public void onBackPressed() {
        // In play mode 2 (full screen), back returns to the window and stays on screen.
        if (mSuperPlayerView.getPlayMode() == 2) {
            mSuperPlayerView.requestPlayMode(1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showViews() {

    }

    @Override
    public void hideViews() {

    }
}
