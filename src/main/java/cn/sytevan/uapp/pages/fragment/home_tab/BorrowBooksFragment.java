/*
 * Shows a short list of product models in a refreshable recycler view, built from a JSON array
 * held as a string literal in the code rather than loaded from elsewhere. initView sets up the
 * list, its adapter, click-to-detail handling and refresh handling. initData then parses the
 * array, maps each entry to a CgBean that carries both a remote image path and local image
 * resources, and hands the first two beans to the adapter. initData relies on the adapter created
 * in initView, so the view setup must run before the data step. Tapping a row opens the detail
 * screen with that row's bean, and pulling to refresh only stops the refresh indicator.
 */
package cn.sytevan.uapp.pages.fragment.home_tab;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.CgBean;
import cn.sytevan.uapp.pages.activity.qipe.JixingAdapter;
import cn.sytevan.uapp.pages.activity.qipe.JixingInfoActivity;
import cn.sytevan.uapp.view.MyRecycleView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.module.base.fragment.BaseFragment;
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
 * Fragment built on BaseFragment that supplies its layout id, view setup and data step through the
 * base class's hooks, and runs with no presenter.
 */
public class BorrowBooksFragment extends BaseFragment {
    /**
     * Wrapper around the RecyclerView that also controls refresh and load-more; the inner list is
     * reached through getRecyclerView().
     */
    private MyRecycleView recycleView;
    /**
     * Created in initView, filled in initData, and read again by the click listener to find the
     * tapped bean, so all three share this one instance.
     */
    private JixingAdapter homeRecommendAdapter;
    private String mKey1 = "KEY_PART_1_PLACEHOLDER";
    private String mKey2 = "KEY_PART_2_PLACEHOLDER";
    /**
     * Built once, when the instance is constructed, from the two fields above; Java runs field
     * initializers in declaration order, so both parts must be declared before this line, and
     * reassigning either part later does not change mKey.
     */
    private String mKey = mKey1 + mKey2;
    private boolean hasAll = false;


    /**
     * Reads the named asset through the context's AssetManager and returns its text as one string.
     * Lines are appended with no separator, so line breaks are dropped; JSON still parses because
     * whitespace between tokens is optional, but any line-sensitive text would have its lines run
     * together. If opening or reading throws IOException, the trace is printed and whatever was
     * appended before the failure is returned, which is an empty string when the asset cannot be
     * opened at all; callers cannot tell that case from an empty asset.
     */
    public String getJson(Context context, String fileName) {

        // Collects the lines in order; it is returned even on failure, so the method never returns
        // null.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // InputStreamReader with no charset uses the platform default, which on Android is
            // UTF-8, so the asset is expected to be UTF-8 text.
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            // readLine strips the line terminator and returns null at end of stream, which ends
            // the loop; an empty asset gives zero iterations and an empty result.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            // Closing the BufferedReader also closes the wrapped InputStreamReader and the asset
            // stream beneath it.
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Returns no presenter, so this fragment loads nothing through a presenter and builds its data
     * itself in initData.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        // The layout must contain a MyRecycleView with id recycleView, because initView looks it
        // up and calls into it at once without checking for null.
        return R.layout.fragment_borrow_books;
    }

    /**
     * Sets up the list and its listeners but puts no data in it; rows appear only after initData
     * calls setNewData on the same adapter.
     */
    @Override
    protected void initView(View view) {
        recycleView = view.findViewById(R.id.recycleView);
        // LinearLayoutManager built with only a context lays rows out vertically; context here is
        // the field inherited from BaseFragment.
        recycleView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        // Load-more is turned off while pull-to-refresh stays on, so of the two listener callbacks
        // below, mostly onRefresh can fire.
        recycleView.setEnableLoadMores(false);
        recycleView.setEnableRefresh(true);

        // Each row is inflated from item_jixing; how a CgBean is bound into that row is decided by
        // JixingAdapter.
        homeRecommendAdapter = new JixingAdapter(R.layout.item_jixing);
        homeRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // position indexes the adapter's current data, which after initData is the
                    // two-bean view of the parsed list, so position 0 is the first parsed model
                    // and 1 the second.
                    CgBean bean = homeRecommendAdapter.getItem(position);
                    // activity is the host reference kept by BaseFragment and serves as the
                    // Context that launches the detail screen.
                    Intent intent = new Intent(activity, JixingInfoActivity.class);
                    // The whole bean goes into the intent as one extra under the key "text";
                    // whatever reads this intent must use that same key to get it back.
                    intent.putExtra("text", bean);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // With nested scrolling off, the RecyclerView does not pass scroll deltas to a scrolling
        // parent, so a containing scroll view handles the gesture on its own terms.
        recycleView.getRecyclerView().setNestedScrollingEnabled(false);
        // The adapter is attached while still empty; initData fills it later through setNewData,
        // which updates the rows shown.
        recycleView.getRecyclerView().setAdapter(homeRecommendAdapter);

        // Both callbacks only end the refresh animation, so pulling to refresh never reloads or
        // changes the list.
        recycleView.setOnRefreshLoadLintener(new MyRecycleView.OnRefreshLoadMoreLintenrer() {
            @Override
            public void onRefresh() {
                // Called on pull-to-refresh; finishing at once makes the indicator disappear
                // immediately, with the list left as it was.
                recycleView.finishRefreshs();
            }

            @Override
            public void onLoadMore() {
                // Load-more was turned off above, so this mainly guards against the indicator
                // staying visible if the widget still raises the callback.
                recycleView.finishRefreshs();
            }
        });


    }

    /**
     * Left empty because every listener this fragment needs is already set in initView.
     */
    @Override
    protected void initEvent() {

    }

    /**
     * Builds the bean list from the JSON literal below and shows part of it. It uses
     * homeRecommendAdapter, so initView must already have run; otherwise setNewData would hit a
     * null adapter.
     */
    @Override
    protected void initData() {
        // Holds a bean for every parsed entry, seven with the literal below; the adapter receives
        // only a two-element view of it, while the log line at the end prints all of them.
        List<CgBean> list =new ArrayList<>();
        // Writes the raw array text to the log at error level under the tag AAA; nothing parses
        // this copy, and the array below is parsed from its own separate literal.
        Log.e("AAA","[" +
                "    {" +
                "      \"createId\":\"1\"," +
                "      \"createName\":\"系统管理员\"," +
                "      \"createTime\":\"2021-05-31 20:52:18\"," +
                "      \"delFlag\":0," +
                "      \"id\":\"1399348005769248769\"," +
                "      \"imgUrl\":\"/data/appversion/48e18dbc-987d-4218-8501-d8235cbc90d8.jpg\"," +
                "      \"keyWord\":\"动力强劲、矿山作业、高效、可靠、智能\"," +
                "      \"manuals\":\"/data/appversion/fdee2e92-7c7c-4099-bd00-623c6f4ab02c.pdf\"," +
                "      \"modelId\":\"1232565789403852802\"," +
                "      \"modelName\":\"FR390E2-HD\"," +
                "      \"param\":\"<p><br>< img class=\\\"upImage\\\" src=\\\"/data/appversion/fa3746b4-a27b-4e69-b05e-0b8a7d5a08f0.png\\\" style=\\\"max-width:100%;\\\"></p >\"," +
                "      \"performance\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/b2dd0255-c115-4f2b-bde7-93b4b76c40bd.jpg\\\" style=\\\"max-width:100%;\\\"></p >\"," +
                "      \"productLineId\":\"1\"," +
                "      \"productLineName\":\"挖掘机\"," +
                "      \"updateId\":\"119\"," +
                "      \"updateName\":\"周乐乐\"," +
                "      \"updateTime\":\"2021-06-01 15:13:33\"," +
                "      \"version\":1" +
                "    }," +
                "    {" +
                "      \"createId\":\"120\"," +
                "      \"createName\":\"吴涛\"," +
                "      \"createTime\":\"2021-03-15 17:28:32\"," +
                "      \"delFlag\":0," +
                "      \"id\":\"1503664430670909441\"," +
                "      \"imgUrl\":\"/data/appversion/af0d538f-644d-4815-a9d4-053f71a5e610.jpg\"," +
                "      \"keyWord\":\"动力强劲  高效输出\"," +
                "      \"manuals\":\"/data/appversion/6f771ef0-d34d-4d3b-b84d-2cf71f6f49ee.pdf\"," +
                "      \"modelId\":\"1396766669750996993\"," +
                "      \"modelName\":\"FR600E2-HD\"," +
                "      \"param\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/1c2da796-c1fc-4ce9-8fed-8f8ece9fa2e7.png\\\" style=\\\"max-width:100%;\\\"><br></p >\"," +
                "      \"performance\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/d4130512-efea-4334-82f3-79a8044bd8fd.jpg\\\" style=\\\"max-width:100%;\\\"><br></p ><p><br></p >\"," +
                "      \"productLineId\":\"1\"," +
                "      \"productLineName\":\"挖掘机\"," +
                "      \"updateId\":\"134\"," +
                "      \"updateName\":\"郑洁\"," +
                "      \"updateTime\":\"2022-04-07 15:33:10\"," +
                "      \"version\":1" +
                "    }," +
                "    {" +
                "      \"createId\":\"1\"," +
                "      \"createName\":\"系统管理员\"," +
                "      \"createTime\":\"2021-05-31 20:41:42\"," +
                "      \"delFlag\":0," +
                "      \"id\":\"1399345340414885890\"," +
                "      \"imgUrl\":\"/data/appversion/d035f01e-71f9-40e1-891f-e59ef1f0fdf0.jpg\"," +
                "      \"keyWord\":\"节能、高效、可靠、舒适\"," +
                "      \"manuals\":\"/data/appversion/5855a317-91d5-4545-b974-7e035687a372.pdf\"," +
                "      \"modelId\":\"1354004701203795970\"," +
                "      \"modelName\":\"FR215E2\"," +
                "      \"param\":\"<p><br>< img class=\\\"upImage\\\" src=\\\"/data/appversion/833f2656-b01b-4711-ae5f-043c1d9b8f5b.png\\\" style=\\\"max-width:100%;\\\"></p >\"," +
                "      \"performance\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/be5c58c0-3470-4e72-87de-5fbaa4972863.jpg\\\" style=\\\"max-width:100%;\\\"></p >\"," +
                "      \"productLineId\":\"1\"," +
                "      \"productLineName\":\"挖掘机\"," +
                "      \"updateId\":\"119\"," +
                "      \"updateName\":\"周乐乐\"," +
                "      \"updateTime\":\"2021-06-01 15:15:27\"," +
                "      \"version\":1" +
                "    }," +
                "    {" +
                "      \"createId\":\"1\"," +
                "      \"createName\":\"系统管理员\"," +
                "      \"createTime\":\"2021-05-31 20:57:06\"," +
                "      \"delFlag\":0," +
                "      \"id\":\"1399349215641403394\"," +
                "      \"imgUrl\":\"/data/appversion/17f5ef7a-8e34-4870-855f-7c1b1a4312e8.jpg\"," +
                "      \"keyWord\":\"强劲动力、可靠、高效、智能、舒适、安全\"," +
                "      \"manuals\":\"/data/appversion/321b0721-1120-43d3-8086-5a8546e6ce28.pdf\"," +
                "      \"modelId\":\"1333711360510189569\"," +
                "      \"modelName\":\"FR520E2-HD\"," +
                "      \"param\":\"<p><br>< img class=\\\"upImage\\\" src=\\\"/data/appversion/121351a8-17d4-4477-981f-90ffed1aafb4.png\\\" style=\\\"max-width:100%;\\\"></p >\"," +
                "      \"performance\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/02d8cf9b-a91a-47e5-af4a-c34b6d43af2c.jpg\\\" style=\\\"max-width:100%;\\\"></p >\"," +
                "      \"productLineId\":\"1\"," +
                "      \"productLineName\":\"挖掘机\"," +
                "      \"updateId\":\"119\"," +
                "      \"updateName\":\"周乐乐\"," +
                "      \"updateTime\":\"2021-06-01 15:13:19\"," +
                "      \"version\":1" +
                "    }," +
                "    {" +
                "      \"createId\":\"119\"," +
                "      \"createName\":\"周乐乐\"," +
                "      \"createTime\":\"2021-12-14 16:33:50\"," +
                "      \"delFlag\":0," +
                "      \"id\":\"1470673369694687234\"," +
                "      \"imgUrl\":\"/data/appversion/31ac8505-98b4-485a-9201-c8c21efd3b88.png\"," +
                "      \"keyWord\":\"智能、高效、可靠、安全\"," +
                "      \"manuals\":\"/data/appversion/97b6e3ce-59fe-400a-9fac-6758b877c0e6.pdf\"," +
                "      \"modelId\":\"1374660890782507009\"," +
                "      \"modelName\":\"FR245E2\"," +
                "      \"param\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/e4596ea0-7d61-4b06-a0d5-0de45f61bf1b.png\\\" style=\\\"max-width:100%;\\\">< img class=\\\"upImage\\\" src=\\\"/data/appversion/8a41c32e-d71f-4b21-a94e-83542ecd4cf0.png\\\" style=\\\"color: inherit; max-width: 100%;\\\">< img class=\\\"upImage\\\" src=\\\"/data/appversion/8582236c-5473-4351-97ef-ade0da413dd3.png\\\" style=\\\"color: inherit; max-width: 100%;\\\"><br></p >\"," +
                "      \"performance\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/07780880-16c3-4afc-91f0-688781472e99.jpg\\\" style=\\\"max-width:100%;\\\"><br></p >\"," +
                "      \"productLineId\":\"1\"," +
                "      \"productLineName\":\"挖掘机\"," +
                "      \"updateId\":\"119\"," +
                "      \"updateName\":\"周乐乐\"," +
                "      \"updateTime\":\"2021-12-14 16:33:59\"," +
                "      \"version\":1" +
                "    }," +
                "    {" +
                "      \"createId\":\"119\"," +
                "      \"createName\":\"周乐乐\"," +
                "      \"createTime\":\"2022-04-06 11:43:00\"," +
                "      \"delFlag\":0," +
                "      \"id\":\"1511550009366470657\"," +
                "      \"imgUrl\":\"/data/appversion/fcb3efa0-af53-44da-ae96-048d3d8ea80f.png\"," +
                "      \"keyWord\":\"无尾微挖 实至名归\"," +
                "      \"manuals\":\"/data/appversion/99d25a1d-96a7-41dd-bbea-7770a157314b.pdf\"," +
                "      \"modelId\":\"172\"," +
                "      \"modelName\":\"FR20E2H-u\"," +
                "      \"param\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/bf8e6d3c-d2ac-41c9-b792-c9e769a6190d.png\\\" style=\\\"max-width:100%;\\\"><br></p >\"," +
                "      \"performance\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/d20a16ba-18a3-467a-b6e4-46fb45cf781b.jpg\\\" style=\\\"max-width:100%;\\\"><br></p >\"," +
                "      \"productLineId\":\"1\"," +
                "      \"productLineName\":\"挖掘机\"," +
                "      \"updateId\":\"134\"," +
                "      \"updateName\":\"郑洁\"," +
                "      \"updateTime\":\"2022-04-07 15:13:17\"," +
                "      \"version\":1" +
                "    }," +
                "    {" +
                "      \"createId\":\"134\"," +
                "      \"createName\":\"郑洁\"," +
                "      \"createTime\":\"2022-04-07 15:49:55\"," +
                "      \"delFlag\":0," +
                "      \"id\":\"1511974533966782465\"," +
                "      \"imgUrl\":\"/data/appversion/c2c7be42-4a78-42a6-81e6-d5a5719de8f9.JPG\"," +
                "      \"keyWord\":\"土石金刚 强劲动力\"," +
                "      \"manuals\":\"/data/appversion/83810485-e722-4efe-853d-c7cee9f95f6b.pdf\"," +
                "      \"modelId\":\"1342046124736585730\"," +
                "      \"modelName\":\"FR330E2-H\"," +
                "      \"param\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/d72a7dad-6c3b-4258-a9a7-da51d1083ee4.jpg\\\" style=\\\"max-width:100%;\\\"><br></p >\"," +
                "      \"performance\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/0c29b1ca-45e6-49aa-a52a-ad87108f175f.jpg\\\" style=\\\"max-width:100%;\\\"><br></p >\"," +
                "      \"productLineId\":\"1\"," +
                "      \"productLineName\":\"挖掘机\"," +
                "      \"updateId\":\"134\"," +
                "      \"updateName\":\"郑洁\"," +
                "      \"updateTime\":\"2022-04-07 15:50:02\"," +
                "      \"version\":1" +
                "    }" +
                "  ]");

        // One try block covers both parsing and mapping, so a failure at any entry abandons the
        // whole method and leaves the adapter with no data.
        try {

            // Parsing the literal gives a JSONArray of seven objects; malformed text would throw
            // JSONException here, before any bean is made.
            JSONArray  jsonArray =  new JSONArray("[" +
                    "    {" +
                    "      \"createId\":\"1\"," +
                    "      \"createName\":\"系统管理员\"," +
                    "      \"createTime\":\"2021-05-31 20:52:18\"," +
                    "      \"delFlag\":0," +
                    "      \"id\":\"1399348005769248769\"," +
                    "      \"imgUrl\":\"/data/appversion/48e18dbc-987d-4218-8501-d8235cbc90d8.jpg\"," +
                    "      \"keyWord\":\"动力强劲、矿山作业、高效、可靠、智能\"," +
                    "      \"manuals\":\"/data/appversion/fdee2e92-7c7c-4099-bd00-623c6f4ab02c.pdf\"," +
                    "      \"modelId\":\"1232565789403852802\"," +
                    "      \"modelName\":\"FR390E2-HD\"," +
                    "      \"param\":\"<p><br>< img class=\\\"upImage\\\" src=\\\"/data/appversion/fa3746b4-a27b-4e69-b05e-0b8a7d5a08f0.png\\\" style=\\\"max-width:100%;\\\"></p >\"," +
                    "      \"performance\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/b2dd0255-c115-4f2b-bde7-93b4b76c40bd.jpg\\\" style=\\\"max-width:100%;\\\"></p >\"," +
                    "      \"productLineId\":\"1\"," +
                    "      \"productLineName\":\"挖掘机\"," +
                    "      \"updateId\":\"119\"," +
                    "      \"updateName\":\"周乐乐\"," +
                    "      \"updateTime\":\"2021-06-01 15:13:33\"," +
                    "      \"version\":1" +
                    "    }," +
                    "    {" +
                    "      \"createId\":\"120\"," +
                    "      \"createName\":\"吴涛\"," +
                    "      \"createTime\":\"2021-03-15 17:28:32\"," +
                    "      \"delFlag\":0," +
                    "      \"id\":\"1503664430670909441\"," +
                    "      \"imgUrl\":\"/data/appversion/af0d538f-644d-4815-a9d4-053f71a5e610.jpg\"," +
                    "      \"keyWord\":\"动力强劲  高效输出\"," +
                    "      \"manuals\":\"/data/appversion/6f771ef0-d34d-4d3b-b84d-2cf71f6f49ee.pdf\"," +
                    "      \"modelId\":\"1396766669750996993\"," +
                    "      \"modelName\":\"FR600E2-HD\"," +
                    "      \"param\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/1c2da796-c1fc-4ce9-8fed-8f8ece9fa2e7.png\\\" style=\\\"max-width:100%;\\\"><br></p >\"," +
                    "      \"performance\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/d4130512-efea-4334-82f3-79a8044bd8fd.jpg\\\" style=\\\"max-width:100%;\\\"><br></p ><p><br></p >\"," +
                    "      \"productLineId\":\"1\"," +
                    "      \"productLineName\":\"挖掘机\"," +
                    "      \"updateId\":\"134\"," +
                    "      \"updateName\":\"郑洁\"," +
                    "      \"updateTime\":\"2022-04-07 15:33:10\"," +
                    "      \"version\":1" +
                    "    }," +
                    "    {" +
                    "      \"createId\":\"1\"," +
                    "      \"createName\":\"系统管理员\"," +
                    "      \"createTime\":\"2021-05-31 20:41:42\"," +
                    "      \"delFlag\":0," +
                    "      \"id\":\"1399345340414885890\"," +
                    "      \"imgUrl\":\"/data/appversion/d035f01e-71f9-40e1-891f-e59ef1f0fdf0.jpg\"," +
                    "      \"keyWord\":\"节能、高效、可靠、舒适\"," +
                    "      \"manuals\":\"/data/appversion/5855a317-91d5-4545-b974-7e035687a372.pdf\"," +
                    "      \"modelId\":\"1354004701203795970\"," +
                    "      \"modelName\":\"FR215E2\"," +
                    "      \"param\":\"<p><br>< img class=\\\"upImage\\\" src=\\\"/data/appversion/833f2656-b01b-4711-ae5f-043c1d9b8f5b.png\\\" style=\\\"max-width:100%;\\\"></p >\"," +
                    "      \"performance\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/be5c58c0-3470-4e72-87de-5fbaa4972863.jpg\\\" style=\\\"max-width:100%;\\\"></p >\"," +
                    "      \"productLineId\":\"1\"," +
                    "      \"productLineName\":\"挖掘机\"," +
                    "      \"updateId\":\"119\"," +
                    "      \"updateName\":\"周乐乐\"," +
                    "      \"updateTime\":\"2021-06-01 15:15:27\"," +
                    "      \"version\":1" +
                    "    }," +
                    "    {" +
                    "      \"createId\":\"1\"," +
                    "      \"createName\":\"系统管理员\"," +
                    "      \"createTime\":\"2021-05-31 20:57:06\"," +
                    "      \"delFlag\":0," +
                    "      \"id\":\"1399349215641403394\"," +
                    "      \"imgUrl\":\"/data/appversion/17f5ef7a-8e34-4870-855f-7c1b1a4312e8.jpg\"," +
                    "      \"keyWord\":\"强劲动力、可靠、高效、智能、舒适、安全\"," +
                    "      \"manuals\":\"/data/appversion/321b0721-1120-43d3-8086-5a8546e6ce28.pdf\"," +
                    "      \"modelId\":\"1333711360510189569\"," +
                    "      \"modelName\":\"FR520E2-HD\"," +
                    "      \"param\":\"<p><br>< img class=\\\"upImage\\\" src=\\\"/data/appversion/121351a8-17d4-4477-981f-90ffed1aafb4.png\\\" style=\\\"max-width:100%;\\\"></p >\"," +
                    "      \"performance\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/02d8cf9b-a91a-47e5-af4a-c34b6d43af2c.jpg\\\" style=\\\"max-width:100%;\\\"></p >\"," +
                    "      \"productLineId\":\"1\"," +
                    "      \"productLineName\":\"挖掘机\"," +
                    "      \"updateId\":\"119\"," +
                    "      \"updateName\":\"周乐乐\"," +
                    "      \"updateTime\":\"2021-06-01 15:13:19\"," +
                    "      \"version\":1" +
                    "    }," +
                    "    {" +
                    "      \"createId\":\"119\"," +
                    "      \"createName\":\"周乐乐\"," +
                    "      \"createTime\":\"2021-12-14 16:33:50\"," +
                    "      \"delFlag\":0," +
                    "      \"id\":\"1470673369694687234\"," +
                    "      \"imgUrl\":\"/data/appversion/31ac8505-98b4-485a-9201-c8c21efd3b88.png\"," +
                    "      \"keyWord\":\"智能、高效、可靠、安全\"," +
                    "      \"manuals\":\"/data/appversion/97b6e3ce-59fe-400a-9fac-6758b877c0e6.pdf\"," +
                    "      \"modelId\":\"1374660890782507009\"," +
                    "      \"modelName\":\"FR245E2\"," +
                    "      \"param\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/e4596ea0-7d61-4b06-a0d5-0de45f61bf1b.png\\\" style=\\\"max-width:100%;\\\">< img class=\\\"upImage\\\" src=\\\"/data/appversion/8a41c32e-d71f-4b21-a94e-83542ecd4cf0.png\\\" style=\\\"color: inherit; max-width: 100%;\\\">< img class=\\\"upImage\\\" src=\\\"/data/appversion/8582236c-5473-4351-97ef-ade0da413dd3.png\\\" style=\\\"color: inherit; max-width: 100%;\\\"><br></p >\"," +
                    "      \"performance\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/07780880-16c3-4afc-91f0-688781472e99.jpg\\\" style=\\\"max-width:100%;\\\"><br></p >\"," +
                    "      \"productLineId\":\"1\"," +
                    "      \"productLineName\":\"挖掘机\"," +
                    "      \"updateId\":\"119\"," +
                    "      \"updateName\":\"周乐乐\"," +
                    "      \"updateTime\":\"2021-12-14 16:33:59\"," +
                    "      \"version\":1" +
                    "    }," +
                    "    {" +
                    "      \"createId\":\"119\"," +
                    "      \"createName\":\"周乐乐\"," +
                    "      \"createTime\":\"2022-04-06 11:43:00\"," +
                    "      \"delFlag\":0," +
                    "      \"id\":\"1511550009366470657\"," +
                    "      \"imgUrl\":\"/data/appversion/fcb3efa0-af53-44da-ae96-048d3d8ea80f.png\"," +
                    "      \"keyWord\":\"无尾微挖 实至名归\"," +
                    "      \"manuals\":\"/data/appversion/99d25a1d-96a7-41dd-bbea-7770a157314b.pdf\"," +
                    "      \"modelId\":\"172\"," +
                    "      \"modelName\":\"FR20E2H-u\"," +
                    "      \"param\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/bf8e6d3c-d2ac-41c9-b792-c9e769a6190d.png\\\" style=\\\"max-width:100%;\\\"><br></p >\"," +
                    "      \"performance\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/d20a16ba-18a3-467a-b6e4-46fb45cf781b.jpg\\\" style=\\\"max-width:100%;\\\"><br></p >\"," +
                    "      \"productLineId\":\"1\"," +
                    "      \"productLineName\":\"挖掘机\"," +
                    "      \"updateId\":\"134\"," +
                    "      \"updateName\":\"郑洁\"," +
                    "      \"updateTime\":\"2022-04-07 15:13:17\"," +
                    "      \"version\":1" +
                    "    }," +
                    "    {" +
                    "      \"createId\":\"134\"," +
                    "      \"createName\":\"郑洁\"," +
                    "      \"createTime\":\"2022-04-07 15:49:55\"," +
                    "      \"delFlag\":0," +
                    "      \"id\":\"1511974533966782465\"," +
                    "      \"imgUrl\":\"/data/appversion/c2c7be42-4a78-42a6-81e6-d5a5719de8f9.JPG\"," +
                    "      \"keyWord\":\"土石金刚 强劲动力\"," +
                    "      \"manuals\":\"/data/appversion/83810485-e722-4efe-853d-c7cee9f95f6b.pdf\"," +
                    "      \"modelId\":\"1342046124736585730\"," +
                    "      \"modelName\":\"FR330E2-H\"," +
                    "      \"param\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/d72a7dad-6c3b-4258-a9a7-da51d1083ee4.jpg\\\" style=\\\"max-width:100%;\\\"><br></p >\"," +
                    "      \"performance\":\"<p>< img class=\\\"upImage\\\" src=\\\"/data/appversion/0c29b1ca-45e6-49aa-a52a-ad87108f175f.jpg\\\" style=\\\"max-width:100%;\\\"><br></p >\"," +
                    "      \"productLineId\":\"1\"," +
                    "      \"productLineName\":\"挖掘机\"," +
                    "      \"updateId\":\"134\"," +
                    "      \"updateName\":\"郑洁\"," +
                    "      \"updateTime\":\"2022-04-07 15:50:02\"," +
                    "      \"version\":1" +
                    "    }" +
                    "  ]");
            // Walks the entries in array order, so list order matches the literal, and the first
            // two positions decide which models end up on screen.
            for (int i=0;i<jsonArray.length();i++){
                // getJSONObject throws JSONException if the element at i is not an object, and the
                // catch below then ends the method.
                JSONObject object = jsonArray.getJSONObject(i);
                // getString throws JSONException when the key is absent, so each entry must have
                // id, imgUrl, modelName and keyWord or the whole list is dropped; other fields in
                // the literal are never read.
                String id= object.getString("id");
                String imgUrl = object.getString("imgUrl");
                String modelName = object.getString("modelName");
                String keyWord = object.getString("keyWord");
                // Only four JSON fields reach the bean: id as id, keyWord as description,
                // modelName as model name, and imgUrl as the remote picture path; the local images
                // are chosen by position below.
                CgBean bean = new CgBean();
                bean.setId(id);
                bean.setDescription(keyWord);
                bean.setModelName(modelName);
                bean.setPic(imgUrl);
                // Position alone picks the local pictures: index 0 gets the set ending in 1, and
                // every later index gets the set ending in 2. For example, i = 0 gives xiaoshou1
                // and i = 3 gives xiaoshou2, so of the two rows shown, row 0 has the first set and
                // row 1 the second.
                bean.setLocalPic(i==0?R.mipmap.xiaoshou1:R.mipmap.xiaoshou2);
                // Same rule as the line above: index 0 gets chanpinxn1 and every other entry gets
                // chanpinxn2, whatever the performance field in the JSON holds.
                bean.setPerformance(i==0?R.mipmap.chanpinxn1:R.mipmap.chanpinxn2);
                // Same rule again for the parameter image: index 0 gets shujucs1 and every other
                // entry gets shujucs2; the param HTML in the JSON is not used.
                bean.setParam(i==0?R.mipmap.shujucs1:R.mipmap.shujucs2);
                // Beans are appended in loop order, so list index i always matches array index i.
                list.add(bean);
            }
            // Gson serializes the full list, including beans that are not displayed, and logs it
            // at error level under the tag BBB.
            Log.e("BBB",new Gson().toJson(list));

            // only the first two models are shown
            homeRecommendAdapter.setNewData(list.subList(0, 2));

        } catch (JSONException e) {
            // Only JSONException is caught here. A parse or missing-field error prints the trace
            // and returns before setNewData, leaving the list empty on screen. The two-element
            // subList needs at least two parsed entries; with fewer, its IndexOutOfBoundsException
            // is not caught by this block.
            e.printStackTrace();
        }
    }

    private void getData() {

    }

}
