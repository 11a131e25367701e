/*
 * Drives a three-section channel-editing grid: the user's own channels, other channels and
 * recommended circles, each led by a header row, all in one RecyclerView whose sections are
 * located by offsets from the live list sizes. Clicks in edit mode move an item between lists at
 * once, then report the move as a RecyclerView move, either immediately or after the animation
 * time, while a bitmap copy of the clicked view slides to its new slot. Dragging within the first
 * section reorders that list. Each list change is also reported through OnActionChangeListener.
 * Saving copies the first list, minus its first two items, to the server and to local storage.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrIndexTabNotSavedDao;
import com.mivebex.openhr.data.orm.ShrIndexTabSavedDao;
import com.mivebex.openhr.home.channelhelp.OnItemMoveListener;
import com.mivebex.openhr.home.index.STIndexFragment;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 我的/其他频道Adapter
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    /**
     * Used both as the slide animation length and as the delay before a deferred move
     * notification, so the two stay in step.
     */
    private static final long ANIM_TIME = 360; // item冲动效果执行的时间
    /**
     * Milliseconds a finger must stay down in edit mode before a move starts a drag.
     */
    private static final long SPACE_TIME = 100;
    private static final int COUNT_PRE_MY_HEADER = 1; // 我的频道前面（包含）的ItemView总数，包括文本、GridView
    private static final int COUNT_PRE_OTHER_HEADER = 2; // 其他频道前面（包含）的ItemView总数，包括文本、GridView
    public static final int TYPE_MY_CHANNEL_HEADER = 0; // 我的频道顶部文本
    public static final int TYPE_MY = 1; // 我的频道
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2; // 其他频道顶部文本
    public static final int TYPE_OTHER = 3; // 其他频道
    public static final int TYPE_RECOMMEND_HEADER = 4; // 扩展圈子顶部文本
    public static final int TYPE_RECOMMEND = 5; // 扩展圈子

    /**
     * Static, so one listener is shared by every adapter instance; the non-edit click calls it
     * without a null check, so it must be set first.
     */
    private static OnMyChannelItemClickListener mChannelItemClickListener;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the adapter.
     */
    private Handler delayHandler = new Handler();

    /**
     * Held by reference, not copied: moves here change the caller's lists, and all position maths
     * reads their current sizes.
     */
    private List<ItemIndexTabInfo> mMyChannelItems, mOtherChannelItems, mRecommendChannelItems; // 数据源

    private boolean isEditMode; // 是否处于编辑模式下

    /**
     * Press time of the last ACTION_DOWN in edit mode; one value is shared by all first-section
     * item views.
     */
    private long startTime;
    private ItemTouchHelper mItemTouchHelper;

    private LayoutInflater mInflater;
    private Context context;

    /**
     * Set whenever an OtherTitleViewHolder is built, so these point at the views of the most
     * recently created other-channel header.
     */
    private View viewOther;
    private LinearLayout lvOther;

    public ChannelAdapter(Context context, ItemTouchHelper helper, List<ItemIndexTabInfo> myChannelItems, List<ItemIndexTabInfo> otherChannelItems, List<ItemIndexTabInfo> recommendChannelItems) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
        this.mItemTouchHelper = helper;
        this.mMyChannelItems = myChannelItems;
        this.mOtherChannelItems = otherChannelItems;
        this.mRecommendChannelItems = recommendChannelItems;
    }

    @Override
    public int getItemCount() {
        // Three header rows plus every item; for example 5, 4 and 6 items give 18 rows.
        return mMyChannelItems.size() + mOtherChannelItems.size() + mRecommendChannelItems.size() + COUNT_PRE_MY_HEADER + COUNT_PRE_OTHER_HEADER;
    }

    @Override
    public int getItemViewType(int position) {
        // p is the other-channel header position and q the recommend header position. With 5 own
        // items and 4 others, p is 6, positions 1 to 5 are own items, 7 to 10 are others, q is 11
        // and everything from 12 on is recommended.
        int p = mMyChannelItems.size() + COUNT_PRE_MY_HEADER;
        int q = mOtherChannelItems.size() + p + 1;
        if (position == 0) {
            return TYPE_MY_CHANNEL_HEADER;
        } else if (position > 0 && position < p) {
            return TYPE_MY;
        } else if (position == p) {
            return TYPE_OTHER_CHANNEL_HEADER;
        } else if (position > p && position < q) {
            return TYPE_OTHER;
        } else if (position == q) {
            return TYPE_RECOMMEND_HEADER;
        } else {
            return TYPE_RECOMMEND;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER:
                View myChannelHeader = mInflater.inflate(R.layout.item_channel_header, parent, false);
                final MyChannelHeaderViewHolder myChannelHeaderViewHolder = new MyChannelHeaderViewHolder(myChannelHeader);
                // The first listener saves and closes; the second switches edit mode on or off and
                // swaps the toolbar text and hint to match.
                myChannelHeaderViewHolder.mToolBar.setStatusBackSwitch("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveTitleData();//保存我的主题
                    }
                },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isEditMode) {
                                    // Only the currently attached children are restyled here; rows
                                    // bound later pick up the state from isEditMode in
                                    // onBindViewHolder.
                                    startEditMode((RecyclerView) parent);
                                    myChannelHeaderViewHolder.mToolBar.setTextSwitch(context.getString(R.string.str_finish));
                                    myChannelHeaderViewHolder.tvClick.setText(context.getString(R.string.str_channel_longclick));
                                } else {
                                    cancelEditMode((RecyclerView) parent);
                                    myChannelHeaderViewHolder.mToolBar.setTextSwitch(context.getString(R.string.str_edit));
                                    myChannelHeaderViewHolder.tvClick.setText(context.getString(R.string.str_channel_click));
                                }
                            }
                        });
                myChannelHeaderViewHolder.mToolBar.setTextSwitchColor(context.getResources().getColor(R.color.clr_FFFFFF));
                myChannelHeaderViewHolder.mToolBar.setTitleUp(true);
                return myChannelHeaderViewHolder;
            case TYPE_MY:
                View itemView = mInflater.inflate(R.layout.item_channel, parent, false);
                final MyViewHolder myHolder = new MyViewHolder(itemView);
                // 点击事件
                myHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time rather than when the holder was made, because the
                        // holder is recycled across positions.
                        int position = myHolder.getAdapterPosition();
                        // Positions 1 and 2, the first two own items, are locked: clicks on them
                        // in edit mode do nothing.
                        if (isEditMode) { // 编辑模式（移动Item和增加Item）
                            // 头部置灰色，不可移动
                            if (position == 1 || position == 2) {
                                return;
                            }
                            RecyclerView recyclerView = (RecyclerView) parent;

                            // Position size plus two is the first slot after the other-channel
                            // header, where the item will land; indexOfChild is negative when that
                            // view is not attached, and in that case the list just moves without a
                            // slide.
                            View otherHeaderView = recyclerView.getLayoutManager().findViewByPosition(mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER);
                            View currentView = recyclerView.getLayoutManager().findViewByPosition(position); // 当前点击的itemViewHolder的View

                            if (recyclerView.indexOfChild(otherHeaderView) >= 0) { // 其他频道可见 增加还是从右上角增加
                                int spanCount = ((GridLayoutManager)recyclerView.getLayoutManager()).getSpanCount();
                                int endX,endY;
                                // When the own section, after losing this item, fills its rows
                                // exactly (span 4 with 5 items leaving 4), its last row disappears
                                // and the other header moves up, so the target is the slot
                                // currently at the header position, size plus one; otherwise it is
                                // the first other slot itself.
                                if ((mMyChannelItems.size() - COUNT_PRE_MY_HEADER) % spanCount == 0) {
                                    View lastView = recyclerView.getLayoutManager().findViewByPosition(mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER - 1);
                                    endX = lastView.getLeft();
                                    endY= lastView.getTop();
                                } else {
                                    endX = otherHeaderView.getLeft();
                                    endY= otherHeaderView.getTop();
                                }

                                // The data move comes before the animation so the lists already
                                // hold the new order while the copy slides.
                                moveMyToOther(myHolder); // 我的频道移动到其他频道

                                // The other header may have been hidden because its list was
                                // empty; it now holds at least this item.
                                viewOther.setVisibility(View.VISIBLE);
                                lvOther.setVisibility(View.VISIBLE);

                                startAnimation(recyclerView, currentView, endX, endY);
                            } else { // 其他频道不可见，直接移动
                                moveMyToOther(myHolder); // 接口回调，从我的频道移除
                            }

                        } else { // 非编辑模式（退出编辑模式）
                            // Adapter position minus the one header row gives the index in the own
                            // list.
                            position = position - COUNT_PRE_MY_HEADER;
                            // A second fast click can arrive after the item has left the list,
                            // giving an index past its end.
                            if (position > mMyChannelItems.size() - 1) { // 防止重复点击
                                return;
                            }
                            // Reports the chosen channel by list index, then saves and closes
                            // through saveTitleData.
                            mChannelItemClickListener.onItemClick(mMyChannelItems.get(position), position);
                            saveTitleData();//保存我的主题
                        }
                    }
                });
                // 长按事件
                myHolder.textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!isEditMode) { // 非编辑模式（进入编辑模式）
                            // Long-press enters edit mode, except on the two locked positions,
                            // where the event is consumed without a drag.
                            RecyclerView recyclerView = (RecyclerView) parent;
                            // 头部置灰色 不可编辑
                            if (myHolder.getAdapterPosition() == 1 || myHolder.getAdapterPosition() == 2) {
                                return true;
                            }
                            startEditMode(recyclerView);

                            // The header toolbar is only updated when it is the first attached
                            // child, which holds only when the list is near the top.
                            View topView = recyclerView.getChildAt(0);
                            if (topView == recyclerView.getLayoutManager().findViewByPosition(TYPE_MY_CHANNEL_HEADER)) {
                                CustomToolBar mToolBar = topView.findViewById(R.id.mToolbar);
                                mToolBar.setTextSwitch(context.getString(R.string.str_finish));
                            }
                        }
                        // Runs in both modes, so a long-press in edit mode goes straight to
                        // dragging.
                        mItemTouchHelper.startDrag(myHolder);
                        return true;
                    }
                });
                // 触摸事件
                myHolder.textView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Lets a drag begin without a long-press once edit mode is on: a press
                        // held over SPACE_TIME followed by movement starts it.
                        if (isEditMode) { // 编辑模式下按住超过SPACE_TIME后移动即开始拖拽
                            switch (MotionEventCompat.getActionMasked(event)) {
                                case MotionEvent.ACTION_DOWN:
                                    startTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    long space = System.currentTimeMillis() - startTime;
                                    if (space > SPACE_TIME) {
                                        mItemTouchHelper.startDrag(myHolder);
                                    }
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    startTime = 0;
                                    break;
                            }
                        }
                        // Returning false leaves the click and long-click listeners to receive the
                        // same gesture.
                        return false;
                    }
                });
                return myHolder;
            case TYPE_OTHER_CHANNEL_HEADER:
                View otherChannelHeader = mInflater.inflate(R.layout.item_other_channel_header, parent, false);
                OtherTitleViewHolder otherTitleViewHolder = new OtherTitleViewHolder(otherChannelHeader);
                // An empty other list hides the header's views until an item is moved into it.
                if (mOtherChannelItems.size() == 0) {
                    viewOther.setVisibility(View.GONE);
                    lvOther.setVisibility(View.GONE);
                }
                return otherTitleViewHolder;
            case TYPE_OTHER:
                View otherView = mInflater.inflate(R.layout.item_other_channel, parent, false);
                final OtherViewHolder otherHolder = new OtherViewHolder(otherView);
                // 单击事件
                otherHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside edit mode clicks on other-channel items do nothing.
                        if (isEditMode) { // 编辑模式（移动Item和增加Item）
                            RecyclerView recyclerView = (RecyclerView) parent;
                            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

                            int position = otherHolder.getAdapterPosition();
                            // 获取我的频道点击view和移动到的view
                            View currentView = manager.findViewByPosition(position);
                            // Resolves to position size of own list, the last own item; the moved
                            // item will be appended just after it.
                            View targetView = manager.findViewByPosition(mMyChannelItems.size() - COUNT_PRE_MY_HEADER + COUNT_PRE_OTHER_HEADER - 1);

                            if (recyclerView.indexOfChild(targetView) >= 0) { // targetView在RecyclerView中显示
                                int endX;
                                int endY = targetView.getTop();

                                // Target is size plus one, the slot the item will take. endColumn
                                // is size modulo span: with span 4 and 8 own items it is 0, so the
                                // item starts a new row and the target is the view now at that
                                // slot.
                                int target = mMyChannelItems.size() - COUNT_PRE_MY_HEADER + COUNT_PRE_OTHER_HEADER;
                                int spanCount = ((GridLayoutManager) manager).getSpanCount();
                                int endColumn = (target - 1) % spanCount;

                                if (endColumn == 0) { // 移动后位于新一行的第一个
                                    View view = manager.findViewByPosition(target);
                                    endX = view.getLeft();
                                    endY = view.getTop();
                                } else {
                                    // Otherwise the item lands just right of the current last own
                                    // item, on the same row.
                                    endX = targetView.getWidth() + targetView.getLeft();
                                    // When the list is scrolled to its end, removing an item can
                                    // shorten the content and shift the rows above.
                                    if (((GridLayoutManager) manager).findLastVisibleItemPosition() == getItemCount() - 1) { // 移动最后一个位置
                                        int childCount = getItemCount();
                                        // childCount minus one minus size minus two equals the
                                        // count of other plus recommended items; when that is a
                                        // multiple of span, endY is corrected: pulled up by the
                                        // header's offset and padding when the top row is partly
                                        // scrolled off, or pushed down a row when the top row is
                                        // out of view.
                                        if ((childCount - 1 - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER) % spanCount == 0) {
                                            if (((GridLayoutManager) manager).findFirstVisibleItemPosition() == 0) {
                                                if (((GridLayoutManager) manager).findFirstCompletelyVisibleItemPosition() != 0) { // 未滑到顶部
                                                    View topView = recyclerView.getChildAt(0);
                                                    endY = endY - topView.getTop() - recyclerView.getPaddingTop();
                                                }
                                            } else {
                                                endY = endY + targetView.getHeight();
                                            }
                                        }
                                    } else {
                                        System.out.println("current--No");
                                    }
                                }
                                // Deferred when the clicked item is the last visible one, not at
                                // the start of its row within the other section, and the target is
                                // not a new row's start; otherwise the move is reported at once.
                                if (position == ((GridLayoutManager) manager).findLastVisibleItemPosition()
                                        && (position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER) % spanCount != 0
                                        && endColumn != 0) { // 中间位置
                                    moveOtherToMyWithDelay(otherHolder);
                                } else {
                                    moveOtherToMy(otherHolder);
                                }
                                startAnimation(recyclerView, currentView, endX, endY);
                            } else { // targetView在RecyclerView不可见区域
                                moveOtherToMy(otherHolder);
                            }
                        }
                    }
                });
                return otherHolder;
            case TYPE_RECOMMEND_HEADER:
                View extensionChannelHeader = mInflater.inflate(R.layout.item_recommend_channel_header, parent, false);
                // The recommend header has no fields and is never bound, so a plain anonymous
                // holder is enough.
                return new RecyclerView.ViewHolder(extensionChannelHeader) {
                };
            case TYPE_RECOMMEND:
                View extensionView = mInflater.inflate(R.layout.item_other_channel, parent, false);
                final RecommendViewHolder recommendViewHolder = new RecommendViewHolder(extensionView);
                // 单击事件
                recommendViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isEditMode) { // 编辑模式（移动Item和增加Item）
                            RecyclerView recyclerView = (RecyclerView) parent;
                            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

                            int position = recommendViewHolder.getAdapterPosition();
                            // 获取我的频道点击view和移动到的view
                            View currentView = manager.findViewByPosition(position);
                            // Position size of own list is the last own item, where a recommended
                            // item will be appended after.
                            View targetView = manager.findViewByPosition(mMyChannelItems.size());

                            if (recyclerView.indexOfChild(targetView) >= 0) { // targetView在RecyclerView中显示
                                int endX;
                                int endY = targetView.getTop();

                                // size is own count plus two; size minus two is the own count, so
                                // a multiple of span means the item starts a new row and the
                                // target is the view at own count plus one.
                                int size = mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER;
                                // current is the clicked item's index in the recommended list,
                                // used to find its column.
                                int current = position - mMyChannelItems.size() - mOtherChannelItems.size() - COUNT_PRE_MY_HEADER - COUNT_PRE_OTHER_HEADER;
                                GridLayoutManager mLineLayoutManager = (GridLayoutManager) manager;
                                int spanCount = mLineLayoutManager.getSpanCount();

                                if ((size - COUNT_PRE_OTHER_HEADER) % spanCount == 0) {
                                    View view = manager.findViewByPosition(size - 1);
                                    endX = view.getLeft();
                                    endY = view.getTop();
                                } else {
                                    endX = targetView.getWidth() + targetView.getLeft();
                                    if (mLineLayoutManager.findLastVisibleItemPosition() == getItemCount() - 1) { // 移动到最后一个位置
                                        int childCount = getItemCount();
                                        // Same scroll correction as in the other-channel click:
                                        // applied when other plus recommended counts fill whole
                                        // rows and the list is scrolled to its end.
                                        if ((childCount - 1 - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER) % spanCount == 0) {
                                            if (mLineLayoutManager.findFirstVisibleItemPosition() == 0) {
                                                if (mLineLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) { // 第一个不是完全可见
                                                    View topView = recyclerView.getChildAt(0);
                                                    endY = endY - topView.getTop() - recyclerView.getPaddingTop();
                                                }
                                            } else {
                                                endY = endY + targetView.getHeight();
                                            }
                                        }
                                    } else {
                                        System.out.println("current--No");
                                    }
                                }
                                // Deferred only when the clicked item is the last visible one, not
                                // first in its row, and the own section is not filling its rows
                                // exactly.
                                if (position == mLineLayoutManager.findLastVisibleItemPosition() && current % spanCount != 0) {
                                    if ((size - COUNT_PRE_OTHER_HEADER) % spanCount != 0) { // 中间位置
                                        moveRecommendToMyWithDelay(recommendViewHolder);
                                    } else {
                                        moveRecommendToMy(recommendViewHolder);
                                    }
                                } else {
                                    moveRecommendToMy(recommendViewHolder);
                                }
                                startAnimation(recyclerView, currentView, endX, endY);
                            } else { // targetView在RecyclerView不可见区域
                                moveRecommendToMy(recommendViewHolder);
                            }
                        }
                    }
                });
                return recommendViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders are told apart by class; each subtracts the header rows ahead of its section to
        // get its list index.
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            // Own items sit one row after position 0, so position 3 shows index 2.
            holder.textView.setText(mMyChannelItems.get(position - COUNT_PRE_MY_HEADER).getCircleName());

            if (isEditMode) {
                holder.imgEdit.setVisibility(View.VISIBLE);
            } else {
                holder.imgEdit.setVisibility(View.INVISIBLE);
            }
        } else if (viewHolder instanceof OtherViewHolder) {
            OtherViewHolder holder = (OtherViewHolder) viewHolder;
            // Two header rows precede other items: with 5 own items, position 7 shows other index
            // 0.
            holder.textView.setText(mOtherChannelItems.get(position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER).getCircleName());
        } else if (viewHolder instanceof MyChannelHeaderViewHolder) {
            MyChannelHeaderViewHolder holder = (MyChannelHeaderViewHolder) viewHolder;
            if (isEditMode) {
                holder.mToolBar.setTextSwitch(context.getString(R.string.str_finish));
                holder.tvClick.setText(context.getString(R.string.str_channel_longclick));
            } else {
                holder.mToolBar.setTextSwitch(context.getString(R.string.str_edit));
                holder.tvClick.setText(context.getString(R.string.str_channel_click));
            }
        } else if (viewHolder instanceof RecommendViewHolder) {
            RecommendViewHolder holder = (RecommendViewHolder) viewHolder;
            // Three header rows and both earlier lists precede recommended items: with 5 and 4
            // items, position 12 shows index 0.
            holder.textView.setText(mRecommendChannelItems.get(position - mMyChannelItems.size() - mOtherChannelItems.size() - COUNT_PRE_MY_HEADER - COUNT_PRE_OTHER_HEADER).getCircleName());
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private ImageView imgEdit;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv);
            imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
        }
    }

    /**
     * Holds the toolbar whose switch text and the hint text both follow isEditMode.
     */
    class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder {

        private CustomToolBar mToolBar;
        private TextView tvClick;

        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            mToolBar=itemView.findViewById(R.id.mToolbar);
            tvClick = itemView.findViewById(R.id.tv_click);
        }
    }

    class OtherViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public OtherViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    class OtherTitleViewHolder extends RecyclerView.ViewHolder {
        public OtherTitleViewHolder(View itemView) {
            super(itemView);
            // Storing these in adapter fields lets the click handlers show or hide the header
            // without finding its holder.
            viewOther = itemView.findViewById(R.id.view_ohter);
            lvOther = itemView.findViewById(R.id.lv_other);
        }
    }

    /**
     * 移动到其他频道
     */
    private void moveMyToOther(MyViewHolder myViewHolder) {
        // 1. 原有数据源移除， 获取移除item数据
        int position = myViewHolder.getAdapterPosition();
        // Moves the clicked own item to the front of the other list. With 5 own items, position 4
        // gives index 3; after removal 4 remain, so the item is announced at position 6, the first
        // slot after the other header now at 5.
        int n1 = position - COUNT_PRE_MY_HEADER; // myChannelItem的position
        // Guards against a repeated click after the item is already gone.
        if (n1 > mMyChannelItems.size() - 1) { // 防止重复点击
            return;
        }
        ItemIndexTabInfo moveItem = mMyChannelItems.get(n1);
        mMyChannelItems.remove(n1); // 原有数据源移除
        mOtherChannelItems.add(0, moveItem);
        notifyItemMoved(position, mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER);
        // 3. 接口回调，数据变换
        onActionChangeListener.onActionDeleteListener(n1);
    }

    /**
     * Receives every list change; all move paths call it without a null check, so it must be set
     * before editing starts.
     */
    private OnActionChangeListener onActionChangeListener;

    //不带动画的移动
    private void moveOtherToMy(OtherViewHolder holder) {
        // Reports the move at once. After appending, the own list's size is also the new item's
        // position: with 6 own items it lands at position 6.
        int oldPosition = processItemRemoveAdd(holder);
        if (oldPosition == -1) {
            return;
        }
        notifyItemMoved(oldPosition, mMyChannelItems.size() - COUNT_PRE_MY_HEADER + COUNT_PRE_OTHER_HEADER - 1);
    }

    //带动画的移动
    private void moveOtherToMyWithDelay(OtherViewHolder holder) {
        // The list data changes immediately; only the move notification waits ANIM_TIME, matching
        // the slide's duration.
        final int oldPosition = processItemRemoveAdd(holder);
        if (oldPosition == -1) {
            return;
        }
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyItemMoved(oldPosition, mMyChannelItems.size() - COUNT_PRE_MY_HEADER + COUNT_PRE_OTHER_HEADER - 1);
            }
        }, ANIM_TIME);
    }

    /**
     * Shared by both other-to-own moves: removes the clicked item from the other list, appends it
     * to the own list, reports it, and returns its old adapter position, or -1 when the computed
     * index is past the list's end.
     */
    private int processItemRemoveAdd(OtherViewHolder holder) {
        // 1. 原有的数据源移除 获取移除item数据
        int oldPosition = holder.getAdapterPosition();
        // Subtracts own items and two headers: with 5 own items, position 8 gives other index 1.
        int r = oldPosition - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER;
        if (r > mOtherChannelItems.size() - 1) {
            return -1;
        }
        ItemIndexTabInfo moveItem = mOtherChannelItems.get(r);
        mOtherChannelItems.remove(r);

        mMyChannelItems.add(moveItem);
        onActionChangeListener.onActionAddListener(moveItem);
        return oldPosition;
    }

    //不带动画的移动
    private void moveRecommendToMy(RecommendViewHolder holder) {
        // After the append the own list size equals the new last own position, so that is the
        // destination.
        int oldPosition = processItemRemove(holder);
        if (oldPosition == -1) {
            return;
        }
        notifyItemMoved(oldPosition, mMyChannelItems.size());
    }

    //带动画的移动
    private void moveRecommendToMyWithDelay(RecommendViewHolder holder) {
        // Same deferral as the other-channel version, applied to a recommended item.
        final int oldPosition = processItemRemove(holder);
        if (oldPosition == -1) {
            return;
        }
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyItemMoved(oldPosition, mMyChannelItems.size());
            }
        }, ANIM_TIME);
    }

    /**
     * Removes the clicked recommended item, marks it with type id 7, appends it to the own list,
     * asks the server to join it by circle id, and reports the add. Returns the old adapter
     * position, or -1 when the index is past the list.
     */
    private int processItemRemove(RecommendViewHolder holder) {
        int oldPosition = holder.getAdapterPosition();
        // Subtracts both earlier lists and all three headers: with 5 and 4 items, position 13
        // gives index 1.
        int r = oldPosition - mMyChannelItems.size() - mOtherChannelItems.size() - COUNT_PRE_MY_HEADER - COUNT_PRE_OTHER_HEADER;
        if (r > mRecommendChannelItems.size() - 1) {
            return -1;
        }
        ItemIndexTabInfo moveItem = mRecommendChannelItems.get(r);
        moveItem.setTypeId(7);
        mRecommendChannelItems.remove(r);

        mMyChannelItems.add(moveItem);
        joinCircle(HttpParamsUtils.joinCircleParams(moveItem.getCircleId()));
        onActionChangeListener.onActionAddListener(moveItem);
        return oldPosition;
    }

    /**
     * 移动我的频道模式下的Item
     */
    @Override
    public void onItemMove(int oldPosition, int newPosition) {
        // Adapter positions are turned into own-list indexes by removing the one header row;
        // removing then inserting at the new index shifts the items between.
        ItemIndexTabInfo temp = mMyChannelItems.get(oldPosition - COUNT_PRE_MY_HEADER);
        mMyChannelItems.remove(oldPosition - COUNT_PRE_MY_HEADER);
        mMyChannelItems.add((newPosition - COUNT_PRE_MY_HEADER), temp);
        notifyItemMoved(oldPosition, newPosition);
        // Reports list indexes, not adapter positions: a drag from position 3 to 5 is reported as
        // 2 to 4.
        onActionChangeListener.onActionMoveListener(((oldPosition - COUNT_PRE_MY_HEADER)), (newPosition - COUNT_PRE_MY_HEADER));
    }

    /**
     * 添加一个替身View(用一个新的ImageView)
     */
    private ImageView addMirrorView(ViewGroup viewGroup, RecyclerView parent, View view) {
        // The old cache is dropped first so the snapshot shows the view as it is now, not a stale
        // bitmap.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(parent.getContext());
        // Bitmap.createBitmap copies the cache, so the image survives once caching is turned off
        // below.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        //建立布局参数
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] parenLocations = new int[2];
        parent.getLocationOnScreen(parenLocations);
        // Uses FrameLayout parameters, so the RecyclerView's parent must accept them. The top
        // margin is the view's screen y minus the RecyclerView's, so the copy starts over the
        // original row.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        params.setMargins(locations[0], locations[1] - parenLocations[1], 0, 0);

        viewGroup.addView(mirrorView, params);
        return mirrorView;
    }

    /**
     * 平移动画
     */
    private void startAnimation(final RecyclerView parent, final View currentView, float endX, float endY) {
        // Slides a bitmap copy of the clicked view over the list, from its current place to endX
        // and endY, both in RecyclerView coordinates.
        final ViewGroup viewGroup = (ViewGroup) parent.getParent();
        final ImageView mirrorView = addMirrorView(viewGroup, parent, currentView);//获得添加的ImageView

        // Offsets are relative to the view's own left and top: a view at 120,40 sent to 0,160
        // moves by -120 and +120.
        Animation animation = getTranslateAnimator(endX - currentView.getLeft(), endY - currentView.getTop());//添加动画
        // The real view is hidden so only the moving copy is seen during the slide.
        currentView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The copy is removed and the original shown again; by then the adapter has moved
                // or will soon move the row to its new place.
                viewGroup.removeView(mirrorView);
                if (currentView.getVisibility() == View.INVISIBLE) {
                    currentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 开启编辑模式
     */
    private void startEditMode(RecyclerView recyclerView) {
        // Walks the attached children only; rows without an edit icon, such as headers, are
        // skipped.
        isEditMode = true;

        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View otherView = recyclerView.getChildAt(i);
            TextView tv = (TextView) otherView.findViewById(R.id.tv);
            ImageView img_delete = (ImageView) otherView.findViewById(R.id.img_edit);
            if (img_delete != null) {
                // Child indexes 0 to 2 match the header and the two locked items when the list
                // sits at its top, so those get gray text and no icon, and later children get the
                // icon and dark text.
                if (i > 2) {
                    img_delete.setVisibility(View.VISIBLE);
                    tv.setTextColor(context.getResources().getColor(R.color.clr_101010));
                } else {
                    tv.setTextColor(context.getResources().getColor(R.color.clr_999999));
                }
            }
        }
    }

    /**
     * 取消编辑模式
     */
    private void cancelEditMode(RecyclerView recyclerView) {
        // Reverses startEditMode on every attached child that has an edit icon, including the
        // locked ones.
        isEditMode = false;

        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View otherView = recyclerView.getChildAt(i);
            TextView tv = (TextView) otherView.findViewById(R.id.tv);
            ImageView img_delete = (ImageView) otherView.findViewById(R.id.img_edit);
            if (img_delete != null) {
                img_delete.setVisibility(View.INVISIBLE);
                tv.setTextColor(context.getResources().getColor(R.color.clr_FF101010));
            }
        }
    }

    /**
     * 添加平移动画
     */
    private TranslateAnimation getTranslateAnimator(float x, float y) {
        // The start is the view's own position and the end an absolute pixel offset; fillAfter
        // keeps the copy at its end until it is removed.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, y);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * 获取我的频道数据
     */
    public interface OnMyChannelItemClickListener {

        void onItemClick(ItemIndexTabInfo tabInfo, int position);
    }

    /**
     * 保存我的主题
     */
    private void saveTitleData() {
        // Works on a copy so the own list itself keeps its first two items. With fewer than two
        // nothing is sent to the server, and the full copy is written to local storage below.
        List<ItemIndexTabInfo> tabInfos = new ArrayList<>(mMyChannelItems);
        if (tabInfos.size() >= 2) {
            // The two leading entries are dropped: the two locked items are not part of what is
            // saved.
            tabInfos.remove(0);
            tabInfos.remove(0);
            saveTitleInfo(HttpParamsUtils.genSaveTitleInfo(tabInfos.toString()));
        }

        // The live lists are handed over, so later edits here also show up through ConstantData.
        ConstantData.setIndexTabInfoList(mMyChannelItems);
        ConstantData.setIndexNotSaveTabInfoList(mOtherChannelItems);

        // Each table is cleared and then refilled, so it ends holding just the current list; the
        // recommended list is not stored here.
        ShrIndexTabSavedDao dao = new ShrIndexTabSavedDao(context);
        dao.deleteAll();
        dao.insert(tabInfos);

        ShrIndexTabNotSavedDao notSavedDao = new ShrIndexTabNotSavedDao(context);
        notSavedDao.deleteAll();
        notSavedDao.insert(mOtherChannelItems);

        // Closes the channel popup held in a static field of STIndexFragment; that popup must
        // exist when saving.
        STIndexFragment.channelPopup.dismiss();
    }

    /**
     * 通过网络保存我的主题
     */
    private void saveTitleInfo(HttpParams httpParams) {
        ((PostRequest<ItemCommon>) OkGo.<ItemCommon>post(Url.URL_SAVE_TITLE_INFO)
                .params(httpParams))
                .execute(new JsonCallBack<ItemCommon>() {
                    // The list is posted as its toString text; both callbacks only pass on to
                    // JsonCallBack, so this adapter ignores the outcome.
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 增加圈子，不做相应
     */
    private void joinCircle(HttpParams httpParams) {
        ((PostRequest<ItemCommon>) OkGo.<ItemCommon>post(Url.URL_CIRCLE_JOIN)
                .params(httpParams))
                .execute(new JsonCallBack<ItemCommon>() {
                    // Called once per recommended item added; the result is not checked and does
                    // not undo the local move if the request fails.
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                    }
                });
    }

    public void setOnActionChangeListener(OnActionChangeListener onActionChangeListener) {
        this.onActionChangeListener = onActionChangeListener;
    }

    /**
     * onActionAddListener gets the moved item after it is appended; onActionDeleteListener gets
     * the index it held in the own list; onActionMoveListener gets own-list indexes, header row
     * excluded.
     */
    public interface OnActionChangeListener {
        public void onActionAddListener(ItemIndexTabInfo itemIndexTabInfo);

        public void onActionDeleteListener(int position);

        public void onActionMoveListener(int start, int end);
    }

    /**
     * Static setter: the listener it stores is shared by all adapters, and a new call replaces it
     * for each of them.
     */
    public static void setOnMyChannelItemClickListener(OnMyChannelItemClickListener mChannelItemClickListener) {
        ChannelAdapter.mChannelItemClickListener = mChannelItemClickListener;
    }
}
