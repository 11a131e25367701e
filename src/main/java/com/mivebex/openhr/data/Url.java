/*
 * Holds the server addresses the app builds requests and in-app web pages from, as static strings
 * fixed when the class is first initialized. During that initialization, isOutTest is set first.
 * The base address then comes from the openhr.server system property, or else from the outer or
 * inner literal, and each constant that starts with baseUrl is built by appending a path to that
 * base. The web page entries are relative path templates with %s slots for String.format, and most
 * end with a status bar height read once from MiveBexApplication. The permission-reminder path is
 * also computed at that moment from the phone brand returned by DeviceUtil, so any exception there
 * fails initialization of the whole class; the accessors at the end read the flag, read the base
 * and replace the base, but replacing it never rebuilds constants already computed.
 */
package com.mivebex.openhr.data;

import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.enumdata.EnumNotification;
import com.mivebex.openhr.utils.DeviceUtil;

/**
 * <p>类名：Url
 * <p>功能：接口
 */
public class Url {
    //h5 法律声明
    public static final String URL_WEB_LEGAL = "http://api.jobsite.example/LegalStatement?detailsId=55&listid=45&level=2";
    //h5 每日考勤分享
    public static final String URL_WEB_SHARE_CHECKIN_OUT = "/dailyAttendance/%s";

    //是否用外网
    private static boolean isOutTest = true;
    /**
     * Default base used when the openhr.server property is absent. It wins over the inner address
     * because isOutTest is declared, and set to true, before baseUrl is initialized. Being a
     * string literal constant, it already holds its value when the baseUrl initializer reads it.
     */
    private static final String baseOutUrl = "http://api.jobsite.example:8080/api";

    /**
     * Alternative default base, picked by the baseUrl initializer only if isOutTest is false when
     * that initializer runs. Like the outer address, it ends in /api with no trailing slash,
     * because every path appended below starts with its own slash.
     */
    private static final String baseInnerUrl = "http://192.168.1.30:8080/api";
    /**
     * Chooses the prefix for all API constants once, during class initialization.
     * System.getProperty returns the openhr.server value when it is set and the ternary default
     * otherwise, so with no property URL_VERSION becomes the outer address followed by
     * /version/getVersion. A value given through the property should omit a trailing slash, or
     * every constant gets a double slash such as api//version. This declaration has to stay above
     * the constants, because Java rejects a simple-name read of a static field in an initializer
     * placed before that field's declaration.
     */
    private static String baseUrl = System.getProperty("openhr.server", isOutTest ? baseOutUrl : baseInnerUrl);

    //获取版本信息
    public static final String URL_VERSION = baseUrl + "/version/getVersion";

    //上传图片
    public static final String URL_UPLOAD_FILE = baseUrl + "/upload/uploadFile";
    //修改头像地址
    public static final String URL_UPLOAD_ICONPATH = baseUrl + "/upload/updateIconPath";
    //更新人才和企业背景图片
    public static final String URL_UPDATE_BG_PIC = baseUrl + "/user/updateBgPic";

    //人才 添加教育经历
    public static final String URL_ADD_EDU_EXP = baseUrl + "/member/addEduExp";
    //人才 修改简历详情
    public static final String URL_ADD_MEMBER_INFO = baseUrl + "/member/addMemberInfo";
    //人才 添加工作经验
    public static final String URL_ADD_WORK_EXP = baseUrl + "/member/addWorkExp";
    //人才 删除教育经历
    public static final String URL_DELETE_EDU_EXP = baseUrl + "/member/deleteEduExp";
    //人才 删除简历卡片
    public static final String URL_DELETE_SHEET_INFO = baseUrl + "/member/deleteSheetInfo";
    //人才 删除工作经验
    public static final String URL_DELETE_WORK_EXP = baseUrl + "/member/deleteWorkExp";
    //搜索公司
    public static final String URL_SEARCH_COMPANT_NAME = baseUrl + "/utils/searchCompanyName";
    //搜索职位
    public static final String URL_SEARCH_JOBNAME = baseUrl + "/utils/searchJobName";
    //搜索学校
    public static final String URL_SEARCH_SCHOOL_NAME = baseUrl + "/utils/searchSchoolName";
    //人才 获取人才中心信息
    public static final String URL_GET_MEMBER_CENTER_INFO = baseUrl + "/member/getMemberCenterInfo";
    //人才 查看人才简历详情
    public static final String URL_GET_MEMBER_INFO = baseUrl + "/member/getMemberInfo";
    //企业 获取企业详情
    public static final String URL_GET_ENP_INFO = baseUrl + "/company/getCompanyInfo";
    //人才 获取成就积分详情
    public static final String URL_MEMBER_HOME_ACHIEVE_INFO = baseUrl + "/member/homepageAchieveInfo";
    //人才 获取人才基本信息
    public static final String URL_MEMBER_HOME_BASEINFO = baseUrl + "/member/homepageBaseInfo";
    //人才 获取教育经历信息
    public static final String URL_MEMBER_HOME_EDUEXP = baseUrl + "/member/homepageEduExp";
    //人才 人才获取用专业技能
    public static final String URL_MEMBER_HOMEPAGE_EXPERTISE = baseUrl + "/member/homepageExpertise";
    //人才 获取卡片信息
    public static final String URL_MEMBER_HOME_SHEET_LIST = baseUrl + "/member/homepageSheetList";
    //人才 获取工作经历信息
    public static final String URL_MEMBER_HOME_WORKEXP = baseUrl + "/member/homepageWorkExp";
    //人才 保存编辑的个人页数据
    public static final String URL_SAVE_MEMBER_PAGEINFO = baseUrl + "/member/saveMemberPageInfo";
    //人才 添加或修改卡片信息
    public static final String URL_SAVE_SHEET_INFO = baseUrl + "/member/saveSheetInfo";
    //人才 修改更新教育经历
    public static final String URL_UPDATE_EDU_EXP = baseUrl + "/member/updateEduExp";
    //人才 设置卡片是否公开显示
    public static final String URL_UPDATE_SHEET_DISPLAY = baseUrl + "/member/updateSheetDisplay";
    //人才 修改工作经历
    public static final String URL_UPDATE_WORK_EXP = baseUrl + "/member/updateWorkExp";

    //人才管理 申请加入团队
    public static final String URL_APPLY_JOIN = baseUrl + "/personalWp/applyJoin";
    //人才管理 申请加入团队(新)
    public static final String URL_APPLY_JOINWP = baseUrl + "/personalWp/applyJoinWp";
    //人才管理 长按同事 记录同事行为
    public static final String URL_BEHAVIOR_RECORD = baseUrl + "/personalWp/behaviorRecord";
    //人才管理 验证是否有邀请码、审核
    public static final String URL_CHECK_COMPANY_AUTH = baseUrl + "/personalWp/checkPersonalAuth";
    //人才管理 人才申请加入团队
    public static final String URL_CHOICE_JOIN = baseUrl + "/personalWp/choiceJoin";
    //人才管理 获取同事列表数量
    public static final String URL_COLLEAGUE_NUMS = baseUrl + "/personalWp/colleague";
    //人才管理 查看同事列表
    public static final String URL_COLLEAGUE_LIST = baseUrl + "/personalWp/colleagueList";
    //人才管理 获取已加入的企业列表
    public static final String URL_COMPANY_LIST = baseUrl + "/personalWp/companyList";
    //人才管理 查看公司评论内容
    public static final String URL_ENTER_COMMENT_LIST = baseUrl + "/personalWp/enterpriseCommentList";
    //人才管理 获取已加入的企业数量
    public static final String URL_ENTER_LIST = baseUrl + "/personalWp/enterpriseList";
    //人才管理 邀请码加入团队（立即加入）
    public static final String URL_INVITE_JOIN = baseUrl + "/personalWp/inviteJoin";
    //人才管理 查看邀请加入列表
    public static final String URL_INVITE_JOIN_LIST = baseUrl + "/personalWp/inviteJoinList";
    //人才管理 获取已加入团队数量
    public static final String URL_JOINED = baseUrl + "/personalWp/joined";
    //人才管理 获取已加入团队详情
    public static final String URL_JOINED_LIST = baseUrl + "/personalWp/joinedList";
    //人才管理 获取个人简历的详情（在工作圈的）
    public static final String URL_PERSONAL_DETAILS = baseUrl + "/personalWp/personalDetails";
    //人才管理 离开团队
    public static final String URL_QUITWP = baseUrl + "/personalWp/quitWp";
    //人才管理 查看待添加详情
    public static final String URL_TOBE_ADDED_LIST = baseUrl + "/personalWp/toBeAddedList";
    //人才管理 人才查看团队页面详情
    public static final String URL_VIEWS = baseUrl + "/personalWp/views";
    //人才管理 获取团队成员视图列表
    public static final String URL_VIEWS_LIST = baseUrl + "/personalWp/viewsList";
    //人才管理 获取团队首页统计信息
    public static final String URL_WPMAIN = baseUrl + "/personalWp/wpMain";

    //设置 隐私设置
    public static final String URL_PER_SETTING_PRIVACY = baseUrl + "/setting/privacy";
    //企业 添加企业信息
    public static final String URL_ADD_COMPANY_INFO = baseUrl + "/company/addCompanyInfo";
    //企业 删除岗位信息
    public static final String URL_DELETE_STATION_INFO = baseUrl + "/company/deleteStationInfo";
    //企业 获取企业基本信息
    public static final String URL_GET_COMPANY_INFO = baseUrl + "/company/getCompanyInfo";
    //企业 首页 企业个人页信息
    public static final String URL_GET_COMPANY_PAGEINFO = baseUrl + "/company/homepageBaseInfo";
    //企业 返回企业个人页基本信息
    public static final String URL_GET_EDIT_COMPANY_PAGEINFO = baseUrl + "/company/getCompanyPageInfo";
    //企业 获取企业中心信息
    public static final String URL_GET_ENTER_CENTERINFO = baseUrl + "/company/getEnterpriseCenterInfo";
    //企业 获取岗位卡片信息
    public static final String URL_GET_STATION_LIST = baseUrl + "/company/getStationList";
    //企业 首页 返回企业成就信息
    public static final String URL_HOMEPAGE_ACHIEVE_INFO = baseUrl + "/company/homepageAchieveInfo";
    //企业 首页 返回企业基本信息
    public static final String URL_HOME_ENTER_BASEINFO = baseUrl + "/company/homepageBaseInfo";
    //企业 首页 返回业务概述
    public static final String URL_HOMEPAGE_BUSINESS = baseUrl + "/company/homepageBusiness";
    //企业 首页 返回产品信息
    public static final String URL_HOMEPAGE_PRODUCT = baseUrl + "/company/homepageProduct";
    //企业 首页 返回招聘信息
    public static final String URL_HOMEPAGE_RECRUIT = baseUrl + "/company/homepageRecruit";
    //企业 保存新增或编辑的企业信息
    public static final String URL_SAVE_COMPANY_PAGEINFO = baseUrl + "/company/saveCompanyPageInfo";
    //企业 添加岗位展示信息
    public static final String URL_SAVE_STATION_INFO = baseUrl + "/company/saveStationInfo";
    //企业 修改岗位是否显示
    public static final String URL_UPDATE_SHEET_DISPLY = baseUrl + "/company/updateSheetDisplay";

    //企业管理 申请加入团队
    public static final String URL_ENPWP_APPLY = baseUrl + "/enterpriseWp/apply";
    //企业管理 对人才评论异步添加 评论数
    public static final String URL_ASYNC_UPDATE_COMMENTS = baseUrl + "/enterpriseWp/asyncUpdateWorkExpComments";
    //企业管理 对人才异步添加 浏览数
    public static final String URL_ASYNC_UPDATE_VIEWS = baseUrl + "/enterpriseWp/asyncUpdateWorkExpViews";
    //企业管理 查看评论
    public static final String URL_COMMENT_LIST = baseUrl + "/enterpriseWp/commentList";
    //企业管理 点击 + 对人才做增值评价
    public static final String URL_COMMENT_MAIN_PERSONAL_LIST = baseUrl + "/enterpriseWp/commentMainPersonalList";
    //企业管理 选择需要增值评价的人才
    public static final String URL_COMMENT_PERSONAL_LIST = baseUrl + "/enterpriseWp/commentPersonalList";
    //企业管理 根据id返回企业name
    public static final String URL_HTML_COMPANY_NAME = baseUrl + "/enterpriseWp/companyName";
    //企业管理  获取人才的详情
    public static final String URL_DETAILS = baseUrl + "/enterpriseWp/details";
    //企业管理 查看人才的工作经历
    public static final String URL_GET_WORKEXP = baseUrl + "/enterpriseWp/getWorkExp";
    //企业管理 获取邀请码
    public static final String URL_INVITE_JOIN_CODE = baseUrl + "/enterpriseWp/inviteJoinCodeH5";
    //企业管理 邀请码加入团队（立即加入）
    public static final String URL_INVITE_JOIN_IMMEDIATELY = baseUrl + "/enterpriseWp/inviteJoinH5";
    //企业管理 邀请人才加入团队
    public static final String URL_INVITE_PERSONAL = baseUrl + "/enterpriseWp/invitePersonal";
    //企业管理 邀请人才加入团队(新)
    public static final String URL_INVITE_SINGLE_PERSONAL = baseUrl + "/enterpriseWp/inviteSinglePersonal";
    //企业管理 获取已邀请加入的数量
    public static final String URL_INVITED_TO_JOIN = baseUrl + "/enterpriseWp/invitedToJoin";
    //企业管理 查看已邀请加入的列表
    public static final String URL_INVITED_TOJOIN_PERSONAL_LIST = baseUrl + "/enterpriseWp/invitedToJoinPersonalList";
    //企业管理 长按同事 修改是否隐藏
    public static final String URL_MODIFY_HIDE_STATUS = baseUrl + "/enterpriseWp/modifyHideStatus";
    //企业管理 修改人才的状态 在岗、 不在岗 等
    public static final String URL_MODIFY_WORKING_PERSONAL = baseUrl + "/enterpriseWp/modifyWorkingPersonal";
    //企业管理 获取未加入数量
    public static final String URL_NOR_JOINED = baseUrl + "/enterpriseWp/notJoined";
    //企业管理 查看未加入
    public static final String URL_NOT_JOINED_PERSONAL_LIST = baseUrl + "/enterpriseWp/notJoinedPersonalList";
    //企业管理 查看待审核人列表
    public static final String URL_PENDING_REVIEW_PERSONAL_LIST = baseUrl + "/enterpriseWp/pendingReviewPersonalList";
    //企业管理 同意人才加入该团队
    public static final String URL_PERSONAL_INFO = baseUrl + "/enterpriseWp/personalInfo";
    //企业管理 添加同事列表
    public static final String URL_PERSONAL_LIST = baseUrl + "/enterpriseWp/personalList";
    //企业管理 团队成员发表或修改评论(新)
    public static final String URL_PUBLISH_COMMENT = baseUrl + "/enterpriseWp/publishComment";
    //企业管理 查看记录
    public static final String URL_RECORD = baseUrl + "/enterpriseWp/record";
    //企业管理 团队成员删除评论
    public static final String URL_REMOVE_COMMENT = baseUrl + "/enterpriseWp/removeComment";
    //企业管理 审核人才加入团队
    public static final String URL_REVIEW = baseUrl + "/enterpriseWp/review";
    //企业管理 修改人才的工作经历
    public static final String URL_UPDATE_WORKEXP = baseUrl + "/enterpriseWp/updateWorkExp";
    //企业管理 在岗人才 右上角人才头像列表
    public static final String URL_USER_ICON = baseUrl + "/enterpriseWp/user";
    //企业管理 在岗人才 数量
    public static final String URL_WORKING_NUM = baseUrl + "/enterpriseWp/working";
    //企业管理 获取团队首页统计信息
    public static final String URL_WPMAIN_INFO = baseUrl + "/enterpriseWp/wpMain";
    //企业管理 获取评价模板
    public static final String URL_EVALUATE_MODE_LIST = baseUrl + "/enterpriseWp/getEvaluateModelList";
    //企业管理 获取评价分数
    public static final String URL_EVALUATE_MODEL_SCORELIST = baseUrl + "/enterpriseWp/getEvaluateModelScoreList";
    //企业管理 获取评价总分
    public static final String URL_EVALUATE_SUMGRADE = baseUrl + "/enterpriseWp/getEvaluateSumGrade";
    //企业管理 再次添加同事的时候 验证是否已加入其他公司
    public static final String URL_CHECK_FELLOW = baseUrl + "/enterpriseWp/checkFellow";

    //保存反馈信息
    public static final String URL_SAVE_FEED_BACK = baseUrl + "/feedback/saveFeedback";
    //查看回复列表
    public static final String URL_FIND_FEED_BACK = baseUrl + "/feedback/findFeedback";
    //获取反馈问题菜单列表
    public static final String URL_FIND_FEED_BACK_MENU = baseUrl + "/help/findFeedbackMenu";
    /**
     * Built like its neighbours from baseUrl plus a path, but under /feedback, while the menu
     * constant just above points under /help. Both are concatenated once at class initialization
     * and keep the base that was current then.
     */
    public static final String URL_FIND_FEED_BACK_TYPE = baseUrl + "/feedback/findFeedbackType";


    //也是全部
    public static final String URL_SELF = baseUrl + "/circle/self";
    //创建类型添加
    public static final String URL_ADD_CREATE_TYPE = baseUrl + "/circle/addCreateType";
    //创建、加入小圈时最大可关注与创建数量查询
    public static final String URL_ATTENT_QUERY = baseUrl + "/circle/attentionMaxQuery";
    //判断是否变换圈子
    public static final String URL_CIRCLE_CHANGE = baseUrl + "/circle/change";
    //检验是否加入某圈子
    public static final String URL_CIRCLE_CHECK = baseUrl + "/circle/check";
    //点击收藏小圈
    public static final String URL_CIRCLE_COLLECT = baseUrl + "/circle/collect";
    //创建小圈
    public static final String URL_CIRLCE_CREATE = baseUrl + "/circle/create";
    //创建类型查询
    public static final String URL_CIRCLE_CREATE_TYPE = baseUrl + "/circle/createType";
    //小圈详情列表
    public static final String URL_CIRCLE_DETAILS = baseUrl + "/circle/details";
    //退出小圈
    public static final String URL_CIRCLE_EXIT = baseUrl + "/circle/exit";
    //热点小圈
    public static final String URL_CIRLCE_HOT = baseUrl + "/circle/hot";
    //主题下方详情页
    public static final String URL_CIRCLE_HOTPAGE = baseUrl + "/circle/hotPage";
    //加入小圈
    public static final String URL_CIRCLE_JOIN = baseUrl + "/circle/join";
    //根据条件查询小圈
    public static final String URL_CIRCLE_QUERY = baseUrl + "/circle/query";
    //收藏小圈
    public static final String URL_CIRCLE_SELF = baseUrl + "/circle/self";
    //按收藏名称检索小圈
    public static final String URL_CIRCLE_SELFQUERY = baseUrl + "/circle/selfQuery";
    //分享圈
    public static final String URL_CIRCLE_SHARING = baseUrl + "/shared/sharedList";
    //找零工
    public static final String URL_CIRCLE_ODDJOB = baseUrl + "/findOddJobs/demandList";
    //添加关注
    public static final String URL_ADD_ATTENT = baseUrl + "/friendship/addFriendship";
    //取消关注
    public static final String URL_DELETE_ATTENT = baseUrl + "/friendship/deleteFriendship";
    //获取所有好友信息
    public static final String URL_FRIEND_LIST_INFO = baseUrl + "/friendship/getFriendListInfo";
    //展示关注信息
    public static final String URL_SHOW_FRIEND_INFO = baseUrl + "/friendship/showFriendshipInfo";
    //根据人才ID选出该人才所关注的所有企业ID
    public static final String URL_SHOW_FRIEND_ID = baseUrl + "/friendship/showFriendshipId";
    //展示用户title信息：企业名称与个人职业生涯
    public static final String URL_FIND_NOTSAVE_TITLE_INFO = baseUrl + "/title/findNotSaveTitleInfo";
    //展示用户title信息：企业名称与个人职业生涯
    public static final String URL_FIND_TITLE_INFO = baseUrl + "/title/findTitleInfo";
    //保存用户title信息：企业名称与个人职业生涯
    public static final String URL_SAVE_TITLE_INFO = baseUrl + "/title/saveTitleInfo";

    //新增标签
    public static final String URL_ADD_TAG = baseUrl + "/utils/addTag";

    /**
     * Resolves to baseUrl followed by /utils/addTagUse, a sibling of the addTag and addTagUseItem
     * paths around it. Because the field is static final, a later setBaseUrl call leaves this
     * value pointing at the original base.
     */
    public static final String URL_ADD_TAG_USE = baseUrl + "/utils/addTagUse";
    //新增标签项目经验
    public static final String URL_ADD_TAG_USE_ITEM = baseUrl + "/utils/addTagUseItem";
    //删除标签
    public static final String URL_DELETE_TAG = baseUrl + "/utils/deleteTag";
    //获取热门标签
    public static final String URL_GET_HOT_TAGS = baseUrl + "/utils/getHotTags";
    //行业列表
    public static final String URL_GET_INDUSTRY = baseUrl + "/utils/getIndustry";
    //获取所有职位
    public static final String URL_GET_JOBS = baseUrl + "/utils/getJobs";
    //模糊搜索热门标签
    public static final String URL_GET_MATCH_TAGS = baseUrl + "/utils/getMatchTags";
    //教育经历拒绝模板
    public static final String URL_GET_REFUSE_TEMPLATE = baseUrl + "/utils/getRefuseTemplate";
    //地区列表
    public static final String URL_GET_REGION = baseUrl + "/utils/getRegion";
    //准备请教与人支持列表与参加项目经验列表
    public static final String UTL_GET_SUPPORT_LIST = baseUrl + "/utils/getSupportList";
    //准备请教或人支持、参加项目标签列表解析
    public static final String URL_GET_SUPPORT_LIST_TITLE = baseUrl + "/utils/getSupportListTitle";
    //获取所有项目经历标签
    public static final String URL_GET_TAG_USE_LIST = baseUrl + "/utils/getTagUseList";
    //定位
    public static final String URL_LOCATION = baseUrl + "/utils/location";
    //去掉标签
    public static final String URL_TAG_SUPPORT = baseUrl + "/utils/tagSupport";
    //更新标签
    public static final String URL_UPDATE_TAG_USE_ITEM = baseUrl + "/utils/updateTagUseItem";

    //新增成就
    public static final String URL_ADD_ACHIEVE = baseUrl + "/achieve/addAchieve";
    //删除成就
    public static final String URL_DELETE_ACHIEVE = baseUrl + "/achieve/deleteAchieve";
    //展示成就列表
    public static final String URL_SHOW_ACHIEVE_LIST = baseUrl + "/achieve/showAchieveList";
    //更新成就
    public static final String URL_UPDATE_ACHIEVE = baseUrl + "/achieve/updateAchieve";

    //添加xx地区用户银行卡储蓄卡
    public static final String URL_ADD_CARDINFO = baseUrl + "/caiBao/addCardInfo";
    //钱包首页
    public static final String URL_WALLET_HOME = baseUrl + "/caiBao/caiBaoPage";
    /**
     * Resolves to baseUrl followed by /caiBao/chargeBalance, in the same caiBao group as the
     * wallet and card endpoints around it. Like them, it is fixed when the class is initialized
     * and does not follow later base changes.
     */
    public static final String URL_CHARGE_BALANCE = baseUrl + "/caiBao/chargeBalance";
    //统计账单次数与金额
    public static final String URL_COUNT_AMOUNT = baseUrl + "/caiBao/countAmount";
    //信用转账
    public static final String URL_CREDIDT_TRANSCTION = baseUrl + "/caiBao/creditTransction";
    //删除银行卡储蓄卡
    public static final String URL_DELETE_CARDINFO = baseUrl + "/caiBao/deleteCardInfo";
    //获取用户账单（富文本）
    public static final String URL_FIND_BILLSINFO = baseUrl + "/caiBao/findBillsInfo";
    //分月统计查询
    public static final String URL_FIND_BILIS_PAGEINFO_BYDATE = baseUrl + "/caiBao/findBillsPageInfoByDate";
    //获取xx地区银行卡类型
    public static final String URL_FIND_CARDTYPE = baseUrl + "/caiBao/findCardType";
    //设置支付密码
    public static final String URL_SET_PAY_PASSWORD = baseUrl + "/caiBao/setPayPassword";
    //查询xx地区用户银行卡储蓄卡
    public static final String URL_SHOW_CARDINFO = baseUrl + "/caiBao/showCardInfo";
    //修改支付密码
    public static final String URL_UPDATA_PAY_PASSWORD = baseUrl + "/caiBao/updatePayPassword";
    //提现到银行卡
    public static final String URL_WITHDRAW_TOBANK = baseUrl + "/caiBao/withDrawToBank";
    //信用分提现查询接口
    public static final String URL_CHECK_WITH_DRAW_MONEY = baseUrl + "/caiBao/checkWithDrawMoney";
    //信用分考评列表
    public static final String URL_CREDIT_EVALUATE_SUM_GRADE = baseUrl + "/caiBao/creditEvaluateSumGrade";

    //碎聘 工主手机提现
    public static final String URL_COLLECT_INFO = baseUrl + "/shared/pay/aliLoginResult";
    //碎聘 获取设置授权地址
    public static final String URL_GET_AUTH_STRING = baseUrl + "/shared/pay/authUrl";
    //碎聘 提交登陆返回的授权码
    public static final String URL_UPLOAD_AUTHCODE = baseUrl + "/shared/pay/aliLogin";
    //碎聘 零活支付工资
    public static final String URL_ODD_PAY_FUND = baseUrl + "/shared/pay/fund";
    //碎聘 查询是否完成零散支付
    public static final String URL_ODD_PAY_CHECK = baseUrl + "/shared/pay/check";

    //搜索 获取默认热门搜索列表
    public static final String URL_GET_SEARCH_HOT = baseUrl + "/search/getHotSearch";
    //搜索 公司查询(首页与企业)
    public static final String URL_SEARCH_COMPANY = baseUrl + "/search/searchCompanyByName";
    //搜索 人才查询(首页与人才)
    public static final String URL_SEARCH_TALENT = baseUrl + "/search/searchMemberByName";
    //搜索 简历查询
    public static final String URL_SEARCH_SHEET = baseUrl + "/search/searchSheetByName";
    //搜索 岗位查询
    public static final String URL_SEARCH_SATION = baseUrl + "/search/searchStationByName";
    //搜索 查询积分
    public static final String URL_GET_CREDIT_SEARCH = baseUrl + "/search/getCreditSearch";

    //删除收藏的简历或岗位
    public static final String URL_DEL_COLLECT_RESUME = baseUrl + "/favorite/deleteFavoriteResumeAndStation";
    //收藏简历或岗位
    public static final String URL_COLLECT_SHEET_STATION = baseUrl + "/favorite/favoriteStationAndResume";
    //显示用户所有收藏简历或岗位
    public static final String URL_SHOW_ALL_RESUME_STATION = baseUrl + "/favorite/showAllFavoriteStationAndResume";
    //查询收藏简历或岗位id
    public static final String URL_SHOW_ALL_RESUME_STATION_ID = baseUrl + "/favorite/showAllFavoriteStationAndResumeId";

    //数据统计 瞄一眼与收藏 收藏
    public static final String URL_MSG_COLLECT = baseUrl + "/msg/collect";
    //数据统计 瞄一眼与收藏 取消收藏
    public static final String URL_MSG_CANCEL_COLLECT = baseUrl + "/msg/cancelCollect";
    //数据统计 简聊赞 点赞
    public static final String URL_MSG_LINELIKE = baseUrl + "/msg/lineLike";
    //数据统计 简聊赞 取消
    public static final String URL_MSG_CANCEL_LINELIKE = baseUrl + "/msg/cancelLineLike";
    //数据统计 瞄一眼 设置是否可见
    public static final String URL_MSG_SETTING_VISIBLE = baseUrl + "/msg/settingVisible";
    //数据统计 删除记录
    public static final String URL_MSG_REMOVE = baseUrl + "/msg/remove";

    //修改绑定邮箱
    public static final String URL_BIND_EMAIL = baseUrl + "/user/bindEmail";
    //修改手机
    public static final String URL_BIND_PHONE = baseUrl + "/user/bindPhone";
    //检测用户名是否存在
    public static final String URL_CHECK_NICKNAME = baseUrl + "/user/checkNickname";
    //检测登录账号是否注册过，是否可用
    public static final String URL_USER_CHECK = baseUrl + "/user/checkUser";
    //第一次登录调接口
    public static final String URL_FIRST_LOGIN = baseUrl + "/user/firstLogin";
    //忘记密码
    public static final String URL_FORGET_PASSWORD = baseUrl + "/user/forgetPassword";
    //切换账号登陆
    public static final String URL_LPGIN_CLEAR_CACHE = baseUrl + "/user/loginByKey";
    //注册
    public static final String URL_USER_REGISTER = baseUrl + "/user/registerUser";
    //忘记密码与重置密码验证后修改
    public static final String URL_UPDATE_PASSWORD = baseUrl + "/user/updatePassword";
    //获取登录返回数据
    public static final String URL_USER_LOGIN = baseUrl + "/user/userLogin";

    //企业招聘中 获取首页推荐商机
    public static final String URL_ENP_RECOMMEND_JOB = baseUrl + "/share/searchRecommend";
    //企业招聘中 选转发页面 分页接口
    public static final String URL_ENTER_TRANSFER_PAGE = baseUrl + "/share/enterpriseTransferPages";
    //企业招聘中 我招聘的 获取部分已招聘或全部已招聘的列表
    public static final String URL_ENTER_GET_POSITION_LIST = baseUrl + "/share/getRecommendPublishList";
    //招聘圈 企业查看简历的详情卡片信息、 2.人才获取自己的简历详情卡片
    public static final String URL_GET_RESUME_SHEET_INFO = baseUrl + "/share/getResumeSheetInfo";
    //招聘圈 商机列表
    public static final String URL_GET_SHARE_LIST = baseUrl + "/share/getShareList";
    //招聘圈 获取岗位信息
    public static final String URL_GET_RECRUIT_INFO = baseUrl + "/share/getStationInfo";
    //人才招聘中 获取简历转发列表
    public static final String URL_PER_TRANSFER_PAGE = baseUrl + "/share/personalTransferPages";

    //微信聊天，会话点击相关呼叫，获取本次面试OfferId 数据统计
    public static final String URL_STATISTICS_DATA = baseUrl + "/censusController/interviewCensus";

    //删除企业通知
    public static final String URL_REMOVE_NOTICE = baseUrl + "/notice/removeNotice";
    //更新人才信息
    public static final String URL_UPDATE_MEMBER_INFO = baseUrl + "/member/updateMemberInfo";
    //获取与我相关人员信息
    public static final String URL_UNREAD_LETTER_LIST = baseUrl + "/letter/getUnreadLetterList";
    //获取未读通知信息列表
    public static final String URL_GET_UNREAD_NOTICE_CATEGORY_LIST = baseUrl + "/notice/getUnreadNoticeCategoryList";
    //获取面试通知信息列表
    public static final String URL_GET_NOTICE_CATEGORY_LIST = baseUrl + "/notice/getNoticeCategoryInfoList";
    //根据用户ID 获取用户对应通知消息
    public static final String URL_GET_SPECIFIC_USER_NOTICE = baseUrl + "/notice/getNoticeListByOriginId";
    //删除面试相关通知
    public static final String URL_REMOVE_INTERVIEW_NOTICE = baseUrl + "/notice/removeNoticeByOriginList";
    //上传图片与视频，获取用户相关信息，userId...
    public static final String UTL_GET_MSG_USERINFO = baseUrl + "/letter/getMsgUserInfo";
    //发送视频信息
    public static final String URL_SEND_VIDEO_MSG = baseUrl + "/notice/sendMsgNotice";

    //心跳
    public static final String URL_HEARTBEAT_PULSE = baseUrl + "/heartbeat/pulse";
    //应用退出
    public static final String URL_HEARTBEAT_APPEXIT = baseUrl + "/heartbeat/appExit";
    //消息页面查看
    public static final String URL_MSG_CALLSTATE = baseUrl + "/notice/callState";

    //邮箱 校验对方收到的邮箱验证码
    public static final String URL_CHECK_EMAIL_CODE = baseUrl + "/common/checkEmailCode";
    //手机 校验对方收到的手机验证码
    public static final String URL_CHECK_MOBILE_CODE = baseUrl + "/common/checkMobileCode";
    //邮箱 发送邮箱验证码
    public static final String URL_SEND_EMAIL_CODE = baseUrl + "/common/sendEmailCode";
    //手机 发送手机验证码
    public static final String URL_SEND_MOBILE_CODE = baseUrl + "/common/sendMobileCode";

    //面试 人才申请面试
    public static final String URL_APPLY_INTERVIEW = baseUrl + "/interview/applicationInterview";
    //面试 通知 企业同意面试
    public static final String URL_ENP_AGREE_INTERVIEW = baseUrl + "/interview/enterpriseAgreeInterview";
    //面试 通知 企业参加面试之后 拒绝offer
    public static final String URL_ENP_REFUSE_AFTER_INTERVIEW = baseUrl + "/interview/enterpriseRefuseAfterInterview";
    //面试 通知 企业拒绝面试
    public static final String URL_ENP_REFUSE_INTERVIEW = baseUrl + "/interview/enterpriseRefuseInterview";
    //面试 通知 企业发送offer
    public static final String URL_ENP_SEND_OFFER = baseUrl + "/interview/enterpriseSendOffer";
    //面试通知 邀约面试
    public static final String URL_ENP_SEND_OFFER_NEW = baseUrl + "/interview/enterpriseSendOfferNew";
    //面试通知 offer 详情
    public static final String URL_CHAT_OFFER_INFO_NEW = baseUrl + "/interview/offerInfo";
    //获取面试的信息详情
    public static final String URL_GET_INTERVIEW_INFO = baseUrl + "/interview/getInterviewInfo";
    //获取待同意会话列表
    public static final String URL_GET_INTERVIEW_LIST = baseUrl + "/interview/getInterviewList";
    //获取 人才申请参加面试的申请列表详情
    public static final String URL_GET_INTERVIEW_LIST_DETAILS = baseUrl + "/interview/getInterviewListDetails";
    //企业发送offer后，返回的offer信息及用户信息
    public static final String URL_GET_OFFER_INFO = baseUrl + "/interview/getInterviewOffer";
    //面试 企业邀请面试
    public static final String URL_INVITE_INTERVIEW = baseUrl + "/interview/invitationInterview";
    //微聊界面 企业邀约面试
    public static final String URL_CHAT_VIEW_INVITE = baseUrl + "/interview/invitationInterviewByUserId";
    //面试 人才同意面试
    public static final String URL_PER_AGREE_INTERVIEW = baseUrl + "/interview/persionAgreeInterview";
    //面试 人才同意Offer
    public static final String URL_PER_AGREE_OFFER = baseUrl + "/interview/persionAgreeOffer";
    //面试 个人更改面试时间
    public static final String URL_PER_INTERVIEW_CHANGE = baseUrl + "/interview/persionInterviewChange";
    //面试 个人前面试后拒绝offer
    public static final String URL_PER_REFUSE_AFTER_INTERVIE = baseUrl + "/interview/persionRefuseAfterInterview";
    //面试 个人拒绝面试
    public static final String URL_PER_REFUSE_INTERVIEW = baseUrl + "/interview/persionRefuseInterview";
    //面试 个人拒绝offer
    public static final String URL_PER_REFUSE_OFFER = baseUrl + "/interview/persionRefuseOffer";
    //offer 人才offer管理列表
    public static final String URL_PER_OFFER_MANAGE = baseUrl + "/interview/personOfferManager";

    //微聊 备注模块添加
    public static final String URL_NOTES_ADD = baseUrl + "/user/remark/add";
    //微聊 备注模块删除
    public static final String URL_NOTES_DELETE = baseUrl + "/user/remark/delete";
    //微聊 备注模块查询
    public static final String URL_NOTES_QUERY = baseUrl + "/user/remark/query";
    //微聊 备注模块更新
    public static final String URL_NOTES_UPDATE = baseUrl + "/user/remark/update";


    //通讯录 根据人员userId获得部门id和职位id
    public static final String URl_ORG_COMPANY_QUERY = baseUrl + "/org/company/query";
    //通讯录 创建部门
    public static final String URL_SECTOR_CREATE = baseUrl + "/org/company/sector/create";
    //通讯录 部门删除
    public static final String URL_SECTOR_DELETE = baseUrl + "/org/company/sector/delete";
    //通讯录 部门人员加入选择
    public static final String UEL_SECTOR_JOIN = baseUrl + "/org/company/sector/join";
    //通讯录 查看企业部门列表
    public static final String URL_SECTOR_LIST = baseUrl + "/org/company/sector/list";
    //通讯录 查看企业部门人员列表
    public static final String URL_SECTOR_MEMBER = baseUrl + "/org/company/sector/member";
    //通讯录 部门名称修改
    public static final String URL_SECTOR_MODIFY_NAME = baseUrl + "/org/company/sector/modifyName";
    //通讯录 部门调整
    public static final String URL_SECTOR_REMOVE = baseUrl + "/org/company/sector/remove";

    //通讯录 获取个人通讯录列表
    public static final String URL_ORG_PERSONAL_ADDRBOOOK = baseUrl + "/org/personal/addressBook";
    //通讯录 获取公司通讯录列表
    public static final String URl_ADDRESS_COMPANY_BOOK = baseUrl + "/org/personal/addressBookAll";
    //通讯录 获取公司列表
    public static final String URl_ADDRESS_PERSONAL_BOOK = baseUrl + "/org/personal/addressCompanyBook";
    //通讯录 获取当前登陆用户公司信息
    public static final String URL_ORG_PERSONAL_CURRENT = baseUrl + "/org/personal/current";
    //通讯录 查询人员信息
    public static final String URL_ORG_PERSONAL_QUERY = baseUrl + "/org/personal/query";
    //通讯录 设置切换公司
    public static final String URL_ORG_PERSONAL_SWITCH = baseUrl + "/org/personal/switching";

    //获得用户签到次数和声望值
    public static final String URL_GET_LOGIN_COUNT = baseUrl + "/prestige/getLoginCount";
    //获得用户声望值详情
    public static final String URL_GET_PRESTIGE = baseUrl + "/prestige/getPrestige";
    //获取用户声望值
    public static final String URL_GET_USER_PRESTIGE = baseUrl + "/prestige/getUserPrestige";
    //刷新声望值排行
    public static final String URL_REFRESH_PRESTIGE = baseUrl + "/prestige/refreshPrestige";

    //审批 企业员工发起提现申请审核 撤销审核
    public static final String URL_WITHDRAW_AUDIT = baseUrl + "/applicant/repeal";
    //审批 企业员工发起提现申请审核 提现流程中通过或者驳回
    public static final String URL_AUDIT = baseUrl + "/approval/approval";
    //审批 企业员工发起提现申请审核 我的抄送列表
    public static final String URL_AUDIT_CCLIST = baseUrl + "/approval/ccList";
    //审批 企业员工发起提现申请审核 我的待审批列表
    public static final String URL_AUDIT_LIST = baseUrl + "/approval/list";
    //审批 企业员工发起提现申请审核 保存审核人员列表
    public static final String URL_AUDIT_SAVE_AUDITER = baseUrl + "/approval/saveApproval";
    //审批 企业员工发起提现申请审核 业务申请列表
    public static final String URL_AUDIT_APPLY_LIST = baseUrl + "/applicant/list";
    //审批 企业员工发起提现申请审核 查询企业审批流
    public static final String URL_QUERY_COMPANY_AUDIT_SET = baseUrl + "/applicant/companyApplicant";
    //审批 企业员工发起提现申请审核 立即补交
    public static final String URL_SUPPLY = baseUrl + "/applicant/punch";
    //审批 企业员工发起提现申请审核 查询单个申请详细信息
    public static final String URL_GET_AUDIT_DETAIL_INFO = baseUrl + "/applicant/info";
    //支付VIP 添加订单信息
    public static final String URL_ADD_ORDER_INFO = baseUrl + "/pay/addOrderInfo";
    //支付VIP 支付接口
    public static final String URL_SHOW_PAY_WAY = baseUrl + "/pay/showPayWay";
    //校验微信转账
    public static final String URL_CHECK_WECHAT_ORDER = baseUrl + "/pay/checkWxOrder";
    //校验支付宝转账
    public static final String URL_CHECK_ALIPAY_ORDER = baseUrl + "/pay/checkAliOrder";

    // 查询单个测试题目
    public static final String URL_TEST_INFO_BY_ID = baseUrl +"/test/getTestInfoById";

    //申请入驻 加入
    public static final String URL_SCREEN_ADD = baseUrl + "/screen/add";
    //申请入驻 查询状态
    public static final String URL_SCREEN_LIST = baseUrl + "/screen/list";
    //申请入驻 删除
    public static final String URL_SCREEN_REMOVE = baseUrl + "/screen/remove";
    //申请入驻 删除详情
    public static final String URL_SCREEN_REMOVE_LIST = baseUrl + "/screen/removeList";

    //官网 统计录入信息
    public static final String URL_STATISTICS_GETINFO = baseUrl + "/statistics/getInfo";
    //官网 获取推广链接
    public static final String URL_STATISTICS_GETURL = baseUrl + "/statistics/getUrl";
    //官网 获取真实姓名，再开放撩一撩时候
    public static final String URL_STATISTICS_SENDMSG = baseUrl + "/statistics/sendMsg";


    //微聊 获取 消息Header:通讯录数量、未读消息数量
    public static final String URL_MSG_HEADER_COUNT = baseUrl + "/relation/getBookCountAndMsgCount";
    //微聊 获取 聊天界面顶部内容
    public static final String URL_GET_CHAT_TOP_INFO = baseUrl + "/relation/getUserInfo";
    //微聊 获取 我的联系人与联系人关系数据
    public static final String URL_GET_INTERACT_LIST = baseUrl + "/relation/relationList";
    //微聊 保存聊天协议与互动状态
    public static final String URL_UPDATE_INTERACT_STATUS = baseUrl + "/relation/saveRelation";
    //微聊 获取聊天协议与互动状态
    public static final String URL_GET_INTERACT_STATUS = baseUrl + "/relation/userRelation";

    //h5 企业端页面头部权限路径地址
    public static String URL_WEB_MYYQ =
            "/MyInvitation?userId=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * Unlike URL_WEB_LEGAL above, this and the following web entries carry no host and are not
     * joined with baseUrl. This one has fixed detailsId and listid values and no %s slot, so it
     * needs no formatting. The statusBarHeightH5 value is read when Url initializes, so a later
     * change to that field does not reach this string. Because this field is not final, any code
     * can also reassign the whole path.
     */
    public static String URL_WEB_YHXY =
            "/LegalStatement?detailsId=46&listid=45&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * No placeholders here. Only the status bar height, captured at class initialization, is
     * appended to the fixed help path.
     */
    public static String URL_WEB_BZZX =
            "/HelpCenter?&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * No placeholders. The path stays fixed apart from the status bar height appended at class
     * initialization.
     */
    public static String URL_WEB_GNJS =
            "/About?&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * Also placeholder-free, so it can be used directly without going through String.format.
     */
    public static String URL_WEB_ZQZ =
            "/SeekCircle?&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * Unlike its neighbours, this path appends no statusBarHeight parameter, so the page receives
     * only the fixed detailsId and listid values.
     */
    public static String URL_WEB_BZJ =
            "/LegalStatement?detailsId=42&listid=2";
    /**
     * One %s slot, for detailsId. String.format(URL_WEB_FKXQ, "7") gives
     * /LegalStatement?detailsId=7&statusBarHeight= followed by the captured height. Calling format
     * with no argument throws MissingFormatArgumentException.
     */
    public static String URL_WEB_FKXQ =
            "/LegalStatement?detailsId=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * Fixed detailsId and listid with the status bar height appended. There is no slot to fill.
     */
    public static String URL_WEB_ZCYH =
            "/LegalStatement?detailsId=30&listid=3&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * Ends with an empty userId= and has no %s slot, so a value reaches the query only by
     * appending it to the string. Passing this path to String.format with an id would ignore the
     * extra argument and leave userId empty. No statusBarHeight is added.
     */
    public static String URL_WEB_QYZY =
            "/BrowseEnterprisePage?userId=";
    /**
     * Same shape as the enterprise page path above: a trailing userId= completed only by
     * concatenation, no placeholder and no status bar height.
     */
    public static String URL_WEB_GRZY =
            "/BrowsePersonalPage?userId=";
    /**
     * Fixed detailsId, listid and level values, with the captured status bar height appended.
     * Nothing needs formatting.
     */
    public static String URL_WEB_ZCCX =
            "/LegalStatement?detailsId=86&listid=59&level=2&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * Ends with token= and nothing after it, so a token gets in only by direct appending. This
     * path has neither a placeholder nor a statusBarHeight parameter.
     */
    public static String URL_WEB_YQYG =
            "/SincerityInvitationToJoin?token=";

    /**
     * One slot, the token. String.format(URL_WEB_CJQZ, "abc") yields
     * /QueryCircle?token=abc&statusBarHeight= plus the height. String.format does not URL-encode,
     * so a token holding & or = would add or split query parameters.
     */
    public static String URL_WEB_CJQZ =
            "/QueryCircle?token=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;

    /**
     * Seven slots, filled in order: token, userId, userStatus, circleId, cityID, lng, lat. With
     * too few arguments String.format throws MissingFormatArgumentException, and extra ones are
     * ignored. Numbers passed for lng and lat print through %s in their toString form, so 121.5
     * stays 121.5.
     */
    public static String URL_WEB_QZXQ =
            "/CircleDetails?token=%s&userId=%s&userStatus=%s&circleId=%s&cityID=%s&lng=%s&lat=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Shorter form of the same CircleDetails page, with no token, user or location fields.
     * String.format(URL_WEB_QZXQ_LOGOUT, "9") gives /CircleDetails?circleId=9&statusBarHeight=
     * plus the height.
     */
    public static String URL_WEB_QZXQ_LOGOUT =
            "/CircleDetails?circleId=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Seven slots, but circleId comes second here (token, circleId, userId, userStatus, cityID,
     * lng, lat), whereas URL_WEB_QZXQ puts it fourth. An argument list built for one therefore has
     * to be reordered before use with the other; String.format itself would not report the mix-up.
     */
    public static String URL_WEB_FCW =
            "/Publish?token=%s&circleId=%s&userId=%s&userStatus=%s&cityID=%s&lng=%s&lat=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Six slots, in the order token, userId, userStatus, cityID, lng, lat. There is no circle or
     * detail id in this template.
     */
    public static String URL_WEB_FDT =
            "/DynamicRelease?token=%s&userId=%s&userStatus=%s&cityID=%s&lng=%s&lat=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Seven slots: the six of URL_WEB_FDT followed by title. A title containing & or # would
     * change the resulting query, because String.format inserts it unencoded.
     */
    public static String URL_WEB_WDDT =
            "/MyDynamics?token=%s&userId=%s&userStatus=%s&cityID=%s&lng=%s&lat=%s&title=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Seven slots: token, userId, userStatus, meId, cityID, lng, lat. meId sits between userStatus
     * and cityID, so an argument list built for URL_WEB_FDT needs meId inserted at position four.
     */
    public static String URL_WEB_TDDT =
            "/OtherArticles?token=%s&userId=%s&userStatus=%s&meId=%s&cityID=%s&lng=%s&lat=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Short form of the OtherArticles path, with a single userId slot and none of the token or
     * location fields.
     */
    public static String URL_WEB_TDDT_LOGOUT =
            "/OtherArticles?userId=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Two slots, token then status.
     */
    public static String URL_WEB_WDTS =
            "/ComplaintList?token=%s&status=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Seven slots: token, detailsId, userId, userStatus, cityID, lng, lat. URL_WEB_WZXQ uses the
     * same order, so one argument list fits both pages.
     */
    public static String URL_WEB_DTXQ =
            "/DynamicDetails?token=%s&detailsId=%s&userId=%s&userStatus=%s&cityID=%s&lng=%s&lat=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Single detailsId slot. The token, user and location fields of the fuller DynamicDetails
     * template are absent.
     */
    public static String URL_WEB_DTXQ_LOGOUT =
            "/DynamicDetails?detailsId=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Same seven-slot order as URL_WEB_DTXQ, applied to the ArticleInfo page instead.
     */
    public static String URL_WEB_WZXQ =
            "/ArticleInfo?token=%s&detailsId=%s&userId=%s&userStatus=%s&cityID=%s&lng=%s&lat=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * ArticleInfo with only detailsId to fill, mirroring URL_WEB_DTXQ_LOGOUT.
     */
    public static String URL_WEB_WZXQ_LOGOUT =
            "/ArticleInfo?detailsId=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * No slots. Only the status bar height captured at class initialization is appended.
     */
    public static String URL_WEB_SSZZCX =
            "/Search?statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Five slots: token, userId, isME, userStatus, title. A boolean passed for isME prints as true
     * or false through %s.
     */
    public static String URL_WEB_GRPC =
            "/PersonalTest?token=%s&userId=%s&isME=%s&userStatus=%s&title=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Seven slots, starting with userId rather than token: userId, token, userStatus, cityID, lng,
     * lat, userType. Swapping the first two arguments would put the token into userId, and
     * String.format would raise no error.
     */
    public static String URL_WEB_WDSW =
            "/PrestigeDetails?userId=%s&token=%s&userStatus=%s&cityID=%s&lng=%s&lat=%s&userType=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Same slot order as URL_WEB_WDSW (userId, token, userStatus, cityID, lng, lat, userType), on
     * a different page, so the same argument array serves both.
     */
    public static String URL_WEB_SWGZ =
            "/ReputationEarningMethod?userId=%s&token=%s&userStatus=%s&cityID=%s&lng=%s&lat=%s&userType=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Three slots: token, sourceId and complaintUserId. The type is fixed at 1 inside the string
     * rather than being a slot, so no argument can change it.
     */
    public static String URL_WEB_TSJY =
            "/Complaint?token=%s&sourceId=%s&type=1&complaintUserId=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;
    /**
     * Five slots, starting with type: type, token, userId, isME, userStatus. Compared with
     * URL_WEB_GRPC, it adds type at the front and drops title.
     */
    public static String URL_WEB_GRPC_ITEM =
            "/TestResult?type=%s&token=%s&userId=%s&isME=%s&userStatus=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Three slots: token, selectTag, sceneId. A selectTag holding several values joined by & would
     * be split into separate query parameters, because nothing is encoded.
     */
    public static String URL_WEB_FLDY_ADD =
            "/SearchWelfare?token=%s&selectTag=%s&sceneId=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Three slots: token, userType, userId.
     */
    public static String URL_WEB_GZT_HOME =
            "/WorkingTable?token=%s&userType=%s&userId=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * One slot, userId. No token is part of this path.
     */
    public static String URL_WEB_NEW_YQYG =
        "/NoviceGuide?userId=%s&statusBarHeight="
                + MiveBexApplication.statusBarHeightH5;

    /**
     * Three slots, with the applicant id first: applicantId, token, type.
     */
    public static String URL_WEB_APPROVAL =
        "/ApprovalDetails?applicantId=%s&token=%s&type=%s&statusBarHeight="
                + MiveBexApplication.statusBarHeightH5;

    /**
     * Two slots, reportId then token.
     */
    public static String URL_WEB_REPORT =
            "/Details?reportId=%s&token=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Three slots: taskId, token, userId.
     */
    public static String URL_WEB_TASK =
        "/TaskDetail?taskId=%s&token=%s&userId=%s&statusBarHeight="
                + MiveBexApplication.statusBarHeightH5;

    /**
     * No slots. Only the captured status bar height follows the fixed path.
     */
    public static String URL_WEB_COMMENT_PAY =
            "/SuccessfulPayment?&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Two slots, token then userType. URL_WEB_ENP_ADDR below takes the same two arguments in the
     * same order.
     */
    public static String URL_WEB_MEMBER =
            "/PersonMain?token=%s&userType=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Two slots, token then userType, matching URL_WEB_MEMBER.
     */
    public static String URL_WEB_ENP_ADDR =
            "/addressk?token=%s&userType=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;


    /**
     * Three slots: token, userId, userStatus.
     */
    public static String URL_WEB_PER_APPLY =
            "/apply?token=%s&userId=%s&userStatus=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Two slots, token then userId. URL_WEB_WORK_ENP and URL_WEB_PER_PROFILE take the same pair,
     * so only the path differs between the three.
     */
    public static String URL_WEB_WORK_PER =
            "/task?token=%s&userId=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;
    /**
     * Same token and userId pair as URL_WEB_WORK_PER, on the manage path.
     */
    public static String URL_WEB_WORK_ENP =
            "/manage?token=%s&userId=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Token and userId again, on the record path. Unlike many paths here, it has no location
     * fields.
     */
    public static String URL_WEB_PER_PROFILE =
            "/record?token=%s&userId=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    //已登录 分享圈h5
    public static String URL_WEB_SEND_SHARING =
            "/world/issuedShare?token=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /**
     * Four slots: token, sharedId, userId, title. String.format(URL_WEB_SHARING_INFO, "t", "5",
     * "8", "News") gives
     * /world/shareDetails?token=t&sharedId=5&userId=8&title=News&statusBarHeight= plus the height.
     */
    public static String URL_WEB_SHARING_INFO =
            "/world/shareDetails?token=%s&sharedId=%s&userId=%s&title=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    //已登录 零工发布
    public static String URL_WEB_ODDJOB_SEND =
            "/world/postDemand?token=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    //发布需求详细，查看人
    public static String URL_WEB_ODDJOB_INFO =
            "/world/demandDetails?token=%s&demandId=%s&userType=%s&userStatus=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    //参加者，需求详情
    public static String URL_WEB_ODDJOB_JOIN_INFO =
            "/world/myNeed?token=%s&demandId=%s&title=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;
    //组件 下线零工
    public static String URL_WEB_ODDJOB_OFFLINE =
            "/world/offline?token=%s&demandId=%s&title=%s&statusBarHeight="
                    + MiveBexApplication.statusBarHeightH5;

    /** 推送相关 start **/
    // 通知引导相关
    // 按手机品牌获取跳转到系统设置相关页面
    public static String URL_SETUP_PERMISSION_REMINDER = EnumNotification.getCompanyType(DeviceUtil.getPhoneBrand()
            .toLowerCase()) +"?statusBarHeight="+ MiveBexApplication.statusBarHeightH5;
    /** 反馈模块 start **/
    public static final String URL_WEB_LEGAL_HELP = "/LegalStatement?detailsId=54&listid=45&level=2&status=1&statusBarHeight="
            + MiveBexApplication.statusBarHeightH5;  //h5通用帮助中心-反馈版块
    /** 常用语模块 **/
    // 获取常用语
    public static final String URL_SELECT_COMMON_WORDS = baseUrl + "/commonWords/selectCommonWords";
    // 更新常用语
    public static final String URL_UPDATE_COMMON_WORDS = baseUrl + "/commonWords/updateCommonWords";

    /**  打卡模块**/
    //签到
    public static final String URL_SIGN_ADD = baseUrl + "/sign/add";
    //获取考勤区域范围列表
    public static final String URL_GET_AREA = baseUrl + "/sign/getArea";
    //获取公司某一天打卡人员列表
    public static final String URL_GET_COMPANY_RECORD_INFO = baseUrl + "/sign/getCompanyRecordInfo";
    //获取公司签到的列表，查询所有的考勤人员
    public static final String URL_GET_COMPANY_RECORDS = baseUrl + "/sign/getCompanyRecords";
    //获取考勤规则
    public static final String URL_GET_COMPANY_RULE = baseUrl + "/sign/getCompanyRule";
    //获取服务器时间
    public static final String URL_GET_CURRENT_TIME = baseUrl + "/sign/getCurrentTime";
    //获取个人打卡信息
    public static final String URL_GET_MEMBER_RECORDS = baseUrl + "/sign/getMemberRecords";
    //得到某人外勤打卡数量
    public static final String URL_GET_PUNCH_COUNT = baseUrl + "/sign/getOffSitePunchCount";
    //得到某人外勤打卡列表
    public static final String URL_GET_PUNCH_OUT_LIST = baseUrl + "/sign/getOffSitePunchList";
    //获取规则
    public static final String URL_GET_RULE = baseUrl + "/sign/getRule";
    //外勤打卡
    public static final String URL_SET_POUNCH_OUT = baseUrl + "/sign/offSitePunch";
    //设置规则
    public static final String URL_SET_RULE = baseUrl + "/sign/setRule";

    //考勤分析
    //考勤分析统计人员考勤
    public static final String URL_RECORD_BY_DAY = baseUrl + "/punch/recordByDay";
    //查询 某个人 某个月的打卡记录 分析用,日历的小圆点
    public static final String URL_RECORD_BY_MONTH = baseUrl + "/punch/recordForMonth";
    //根据打卡状态查询打卡记录
    public static final String URL_RECORD_BY_STATUS = baseUrl + "/punch/recordForStatus";
    //根据userId查询对应月份打卡记录，存日历用
    public static final String URL_RECORD_MONTH_COUNT = baseUrl + "/punch/recordForMonth";
    //根据打卡状态查询打卡记录，存日历用
    public static final String URL_RECORD_FOR_STATUS = baseUrl + "/punch/recordsForStatus";


    /**
     * Returns the flag that picked the default base during class initialization. It does not tell
     * whether the openhr.server property overrode that default, or whether setBaseUrl has been
     * called since. Nothing in this class assigns the flag after its initializer.
     */
    public static boolean isIsOutTest() {
        return isOutTest;
    }

    /**
     * Returns the base as it is now. After setBaseUrl, this can differ from the prefix inside the
     * URL_ constants, which were built from the value held during class initialization.
     */
    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Replaces only the base that getBaseUrl returns. The static final constants were concatenated
     * once and keep the old prefix; only later calls to getBaseUrl see the new value. The argument
     * is stored as given, with no check for null, a trailing slash or a missing /api suffix.
     */
    public static void setBaseUrl(String baseUrl) {
        Url.baseUrl = baseUrl;
    }

}
