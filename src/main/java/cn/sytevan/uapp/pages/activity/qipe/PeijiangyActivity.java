/*
 * Lists parts-supply entries from the bundled asset data03.json. initView reads the asset with
 * getJson and passes the text and mKey to AESUtils.data_aesDecrypt. It parses the result as a JSON
 * array, builds one CgBean per object and shows them through a YundongAdapter in myRecycleView.
 * Tapping a row opens PeijiannfoActivity with that CgBean under the "text" extra.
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

/**
 * 配件供应
 */
public class PeijiangyActivity extends BaseActionBarActivity {
    MyRecycleView myRecycleView;
    List<StoryMotherBean> list = new ArrayList<>();
    private GuanZhuAdapter adapter;
    private String puid;


    private String mKey1 = "<AES_KEY_PART_1>";
    private String mKey2 = "<AES_KEY_PART_2>";
    /**
     * Joined from the two parts when the object is built; initView passes it to
     * AESUtils.data_aesDecrypt for the asset text.
     */
    public String mKey = mKey1 + mKey2;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView finds R.id.myRecycleView in this layout, so it can only work after
        // setContentView has run.
        setContentView(R.layout.activity_shichang_qipei);


    }

    @Override
    public void initActionBarData() {
        setBarTitle("配件供应");


    }

    @Override
    protected void initView() {

        myRecycleView = findViewById(R.id.myRecycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        myRecycleView.getRecyclerView().setLayoutManager(linearLayoutManager);
        // Keeps the inner RecyclerView out of nested scrolling with its parent.
        myRecycleView.getRecyclerView().setNestedScrollingEnabled(false);

        YundongAdapter adapter = new YundongAdapter(R.layout.adapter_yundong);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapterss, View view, int position) {
                try {
                    // PeijiannfoActivity reads this back with getSerializableExtra("text"), so the
                    // key on both sides must match.
                    CgBean news = adapter.getItem(position);
                    Intent intent = new Intent(activity, PeijiannfoActivity.class);
                    intent.putExtra("text", news);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        myRecycleView.getRecyclerView().setAdapter(adapter);

        // If the decrypted text is not a JSON array, the constructor's JSONException is caught
        // below and the adapter gets no data.
        String json = AESUtils.data_aesDecrypt(getJson(activity, "data03.json"), this.mKey);

        List<CgBean> mLista = new ArrayList<>();
        try {

            JSONArray jsonArray = new JSONArray(json);


            // id and title use getString, so an object missing either one throws and ends the
            // loop. setNewData is then skipped and even the rows built so far are not shown. Every
            // other field uses optString and becomes "" when absent.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String title = jsonObject.getString("title");
                String shopimg = jsonObject.optString("shopimg");
                String time = jsonObject.optString("time");
                String canshu = jsonObject.optString("canshu");
                String desc = jsonObject.optString("desc");
                String price = jsonObject.optString("price");
                String lianxiren = jsonObject.optString("lianxiren");
                String phone = jsonObject.optString("phone");
                String address = jsonObject.optString("address");
                String shiyong = jsonObject.optString("shiyong");
                String qiye = jsonObject.optString("qiye");

                // title is stored as the name and shopimg as the picture, which PeijiannfoActivity
                // shows as its heading and image.
                CgBean entity = new CgBean();
                entity.setId(id);
                entity.setName(title);
                entity.setPic(shopimg);
                entity.setLianxiren(lianxiren);
                entity.setTime(time);
                entity.setPhone(phone);
                entity.setAddress(address);
                entity.setDesc(desc);
                entity.setCanshu(canshu);
                entity.setPrice(price);
                entity.setShiyong(shiyong);
                entity.setQiye(qiye);
                mLista.add(entity);

            }
            adapter.setNewData(mLista);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // onRefresh only calls finishRefreshs, so a refresh never reloads the data parsed above.
        // Loading more is switched off.
        myRecycleView.setAutoRefresh(true);
        myRecycleView.setEnableLoadMores(false);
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
     * Joins lines without separators; on an IOException it returns the text read so far.
     */
    public String getJson(Context context, String fileName) {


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
