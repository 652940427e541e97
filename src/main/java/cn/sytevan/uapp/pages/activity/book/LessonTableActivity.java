/*
 * Shows a month picker of twelve entries and a timetable image for the chosen month of one shop.
 * initData builds the month list with the current month marked, attaches the adapter and requests
 * that month; tapping a month re-marks the list and requests again. getTable's callbacks decide
 * whether the image or the no-lesson text is shown, calling hideView first so the two never appear
 * together. selectMonth and hideTable only change the month list's visibility.
 */
package cn.sytevan.uapp.pages.activity.book;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.adapter.LessonAdapter;
import cn.sytevan.uapp.bean.LessonBean;
import cn.sytevan.uapp.bean.LessonDeatilBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @name LessonTableActivity
 * @class name：cn.sytevan.uapp.pages.activity.book
 * @class 课表
 */
public class LessonTableActivity extends BaseActionBarActivity {
    /**
     * Shop whose timetable is requested; read from the launching intent in initEvent, defaulting
     * to -1 when the extra is absent.
     */
    private int shop_id;
    RecyclerView myRecycleView;
    ImageView iv_table;
    TextView tv_no_lesson;
    /**
     * Twelve month entries shared with the adapter, so changes to their checked flags show after
     * notifyDataSetChanged.
     */
    private List<LessonBean> list = new ArrayList<>();
    LessonAdapter adapter;
    private int current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_table);
    }

    @Override
    public void initActionBarData() {
        bar_title.setText("课表");
    }

    @Override
    protected void initView() {
        myRecycleView = findViewById(R.id.myRecycleView);
        iv_table = findViewById(R.id.iv_table);
        tv_no_lesson = findViewById(R.id.tv_no_lesson);
        myRecycleView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initEvent() {
        shop_id = getIntent().getIntExtra("shop_id", -1);
    }

    /**
     * 获取课表
     */
    private void getTable(int month) {
        HttpModel.getlessontable(context, shop_id, month, new OnResultListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                // Parses the response into a LessonDeatilBean and loads its thumb URL into
                // iv_table, after hiding the no-lesson text.
                hideView();
                iv_table.setVisibility(View.VISIBLE);
                LessonDeatilBean bean = JSON.parseObject(result, new TypeReference<LessonDeatilBean>() {
                });
                ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                        .url(bean.getThumb()).imgView(iv_table).bulid());
            }

            @Override
            public void onFailure(int requestCode, String msg, int errorCode) {
                // On any failure the image is hidden and the no-lesson text shown instead.
                hideView();
                tv_no_lesson.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hideView() {
        tv_no_lesson.setVisibility(View.GONE);
        iv_table.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        Calendar cal = Calendar.getInstance();
        // Date.getMonth is zero-based, so adding one gives 1 to 12; in March it returns 2 and
        // current becomes 3.
        current = cal.getTime().getMonth() + 1;
        // Builds months 1 to 12 in order, so list index i holds month i + 1; only the current
        // month gets the true flag.
        for (int i = 1; i < 13; i++) {
            if (current == i) {
                list.add(new LessonBean(i, true));
            } else {
                list.add(new LessonBean(i));
            }
        }
        initAdapter();
        getTable(current);
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new LessonAdapter(R.layout.item_lesson, list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clears every checked flag before marking the tapped one, so a single month
                    // stays marked. initAdapter then only refreshes, since the adapter already
                    // exists. The tapped month is requested next: position 4 gives month 5.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setChecked(false);
                    }
                    list.get(position).setChecked(true);
                    initAdapter();
                    getTable(list.get(position).getMonth());
                }
            });
            myRecycleView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void selectMonth(View view) {
        if (myRecycleView.getVisibility() == View.VISIBLE) {
            myRecycleView.setVisibility(View.GONE);
        } else {
            myRecycleView.setVisibility(View.VISIBLE);
        }
    }

    public void hideTable(View view) {
        myRecycleView.setVisibility(View.GONE);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
