/*
 * Shows a drop-down popup list under an anchor view and reports the tapped row's position to a
 * listener. showPop feeds it the six browser actions and turns the tapped row's name into a call
 * on a BrowserOpera. The popup and activity live in static fields, so each show call replaces the
 * reference that hide and the row click handler use; only the latest popup can be dismissed
 * through them. Dragadapter draws each DragDownBean title as a row, and DragDownBean's static
 * factories supply fixed menu lists.
 */
package net.velbenia.www.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velbenia.www.mylibrary.R;

public class DragDownPops {
    private static PopupWindow popupWindow;
    /**
     * The activity from the latest show call, held statically until the next call replaces it.
     */
    private static Activity context;
    public static void show(Activity context, View anchor, final List<DragDownBean> list,OnItemClickListener listener)
    {
        DragDownPops.context = context;
        View view = LayoutInflater.from(DragDownPops.context).inflate(R.layout.dragpops, null);
        ListView listView = view.findViewById(R.id.listView);
        listView.setAdapter(new Dragadapter(context,list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The field is read at click time, so this closes the most recently shown popup.
                // Dismissing before notifying means a listener that opens a new popup does not
                // have it closed here.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if(listener !=null)
                {
                    listener.onItemClick(position);
                }
            }
        });
        //第一个参数是要显示的View，第二个参数是PopupWindow对象的宽，第三个是高
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The width comes from the unconstrained measure above, so the popup is as wide as the
        // list's natural content, while its height wraps the content.
        int popupWidth = view.getMeasuredWidth();
        // The last argument makes the popup focusable when it is created, before it is shown.
        popupWindow = new PopupWindow(view, popupWidth,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow背景颜色，记得设置背景，否则点击外边无法关闭PopupWindow   
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#ffffff"));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置能否点击外边关闭popupWindow   
        popupWindow.setFocusable(true);
        //显示在anchor下方
        popupWindow.showAsDropDown(anchor);

    }
    /**
     * Receives the zero-based position of the tapped row in the list passed to show.
     */
    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }
    /**
     * Does nothing if show was never called; otherwise closes only the latest popup.
     */
    public static void hide()
    {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
    public static void showPop(final Activity context, View anchor, final BrowserOpera browserOpera)
    {
        // Kept final so the click handler can turn the tapped position back into this same list's
        // entry.
        final List<DragDownBean> list = DragDownBean.get4();
        show(context,anchor,list, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With a null callback, a tap only closes the popup.
                if(browserOpera !=null)
                {
                    String name = list.get(position).getName();
                    // Dispatch goes by the row's name rather than its position, so the names in
                    // get4 must match these cases. A name with no matching case is ignored.
                    switch (name)
                    {
                        case "refresh":
                            browserOpera.refresh();
                            break;
                        case "copy":
                            browserOpera.copy();
                            break;
                        case "search":
                            browserOpera.search();
                            break;
                        case "openother":
                            browserOpera.openother();
                            break;
                        case "input":
                            browserOpera.input();
                            break;
                        case "close":
                            browserOpera.close();
                            break;
                    }
                }

            }
        });
    }
    public static class Dragadapter extends BaseAdapter
    {
        private Context context;
        private List<DragDownBean> list = new ArrayList<>();
        LayoutInflater inflater;
        /**
         * The list reference is stored as given, replacing the empty default. It is not copied and
         * its element type is unchecked, so it must hold DragDownBean items or getView will fail
         * when casting.
         */
        public Dragadapter(Context context, List list)
        {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(this.context);
        }


        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0; the click handler in show relies on the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder = null;
            // A recycled row already carries its ViewHolder in its tag, so the title view is
            // looked up only once per inflated row.
            if(convertView ==null)
            {
                // Inflating without a parent means the root layout params of the row layout are
                // not applied.
                convertView = inflater.inflate(R.layout.dragpopitems,null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.drag_title.setText(list.get(position).getTitle());
            return convertView;
        }
        class ViewHolder
        {
            TextView drag_title;

            public ViewHolder(View convertView)
            {
                drag_title = convertView.findViewById(R.id.drag_title);
            }
        }
    }
    /**
     * One menu row: id is a sequence number, name is the key that showPop switches on, and title
     * is the text shown to the user.
     */
    public static class DragDownBean
    {
        private int id;
        private String name;
        private String title;

        public DragDownBean(int id, String name, String title) {
            this.id = id;
            this.name = name;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        /**
         * Same as get(true): the edit row followed by the stop row.
         */
        public static List<DragDownBean> get()
        {
            return get(true);
        }

        /**
         * With withEdit false the list holds only the stop row, which keeps id 2, so ids do not
         * always start at 1.
         */
        public static List<DragDownBean> get(boolean withEdit)
        {
            List<DragDownBean> list = new ArrayList<>();
            if(withEdit)
            {
                list.add(new DragDownBean(1,"edit","修改项目信息"));
            }
            list.add(new DragDownBean(2,"stop","结束项目"));
            return list;
        }
        /**
         * Builds the same two rows as get(true), as a new list on each call.
         */
        public static List<DragDownBean> get2()
        {
            List<DragDownBean> list = new ArrayList<>();
            list.add(new DragDownBean(1,"edit","修改项目信息"));
            list.add(new DragDownBean(2,"stop","结束项目"));
            return list;
        }
        public static List<DragDownBean> get3()
        {
            return get3(true);
        }
        /**
         * Like get, but the second row is cancle instead of stop; without edit the single row
         * still has id 2.
         */
        public static List<DragDownBean> get3(boolean withEdit)
        {
            List<DragDownBean> list = new ArrayList<>();
            if(withEdit)
            {
                list.add(new DragDownBean(1,"edit","修改"));
            }
            list.add(new DragDownBean(2,"cancle","取消发布"));
            return list;
        }
        /**
         * Returns a new list on each call, so the list that showPop captures is not shared. The
         * ids run 1 to 6 in display order.
         */
        public static List<DragDownBean> get4()
        {
            List<DragDownBean> list = new ArrayList<>();
            list.add(new DragDownBean(1,"refresh","刷新"));
            list.add(new DragDownBean(2,"copy","复制链接"));
            list.add(new DragDownBean(3,"search","搜索"));
            list.add(new DragDownBean(4,"openother","其他应用打开"));
            list.add(new DragDownBean(5,"input","输入网址"));
            list.add(new DragDownBean(6,"close","关闭页面"));
            return list;
        }

    }
}
