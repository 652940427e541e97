/*
 * Lets the user send feedback on one order: a text plus up to nine photos. Each photo is uploaded
 * as soon as it is picked, and one submit call then sends the text and the uploaded links. The
 * order id and order number come in as intent extras. list backs the photo grid and starts with a
 * null entry at index 0 that acts as the add tile. map holds only uploads that succeeded, keyed by
 * local path. takeSuccess fills both, the delete listener drains both, and submit reads only map,
 * so a photo still uploading or one that failed is not sent.
 */
package cn.sytevan.uapp.pages.activity.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.GridImgAdapter;
import cn.sytevan.uapp.bean.Imgs;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.OrderDeatilBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.HttpsClient;
import cn.sytevan.uapp.util.PermissionUtils;
import cn.sytevan.uapp.view.popwindow.CommonDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.uitl.SelectImagePop;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.EventBusUtils;
import com.module.base.util.Toasts;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFeedActivity extends BaseActionBarActivity {
    TextView tv_text_length;
    RecyclerView recycleView;
    EditText et_content;
    TextView tv_order_num;
    SelectImagePop selectPop;
    GridImgAdapter adapter;
    /**
     * Grid data; index 0 is the null add tile, so the photo count is list.size() - 1.
     */
    private List<Imgs> list=new ArrayList<>();
    /**
     * Local file path mapped to the server reply of a finished upload; its size is the number of
     * photos that submit will send.
     */
    Map<String,String> map=new HashMap<>();
    private String order_id;
    private String order_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_feed);
    }

    @Override
    public void initActionBarData() {
        bar_title.setText(R.string.order_feed_back);
    }

    @Override
    protected void initView() {
        tv_text_length=findViewById(R.id.tv_text_length);
        recycleView=findViewById(R.id.recycleView);
        et_content=findViewById(R.id.et_content);
        tv_order_num=findViewById(R.id.tv_order_num);
        // Three photos per row in the grid.
        recycleView.setLayoutManager(new GridLayoutManager(context,3));

        // Read once here; order_id is only passed to the submit request, and order_no is only
        // shown.
        order_id = getIntent().getStringExtra("order_id");
        order_no = getIntent().getStringExtra("order_no");
        tv_order_num.setText("订单："+order_no);

    }

    @Override
    protected void initEvent() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current character count, updated on every edit, deletions included.
                tv_text_length.setText(s.length()+"");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        selectPop=new SelectImagePop(false);
        // The null placeholder must be added before the adapter is built so the add tile sits at
        // position 0.
        list.add(null);
        adapter = new GridImgAdapter(R.layout.item_select_img,list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
                // Only the add tile reacts to a click, and only after the camera permission is
                // granted; clicks on photo tiles do nothing here.
                if(position==0) {
                    PermissionUtils.camera(context, new PermissionUtils.OnResult() {
                        @Override
                        public void onSuccess(String[] permissions) {
                            // Slots left; the placeholder is not a photo, hence the +1. E.g. with
                            // 4 photos the size is 5, and 9 - 5 + 1 = 5 more may be picked; at 9
                            // photos it is 0 and a toast shows instead.
                            int remaining = max - list.size() + 1;
                            if (remaining > 0) {
                                selectPop.show(activity, view, getTakePhoto(), remaining);
                            }else {
                                Toasts.show(context,"最多上传9张");
                            }
                        }
                    });
                }
            }
        });
        adapter.setOnDeleteListener(new GridImgAdapter.OnDeleteListener() {
            @Override
            public void ondelete(Imgs imgs) {
                // The map entry is removed by the value of getUrl(), so it only goes if that value
                // equals the local path used as the key in takeSuccess.
                list.remove(imgs);
                map.remove(imgs.getUrl());
                adapter.notifyDataSetChanged();
            }
        });

        recycleView.setAdapter(adapter);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    /**
     * Photo cap shared by the picker's slot count and the size check in takeSuccess.
     */
    private int max=9;
    /**
     * Called with the picked or shot photos; each is shown at once and uploaded on its own, so
     * uploads may finish in any order.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        for (TImage tImage : result.getImages()) {
            final String path=tImage.getCompressPath();
            // The size includes the placeholder, so size <= 9 lets the list reach 10 entries,
            // which is nine photos; anything past that is dropped without a message.
            if(list.size()<=max){
                final Imgs img = new Imgs(path);
                list.add(img);
                // The compressed file is uploaded, not the original.
                HttpsClient.uploadFile(context, "https://upload.example:44444/api/FileUploads/uploadImg", path, new OnResultListener() {
                    @Override
                    public void onSuccess(int code, String msg) {
                        // The server message is kept as this photo's link for submit.
                        map.put(path,msg);
                    }

                    @Override
                    public void onFailure(int code, String msg, int errorCode) {
                        // A failed photo leaves the grid; it never entered map, so submit skips
                        // it.
                        list.remove(img);
                        adapter.notifyDataSetChanged();
                        Toasts.show(context,msg);
                    }
                });
            }

        }

        // One refresh after the loop shows all new tiles before any upload has finished.
        adapter.notifyDataSetChanged();
}

    /**
     * Left empty with no super call, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The clicked view anchors the confirm dialog; the request is built only after the user
     * confirms.
     */
    public void submit(View view) {
        new CommonDialog().tips("确认提交？").listener(new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                String content = et_content.getText().toString().trim();
                int size = map.size();
                // uploaded image urls joined with '#'
                String urls="";
                int index=0;
                // Link order follows HashMap iteration, not the order the photos were picked; e.g.
                // three entries give "a#b#c", with no trailing '#' because the separator is
                // skipped after the last entry.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    urls+=entry.getValue();
                    if(index!=size-1) {
                        urls+="#";
                    }
                    index++;
                }
                // The text is trimmed, so spaces alone count as empty, and at least one finished
                // upload is required.
                if (TextUtils.isEmpty(content)||size==0){
                    Toasts.show(context,"内容和图片必传");
                }else {
                    HttpModel.orderob(context, order_id,urls,content, new OnResultListener() {
                        @Override
                        public void onSuccess(int code, String msg) {
                            Toasts.show(context,msg);
                            // Posts two events on the event bus before closing the screen.
                            EventBusUtils.post(new OrderDeatilBean());
                            EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_5_5));
                            finish();
                        }

                        @Override
                        public void onFailure(int code, String msg, int errorCode) {
                            // On failure the screen stays open with its text and photos, so the
                            // user can submit again.
                            Toasts.show(context,msg);
                        }
                    });
                }

            }
        }).show(activity,view);
    }
}
