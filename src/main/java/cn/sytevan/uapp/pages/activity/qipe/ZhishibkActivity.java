/*
 * Shows a scrolling list of articles read from a bundled asset rather than from the network.
 * initView reads "data01.json" with getJson, decrypts the text with AESUtils.data_aesDecrypt using
 * mKey, parses the resulting JSON array into GuwanBean items and hands them to the adapter in a
 * single setNewData call. Tapping an item sends its GuwanBean to ZhishibkInfoActivity under the
 * "text" extra. Pull-to-refresh only closes the refresh indicator, and load-more is switched off.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.GuanZhuAdapter;
import cn.sytevan.uapp.bean.StoryMotherBean;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.view.MyRecycleView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.presenter.BasePresenter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhishibkActivity extends BaseActionBarActivity {
    List<StoryMotherBean> list = new ArrayList<>();
    private GuanZhuAdapter adapter;
    MyRecycleView myRecycleView;
    private String puid;

    //AES密钥，由两段拼接而成
    private String mKey1 = "YOUR_AES_KEY_PART_1";
    private String mKey2 = "YOUR_AES_KEY_PART_2";
    /**
     * Built once when the instance is constructed, joining mKey1 then mKey2 in that order;
     * reassigning either half later does not change mKey.
     */
    public String mKey = mKey1 + mKey2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shichang_qipei);
    }

    @Override
    public void initActionBarData() {
        setBarTitle("知识百科");
    }

    @Override
    protected void initView() {
        myRecycleView = findViewById(R.id.myRecycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        myRecycleView.getRecyclerView().setLayoutManager(linearLayoutManager);
        myRecycleView.getRecyclerView().setNestedScrollingEnabled(false);
        XuexiziliaoAdapter xuexiziliaoAdapter = new XuexiziliaoAdapter(R.layout.item_xuexi);
        xuexiziliaoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes every adapter item is a GuwanBean; any exception here,
                // including a failed cast or a failed start, is only logged, so a bad tap does
                // nothing visible.
                try {
                    GuwanBean guwanBean = (GuwanBean) adapter.getItem(position);
                    Intent intent = new Intent(activity, ZhishibkInfoActivity.class);
                    // ZhishibkInfoActivity reads this back with getSerializableExtra under the
                    // same "text" key, so the two key names must stay in step.
                    intent.putExtra("text", guwanBean);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        myRecycleView.getRecyclerView().setAdapter(xuexiziliaoAdapter);
        // getJson joins the asset's lines with no separator, so the decrypt step always receives
        // the whole file as one line of text.
        String json = getJson(activity, "data01.json");
        json = AESUtils.data_aesDecrypt(json, mKey);
        List<GuwanBean> guwanBeans = new ArrayList<>();
        try {
            // Each element needs string fields "title", "content" and "time", stored as title,
            // contentx and inputtime. getString throws on a missing key, which leaves the loop
            // before setNewData runs, so one bad element leaves the whole list empty rather than
            // partly filled.
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String title = jsonObject.getString("title");
                String contentx = jsonObject.getString("content");
                String inputtime = jsonObject.getString("time");
                GuwanBean guwanBean = new GuwanBean();
                guwanBean.setTitle(title);
                guwanBean.setInputtime(inputtime);
                guwanBean.setContentx(contentx);
                guwanBeans.add(guwanBean);
            }
            xuexiziliaoAdapter.setNewData(guwanBeans);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myRecycleView.setAutoRefresh(true);
        myRecycleView.setEnableLoadMores(false);
        // Refreshing only calls finishRefreshs, so pulling down closes the indicator without
        // re-reading or re-decrypting the asset.
        myRecycleView.setOnRefreshLoadLintener(new MyRecycleView.OnRefreshLoadMoreLintenrer() {
            @Override
            public void onRefresh() {
                myRecycleView.finishRefreshs();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * 读取assets下JSON文件的内容
     *
     * @param context
     * @param fileName JSON文件名
     * @return JSON文件内容
     */
    public String getJson(Context context, String fileName) {
        // Lines are appended with no newline between them, so lines "ab" and "cd" give "abcd". On
        // an IOException the error is logged and whatever was read so far is returned, which may
        // be an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // The reader and the asset stream are closed after reading and on an error.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

}
