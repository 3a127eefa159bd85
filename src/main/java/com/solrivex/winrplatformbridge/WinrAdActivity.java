/*
 * A full-screen activity that plays the video at PlatformBridge's url muted and looping, centred
 * at 90% of the largest size that fits the screen, with a close button over it. Touching the video
 * sends "openWinrAdLink", and tapping the close button sends "onWinrAdClose"; both finish the
 * activity, but only after a timer set to PlatformBridge's clickDelay has set _clickable to true.
 * A null url or a playback error sends "onWinrAdClose" and finishes at once. Sizing and the close
 * button are set up in the prepared callback, because they depend on the video's dimensions.
 */
package com.solrivex.winrplatformbridge;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

public class WinrAdActivity extends Activity {

    /**
     * Static, so each onCreate replaces the views held for any earlier instance.
     */
    private static VideoView adView = null;
    private static FrameLayout layout = null;

    /**
     * Lets the anonymous listeners and the timer-driven gates finish this activity.
     */
    private Activity _instance = null;
    private Boolean _clickable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        _instance = this;

        String _url = PlatformBridge.instance().url;
        // Only a null url exits early; any other string goes on to setVideoPath.
        if(_url == null)
        {
            //Nothing passed so let's get out of here.
            PlatformBridge.instance().UnitySendMessage("onWinrAdClose", "_url was empty or null");
            _instance.finish();
            return;

        }

        // Window features must be requested before content is added (addContentView below), or
        // Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        Intent intent = getIntent();

        String close_btn_id = intent.getStringExtra("close_btn_id");


        String _unity_package = intent.getStringExtra("unity_package");



        // Clicks stay ignored from here until the timer at the end of onCreate fires.
        _clickable = false;

        adView = new VideoView(this);

        layout = new FrameLayout(this);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The outer layout fills the screen; it is later moved and resized to frame the video.
        this.addContentView(layout, fl);


        fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(adView, fl);

        Log.i("PlatformBridge", "ShowMedia added VideoView!");

        adView.setVideoPath(_url);
        // Returning true marks the error handled, so MediaPlayer does not go on to call a
        // completion listener.
        adView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("PlatformBridge", "_videoView onError " + what + " " + extra);
                PlatformBridge.instance().UnitySendMessage("onWinrAdClose", "video failed to load");
                _instance.finish();
                return true;
            }
        });

        adView.setVisibility(VideoView.VISIBLE);
        layout.setAlpha(1);
        adView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                adView.setAlpha(1);
                Log.i("PlatformBridge", " _videoView onPrepared!");
                Log.i("PlatformBridge", " _videoView starting!");
                mp.setVolume(0f, 0f);
                mp.start();
                mp.setLooping(true);

                WindowManager wm = getWindowManager();
                Display disp = wm.getDefaultDisplay();

                int screenWidth = disp.getWidth();
                int screenHeight = disp.getHeight();

                Log.i("PlatformBridge", "screen height " + screenHeight);
                Log.i("PlatformBridge", "screen width " + screenWidth);


                // The division is done in integers before widening, so an odd width such as 1081
                // gives 540.
                float origX = screenWidth/2;
                float origY = screenHeight/2;


                int curVideoWidth = mp.getVideoWidth();
                int curVideoHeight = mp.getVideoHeight();

                Log.i("PlatformBridge", "curVideoWidth " + curVideoWidth);
                Log.i("PlatformBridge", "curVideoHeight " + curVideoHeight);



                // The smaller of the two scale factors lets the whole video fit. For a 1080x1920
                // screen and a 1280x720 video, the factors are 0.84375 and 2.667, so 0.84375 is
                // kept, giving 972x546 after the 0.9 factor and a top-left corner at (540-486,
                // 960-273) = (54, 687).
                float estimateScale = (float)screenWidth / (float)curVideoWidth;

                float estimateScaleH = (float)screenHeight / (float)curVideoHeight;

                // On a tie, the height scale is taken, which is the same value.
                if(!(estimateScale < estimateScaleH))
                {
                    //choose the smallest scale to fit both dimensions.
                    estimateScale = estimateScaleH;
                }

                Log.i("PlatformBridge", "estimateScale " + estimateScale);

                int newVideoHeight = (int)(estimateScale * curVideoHeight * 0.9f);
                int newVideoWidth = (int)(estimateScale * curVideoWidth * 0.9f);

                Log.i("PlatformBridge", "newVideoWidth " + newVideoWidth);
                Log.i("PlatformBridge", "newVideoHeight " + newVideoHeight);

                int finalX = (int)(origX - newVideoWidth / 2);
                int finalY = (int)(origY - newVideoHeight / 2);

                // The whole layout is moved rather than the video view, so the button layer added
                // to the layout moves with it.
                MoveTo(layout, finalX, finalY);

                // These are the video view's own params object, so setting the size changes the
                // video view's params and also sizes the layout, which receives the same object.
                FrameLayout.LayoutParams fl =
                        (FrameLayout.LayoutParams)adView.getLayoutParams();

                // give fl the required width and height
                fl.width = newVideoWidth;
                fl.height = newVideoHeight;
                layout.setLayoutParams(fl);

                adView.requestFocus();

                //Close button on fullscreen
                int ib_close_btn_id = getResources().getIdentifier("close_button_normal", "drawable", getPackageName());


                RelativeLayout relative = new RelativeLayout(_instance);
                RelativeLayout.LayoutParams layEnd =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                // Bottom alignment holds only until the posted runnable below replaces these
                // params.
                layEnd.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


                final ImageButton btnClose = new ImageButton(_instance);

                btnClose.setImageResource(ib_close_btn_id);
                btnClose.setOnClickListener(ClickListener);
                // A background colour of 0 is fully transparent, so only the button's image shows.
                btnClose.setBackgroundColor(0);
                btnClose.setTag(0);
                btnClose.setId(0);

                relative.addView(btnClose);

                btnClose.setLayoutParams(layEnd);
                layout.addView(relative, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                // Posting defers the work until after layout, when getWidth and getHeight return
                // measured sizes instead of 0.
                btnClose.post(new Runnable()
                {
                    public void run()
                    {
                        RelativeLayout.LayoutParams buttonLP  = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                        int btn_final_width = btnClose.getWidth();
                        int btn_final_height = btnClose.getHeight();

                        Log.i("PlatformBridge", "btnClose.getWidth() !! " + btnClose.getWidth());
                        Log.i("PlatformBridge", "btnClose.getHeight() !! " + btnClose.getHeight());

                        // Places the button a quarter of its width from the left edge and its own
                        // height above the video's bottom; a 120x120 button on a 546-pixel-high
                        // video lands at (30, 426).
                        float closeFinalX = (float)btn_final_width / 4.0f;
                        float closeFinalY = (float)newVideoHeight - btn_final_height;
                        MoveTo(relative, closeFinalX, closeFinalY);
                        // These fresh params carry no ALIGN_PARENT_BOTTOM rule, so from here on
                        // only the MoveTo offset positions the button.
                        btnClose.setLayoutParams(buttonLP);

                    }
                });

                Log.i("PlatformBridge", "Adding ImageButton!!");
            }
        });


        // Returning true consumes every touch, including those made before _clickable turns true.
        adView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if(_clickable)
                {
                    PlatformBridge.instance().UnitySendMessage("openWinrAdLink", "ROBIN WORKED");
                    _instance.finish();
                }
                return true;
            }
        });

        // Runs once on the Timer's own thread and only sets the flag that both click paths check.
        TimerTask clickCooldown = new TimerTask() {
            @Override
            public void run() {
                _clickable = true;
            }
        };


        Timer timerClickable = new Timer();
        // The delay is PlatformBridge's clickDelay cast to long and is counted in milliseconds.
        timerClickable.schedule(clickCooldown, (long) PlatformBridge.instance().clickDelay);


    }

    /**
     * Uses the same _clickable gate as the video's touch listener, so the close button does
     * nothing until the delay ends.
     */
    private View.OnClickListener ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if(_clickable)
            {

                Log.i("PlatformBridge", "CLICKING CLOSE BUTTON!!!! ");
                PlatformBridge.instance().UnitySendMessage("onWinrAdClose", "ROBIN WORKED");
                _instance.finish();
            }
        }
    };

    /**
     * setX and setY place the view relative to its parent by adjusting its translation, leaving
     * its layout params unchanged.
     */
    public static void MoveTo(View view, float toX, float toY) {
        view.setX(toX);
        view.setY(toY);
    }

}
