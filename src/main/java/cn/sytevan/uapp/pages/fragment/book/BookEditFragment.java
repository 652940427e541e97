/*
 * Shows the user's book cart as a checkable list and lets them reserve the checked books in one
 * request. getBookCar fetches the cart, refills the shared list in place and calls initAdapter,
 * which builds the adapter once and afterwards only notifies it. initAdapter also recounts the
 * checked rows into totalCount. Checking a row, the select-all box, reserving and long-press
 * removal each go through HttpModel, and reserving and removal then reload the cart. A NOTIFY_3
 * event triggers the same reload from outside.
 */
package cn.sytevan.uapp.pages.fragment.book;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.BookEditAdapter;
import cn.sytevan.uapp.bean.BookCarBean;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.common.UrlAddress;
import cn.sytevan.uapp.pages.activity.book.BookCarActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.MyCheckBox;
import cn.sytevan.uapp.view.MyRecycleView;
import cn.sytevan.uapp.view.popwindow.CommonDialog;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.fragment.BaseFragment;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.EventBusUtils;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.Toasts;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookEditFragment extends BaseFragment {
    TextView must_yuyue;
    MyRecycleView recycleView;
    BookEditAdapter adapter;
    /**
     * Backing data for the adapter, which is built on this same object, so it is cleared and
     * refilled rather than reassigned; a new list would leave the adapter showing the old rows.
     */
    private List<BookCarBean> list = new ArrayList<>();
    MyCheckBox myCheckk;
    TextView totalCount;
    @Override
    protected void initView(View view) {
        must_yuyue = view.findViewById(R.id.must_yuyue);
        recycleView = view.findViewById(R.id.recycleView);
        recycleView.setEnableLoadMores(false);
        recycleView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        myCheckk = view.findViewById(R.id.myCheckk);
        // Starts unchecked whatever the cart holds; it is not recomputed from the rows after a
        // load.
        myCheckk.setChecked(false);
        totalCount = view.findViewById(R.id.totalCount);
    }



    @Override
    protected void initEvent() {
        must_yuyue.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new CommonDialog().tips("确认预约？").listener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Builds a comma-terminated id string from checked rows only, e.g. checked
                        // books with ids 3 and 7 give "3,7,"; with nothing checked it stays "".
                        String ids = "";
                        for (int i=0;i<list.size();i++){
                            if (list.get(i).isChecked()){
                                ids = ids + list.get(i).getBook_info().getId()+",";
                            }
                        }
                        HttpModel.yuyueBook(context, ids, new OnResultListener() {
                            @Override
                            public void onSuccess(int code, String result) {
                                Toasts.show(context,result);
                                EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_1));
                                EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_4));
                                HttpModel.getBookCount(context);
                                getBookCar();
                            }

                            @Override
                            public void onFailure(int code, String msg, int errorCode) {
                                // Besides the message toast, the error code and the shop id held
                                // by BookCarActivity are passed to UrlAddress.vipPay.
                                Toasts.show(context,msg);
                                UrlAddress.vipPay(context,errorCode, BookCarActivity.shop_id);
                            }
                        });
                    }
                }).show(activity,v);
            }
        });

        myCheckk.setListener(new MyCheckBox.OnStateChangeListener() {
            @Override
            public void onChange(boolean state) {
                // Sends 1 when the box becomes checked and 0 when cleared, with an empty item id
                // and no callback, then copies the same state onto every local row.
                if (state){
                    HttpModel.carselect(context,1,"",null);
                }else {
                    HttpModel.carselect(context,0,"",null);
                }
                for (int i=0;i<list.size();i++){
                    list.get(i).setChecked(state);
                    initAdapter();
                }
            }
        });

        recycleView.setOnRefreshLoadLintener(new MyRecycleView.OnRefreshLoadMoreLintenrer() {
            @Override
            public void onRefresh() {
                getBookCar();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Number of checked rows, counted the same way changeCheck does, but returned instead of
     * shown.
     */
    public int getCount(){
        int num = 0;
        for (int i=0;i<list.size();i++){
            if (list.get(i).isChecked()){
                num ++;
            }
        }
        return num;
    }
    @Override
    protected void initData() {
        // The adapter is bound at once to the list as it stands; when the request succeeds,
        // getBookCar calls initAdapter again, which then only notifies.
        getBookCar();
        initAdapter();
    }


    /**
     * Runs on the main thread with priority 100, so it may reload and touch views directly.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyBean event){
        if (event.getType() == NotifyBean.NOTIFY_3){
            getBookCar();
        }
    }

    private void getBookCar(){
        // Called before every request, including pull-to-refresh and the reloads after reserving
        // or removing.
        recycleView.reset();
        HttpModel.getBookCar(context, new OnResultListener() {
            @Override
            public void onSuccess(int code, String result) {
                recycleView.finishRefreshs();
                list.clear();
                list.addAll(JSON.parseArray(result,BookCarBean.class));
                // An empty cart shows the no-data state but still reaches initAdapter, so old rows
                // and the total are cleared.
                if (list.size() == 0){
                    recycleView.showNoData();
                }
                initAdapter();
            }

            @Override
            public void onFailure(int code, String msg, int errorCode) {
                recycleView.finishRefreshs();
                recycleView.showError();
            }
        });
    }

    /**
     * Recounts from scratch each time, so the total stays right after reloads, select-all and
     * single toggles.
     */
    private void changeCheck(){
        int checkCount = 0;
        for (int i=0;i<list.size();i++){
            if (list.get(i).isChecked()){
                checkCount ++;
            }
        }
        totalCount.setText(""+checkCount);
    }

    private void initAdapter(){
        changeCheck();
        if (adapter == null){
            adapter = new BookEditAdapter(R.layout.item_books2,list);
            adapter.setShowCheckBox(true);
            adapter.setHasStableIds(true);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    StartActivity.goShopDeatil(context,BookCarActivity.shop_id,list.get(position).getBook_info().getId(),list.get(position).getBook_info());
                }
            });
            adapter.setOnChangeListener(new BookEditAdapter.OnChangeListener() {
                @Override
                public void onChange(BookCarBean bean) {
                    // A single-row toggle sends that row's own is_select value and cart-entry id,
                    // then refreshes the total; the list is not reloaded here.
                    HttpModel.carselect(context,bean.getIs_select(),bean.getId()+"",null);
                    changeCheck();
                }
            });
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    // The dialog text uses the pressed row's title; the delete sends its
                    // cart-entry id, and on success a BookCarBean built from the result, the row's
                    // book id and 0 is posted before the cart reloads.
                    new CommonDialog().tips("确认移除"+list.get(position).getBook_info().getTitle()+"？").listener(new CommonDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            HttpModel.delBookCar(context, list.get(position).getId()+"", new OnResultListener() {
                                @Override
                                public void onSuccess(int code, String result) {
                                    EventBusUtils.post(new BookCarBean(result,list.get(position).getBook_id(),0));
                                    getBookCar();
                                }

                                @Override
                                public void onFailure(int code, String msg, int errorCode) {
                                    Toasts.show(context,msg);
                                }
                            });
                        }
                    }).show(activity,view);
                    // Returning true consumes the long press so it is handled here alone.
                    return true;
                }
            });
            recycleView.getRecyclerView().setAdapter(adapter);
        }else {
            // Later calls keep the existing adapter and its listeners and only redraw from the
            // refilled list.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_book_edit;
    }
}
