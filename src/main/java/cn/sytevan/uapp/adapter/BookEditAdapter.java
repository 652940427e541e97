/*
 * Binds cart entries (BookCarBean) whose book details come from getBook_info, with a custom
 * checkbox whose visibility follows the adapter-wide showCheckBox flag. The checkbox mirrors the
 * entry's checked flag. A user toggle writes back into the entry, redraws the whole list and only
 * then calls the OnChangeListener, so the listener sees the updated flag. Title, author (with
 * fallback), tags and cover are filled from the nested book.
 */
package cn.sytevan.uapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.BookCarBean;
import cn.sytevan.uapp.bean.Books;
import cn.sytevan.uapp.view.MyCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.QTLog;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;

import java.util.List;

public class BookEditAdapter extends BaseQuickAdapter<BookCarBean, BaseViewHolder> {


    /**
     * Kept only for getItemId; it is the same list given to the superclass.
     */
    List<BookCarBean> list;

    public BookEditAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        this.list=data;
    }

    @Override
    public long getItemId(int position) {
        // The cart entry's own id serves as the stable item id.
        return list.get(position).getId();
    }

    OnChangeListener onChangeListener;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    private boolean showCheckBox=false;

    /**
     * Only affects rows bound afterwards; visible rows change only once the adapter is refreshed.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCarBean item) {
        MyCheckBox myCheckBox=helper.getView(R.id.book_checkbox);
        myCheckBox.setClickable(true);
        if(showCheckBox){
            myCheckBox.setVisibility(View.VISIBLE);
        }else{
            myCheckBox.setVisibility(View.GONE);
        }
        // getBook_info must be non-null, since the title line below dereferences it.
        Books book=item.getBook_info();




        if(item.isChecked()){
            myCheckBox.setChecked(true);
        }else{
            myCheckBox.setChecked(false);
        }

        // A new listener replaces the one left from the view's previous item on every bind.
        // notifyDataSetChanged rebinds all rows, so each checkbox is reset from its own item's
        // flag.
        myCheckBox.setListener(new MyCheckBox.OnStateChangeListener() {
            @Override
            public void onChange(boolean isChecke) {
                QTLog.e(isChecke);
                item.setChecked(isChecke);
                notifyDataSetChanged();
                if(onChangeListener!=null){
                    onChangeListener.onChange(item);
                }
            }
        });


        TextView bookName=helper.getView(R.id.bookName);
        bookName.setText(book.getTitle());

        if(!TextUtils.isEmpty(book.getAuthor())){
            ((TextView)helper.getView(R.id.tv_author)).setText(book.getAuthor());
        }else{
            ((TextView)helper.getView(R.id.tv_author)).setText(book.getAuthor_author());
        }
        ((TextView)helper.getView(R.id.tv_age)).setText(book.getAge_tag_text());
        ((TextView)helper.getView(R.id.tv_theme)).setText(book.getTheme_tag());



        ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                .url(book.getThumb())
                .placeHolder(R.mipmap.default_book_car)
                .imgView(helper.getView(R.id.bookImg))
                .bulid());


    }

    public interface OnChangeListener{
        void onChange(BookCarBean item);
    }

}
