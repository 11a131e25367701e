package com.mivebex.openhr.home.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.discover.AddrBookEnpActivity;
import com.mivebex.openhr.home.discover.AddrBookPerActivity;
import com.mivebex.openhr.home.message.activity.MsgNotifyActivity;
import com.mivebex.openhr.home.message.activity.im.ChatGroupActivity;
import com.mivebex.openhr.home.message.activity.im.ChatSingleActivity;
import com.mivebex.openhr.home.message.adapter.MsgHomeAdapter;
import com.mivebex.openhr.home.message.api.ServerMsgControllerApi;
import com.mivebex.openhr.home.message.dao.ImDao;
import com.mivebex.openhr.home.message.item.ItemMsgHeaderCount;
import com.mivebex.openhr.mvp.base.BaseFragment;
import com.mivebex.openhr.mvp.model.MsgModel;
import com.mivebex.openhr.mvp.model.MsgModelImpl;
import com.mivebex.openhr.mvp.presenter.MsgPresenter;
import com.mivebex.openhr.mvp.view.MsgView;
import com.mivebex.openhr.utils.ImUtils.Event;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;
import xyz.zpayh.adapter.OnItemLongClickListener;

public class STMsgFragment extends BaseFragment<MsgModel, MsgView, MsgPresenter> implements
        OnRefreshListener, OnLoadMoreListener, MsgView, OnItemLongClickListener, OnItemClickListener {

    private ShrHomeActivity shrHomeActivity;
    private SmartRefreshLayout smartRefreshLayout;
    private CommonDialog commonDialog;
    private MsgHomeAdapter mAdapter;
    private View rootView;

    public STMsgFragment() {
    }


    public static Fragment newInstance() {
        STMsgFragment fragment = new STMsgFragment();
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_child_pletters, container, false);
            initView(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView(View rootView) {
        //注册消息接收事件
        JMessageClient.registerEventReceiver(this);
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefreshLayout);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.plet_recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new MsgHomeAdapter(getContext());
        //内容为空的时候
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        //加载失败的时候
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        //添加头部 [消息通知], [通讯录]
        mAdapter.addHeadLayout(R.layout.item_msg_header_notify);
        mAdapter.addHeadLayout(R.layout.item_msg_header_addr);

        mAdapter.setAlwaysShowHead(true);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
        commonDialog = new CommonDialog(getContext());
        mAdapter.setData(null);
    }

    private void initData() {
        //加载后台返回的通讯录和通知信息数据
        initHeaderCountData();
        //判断IM账户是否登陆
        ImDao imDao = new ImDao(getContext());
        if (!imDao.checkImLogin()) {
            //登陆之后填入登陆成功的回调
            imDao.setJmLoginListener(new ImDao.JMLoginListener() {
                @Override
                public void onLoginStatusListener(int status) {
                    if (status == 0)
                        initConversationData();
                }
            });
            imDao.loginImUser();
        } else {
            initConversationData();
        }
    }

    /**
     * 初始化数据, 获取聊天列表
     */
    public void initConversationData() {
        List<Conversation> conversationList = JMessageClient.getConversationList();
        if (conversationList != null && conversationList.size() > 0) {
            for (int i = 0; i < conversationList.size(); i++) {
                Conversation bean = conversationList.get(i);
                //单独处理新会话的判断
                if (bean.getType().equals(ConversationType.single)) {
                    UserInfo userInfo = (UserInfo) conversationList.get(i).getTargetInfo();
                    userInfo.getExtras();
                    //判断是否是im官方端
                    if ("gxrc_20180131_gxrc".equals(userInfo.getUserName())) {
                        conversationList.remove(i);
                        i--;
                        continue;
                    }
                    //聊天列表过滤掉消息个数为空的数据
                    if (conversationList.get(i).getLatestMessage() == null) {
                        conversationList.remove(i);
                        i--;
                        continue;
                    }
                } else if (bean.getType().equals(ConversationType.group)) {
                    GroupInfo groupInfo = (GroupInfo) conversationList.get(i).getTargetInfo();
                    //聊天列表过滤掉群为空的数据
                    if (groupInfo.getGroupMemberInfos() == null ||
                            groupInfo.getGroupMemberInfos().size() == 0) {
                        conversationList.remove(i);
                        i--;
                        continue;
                    }
                }
            }
            mAdapter.setData(conversationList);
        }
        smartRefreshLayout.finishRefresh();
        //更新未读消息显示
        setHomeUnredCnt();
    }

    /**
     * 获取服务器数据
     */
    private void initHeaderCountData() {
        if (presenter != null)
            presenter.getBookAndMsgCount(HttpParamsUtils.genBasicParams());
    }

    /**
     * 更新首页未读消息
     */
    private void setHomeUnredCnt() {
        if (shrHomeActivity == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ShrHomeActivity) {
                shrHomeActivity = (ShrHomeActivity) activity;
            } else {
                return;
            }
        }
        shrHomeActivity.setHomeUnreadMsgSize();
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次加载的时候都尝试获取一次聊天列表，并获取单聊、群聊的未读消息条数更新视图
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
    }

    @Override
    public MsgModel createModel() {
        return new MsgModelImpl();
    }

    @Override
    public MsgPresenter createPresenter() {
        return new MsgPresenter();
    }

    @Override
    public MsgView createView() {
        return this;
    }

    @Override
    public void onItemClick(@NonNull View holder, int adapterPosition) {
        switch (adapterPosition) {
            case 0:
                // 消息通知
                IntentUtil.getInstance().intentAction(getContext(), MsgNotifyActivity.class, null);
                break;
            case 1:
                // 通讯录
                if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
                    //个人
                    if (ConstantData.getUserInfo().getUserType() == 1) {
                        IntentUtil.getInstance().intentAction(getContext(), AddrBookPerActivity.class, null);
                    } else if (ConstantData.getUserInfo().getUserType() == 2)//企业
                        IntentUtil.getInstance().intentAction(getContext(), AddrBookEnpActivity.class, null);
                }
                break;
            default:
                Conversation conversation = mAdapter.getData(adapterPosition);
                if (conversation == null) return;
                if (conversation.getType() == ConversationType.group) {
                    Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                    GroupInfo targetInfo = (GroupInfo) conversation.getTargetInfo();
                    if (targetInfo == null || targetInfo.getGroupID() == 0)
                        return;
                    intent.putExtra("groupId", targetInfo.getGroupID());
                    intent.putExtra("groupName", targetInfo.getGroupName());
                    getContext().startActivity(intent);
                } else if (conversation.getType() == ConversationType.single) {
                    Intent intent = new Intent(getContext(), ChatSingleActivity.class);
                    UserInfo userInfo = (UserInfo) conversation.getTargetInfo();
                    if (userInfo == null || TextUtils.isEmpty(userInfo.getUserName()))
                        return;
                    // A service account's name (the feedback chat) carries no user id.
                    String name = userInfo.getUserName();
                    int userId = name.length() > 4 && TextUtils.isDigitsOnly(name.substring(4)) ? Integer.parseInt(name.substring(4)) : 0;
                    if (userId == 0) return;
                    intent.putExtra("userId", userId);
                    getContext().startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(@NonNull View holder, final int adapterPosition) {
        switch (adapterPosition) {
            case 0:
                // 消息通知
                break;
            case 1:
                // 通讯录
                break;
            default:
                commonDialog.setTitle("是否删除会话？");
                commonDialog.setMessage("删除会话并删除聊天记录");
                commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        Conversation conversation = mAdapter.getData(adapterPosition);
                        if (conversation != null) {
                            if (conversation.getType() == ConversationType.group) {
                                GroupInfo targetInfo = (GroupInfo) conversation.getTargetInfo();
                                JMessageClient.deleteGroupConversation(targetInfo.getGroupID());
                            } else {
                                UserInfo targetInfo = (UserInfo) conversation.getTargetInfo();
                                JMessageClient.deleteSingleConversation(targetInfo.getUserName());
                            }
                        }
                        mAdapter.removeData(adapterPosition);
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        commonDialog.dismiss();
                    }
                });
                commonDialog.show();
                break;
        }
        return true;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * 加载后台数据成功
     *
     * @param book
     */
    @Override
    public void onGetBookAndMsgCountResult(boolean success, String err, ItemMsgHeaderCount book) {
        if (success && book != null)
            mAdapter.setNotifyAndAddrCount(book.getMsgCount(), book.getBookCount());
    }

    /**
     * 加载后台数据失败
     *
     * @param errorMsg
     */
    @Override
    public void loadDataFailed(String errorMsg) {
        smartRefreshLayout.finishRefresh();
    }

    /**
     * 加载后台加载失败
     *
     * @param errorMsg
     */
    @Override
    public void loadMoreDataFailed(String errorMsg) {
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }


    @SuppressLint("HandlerLeak")
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Conversation conversation;
            switch (msg.what) {
                // 仅把最新的数据提到第一个(三处事件的入口都使用)
                case 1:
                    // 接收消息时的操作
                    conversation = (Conversation) msg.obj;
                    mAdapter.setNewMsgToTop(conversation);
                    break;
                case 2:
                    // 接收离线消息时的操作
                    conversation = (Conversation) msg.obj;
                    mAdapter.setNewMsgToTop(conversation);
                    break;
                case 3:
                    // 接收消息刷新时的操作
                    conversation = (Conversation) msg.obj;
                    mAdapter.setNewMsgToTop(conversation);
                    break;
            }
        }
    };

    /**
     * 收到消息事件
     *
     * @param event 消息事件
     */
    public void onEvent(MessageEvent event) {
        cn.jpush.im.android.api.model.Message msg = event.getMessage();
        Conversation conversation = null;
        if (msg == null) return;
        if (msg.getTargetType() == ConversationType.single) {
            //聊天对象是个人
            UserInfo userInfo = (UserInfo) msg.getTargetInfo();
            String targetId = userInfo.getUserName();
            //此处不创建会话，只获取已有会话
            conversation = JMessageClient.getSingleConversation(targetId, userInfo.getAppKey());
            //增加对方会话热度，隔1s后执行; a service account's name (the feedback chat) carries no user id
            if (targetId.length() > 4 && TextUtils.isDigitsOnly(targetId.substring(4))) {
                final int userId = Integer.parseInt(targetId.substring(4));
                handlerTempStatus.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ServerMsgControllerApi.updateUserTempStatusAfterReceiveMsg(getContext(), userId);
                    }
                }, 1000);
            }
        } else if (msg.getTargetType() == ConversationType.group) {
            //聊天对象是群
            GroupInfo groupInfo = (GroupInfo) msg.getTargetInfo();
            long groupId = groupInfo.getGroupID();
            //只直接获取，不创建
            conversation = JMessageClient.getGroupConversation(groupId);
        }
        if (conversation != null) {
            Message message = msgHandler.obtainMessage();
            message.what = 1;
            message.obj = conversation;
            msgHandler.sendMessage(message);
        }
    }


    /**
     * 延迟发送会话热度
     */
    private Handler handlerTempStatus = new Handler();

    /**
     * 收到离线消息事件
     *
     * @param event 离线消息事件
     */
    public void onEvent(OfflineMessageEvent event) {
        //获取事件发生的会话对象
        Conversation conversation = event.getConversation();
        if (!conversation.getTargetId().equals("feedback_Android")) {
            Message message = msgHandler.obtainMessage();
            message.what = 2;
            message.obj = conversation;
            msgHandler.sendMessage(message);
        }
    }

    /**
     * 会话刷新事件
     *
     * @param event 会话刷新事件
     */
    public void onEvent(ConversationRefreshEvent event) {
        Conversation conversation = event.getConversation();
        if (!conversation.getTargetId().equals("feedback_Android")) {
            Message message = msgHandler.obtainMessage();
            message.what = 3;
            message.obj = conversation;
            msgHandler.sendMessage(message);
            if (event.getReason().equals(ConversationRefreshEvent.Reason.UNREAD_CNT_UPDATED)) {

            }
        }
    }


    /**
     * 监听其他界面对会话的创建或删除
     *
     * @param event
     */
    public void onEventMainThread(Event event) {
        switch (event.getType()) {
            case createConversation:
                Conversation conversation = event.getConversation();
                if (conversation != null) {
                    mAdapter.addNewConversation(conversation);
                }
                break;
            case deleteConversation:
                Conversation deleteConv = event.getConversation();
                if (deleteConv != null)
                    mAdapter.deleteConversation(deleteConv);
                break;
            default:
                break;
        }
    }
}
