/*
 * A collapsible mini-player bar. It slides its inner row ll_float in and out by changing that
 * row's left margin, shows the current song name, spins the cover while playing and shows a
 * jumping playing indicator. The two-argument constructor inflates the layout, finds the views and
 * registers a PlayerUtils listener that updates the cover, text, rotation and play icon when
 * playback stops, pauses or resumes. The expanded or collapsed state lives in the static
 * SHOW_STATE, so every instance shares it. Horizontal swipes and cover taps toggle that state, and
 * owners call onDestory to unregister the listener.
 */
package com.example.libmusic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class FloatMusic extends LinearLayout {

    LinearLayout ll_float_img;
    ImageView iv_playing,iv_float_play, iv_float_next, iv_float_img;
    TextView tv_float_name;
    LinearLayout ll_float, ll_float_content, ll_playing;
    private List<MusicBean> list;
    OnClickDeatilListener listener;
    /**
     * Registered with PlayerUtils in initView and removed again in onDestory.
     */
    PlayerUtils.OnPlayerListener onPlayerListener; //播放状态监听器
    RotateAnimation rotateAnimation;
    LinearLayout ll_tmp;
    private static final String TAG = "FloatMusic";
    /**
     * Guards anim(), so a call made while its animation runs is ignored.
     */
    private boolean is_anim_ing = false;
    /**
     * Chooses between the out and enter animation in anim(), and is flipped when each one ends.
     */
    private boolean is_open = true;
    /**
     * Static, so every FloatMusic shares one expanded or collapsed state. It starts as
     * View.GONE, so the bar starts collapsed.
     */
    public static int SHOW_STATE = View.GONE;
    public static boolean show_float;

    /**
     * Recorded on ACTION_DOWN in onInterceptTouchEvent and read again on ACTION_UP in onTouchEvent
     * to measure how far the finger swiped.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Kept in a field so the callback can pass itself to removeOnGlobalLayoutListener.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    public FloatMusic(Context context) {
        super(context);
    }

    /**
     * initView must run before initEvent, because initEvent attaches click listeners to the views
     * that initView looks up.
     */
    public FloatMusic(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.float_music, this, true);
        initView();
        initEvent();
    }

    private boolean mScrolling;

    public interface OnClickDeatilListener {
        void onCLick();
        void onShow(boolean is_show);
    }

    /**
     * Takes the gesture away from the child views once the finger has moved at least the touch
     * slop on either axis, so swipes reach onTouchEvent and short taps still reach the cover and
     * name clicks. For example, with a slop of 16px a 20px horizontal move returns true.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 当拦截触摸事件到达此位置的时候，返回true，
        // 说明将onTouch拦截在此控件，进而执行此控件的onTouchEvent
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                mScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //判断是否滚动
                if (Math.abs(touchDownX - ev.getX()) >= ViewConfiguration.get(getContext())
                        .getScaledTouchSlop()
                        || Math.abs(touchDownY - ev.getY()) >= ViewConfiguration.get(getContext())
                        .getScaledTouchSlop()) {
                    mScrolling = true;
                } else {
                    mScrolling = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                mScrolling = false;
                break;
            default:
                break;
        }
        return mScrolling;
    }

    float x2 = 0;
    float y2 = 0;

    /**
     * Returning true on ACTION_DOWN keeps later events for this gesture coming here. On ACTION_UP
     * a move of more than 30dp to the left collapses the bar, and more than 30dp to the right
     * expands it. For example, with 30dp = 90px, a down at x=200 and an up at x=100 gives 100 >
     * 90, so the bar collapses.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                return true;

            case MotionEvent.ACTION_UP:
                x2 = event.getX();
                y2 = event.getY();
                if (touchDownX - x2 > PlayerUtils.dp2px(getContext(), 30)) {
                    setShow(false, true);
                }
                if (touchDownX - x2 < -PlayerUtils.dp2px(getContext(), 30)) {
                    setShow(true, true);
                }
                break;

        }
        return super.onTouchEvent(event);
    }

    private void initView() {
        show_float();
        ll_playing = findViewById(R.id.ll_playing);
        iv_playing = findViewById(R.id.iv_playing);
        ll_float_img = findViewById(R.id.ll_float_img);
        ll_tmp = findViewById(R.id.ll_tmp);
        ll_float = findViewById(R.id.ll_float);
        ll_float_content = findViewById(R.id.ll_float_content);
        iv_float_play = findViewById(R.id.iv_float_play);
        iv_float_next = findViewById(R.id.iv_float_next);
        iv_float_img = findViewById(R.id.iv_float_img);
        tv_float_name = findViewById(R.id.tv_float_name);


        // The content width is 0 until layout, and the collapsed margin is -width. So this waits
        // for a measured width, removes itself so it runs once, then applies SHOW_STATE without
        // animation.
        ViewTreeObserver viewTreeObserver = ll_float_content.getViewTreeObserver();
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (ll_float_content.getMeasuredWidth() > 0) {
                    ll_float_content.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                    if (SHOW_STATE == View.GONE) {
                        setShow(false);
                    } else {
                        setShow(true);
                    }
                }
            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);

        //播放状态监听
        onPlayerListener = new PlayerUtils.OnPlayerListener() {
            @Override
            public void stop() {
                iv_float_img.setImageResource(R.drawable.img_0);
                setText();
                stopAnim();
                iv_float_play.setImageResource(R.drawable.music_play_white);
                jump();
            }

            @Override
            public void onPause(boolean is_pause) {
                // A true is_pause means playback was paused; false means it resumed.
                if (is_pause) {
                    stopAnim();
                    iv_float_play.setImageResource(R.drawable.music_play_white);
                } else {
                    //播放
                    startAnim();
                    iv_float_play.setImageResource(R.drawable.music_stops_white);
                }
                setText();
                jump();
            }

            @Override
            public void onPreing(int position) {
                setText();
            }
        };
        PlayerUtils.getInstance().setOnPlayerListener(onPlayerListener);
        PlayerUtils.getInstance().setInit();
        // Syncs the playing indicator with the current PlayerUtils.mState right away, before any
        // callback arrives.
        jump();
    }
    public void show_float(){

    }

    /**
     * 结束时调用
     */
    public void onDestory() {
        PlayerUtils.getInstance().remove(onPlayerListener);
    }

    /**
     * 设置显示隐藏
     *
     * @param is_show
     */
    public void setShow(boolean is_show) {
        setShow(is_show, false);
    }

    /**
     * 设置显示隐藏
     *
     * @param is_show
     * @param is_anim
     */
    public void setShow(boolean is_show, boolean is_anim) {
        if (is_show) {
            ll_tmp.setVisibility(View.VISIBLE);
            if (is_anim && SHOW_STATE == View.GONE) {
                startAnimaRight();
            } else {
                setLeftMargin(0);
            }
            SHOW_STATE = View.VISIBLE;
        } else {
            ll_tmp.setVisibility(View.GONE);
            if (is_anim && SHOW_STATE == View.VISIBLE) {
                startAnimaLeft();
            } else {
                // For example, content 240px wide gives a margin of -240, which moves the row
                // fully past the left edge.
                setLeftMargin(-ll_float_content.getWidth());
            }
            SHOW_STATE = View.GONE;
        }
    }

    /**
     * 显示改变
     */
    public void change() {
        if (SHOW_STATE == View.VISIBLE)
            setShow(true);
        else
            setShow(false);
    }

    private void initEvent() {
        iv_float_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayerUtils.getInstance().isPlaying()) {
                    PlayerUtils.getInstance().pause();
                } else {
                    PlayerUtils.getInstance().play();
                }
            }
        });
        iv_float_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerUtils.getInstance().playNext();
            }
        });
        iv_float_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A collapsed bar expands. An expanded bar with no current song collapses.
                // Otherwise the tap goes to the listener.
                if (ll_tmp.getVisibility() == View.GONE) {
                    setShow(true, true);
                } else if (PlayerUtils.current_Music == null) {
                    setShow(false, true);
                } else {
                    if (listener != null) {
                        listener.onCLick();
                    }
                }
            }
        });

        tv_float_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayerUtils.current_Music == null) {
                    setShow(false, true);
                } else {
                    if (listener != null) {
                        listener.onCLick();
                    }
                }
            }
        });
    }

    /**
     * 显示播放的歌曲名
     */
    public void setText() {
        // Falls back to the fixed "no audio" text when no song is current.
        if (PlayerUtils.current_Music != null)
            tv_float_name.setText(PlayerUtils.current_Music.getName());
        else {
            tv_float_name.setText("暂无音频");
        }
    }

    /**
     * 获取图片控件
     *
     * @return
     */
    public ImageView getImageView() {
        return iv_float_img;
    }


    /**
     * 开始圆形图片动画时调用
     */
    public void startAnim() {
        rotate();
    }


    /**
     * 开始旋转
     */
    private void rotate() {
        // The animation is built once and reused: one full turn every 15s, linear and repeating
        // forever. stopAnim nulls it, so the next start builds a fresh one from 0 degrees.
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(15 * 1000);//设置动画持续时间
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setInterpolator(new LinearInterpolator());//不停顿
            rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        }
        ll_float_img.startAnimation(rotateAnimation);
    }


    /**
     * 停止圆形图片动画时调用
     */
    public void stopAnim() {
        // clearAnimation detaches the animation from the view, and cancel stops it before the
        // reference is dropped.
        ll_float_img.clearAnimation();
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
    }

    /**
     * 小圆形图片显示动画
     *
     * @param view
     */
    public void anim(View view) {
        // Alternates the out and enter animations on the given view, one per call, and flips
        // is_open when each ends.
        if (is_anim_ing) {
            return;
        }
        int id = is_open ? R.anim.music_out_anim : R.anim.music_enter_anim;
        Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), id);
        view.startAnimation(enterAnimation);
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                is_anim_ing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                is_anim_ing = false;
                if (is_open) {
                    is_open = false;
                } else {
                    is_open = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * 设置点击监听
     *
     * @param listener
     */
    public void setListener(OnClickDeatilListener listener) {
        this.listener = listener;
    }

    public void startAnimaLeft() {
        // Slides from margin 0 to -contentWidth, which collapses the bar.
        startAnimaLeft(0, -ll_float_content.getWidth());
    }

    public void startAnimaRight() {
        // Slides from -contentWidth back to 0, which expands the bar.
        startAnimaLeft(-ll_float_content.getWidth(), 0);
    }

    public void startAnimaLeft(int start, int end) {
        // ObjectAnimator drives the "leftMargin" property through the public setLeftMargin(int)
        // setter by name, so that method's name and signature must stay as they are.
        ObjectAnimator move = ObjectAnimator.ofInt(this, "leftMargin", start, end);
        move.setDuration(500);
        move.setInterpolator(new DecelerateInterpolator());
        move.setStartDelay(100);
        move.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Reports the state that setShow already wrote to ll_tmp before the slide started.
                if (listener != null) {
                    if (ll_tmp.getVisibility() == GONE)
                        listener.onShow(false);
                    else
                        listener.onShow(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        move.start();
    }

    public void setLeftMargin(int value) {
        // The cast requires ll_float to sit inside a LinearLayout. setLayoutParams is what makes
        // the new margin take effect.
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) ll_float.getLayoutParams();
        params.leftMargin = value;
        ll_float.setLayoutParams(params);
    }

    /**
     * 播放状态发生变化时调用
     */
    public void jump(){
        // The indicator runs only while mState is STATE_PLAYING; any other state hides it.
        if (PlayerUtils.mState==PlayerUtils.STATE_PLAYING){
            startJump();
        }else {
            stopJump();
        }
    }

    /**
     * 开始跳动
     */
    public void startJump(){
        ll_playing.setVisibility(View.VISIBLE);
        // iv_playing's drawable must be an AnimationDrawable, otherwise this cast throws.
        AnimationDrawable animationDrawable= (AnimationDrawable) iv_playing.getDrawable();
        animationDrawable.start();
    }

    /**
     * 停止跳动
     */
    public void stopJump(){
        AnimationDrawable animationDrawable= (AnimationDrawable) iv_playing.getDrawable();
        animationDrawable.stop();
        ll_playing.setVisibility(View.GONE);
    }

}
