package cn.sytevan.uapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.HuibenBean;
import cn.sytevan.uapp.common.CommonConfig;
import cn.sytevan.uapp.pages.activity.music.MusicActivity;
import cn.sytevan.uapp.pages.activity.music.MusicHistoryActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.MyCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;

import java.util.List;

/**
 * Lists picture books with name, play count, cover image and an optional selection checkbox.
 * setShow decides whether the checkbox column appears; it changes no rows until they are bound
 * again. Checkbox changes are written back into each bean's is_select flag, so the selection
 * survives recycling and can be read from the list. playOnClick installs a row tap that opens
 * MusicActivity on the tapped book, and getItemId reports each bean's id.
 */
public class CollectHuiBenAdapter extends BaseQuickAdapter<HuibenBean,BaseViewHolder> {

    private int type=-1;
    /**
     * Read on every bind, so a change shows only after the adapter refreshes its rows.
     */
    private boolean show=false;

    MusicHistoryActivity musicHistoryActivity;

    public void setMusicHistoryActivity(MusicHistoryActivity musicHistoryActivity) {
        this.musicHistoryActivity = musicHistoryActivity;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The same reference passed to the constructor; position lookups in the click handler and
     * getItemId go through it.
     */
    List<HuibenBean> list;
    public CollectHuiBenAdapter(int layoutResId, List<HuibenBean> data) {
        super(layoutResId, data);
        this.list=data;
    }

    /**
     * A tap on a row opens the player on that book.
     */
    public void playOnClick(final Context context) {
        // Replaces any earlier item click listener. The tapped position picks the bean, which
        // HuibenBean.get turns into the "musicBean" extra for the player.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                new StartActivity(context, MusicActivity.class).putExtra("musicBean", HuibenBean.get(list.get(position))).check().startActivity();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Uses the book's id as the row id; RecyclerView consults it only when stable ids are
        // enabled.
        return list.get(position).getId();
    }

    @Override
    protected void convert(BaseViewHolder helper,  HuibenBean item) {
        MyCheckBox myCheckBox = helper.getView(R.id.myCheckBox);
        TextView tv_name=helper.getView(R.id.tv_name);
        TextView tv_play_count=helper.getView(R.id.tv_play_count);
        RoundedImageView bookImg=helper.getView(R.id.bookImg);


        // The raw click count is formatted by CommonConfig.click_num and followed by "次".
        tv_play_count.setText(CommonConfig.click_num(item.getClick_num())+"次");
        tv_name.setText(item.getName());
        ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(),
                new ImageLoader.Builder()
                        .url(item.getImg())
                        .placeHolder(R.mipmap.default_big)
                        .imgView(bookImg)
                        .bulid());

        if(show){
            myCheckBox.setVisibility(View.VISIBLE);
        }else{
            myCheckBox.setVisibility(View.GONE);
        }
        // A fresh listener is attached on every bind so that toggles update the bean now bound to
        // this row, not one from an earlier bind of the recycled view.
        myCheckBox.setListener(new MyCheckBox.OnStateChangeListener() {
            @Override
            public void onChange(boolean check) {
                if(check){
                    item.setIs_select(true);
                }else{
                    item.setIs_select(false);
                }
            }
        });
        // The checked state is restored from the bean after the listener is set, so a reused row
        // shows this book's selection.
        if(item.isIs_select()){
            myCheckBox.setChecked(true);
        }else{
            myCheckBox.setChecked(false);
        }



    }
}
