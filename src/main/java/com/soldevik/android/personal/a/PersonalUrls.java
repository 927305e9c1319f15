/*
 * Endpoint URL constants for the personal and login screens. Most URLs already carry ci=and100.
 * Those with %s placeholders are meant for String.format, filled in order, for example number then
 * bindUserid. SMS endpoints have no query, so ci travels as a form field in PersonalUserApi.
 */
package com.soldevik.android.personal.a;

import com.soldevik.android.app.DeviceInfo;

public class PersonalUrls {
    /**
     * Shares its host with ServerUrls.APICLOUD_URL but adds the /App path.
     */
    private static final String BASE_URL = "https://apicloud.example/App";

    /**
     * The GET-only list and delete URLs below end in a query string, so extra parameters must be
     * appended with "&".
     */
    public static final String userLogUrl = BASE_URL + "/UserLog/V1?ci=and100";

    //优惠券列表
    public static final String couponListUrl = BASE_URL + "/CouponList/V1?ci=and100";

    //删除优惠券
    public static final String deleteCouponUrl = BASE_URL + "/DeleteCoupon/V1?ci=and100";

    public static final String footTrailListUrl = BASE_URL + "/FootTrailList/V1?ci=and100";

    public static final String favoritesListUrl = BASE_URL + "/FavoritesList/V1?ci=and100";

    public static final String deleteGoodsUrl = BASE_URL + "/DeleteGoods/V1?ci=and100";

    /**
     * The update URLs receive their remaining values, such as userid and sign, as POST form
     * fields.
     */
    public static final String updateUserBirthdayUrl = BASE_URL + "/UpdateUserBirthday/V1?ci=and100";

    public static final String updateUserNickNameUrl = BASE_URL + "/UpdateUserNickName/V1?ci=and100";

    public static final String updateUserPhotoUrl = BASE_URL + "/UpdateUserPhoto/V1?ci=and100";

    public static final String updateUserSexUrl = BASE_URL + "/UpdateUserSex/V1?ci=and100";
    /**
     * *******************************Login begins******************************************
     */
    public static final String bindUserUrl = BASE_URL + "/BindUser/V1?ci=and100&data=%s";

    //手机号码格式校验接口
    public static final String checkUserPhoneFormUrl = BASE_URL + "/CheckUserPhoneForm/V1?ci=and100&number=%s";


    //手机格式校验，手机号是否注册接口
    public static final String checkUserPhoneRegUrl = BASE_URL + "/CheckUserPhoneReg/V1?ci=and100&number=%s";

    //服务协议地址
    public static final String agreementUrl = "https://m.example/app/agreement/v1.html";


    //手机格式校验和手机是否注册二合一接口
    public static final String checkUserPhoneFormAndRegUrl = BASE_URL + "/CheckUserPhoneFormAndReg/V1?ci=and100&number=%s&bindUserid=%s";

    //绑定二合一接口 手机格式校验和手机是否注册
    public static final String checkUserPhoneFormAndBindUrl = BASE_URL + "/CheckUserPhoneFormAndBind/V1?ci=and100&number=%s&bindUserid=%s";


    //发送短信验证码
    public static final String sendSmsUrl = BASE_URL + "/SendSms/V1";

    //验证短信验证码，且直接注册接口
    public static final String checkSmsCodeAndCreateUserUrl = BASE_URL + "/CheckSmsCodeAndCreatUser/V1";

    //验证短信验证码，且成功后进入绑定环节
    public static final String checkSmsCodeAndBindUrl = BASE_URL + "/CheckSmsCodeAndBind/V1";

    /**
     * *******************************Login ends******************************************
     */

    public static final String myUrl = BASE_URL + "/My/V1?ci=and100&userid=%s";

    //Feedback URL
    public static final String queTypeUrl = "http://apicloud.example/FeedBack/QueType/V2?ci=703&sign=%s&vs=and"
            + DeviceInfo.getInstance().versionCodeString;
    /**
     * Like queTypeUrl, it uses plain http and ci=703. The version code is appended when the class
     * is first loaded, so DeviceInfo must be ready by then.
     */
    public static final String saveFeedUrl = "http://apicloud.example/FeedBack/SaveFeed/V1?ci=703&vs=and"
            + DeviceInfo.getInstance().versionCodeString;

    //查询分享信息
    public static final String shareUrl = BASE_URL + "/Share/V1?ci=and100";
}
