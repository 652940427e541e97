/*
 * Inflates a placeholder layout holding an error panel and a no-data panel, and switches between
 * them. Both panels start hidden. showError and showEmpty each call hide first, so after either
 * call at most one panel is visible. The error panel's retry button forwards clicks to an optional
 * refresh listener, and setText changes the message and, optionally, the image.
 */
package cn.sytevan.uapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sytevan.uapp.R;

public class EmptyView extends LinearLayout {

    ImageView iv_no_data;

    View ic_error;
    View ic_nodata;

    TextView tv_no_data;
    Button btn_error;

    /**
     * Callback for the retry button; while it is null, clicks on the button do nothing.
     */
    OnRefreshLisener onRefreshLisener;

    public void setOnRefreshLisener(OnRefreshLisener onRefreshLisener) {
        this.onRefreshLisener = onRefreshLisener;
    }

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attaching the inflated layout to this view first is what lets initView find the children
        // by id; hide then leaves both panels gone.
        LayoutInflater.from(context).inflate(R.layout.empty_view, this, true);
        initView();
        hide();
    }

    public void hide() {
        // Only panels that are VISIBLE get changed, so a panel set to INVISIBLE elsewhere stays
        // INVISIBLE.
        if (ic_error.getVisibility()==VISIBLE)
            ic_error.setVisibility(GONE);
        if (ic_nodata.getVisibility()==VISIBLE)
            ic_nodata.setVisibility(GONE);
    }

    private void initView() {
        iv_no_data = findViewById(R.id.iv_no_data);
        ic_error = findViewById(R.id.ic_error);
        ic_nodata = findViewById(R.id.ic_nodata);
        tv_no_data = findViewById(R.id.tv_no_data);
        btn_error = findViewById(R.id.btn_error);
        btn_error.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRefreshLisener!=null)
                    onRefreshLisener.onRefresh();
            }
        });
    }

    public void showError() {
        hide();
        ic_error.setVisibility(VISIBLE);
    }

    public void showEmpty() {
        hide();
        ic_nodata.setVisibility(VISIBLE);
    }

    public void setText(String text) {
        tv_no_data.setText(text);
    }

    public void setText(String text, int resId) {
        tv_no_data.setText(text);
        iv_no_data.setImageResource(resId);
    }

    public interface OnRefreshLisener {
        public void onRefresh();
    }

}
