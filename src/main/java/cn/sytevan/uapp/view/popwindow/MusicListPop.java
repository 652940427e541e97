/*
 * Shows the player's current track list in a bottom popup, with a track count, tap-to-play rows
 * and a button that empties the list after a confirmation. show() builds one BasePopWindow on
 * first use, filling the rows and count from the PlayerUtils singleton through initAdapter(), and
 * re-shows the cached window afterwards. change() lets outside code refresh the rows and count,
 * but only while the window is on screen. Clearing either asks the server to delete the playlist
 * or just releases the player locally, and both success paths finish the hosting activity.
 */
package cn.sytevan.uapp.view.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.PopMusicAdapter;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.common.HttpModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.libmusic.MusicSeekBar;
import com.example.libmusic.PlayerUtils;
import com.module.base.util.EventBusUtils;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.okhttps.OnResultListener;

public class MusicListPop {

    private TextView tv_cancle;
    private BasePopWindow basePopWindow;
    ImageView iv_del;
    PopMusicAdapter popMusicAdapter;
    RecyclerView recyclerView;
    private TextView tv_count;
    MusicSeekBar musicSeekBar;

    public void show(Activity activity, View anchor) {

        if (basePopWindow == null) {
            // The anchor is cast to MusicSeekBar, so the first show() throws ClassCastException if
            // any other kind of view is passed.
            musicSeekBar = (MusicSeekBar) anchor;
            basePopWindow = new BasePopWindow(activity, R.layout.pop_music_list, anchor) {

                @Override
                protected void initView(View contentView) {
                    iv_del = contentView.findViewById(R.id.iv_del);
                    recyclerView = contentView.findViewById(R.id.selectRecyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    tv_cancle = contentView.findViewById(R.id.tv_cancle);
                    tv_count = contentView.findViewById(R.id.tv_count);
                }

                @Override
                protected void initEvent(PopupWindow pop) {
                    tv_cancle.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The hook's PopupWindow is checked for null before dismissing it.
                            if (pop != null) {
                                pop.dismiss();
                            }
                        }
                    });
                    iv_del.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Clearing is offered only when the player holds at least one track;
                            // with an empty list the delete button does nothing.
                            if (PlayerUtils.getInstance().getmList().size() > 0) {
                                // The confirmation dialog is anchored on the same view as this
                                // list popup.
                                new CommonDialog().tips("确认清空播放列表？").listener(new CommonDialog.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        // The list popup closes before any clearing work starts.
                                        basePopWindow.dismiss();
                                        // When the player is on a playlist, clearing goes through
                                        // the server first; otherwise it is purely local.
                                        if (PlayerUtils.getInstance().isIs_playlist()) {
                                            // The request is sent with an empty string as its
                                            // second argument.
                                            HttpModel.del_playList(activity, "", new OnResultListener() {
                                                @Override
                                                public void onSuccess(int code, String result) {
                                                    // Release, the change event and finishing happen
                                                    // only after the server reports success; onFailure
                                                    // is empty, so a failed request leaves the player
                                                    // and activity as they were.
                                                    PlayerUtils.getInstance().releasePlayer();
                                                    // Posts NOTIFY_PLAY_LIST_CHANGE on the event bus for
                                                    // any subscribers of that event.
                                                    EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_PLAY_LIST_CHANGE));
                                                    activity.finish();
                                                }

                                                @Override
                                                public void onFailure(int code, String errorMsg, int errorCode) {
                                                }
                                            });
                                        } else {
                                            PlayerUtils.getInstance().releasePlayer();
                                            activity.finish();
                                        }
                                    }
                                }).show(activity, anchor);
                            }
                        }
                    });
                }

                @Override
                protected void initData(PopupWindow pop) {
                    initAdapter();
                }

                @Override
                protected void onDismisss(PopupWindow pop) {

                }
            };
            basePopWindow.initPop();
        }
        basePopWindow.showBottom();

    }

    /**
     * Refreshes the count and the rows; the adapter is created on the first call and later calls
     * only notify it.
     */
    public void initAdapter() {
        // The count is the list size as text, for example three tracks show "3".
        tv_count.setText("" + PlayerUtils.getInstance().getmList().size());
        if (popMusicAdapter == null) {
            // Built over the list PlayerUtils returns at this moment, with rows from
            // item_music_playlist_pop.
            popMusicAdapter = new PopMusicAdapter(R.layout.item_music_playlist_pop, PlayerUtils.getInstance().getmList());
            popMusicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Starts playback at the tapped index, then redraws every row.
                    PlayerUtils.getInstance().play(position);
                    popMusicAdapter.notifyDataSetChanged();
                }
            });
            recyclerView.setAdapter(popMusicAdapter);
        } else {
            popMusicAdapter.notifyDataSetChanged();
        }
    }

    public void change() {
        // Does nothing until the window exists and is on screen, so calls before the first show()
        // are safe no-ops.
        if (basePopWindow != null && basePopWindow.isShowing()) {
            initAdapter();
        }
    }

}
