/*
 * Shows a list of parts-market entries that are read from a packaged asset. initView sets up the
 * list, reads assets/date02.json as one string, passes it with mKey to AESUtils.data_aesDecrypt,
 * and parses the result as a JSON array of CgBean items for QipeiMarketAdapter. Tapping a row
 * opens BDetailsActivity with that row's bean. Pull-to-refresh only ends the refresh and load-more
 * is disabled, so the list is filled once per initView.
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
import cn.sytevan.uapp.bean.CgBean;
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

public class ShichangActivity extends BaseActionBarActivity {
    MyRecycleView myRecycleView;
    List<StoryMotherBean> list=new ArrayList<>();
    private String mKey1 = "REPLACE_WITH_KEY_PART1";
    private String mKey2 = "REPLACE_WITH_KEY_PART2";
    /**
     * Computed once, when the activity is constructed. Field initialisers run top to bottom, so
     * this line has to stay after the two parts it joins.
     */
    public String mKey = mKey1 + mKey2;
    private GuanZhuAdapter adapter;
    private String puid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shichang_qipei);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initActionBarData() {
        this.setBarTitle("汽配市场");
    }

    @Override
    protected void initView() {
        myRecycleView=findViewById(R.id.myRecycleView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(activity);
        layoutManager.setSmoothScrollbarEnabled(true);
        myRecycleView.getRecyclerView().setLayoutManager(layoutManager);
        myRecycleView.getRecyclerView().setNestedScrollingEnabled(false);
        // The adapter is local to this method, so rows can only be reached through the click
        // listener below.
        QipeiMarketAdapter qipeiMarketAdapter=new QipeiMarketAdapter(R.layout.adapter_qipeimarket);
        qipeiMarketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // putExtra accepts CgBean only as a Serializable or Parcelable. The receiving
                    // screen has to read it under the same key, "text".
                    CgBean cgBean = qipeiMarketAdapter.getItem(position);
                    Intent intent=new Intent(activity,BDetailsActivity.class);
                    intent.putExtra("text",cgBean);
                    startActivity(intent);


                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        myRecycleView.getRecyclerView().setAdapter(qipeiMarketAdapter);



        // The asset lines come back joined with no separators. If reading fails, the string is
        // empty or holds only part of the content.
        String date=getJson(activity,"date02.json");

        // The decrypted string must be a JSON array. If it is not, the JSONException is caught
        // below and the adapter stays without data.
        String strfdata = AESUtils.data_aesDecrypt(date,mKey);

        List<CgBean> xaingcps = new ArrayList<>();
        try {
            JSONArray jsonarray = new JSONArray(strfdata);
            for (int i = 0; i < jsonarray.length(); i++) {


                JSONObject jsonObject = jsonarray.getJSONObject(i);
                // id and title use getString, which throws when the key is missing. One such
                // element therefore aborts the whole list. The remaining fields use optString,
                // which yields "" when the key is absent.
                String id = jsonObject.getString("id");
                String title = jsonObject.getString("title");

                String type = jsonObject.optString("type");
                String fanwei = jsonObject.optString("fanwei");
                String address = jsonObject.optString("address");
                String lianxiren = jsonObject.optString("lianxiren");
                String phone = jsonObject.optString("phone");
                String desc = jsonObject.optString("desc");

                CgBean cgBean = new CgBean();
                cgBean.setId(id);
                cgBean.setName(title);
                cgBean.setType(type);
                cgBean.setFanwei(fanwei);
                cgBean.setAddress(address);
                cgBean.setLianxiren(lianxiren);
                cgBean.setPhone(phone);
                cgBean.setDesc(desc);
                xaingcps.add(cgBean);


            }
            // Data is set only after the loop finishes, so the adapter never shows a partly parsed
            // list.
            qipeiMarketAdapter.setNewData(xaingcps);
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Each refresh ends at once and reloads nothing, because parsing happens only in initView.
        myRecycleView.setAutoRefresh(true);
        myRecycleView.setEnableLoadMores(false);
        myRecycleView.setOnRefreshLoadLintener(new MyRecycleView.OnRefreshLoadMoreLintenrer() {
            @Override
            public void onRefresh() {
                // Finishing immediately stops the refresh indicator from spinning.
                myRecycleView.finishRefreshs();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    //读取assets下的文件内容
    public String getJson(Context context, String fileName) {
        // readLine strips line breaks, so a file of two lines "[1," and "2]" returns "[1,2]".
        // InputStreamReader decodes with the platform default charset, which is UTF-8 on Android.
        StringBuilder stringBuilder = new StringBuilder();

        AssetManager assetManager = context.getAssets();
        // The reader and the asset stream are closed after reading and on an error.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


}
