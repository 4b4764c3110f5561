package com.dalrevex.xiaotaotao.tools;

/**
 * 项目API接口地址
 */
public class UrlUtil {

    /**
     * Every endpoint below is built from this value, so changing it retargets all of them at once.
     * HOST is read from the system property "backend.host" (the given value as default) when this
     * class loads, so these fields are no compile-time constants: they are fixed at class load, and
     * the property must be set before the first use of UrlUtil.
     */
    public static final String HOST=System.getProperty("backend.host", "https://www.api-host.example");

    /**
     * Each endpoint is APPURL plus "/" and a method name. For example, INDEXCAROUSEL is HOST
     * followed by "/app/index.php/admin/App/get_indexCarousel". SHOPGOODSLISTBYCID and
     * SHOPGOODSLISTBYCATID both end in "/get_ShopGoodsListByCatId", so editing one leaves the
     * other unchanged.
     */
    public static final String APPURL=HOST+"/app/index.php/admin/App";
    ///////////////////////////////////////  首页 ///////////////////////////////////////////
    // 首页轮播海报-图片
    public static final String INDEXCAROUSEL=APPURL+"/get_indexCarousel";
    ///////////////////////////////////////  用户中心 ///////////////////////////////////////////
    // 获取验证码
    public static final String VERIFYCODE=APPURL+"/getVerifyCode";
    // 用户登录
    public static final String USERLOGIN=APPURL+"/go_userLogin";
    // 注册--用户
    public static final String USERREGISTER=APPURL+"/go_userRegister";
    // 修改密码
    public static final String MODIFYPWD=APPURL+"/go_modifyPwd";
    // 修改个人信息
    public static final String MODIFYSELEINFOS=APPURL+"/go_modifySelfInfos";
    // 首页-基本信息
    public static final String MYDATA=APPURL+"/get_myData";
    // 其他方式登录
    public static final String GOLOGINOTHERS=APPURL+"/go_loginOthers";
    // 修改手机号码
    public static final String MODIFY_MOBILE=APPURL+"/modify_mobile";

    // 找回密码
    public static final String GO_FINDPWD = APPURL+"/go_findPwd";
    // 个人中心
    public static final String GET_SELFACCOUNT = APPURL+"/get_selfAccount";
    // 提现
    public static final String GO_APPLYWITHDRAW = APPURL+"/go_applyWithdraw";
    //提现记录
    public static final String WITHDRAWLOG= APPURL+"/get_withdrawLog";
    //取消提现记录
    public static final String CANCELWITHDRAWLOG= APPURL+"/go_cancelWithdrawLog";
    // 取消数据
    public static final String CANCELDATA= APPURL+"/go_cancelData";

    // 兼职详情
    public static final String PARTJOBDETAIL=APPURL+"/get_partJobDetail";
    // 兼职分类列表
    public static final String PARTJOBCATEGORY=APPURL+"/get_partJobCateGory";
    // 兼职列表
    public static final String PARTJOBLIST=APPURL+"/get_partJobList";
    // 分页-兼职列表
    public static final String PARTJOBLISTBYCID=APPURL+"/get_partJobListByCid";
    //报名（申请）
    public static final String APPLYJOB=APPURL+"/go_applyJob";
    // 个人兼职简历信息
    public static final String MYRESUMEINFO=APPURL+"/get_myResumeInfo";
    // 更多报名兼职的人员
    public static final String MOREAPPLYPARTJOBPERSON=APPURL+"/get_moreApplyPartJobPerson";
    // 最终的简历
    public static final String FINISHRESUME=APPURL+"/go_finishResume";
    // 取消报名
    public static final String GOCANCELJOB=APPURL+"/go_cancelJob";
    // 用户收藏
    public static final String ADDCOLLECTION=APPURL+"/add_selfCollection";
    // 获取超人的收藏列表
    public static final String SELFCOLLECTION=APPURL+"/get_selfCollection";
    //取消收藏
    public static final String GOCANCLECOLLECTION=APPURL+"/go_cancleCollection";
    //详情页取消收藏
    public static final String GOCANCLEDETAILCOLLECATION=APPURL+"/go_cancleDetailCollection";
    // 删除订单
    public static final String GODELORDERS=APPURL+"/go_delOrders";
    // 取消订单
    public static final String GOCANLORDER=APPURL+"/go_cancelOrder";
    // 超人简历信息
    public static final String SELFBRIEFINFO=APPURL+"/get_selfBriefInfo";
    // 意见反馈
    public static final String FEEDBACK=APPURL+"/go_feedback";
    // 获取所有学校
    public static final String GETALLSCHOOL=APPURL+"/get_allSchool";

    /** 外卖部分 */
    // 外卖店铺分类
    public static final String TAKEOUTSHOPS=APPURL+"/get_takeoutShops";
    //  分页外卖店铺列表
    public static final String TAKEOUTSHOPSBYCID=APPURL+"/get_takeoutShopsByCid";
    //    外卖店铺详情页信息
    public static final String GETSHOPDETAIL=APPURL+"/get_shopDetail";
    //    根据分类Id查找商品列表
    public static final String SHOPGOODSLISTBYCID=APPURL+"/get_ShopGoodsListByCatId";
    //  分页查找外卖所有商品
    public static final String TAKEOUTGOODSBYDEFAULT=APPURL+"/get_takeoutGoodsByDefault";
    //   下单获取订单(外卖)
    public  static final String GO_PAYFORTAKEOUT=APPURL+"/go_payforTakeout";
    //    下单获取订单(通用)
    public  static final String GO_PAYFORCOMMON=APPURL+"/go_payforCommon";
    //    订单列表
    public static final String GETMYORDERLIST=APPURL+"/getMyOrderList";
    //    取消订单
    public static final String CANCELORDER=APPURL+"/notifyCancelOrder";
    //    确认订单
    public static final String GO_CONFIRMORDERBYID=APPURL+"/go_confirmOrderById";
    //    微信直接取消订单
    public static final String WXCANCLEORDER=APPURL+"/wx_cancleOrder";
    //    点击接单
    public static final String GOACCEPTEORDER=APPURL+"/go_accepteOrder";
        //便利店
        //     获取便利店店铺
    public static final String CONVENIENTSTORE=APPURL+"/get_convenientStore";
    //            获取商品门店分类
    public static final String CONVENIENTSTORESTORECATEGORY=APPURL+"/get_convenientStoreCategory";
    //           根据分类获取商品
    public  static final String SHOPGOODSLISTBYCATID=APPURL+"/get_ShopGoodsListByCatId";
//    商品详情
    public static final String GOODSDETAIL=APPURL+"/get_goodsDetail";
//    添加地址
    public static final String ADDMYADDRESS=APPURL+"/addMyAddress";
    //获取地址列表
    public static final String GETMYADDRESSLIST=APPURL+"/getMyAddressList";
    //  删除地址
    public static final String DELONEMYADDRESS=APPURL+"/delOneMyAddress";
//    步行街店铺列表(默认)
    public static final String WALKSHOPSLIST=APPURL+"/get_walkShopsList";
//    步行街分页列表
    public static final String WALKSHOPSLISTBYCID=APPURL+"/get_walkShopsListByCid";
    //    步行街店铺商品列表
    public static final String WALKGoodsSLIST=APPURL+"/get_walkShopsGoodsList";
//    步行街默认的商品
    public static final String WALKSHOPSGOODSBYDEFAULT=APPURL+"/get_walkShopsGoodsByDefault";
//    便利店根据关键字查找店铺数据
    public static final String SEARCHFORCONVENIENTSTORE=APPURL+"/go_searchForConvenientStore";
    // 步行街搜索商品
    public static final String WALKSHOPSearch=APPURL+"/search_WalkShopsGoodsList";
//    申请成为兼职超人
    public static final String GOAPPLYCOURIER=APPURL+"/go_applyCourier";
    //  判断是否申请为兼职超人
    public static final String GETSELFISCOURIER=APPURL+"/get_selfIsCourier";
    // 附近的订单列表
    public static final String GETSELFNEARBYORDERLIST=APPURL+"/get_selfNearbyOrderList";
    // 获取可接单的订单
    public static final String GETSREIVEDORDERS=APPURL+"/get_receivedOrders";
    //    兼职排行榜
    public static final String GET_COURIERSORT=APPURL+"/get_courierSort";
    //    获取周末详情
    public static final String WEEKENDDETAILBYID=APPURL+"/get_weekendDetailById";
    //    查找周末招聘列表
    public static final String WEEKENDLIST=APPURL+"/get_weekendList";
    /** 周末时光部分 */
//    报名周末活动
    public static final String APPLYFORWEEKEND=APPURL+"/go_applyForWeekend";
//    更多报名周末的人员
    public static final String MOREWEEKENDPERSON=APPURL+"/get_moreApplyWeekendPerson";
}
