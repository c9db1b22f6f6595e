/*
 * Holds the app's endpoint addresses as string constants, most built by joining a base prefix with
 * a path. Because each is a static final String made from constant expressions, the compiler
 * inlines the values into calling classes, so changing one means recompiling those callers too.
 * Several prefixes (HOST, HOST_D, HOST_G_M_J, HOST_SC) currently hold the same value, so their
 * groups all resolve to one host, and editing one prefix moves only its own group. Some constants
 * are bare relative paths meant for getUrl or another base. Others are absolute addresses of
 * outside services. Some end in a parameter name and "=" so callers append the value directly.
 */
package com.qualavik;

/**
 * app各种url指向
 */
public class AppUrl {

    //正式环境域名地址
    public static final String HOST = "https://app.qualavik.com/";
    //对应queryLeftNewDTO接口的前缀
    public static final String HOST_D = "https://app.qualavik.com/";
    //对应购票接口的前缀
    public static final String HOST_G_M_J = "https://app.qualavik.com/";
    //对应站餐club接口的前缀
    public static final String HOST_SC = "https://app.qualavik.com/";

    //对应站餐club接口的前缀(临时)
    public static final String HOST_SC_NEW = "https://app.qualavik.com/shoptest/api/";

    //对应外卖接口的前缀
    public static final String HOST_Z_C_J = "https://app.qualavik.com/subOrder/";

    /**
     * The value ends in an underscore rather than a complete file name, so it is only a prefix. A
     * caller must append the rest of the download name before using it as an address.
     */
    public static final String APK_LOAD = "http://img.qualavik.com/hituapp/download/htmediaandroidapk_";

    //站餐cLub出预销售商家列表url
    public static final String SC_GET_STATION_LIST = HOST_SC_NEW + "stationList";

    //站餐cLub通过商家id查询商家信息url
    public static final String SC_GET_STATION_INFO = HOST_SC_NEW + "getStationsInfo";

    //站餐cLub判断是否在营业时间url
    public static final String SC_GET_STATION_IS_NULL = HOST_SC_NEW + "stationShopIsNull";


    /**
     * The trailing slash lets callers append an object path directly, for example IMAGE_PATH +
     * "a.png". HOST_STATION_IMAGE points at the same host without the trailing slash, so paths
     * joined to that constant must bring their own leading slash. Mixing the two conventions would
     * yield either a missing or a doubled separator.
     */
    public static final String IMAGE_PATH = "https://hitu-images.oss-cn-beijing.aliyuncs.com/";
    /**
     * Built from IMAGE_PATH at class initialization, so a change to IMAGE_PATH carries over here.
     * Appending "banner.png" gives IMAGE_PATH followed by "ad/banner.png".
     */
    public static final String AD_IMAGE_URL = IMAGE_PATH + "ad/";


    //登陆页面
    public static final String LOGIN = "api/login";
    //注册请求验证码页面
    public static final String SEND_CODE = "api/register";
    //校验手机验证码
    public static final String YZM_CHECK = HOST + "user/yzmCheck";
    //修改手机号
    public static final String UPDATE_YZM = HOST + "user/updateYzm";
    //更新昵称
    public static final String UPDATE_NICK_NAME = HOST + "user/updateNickName";
    //更新手机号码
    public static final String UPDATE_PHONE = HOST + "user/updatePhone";
    //上传头像
    public static final String UPLOAD_PIC = HOST + "user/upload";
    //获取个人中心图标
    public static final String MY_PIC = HOST + "user/ecenterBase";
    //建议
    public static final String SUGGEST = HOST + "user/updateSuggest";
    //小助手列表
    public static final String My_SECRETARY_LIST = HOST + "userCenter/smallNotices";
    //hi兔消息
    public static final String HI_TU_MESSAGE = HOST + "userCenter/officiaNotices";
    //版本检查
    public static final String APP = HOST + "api/version";
    //站内信
    public static final String STATION_NOTICE = HOST + "api/message";
    //交通工具的更新时间
    public static final String STATION_VERSION = HOST + "api/vstation";
    //交通工具的虚拟车站信息
    public static final String ALL_STATION = HOST + "api/traincode";
    //根据城市名获取虚拟车站信息列表
    public static final String ALL_STATION_DATA = HOST + "api/allstation";
    //常用旅行数据
    public static final String COMMON_STATION_DATA = HOST + "api/favorite";
    //大家都在拼搜索
    public static final String CARPOOL_LIST = HOST + "carpool/allCarpoolings";
    //我参加的拼车行程
    public static final String CARPOOL_MY_JOIN = HOST + "carpool/myCarpoolAttend";
    //我发布的拼车行程
    public static final String CARPOOL_MY_PUBLISH = HOST + "carpool/myCarpoolPublish";
    //删除一个拼车行程
    public static final String CARPOOL_DELETE = HOST + "carpool/deleteCarpool";
    //拼车未阅读消息
    public static final String INDEX_CARPOOL_NUM = HOST + "carpool/carpoolNums";
    //我的名片
    public static final String MY_CARD = HOST+"userCenter/myCard";
    //拼车详情
    public static final String CARPOOL_DETAIL = HOST + "carpool/carpoolDetail";
    //发布车友拼车
    public static final String CARPOOL_PUBLISH = HOST + "carpool/publishCarpool";
    //确认/拒绝 同行
    public static final String CARPOOL_CONFIRM = HOST + "carpool/confirmCarpool";

    //根据城市获取天气城市id
    public static final String WEATHER = HOST + "weather/getCityId";

    //按照城市id查询天气
    public static final String WEATHER_MJ = "https://co.moji.com/api/weather1/index?cityid=";
    //站餐数据url
    public static final String ALL_TIME_TABLE = HOST + "api/timetable";
    //查询虚拟车站对应站餐信息url
    public static final String ALL_TIME_TABLE_2 = HOST + "api/traintimes";
    //来往车次信息列表
    public static final String S_2_S = HOST + "api/traintime";
    //添加来往车次定制trip
    public static final String S_2_S_ADD = HOST + "api/addmytrip";
    //删除定制路线
    public static final String DEL_TRIP = HOST + "api/deltrip";
    //车次顺位
    public static final String BL = "trainrun/bl?src=app&r=";
    //全国车次
    public static final String TRAIN_CX = HOST + "api/traincode";
    //添加车次定制
    public static final String TRAIN_CX_ADD = HOST + "api/addtfc";
    //余票查询
    public static final String TICKET_ADD_TRIP = HOST + "api/addtfpo";
    //车次晚点
    public static final String TRAIN_TRAVEL_LATE = HOST + "api/late";
    //车次时间
    public static final String TRAIN_TRAVEL_TIME = "http://192.168.1.101:8080/hituAPP/api/traincode";
    //车次数据 列车运行数据
    public static final String TIME_TABLE = HOST + "api/trainrun";
    //查询车站数据
    public static final String GET_STATION_TRAIN_QUERY = HOST + "api/stationticket";
    //我的行程
    public static final String MY_TRIP = HOST + "api/mytrip?userId=";
    //历史行程数据
    public static final String HISTORY_TRIP = HOST + "api/historytrip?userId=";
    //查询车次顺位 途经站信息
    public static final String TRAINRUN = "trainrun?src=app&r=";
    //查询丢失物品
    public static final String LOST_ITEM = "http://mobile.12306.cn/weixin/wxinfo/lostItem";

    //失物招领传阅列表
    public static final String LOST_ITEMS = HOST + "lost_items/queryList";

    //特殊旅客须知传阅列表
    public static final String SPECIAL_TOURIST = HOST + "special_tourist/queryList";

    //乘车问题
    public static final String QXYY = "http://mobile.12306.cn/weixin/wxinfo/qxyy";
    //手机验证码页面
    public static final String TEST_PHONE = HOST + "user/toCodePage";

    //余票查询 选择出发城市
    public static final String SREEN_FROM = HOST + "api/screenfrom";
    //余票查询 选择目的城市
    public static final String SREEN_TO = HOST + "api/screento";
    //查询所有车次的运行时间
    public static final String STAR_SEL_TIME = HOST + "personal/qssjlist";
    //代售点
    public static final String TRAIN_TICKET_AGENT_LIST = HOST + "personal/selllist";
    //代售点 省份
    public static final String PROVINCE = "https://kyfw.12306.cn/otn/userCommon/allProvince";
    //代售点 城市
    public static final String CITY = "https://kyfw.12306.cn/otn/queryAgencySellTicket/queryAgentSellCity";
    //代售点 区县
    public static final String COUNTRY = "https://kyfw.12306.cn/otn/queryAgencySellTicket/queryAgentSellCounty";

    //微波通讯 ICON
    public static final String CHAT_LIST = HOST + "home/queryGroups";
    //加入 微波通讯群
    public static final String CHAT_JOIN = HOST + "home/addChatGU";
    //退出 微波通讯群
    public static final String CHAT_QUIT = HOST + "home/home/outChatGU";
    //邀请默认进入微波通讯的成员
    public static final String CHAT_DEFAULT_MEMBER = HOST + "home/groupUsers";
    //展示默认的微波通讯的成员
    public static final String CHAT_MEMBER_LIST = HOST + "home/allGroupUsers";
    //举报
    public static final String REPORT = HOST + "chatInform/report";

    //app论坛显示
    public static final String BLOG_LIST = HOST + "look/dynamicList";
    //app我的微博显示
    public static final String MY_BLOG_LIST = HOST + "userCenter/myDynamicList";
    //app 查看微博详情
    public static final String BLOG_DETAIL = HOST + "look/dyDetail";
    //app 点赞
    public static final String BLOG_LIKE = HOST + "look/praiseLog";
    //app 评论
    public static final String BLOG_COMMENT = HOST + "look/mesLog";
    //app 回复_评论
    public static final String BLOG_REPLY_COMMENT = HOST + "look/repLog";
    //摇一摇
    public static final String YAO_YI_YAO = HOST + "home/shakLottery";
    //我的分享
    public static final String BLOG_SHARE = HOST + "look/shareInfo";
    //app 发布微博
    public static final String UPLOAD_BLOG = HOST + "home/addDynamic";
    //app 发布微博图片
    public static final String UPLOAD_BLOG_PIC = HOST + "home/uploadImg";
    //车站图片域名
    public static final String HOST_STATION_IMAGE = "https://hitu-images.oss-cn-beijing.aliyuncs.com";

    //app 删除微博
    public static final String DELETE_MY_BLOG = HOST + "userCenter/deleteDynamic";
    //微博未读数量
    public static final String MY_BLOG_NUM = HOST + "userCenter/myDyNum";
    //查询活动
    public static final String BLOG_AD = HOST + "look/events";
    //查询未读系统消息(用户)
    public static final String MY_NOTICE_NUM = HOST + "userCenter/noticeNum";
    //查询所有评论消息
    public static final String My_COMMENT_LIST = HOST + "userCenter/mesNotices";
    //查询个人信息
    public static final String MY_INFO = HOST + "userCenter/userInfo";
    //华兔名片 交换用户列表
    public static final String CARD_HOLDER_LIST = HOST + "userCenter/myCardFriends";
    //华兔名片 判断用户是更改过用户信息
    public static final String USER_CARD_IS_CHANGED = HOST + "userCenter/isChangeInfoByuserId";
    //查询个人信息
    public static final String USER_INFO = HOST + "home/cuInfo";
    //个人信息用户查看个人名片
    public static final String USER_CARD_INFO = HOST + "home/cardInfo";
    //个人信息用户交换个人名片
    public static final String USER_CARD_CHANGE = HOST + "home/exchangeCard";

    //处理名片交换请求
    public static final String CARD_REQUEST_DEAL = HOST + "userCenter/updateCardState";



    //修改地址
    public static final String USER_ADDRESS = HOST + "userCenter/updatePersonalInfo?methodName=updateLocation";
    //修改性别
    public static final String USER_SEX = HOST + "userCenter/updatePersonalInfo?methodName=updateSex";
    //修改性别隐藏方式
    public static final String USER_SEX_IS_HIDE = HOST + "userCenter/updatePersonalInfo?methodName=updateIshode";
    //修改个性签名
    public static final String USER_SIGN = HOST + "userCenter/updatePersonalInfo?methodName=updatePersonalSign";

    //提交反馈
    public static final String USER_SUGGEST = HOST + "userCenter/feekback";

    /**
     * Each of the six card-update endpoints from here on uses the same path,
     * userCenter/updateCard, and differs only in the methodName query value. This one sends
     * updateCardName. Because every one of these URLs already contains "?", a caller adding more
     * query parameters must start them with "&". Starting them with "?" would fold them into the
     * methodName value. The user-profile group above follows the same pattern with
     * updatePersonalInfo.
     */
    public static final String CARD_NAME = HOST + "userCenter/updateCard?methodName=updateCardName";
    /**
     * Same updateCard path as CARD_NAME, selecting methodName=updateCardEmail. Only the query
     * value separates it from the other five card fields.
     */
    public static final String CARD_EMAIL = HOST + "userCenter/updateCard?methodName=updateCardEmail";
    /**
     * The phone field maps to methodName=updateTelPhone, not a name built from "Phone". An edit
     * that derives method names from the constant's name would therefore not match this value.
     */
    public static final String CARD_PHONE = HOST + "userCenter/updateCard?methodName=updateTelPhone";
    /**
     * The job field is sent as methodName=updatePosition. The constant name and the method value
     * use different words, so any lookup between them has to go through this table.
     */
    public static final String CARD_JOB = HOST + "userCenter/updateCard?methodName=updatePosition";
    /**
     * Company field on the same updateCard path, using methodName=updateCompany. It follows the
     * same "&"-for-extra-parameters rule as the rest of the group.
     */
    public static final String CARD_COMPANY = HOST + "userCenter/updateCard?methodName=updateCompany";
    /**
     * The address field is sent as methodName=updateSite. It is separate from USER_ADDRESS, which
     * updates the profile location through updatePersonalInfo with methodName=updateLocation.
     */
    public static final String CARD_ADDRESS = HOST + "userCenter/updateCard?methodName=updateSite";


    //查询系统消息(系统消息-滚动)
    public static final String My_MESSAGE = HOST + "userCenter/centerNotice";

    //行李服务
    public static final String LUGGAGE = "luggage/toPage";
    /**
     * Absolute, unlike LUGGAGE just above, which is a bare relative path with no host. LUGGAGE
     * only becomes usable through getUrl, which turns it into HOST + "luggage/toPage", on the same
     * host and luggage path as this constant. Passing LUGGAGE_SERVICE itself through getUrl would
     * put the host in front twice.
     */
    public static final String LUGGAGE_SERVICE = HOST + "luggage/queryList";

    //获取得到飞达窗口的菜单
    public static final String GET_MENU = HOST_G_M_J + "menu/getMenuKinds";


    //获取得到飞达窗口的商品
    public static final String GET_GOODS = HOST_G_M_J + "menu/getInventoryGoods";
    //获取得到飞达窗口的商品的详细信息
    public static final String GET_GOOD_DETAILS = HOST_G_M_J + "menu/getDetailById";
    //获取得到飞达窗口的首页推荐商品
    public static final String GET_MAIN_PUSHS = HOST_G_M_J + "menu/getMainPushs";
    //查询所有的车次和对应的站点信息
    public static final String GET_STATIONS = HOST_G_M_J + "trainfod/trainTimes";
    //提交菜单
    public static final String SUB_ORDER_FOD = HOST_G_M_J + "subOrder/subOrderFod";
    //显示用户的所有有效的已支付的订单
    public static final String FOD_GET_ORDER_INFO = HOST_G_M_J + "subOrder/getOrderInfo";
    //得到用户的订单详细信息
    public static final String FOD_GET_ORDER_DETAILS = HOST_G_M_J + "subOrder/getOrderDetails";
    //提交需要取消的订单编号,取消用户订单
    public static final String FOD_CANCEL_ORDER = HOST_G_M_J + "subOrder/refund";
    //提交需要取消的订单编号,取消用户订单02
    public static final String FOD_CANCEL_ORDER02 = HOST_G_M_J + "subOrder/cancelOrderFod";
    //自动到后台追踪支付宝交易状态,修改订单状态,且保存到数据库
    public static final String FOD_Trade_Query = HOST_G_M_J + "pay/tradeQuery";
    //验证菜单中菜的售空信息情况
    public static final String GET_VALI_GOODS = HOST_G_M_J + "subOrder/valiGoods";

    //SC查询到线上车次的位置信息
    public static final String GET_STATION_MAP_ID = HOST_SC + "navigation/getMap";
    //SC查询到想要的点在具体楼层平面图上的具体位置信息
    public static final String GET_STATION_DETAILS = HOST_SC + "navigation/getDetail";
    //查询车站图片和地址
    public static final String GET_STATION_INFO = HOST_SC + "navigation/getStationImgAndAddr";
    //查询车站遗失物品客服电话
    public static final String GET_STATION_TEL = HOST_SC + "navigation/getStationPhone";
    //查询到默认地址
    public static final String GET_DEFAULT_STATION = HOST_SC + "navigation/getStationByAddress";
    //查询收获地址列表
    public static final String SC_ADDRESS = HOST_SC + "shop/appAddr/addrList";
    //订单详情
    public static final String SC_ORDER_DETAILS = HOST_SC + "shop/appOrder/orderDetail";
    //添加收获地址
    public static final String SC_ADDRESS_ADD = HOST_SC + "shop/appAddr/addAddrInfo";
    //编辑修改收获地址
    public static final String SC_ADDRESS_EDIT = HOST_SC + "shop/appAddr/editAddress";
    //删除收获地址
    public static final String SC_ADDRESS_DEL = HOST_SC + "shop/appAddr/isdelet";
    //设置默认收获地址
    public static final String SC_ADDRESS_DEF = HOST_SC + "shop/appAddr/isDefault";
    //订单列表
    public static final String GET_ORDER = HOST_SC + "shop/appOrder/ordersList";
    //删除订单
    public static final String ORDER_DEL = HOST_SC + "shop/appOrder/delOrder";
    //订单确认收货
    public static final String ORDER_REC = HOST_SC + "shop/appOrder/updateState";
    //查询订单相关信息
    public static final String GET_ORDER_MSG = HOST_SC + "shop/order/getPayOrder";
    //付款成功
    public static final String ORDER_PAY = HOST_SC + "shop/order/payFinish";
    //申请退款
    public static final String APPLY_FOR_REFUND = HOST_SC + "shop/order/refund";
    //亲站旅助社交界面三个广告
    public static final String AdTJXC = "https://app.qualavik.com/api/ad?position=TJXC";
    //亲站旅助社交界面三个广告
    public static final String AdDPCXAD = "https://app.qualavik.com/api/ad?position=DPCXAD";
    //亲站旅助社交界面三个广告
    public static final String AdSY = "https://app.qualavik.com/api/ad?position=SY";
    //活动中心
    public static final String ACITIVITY_CENTER = "https://app.qualavik.com/lotteryActivity/init?uid=";

    //进入12306登陆填写验证码界面，保存validateStatus，获取验证码
    public static final String TICKET_INIT_12306 = HOST + "ticket/init";
    //进入12306新的登陆界面，此页面中包含验证码
    public static final String TICKET_INIT_12306_NEW = HOST + "ticket/init12306";
    //登陆12306，根据validateStatus和验证码值进入12306登陆界面选择常用联系人，保存cookies，获取预定时间列表等
    public static final String TICKET_VALIDATE_INIT_12306 = HOST + "ticket/validateInit";
    //改签12306
    public static final String TICKET_CHANGES = HOST + "ticket/resginTicket";
    //退票12306
    public static final String CANCLE_TICKET = HOST + "ticket/returnTicket";
    //退票花费（点前一个确保现在是否存在异常车票）12306
    public static final String CANCLE_TICKET_COST = HOST + "ticket/returnTicketAffirm";
    //确定登陆用户的订单的是否有未处理的订单
    public static final String TICKET_UNTREATED_ORDER_INFO = HOST + "ticket/getMyOrderInfo";
    //刷新验证码登陆12306，(点击验证码后，生成新的验证码图片) 12306
    public static final String TICKET_SAVE_VALIDATE_CODE_12306 = HOST + "ticket/saveValidateCode";
    //进入12306重新下单 12306
    public static final String TICKET_YP_12306 = HOST + "ticket/yupiao";
    //余票信息 12306
    public static final String TICKET_YP_INFO = HOST + "ticket/ypinfo";
    //登陆12306 12306
    public static final String TICKET_LOGIN_12306 = HOST + "ticket/login";
    //改签支付准备
    public static final String TICKET_CHANGES_PAY_PAY = HOST + "ticket/payPay";
    //改签付款
    public static final String TICKET_CHANGES_RESIGN_PAY = HOST + "ticket/resignPay";
    //12306所选择的查询的用户通行证件验证
    public static final String LOGIN_12306_THIRD_STEP = HOST + "ticket/validateRandCode";
    //查询联系人 12306
    public static final String SELECT_PASSENGER_12306 = HOST + "passenger/getCommonPersonals";
    //修改联系人 12306
    public static final String EDIT_PASSENGER_12306 = HOST + "passenger/edit";
    //添加联系人 12306
    public static final String ADD_PASSENGER_12306 = HOST + "passenger/addPersonals";
    //查询到编辑页面的数据 12306
    public static final String GET_PASSENGER_INFORMATION_12306 = HOST + "passenger/editShow";
    //按省份查询到高校
    public static final String GET_UNIVERSITY_12306 = HOST + "passenger/schoolNamesByPro";
    //查询到所有城市
    public static final String GET_ALL_CITY_12306 = HOST + "passenger/getAllCitys";
    //确定订单选择的单子正确性 12306
    public static final String TICKET_CONFIRM_SINGLE_INFO_12306 = HOST + "ticket/confirmSingleInfo";
    //下单 12306
    public static final String SUBMIT_ORDER_REQUEST_12306 = HOST + "ticket/submitOrderRequest";
    //继续支付
    public static final String TICKET_CHANGES_CONTINUE_PAY_ORDER = HOST + "ticket/continuePayOrder";
    //继续支付初始化
    public static final String TICKET_CHANGES_CONTINUE_PAY_INIT = HOST + "ticket/payInit";
    //支付 12306
    public static final String TICKET_ORDER_PAY = HOST + "ticket/payOrder";
    //支付完成 12306
    public static final String TEST_ORDER = HOST + "ticket/payFinish";
    //取消订单 12306
    public static final String TICKET_ORDER_CANCLE = HOST + "ticket/cancelOrder";
    //取消改签申请 12306
    public static final String CHANGE_TICKET_ORDER_CANCLE = HOST + "ticket/cancelResign";
    //查询订单详情 12306
    public static final String TICKET_ORDER_DETAILS = HOST + "ticket/orderDetail";
    //查询到今日的所需抢票任务的相关信息
    public static final String GRAP_TICKET_TASK_LIST = HOST + "ticket/joblist?hituUid=";
    //查询到抢票任务提交到抢票平台的具体信息
    public static final String GRAP_TICKET_TASK_DETAILS = HOST + "ticket/grabshow";
    //启动抢票
    public static final String SUBMIT_GRAP_TICKET = HOST + "ticket/addgrab";
    //查询需要抢票的车次的有效信息
    public static final String SELECT_GRAB_TASK_TRAIN_NO = HOST + "api/grabselect";
    //查询需要抢票的车次的席位
    public static final String SELECT_GRAB_TASK_SEAT = HOST + "/api/getseats";
    //取消一个抢票任务 12306
    public static final String CANCLE_GRAP_TICKET_TASK = HOST + "ticket/cancelgrab?id=";
    //删除一个抢票任务 12306
    public static final String DEL_GRAP_TICKET_TASK = HOST + "ticket/delgrab?id=";

    //拼接正式环境域名地址
    public static String getUrl(String url) {
        // Returns HOST joined with the argument unchanged, with no check or trimming. Because HOST
        // already ends in "/", the argument must be a relative path without a leading slash. For
        // example, getUrl(LOGIN) gives HOST + "api/login", while "/api/login" would produce a
        // doubled slash. Only the relative constants (LOGIN, SEND_CODE, BL, TRAINRUN, LUGGAGE) fit
        // here, since an absolute constant would get the host twice. By Java string concatenation,
        // a null argument yields HOST followed by the text "null" rather than an exception.
        return HOST + url;
    }
}
