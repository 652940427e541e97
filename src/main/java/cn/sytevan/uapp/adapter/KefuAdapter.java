/*
 * Lists contact entries by name and number, each with one action button. Type 1 entries get a dial
 * button that passes the number to CommonConfig.call. Every other type gets a copy button: it puts
 * the number on the clipboard, shows a toast, then opens a CommonDialog whose confirm action calls
 * CommonConfig.openWX.
 */
package cn.sytevan.uapp.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.KefuBean;
import cn.sytevan.uapp.common.CommonConfig;
import cn.sytevan.uapp.view.popwindow.CommonDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.Toasts;

import java.util.List;

import net.velbenia.www.mylibrary.utils.ClipboardUtilss;

public class KefuAdapter extends BaseQuickAdapter<KefuBean,BaseViewHolder> {
    public KefuAdapter(int layoutResId, @Nullable List<KefuBean> data) {
        super(layoutResId, data);
    }
    /**
     * This activity both anchors the dialog and is passed to openWX. Convert never sets it, so
     * setActivity must be called before any copy button is tapped.
     */
    Activity activity;
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    @Override
    protected void convert(BaseViewHolder helper, final KefuBean item) {
        final TextView tv_copy = helper.getView(R.id.tv_copy);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_mobile = helper.getView(R.id.tv_mobile);
        tv_name.setText(item.getName());
        tv_mobile.setText(item.getMobile());
        // The label and the click action both branch on getType() == 1, and the click checks the
        // same bean again when it fires.
        if(item.getType() == 1) {
            tv_copy.setText("一键拨号");
        } else {
            tv_copy.setText("复制");
        }
        tv_copy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(item.getType() == 1) {
                    CommonConfig.call(v.getContext(),item.getMobile());
                } else {
                    ClipboardUtilss.setText(v.getContext(),item.getMobile());
                    Toasts.show(v.getContext(), "已复制");
                    new CommonDialog().tips("已复制" +"\n去打开微信?").listener(new CommonDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            CommonConfig.openWX(activity);
                        }
                    })
                    .show(activity, tv_copy);
                }
            }
        });
    }
}
