/*
 * Hosts the app's main screen, a bottom bar of four tabs (home, borrowing, the JG tab and the
 * user's own tab) that swap fragments in one frame layout. A click on a tab, a NotifyBean event
 * asking for the borrowing tab, and the first call from initData all go through onClick. onClick
 * resets every tab through reset, creates the tab's fragment on first use, shows it with
 * showFragmentF and highlights that tab. A double back-press guard with a Timer sends the app to
 * the background instead of closing the screen.
 */
package cn.sytevan.uapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.pages.fragment.home_tab.BorrowBooksFragment;
import cn.sytevan.uapp.pages.fragment.home_tab.HomeFragment;
import cn.sytevan.uapp.pages.fragment.home_tab.JGFragment;
import cn.sytevan.uapp.pages.fragment.home_tab.MyFragment;

import com.module.base.activity.BaseFragmentActivity;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.Toasts;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * One label, one icon and one clickable container per tab; reset greys them all out and
     * onClick then highlights only the chosen one.
     */
    private TextView btn_home_text,btn_mine_text,btn_read_text,btn_jg_text;
    private ImageView btn_home_img,btn_mine_img,btn_read_img,btn_jg_img;

    private LinearLayout
            btn_home,//首页
            btn_read,//借阅
            btn_jg,
            btn_mine;//我的

    /**
     * Each field stays null until onClick creates it or onAttachFragment captures one the system
     * re-attached, and is reused afterwards, so each tab is backed by at most one instance held
     * here.
     */
    HomeFragment homeFragment = null;
    BorrowBooksFragment borrowBooksFragment = null;
    JGFragment jgFragment = null;
    MyFragment myFragment = null;
    /**
     * Static flag that is true from onCreate until onDestroy, so other code can tell whether this
     * screen currently exists.
     */
    public static boolean is_mian = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        is_mian = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        is_mian = false;
        // Cancelling the timer drops any pending isQuit reset and ends the timer's thread along
        // with the activity.
        timer.cancel();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // When the fragment manager re-attaches fragments, for example after the activity is
        // recreated, they are stored here so onClick reuses them instead of adding duplicates;
        // only the first fragment of each type is kept and passed to addFragment.
        if (homeFragment == null && fragment != null && fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
            addFragment(homeFragment);
        }
        if (borrowBooksFragment == null && fragment != null && fragment instanceof BorrowBooksFragment) {
            borrowBooksFragment = (BorrowBooksFragment) fragment;
            addFragment(borrowBooksFragment);
        }
        if (jgFragment == null && fragment != null && fragment instanceof JGFragment) {
            jgFragment = (JGFragment) fragment;
            addFragment(jgFragment);
        }
        if (myFragment == null && fragment != null && fragment instanceof MyFragment) {
            myFragment = (MyFragment) fragment;
            addFragment(myFragment);
        }
    }

    @Override
    protected void initView() {
        context = this;
        btn_home = findViewById(R.id.btn_home);
        btn_read = findViewById(R.id.btn_read);
        btn_mine = findViewById(R.id.btn_mine);
        btn_home_img = findViewById(R.id.btn_home_img);
        btn_read_img = findViewById(R.id.btn_read_img);
        btn_mine_img = findViewById(R.id.btn_mine_img);
        btn_home_text = findViewById(R.id.btn_home_text);
        btn_read_text = findViewById(R.id.btn_read_text);
        btn_mine_text = findViewById(R.id.btn_mine_text);
        btn_jg = findViewById(R.id.btn_jg);
        btn_jg_text = findViewById(R.id.btn_jg_text);
        btn_jg_img = findViewById(R.id.btn_jg_img);

        // All four containers share this listener, and onClick tells them apart by view id.
        btn_read.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        btn_mine.setOnClickListener(this);
        btn_jg.setOnClickListener(this);
    }

    @Override
    public int getFrameLayoutId() {
        return R.id.frameLayout;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Every case runs the same steps: reset, create the fragment if missing, show it, then
        // highlight the tab; reset must come first or the new highlight would be greyed out again.
        switch (view.getId()){
            case R.id.btn_read:
                reset();
                if (borrowBooksFragment == null) {
                    borrowBooksFragment = new BorrowBooksFragment();
                }
                showFragmentF(borrowBooksFragment);
                btn_read_text.setTextColor(getResources().getColor(R.color.jianbian_start));
                btn_read_img.setImageResource(R.mipmap.tab_jieyue_select);
                break;
            case R.id.btn_home:
                reset();
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                showFragmentF(homeFragment);
                btn_home_text.setTextColor(getResources().getColor(R.color.jianbian_start));
                btn_home_img.setImageResource(R.mipmap.tab_home_select);
                break;
            case R.id.btn_jg:
                reset();
                if (jgFragment == null) {
                    jgFragment = new JGFragment();
                }
                showFragmentF(jgFragment);
                btn_jg_text.setTextColor(getResources().getColor(R.color.jianbian_start));
                btn_jg_img.setImageResource(R.mipmap.tab_jg_select);
                break;
            case R.id.btn_mine:
                reset();
                if (myFragment == null) {
                    myFragment = new MyFragment();
                }
                showFragmentF(myFragment);
                btn_mine_text.setTextColor(getResources().getColor(R.color.jianbian_start));
                btn_mine_img.setImageResource(R.mipmap.tab_my_select);
                break;
        }
    }

    /**
     * Hides the currently shown fragment and returns all four tabs to the grey text colour and
     * unselected icons.
     */
    private void reset() {
        hideFragmentF();
        btn_home_text.setTextColor(getResources().getColor(R.color.text_color_gray));
        btn_mine_text.setTextColor(getResources().getColor(R.color.text_color_gray));
        btn_read_text.setTextColor(getResources().getColor(R.color.text_color_gray));
        btn_jg_text.setTextColor(getResources().getColor(R.color.text_color_gray));

        btn_home_img.setImageResource(R.mipmap.tab_home);
        btn_mine_img.setImageResource(R.mipmap.tab_my);
        btn_read_img.setImageResource(R.mipmap.tab_jieyue);
        btn_jg_img.setImageResource(R.mipmap.tab_jg);
    }

    @Override
    protected void initEvent() {
        UserInfoBean.getUserInfo();
    }

    @Override
    protected void initData() {
        // Opens on the home tab; btn_home has to be bound by initView already, otherwise getId is
        // called on null.
        onClick(btn_home);
    }

    /**
     * EventBus delivers this on the main thread, so onClick can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyBean event) {
        // 绘本详情请求切换到借阅页
        if (event.getType() == NotifyBean.TAB_JIEYUE) {
            onClick(btn_read);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Becomes true on the first back press and returns to false 2000 ms later through the timer
     * task; a second press while it is true backgrounds the app.
     */
    private Boolean isQuit = false;
    private Timer timer = new Timer();

    @Override
    public void onBackPressed() {
        if (!isQuit) {
            isQuit = true;
            Toasts.show(getBaseContext(),"再按一次返回键退出程序", Toast.LENGTH_SHORT);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    isQuit = false;
                }
            };
            // Example: a press at 0 s shows the toast, a press at 1.5 s moves the task to the
            // back, while a press at 2.5 s only shows the toast again.
            timer.schedule(timerTask, 2000);
        } else {
            // moveTaskToBack(true) sends the whole task to the background without finishing this
            // activity, so its state survives.
            moveTaskToBack(true);
        }
    }
}
