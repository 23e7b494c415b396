/*
 * Serves the app's login and registration HTTP endpoints: sending SMS codes, phone-and-password
 * registration and login, SMS-code login, password reset and change, WeChat mini-program and
 * official-account login, and re-login by token. Each login or registration handler passes its
 * request values to UserLoginService, gets back a UserLoginResponse and hands it to getResult.
 * getResult asks AppTokenService for a fresh token for that user id and packs the token, its
 * expiry and the user into one map. The password change and token re-login endpoints carry @Login
 * and take the current AppUser through @LoginUser instead of from request values.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.dalsario.common.annotation.Login;
import com.dalsario.common.annotation.LoginUser;
import com.dalsario.common.service.AppTokenService;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.common.utils.WxUserUtil;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.request.WxPhoneRequest;
import com.dalsario.commons.response.UserLoginResponse;
import com.dalsario.commons.service.SmsCodeService;
import com.dalsario.commons.service.UserLoginService;

import io.jsonwebtoken.Claims;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 前端控制器
 * 客户登录注册接口
 */
@RestController
@RequestMapping("/api/app/login")
@Api(tags = "D 登录注册 app")
public class UserLoginControllerF extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(UserLoginControllerF.class);
    /**
     * Sends verification codes; sendSmsCode returns this service's ResResult unchanged.
     */
    private SmsCodeService smsService;
    /**
     * Does every account lookup, creation and password operation; the controller only wraps its
     * results.
     */
    private UserLoginService loginService;
    /**
     * Issues tokens and parses them back into claims; used only inside getResult.
     */
    private AppTokenService appTokenService;


    /**
     * Constructor injection; the fields are private and never reassigned, so every request shares
     * these three service instances.
     */
    public UserLoginControllerF(SmsCodeService smsService,UserLoginService loginService,
                                AppTokenService appTokenService){
        this.smsService = smsService;
        this.loginService = loginService;
        this.appTokenService = appTokenService;
    }

    /**
     * 用户端 发送验证码
     * @param phone 手机号码
     * @param state 对应方法类型
     */

    @ApiOperation(value = "用户端发送验证码")
    @RequestMapping(value = "/sendSmsCode",method = RequestMethod.GET)
    public ResResult sendSmsCode(@RequestParam String phone, @RequestParam String state){
        // The service's ResResult is returned as is, so whether the send succeeded, and how state
        // is used, is decided there.
        return smsService.sendCode(phone,state);
    }


    /**
     * 手机号码注册
     * @param phone     手机号码
     * @param password  密码
     * @param smsCode   验证码
     * @param platform  注册来源
     * @param inviterCode 邀请码
     */
    @ApiOperation(value = "手机号码注册")
    @RequestMapping(value = "/registerPhone",method = RequestMethod.POST)
    public  ResResult registerPhone(@RequestParam String phone, @RequestParam String password,
                                    @RequestParam String smsCode,      @RequestParam String platform,
                                    String inviterCode){
        // inviterCode has no @RequestParam, so Spring binds it as an optional request parameter
        // and passes null when it is absent. The other four are required, and a missing one is
        // rejected before this method runs.
        UserLoginResponse loginUserResponse = loginService.registerPhone(phone,password,smsCode,platform,inviterCode);
        return ResResult.success(getResult(loginUserResponse));
    }

    /**
     * 手机号码登录
     * @param phone   手机号码
     * @param password  密码
     */

    @ApiOperation(value = "手机号码登录")
    @RequestMapping(value = "/loginPhone",method = RequestMethod.POST)
    public ResResult loginPhone(@RequestParam String phone, @RequestParam String password){
        // The service result must not be null, since getResult reads its user id to create the
        // token.
        UserLoginResponse loginUserResponse = loginService.loginPhone(phone,password);
        return ResResult.success(getResult(loginUserResponse));
    }

    /**
     * 手机验证码注册登录
     * @param phone 电话号码
     * @param platform 注册来源
     * @param smsCode 验证码
     * @param inviterCode 邀请码
     */

    @ApiOperation(value = "手机验证码注册登录")
    @RequestMapping(value = "/loginCodeSms",method = RequestMethod.POST)
    public ResResult loginCodeSms(@RequestParam(required = true) @ApiParam(value="电话号码") String phone,
                                  @RequestParam(required = true) @ApiParam(value="验证码") String smsCode,
                                  @RequestParam(required = false) @ApiParam(value="注册来源") String platform,
                                  @RequestParam(required = false) @ApiParam(value="邀请码") String inviterCode){

        // platform and inviterCode are declared optional and reach the service as null when
        // omitted.
        UserLoginResponse loginUserResponse = loginService.loginCodeSms(phone,smsCode,platform,inviterCode);
        return ResResult.success(getResult(loginUserResponse));
    }

    /**
     * 用户端忘记密码
     * @param phone     手机号码
     * @param password  密码
     * @param smsCode   验证码
     */
    @ApiOperation(value = "用户端忘记密码")
    @RequestMapping(value = "/password/forget",method = RequestMethod.POST)
    public ResResult forgetPassword(@RequestParam String phone, @RequestParam String password,
                                    @RequestParam String smsCode){
        // No token is issued here; the service's return value is wrapped directly as the success
        // data.
        return  ResResult.success(loginService.forgetPassword(phone,password,smsCode));
    }


    /**
     * 用户端修改密码
     * @param newPwd  新密码
     * @param oldPwd  老密码
     */
    @Login
    @ApiOperation(value = "用户端修改密码")
    @RequestMapping(value = "/password/update",method = RequestMethod.POST)
    public ResResult updatePassword(@LoginUser AppUser user , @RequestParam String newPwd, @RequestParam String oldPwd){
        // user is the logged-in account resolved for @LoginUser, so the change is applied to the
        // caller's own account and not to an id sent in the request.
        return ResResult.success(loginService.updatePassword(user,newPwd,oldPwd));
    }


    /**
     * 小程序登录新增或修改个人信息
     * @param openid 小程序openid
     * @param unionId  小程序unionId
     * @param nickName 微信昵称
     * @param avatar 用户头像
     */
    @ApiOperation(value = "小程序登录新增或修改个人信息")
    @RequestMapping(value = "/wxMiniLogin",method = RequestMethod.POST)
    public ResResult wxMiniLogin(@ApiParam("小程序openid") String openid,  @ApiParam("小程序unionId") String unionId,
                                 @ApiParam("微信昵称")String nickName,@ApiParam("用户头像") String avatar,
                                 @ApiParam("性别")Integer sex , @ApiParam("电话") String phone,
                                 @ApiParam("邀请码")String inviterCode,@ApiParam("用户端类型") Integer type){
        // None of these parameters carries @RequestParam, so each is optional and arrives as null
        // when omitted. The service receives all of them unchecked.
        UserLoginResponse loginUserResponse = loginService.wxMiniLogin(openid,unionId,nickName,avatar,sex,phone,inviterCode,type);
        return ResResult.success(getResult(loginUserResponse));
    }

    /**
     * 小程序登录新增或修改个人信息
     * @param openid 小程序openid
     * @param unionId  小程序unionId
     * @param nickName 微信昵称
     * @param avatar 用户头像
     */
    @ApiOperation(value = "小程序登录新增或修改个人信息")
    @RequestMapping(value = "/wxMiniLoginSms",method = RequestMethod.POST)
    public ResResult wxMiniLoginSms(@ApiParam("小程序openid") String openid,  @ApiParam("小程序unionId") String unionId,
                                 @ApiParam("微信昵称")String nickName, @ApiParam("用户头像") String avatar,
                                 @ApiParam("性别")Integer sex , @ApiParam("电话") String phone,
                                 @ApiParam("邀请码")String inviterCode, @ApiParam("短信验证码")String smsCode,
                                 @ApiParam("用户端类型") Integer type){

        // Carries the same data as wxMiniLogin plus smsCode, and calls the wxMiniLogin overload
        // whose extra last argument is that code.
        UserLoginResponse loginUserResponse = loginService.wxMiniLogin(openid,unionId,nickName,avatar,sex,phone,inviterCode,type,smsCode);
        return ResResult.success(getResult(loginUserResponse));
    }

    /**
     * 公众号登录注册
     */
    @ApiOperation(value = "公众号登录注册")
    @RequestMapping(value = "/wxPublicLogin",method = RequestMethod.POST)
    public ResResult wxPublicLogin(@ApiParam("公众号access_token") String access_token,  @ApiParam("公众号openid") String openid,
                                 @ApiParam("公众号unionid")String unionid,@ApiParam("电话") String phone,@ApiParam("邀请码") String inviterCode){

        // The official-account access_token and openid from the client are passed on unchanged.
        // The response is wrapped with a new token exactly like the other logins.
        UserLoginResponse loginUserResponse = loginService.wxPublicLogin(access_token ,openid,unionid,phone,inviterCode);
        return ResResult.success(getResult(loginUserResponse));
    }

    /**
     * 公众号登录注册短信
     */
    @ApiOperation(value = "公众号登录注册(需短信验证码)")
    @RequestMapping(value = "/wxPublicLoginSms",method = RequestMethod.POST)
    public ResResult wxPublicLoginSms(@ApiParam("公众号access_token") String access_token,  @ApiParam("公众号openid") String openid,
                                   @ApiParam("公众号unionid")String unionid,@ApiParam("电话") String phone,@ApiParam("邀请码") String inviterCode,
                                      @ApiParam("短信验证码") String smsCode){

        // Calls the wxPublicLogin overload that also takes the SMS code as its last argument.
        UserLoginResponse loginUserResponse = loginService.wxPublicLogin(access_token,openid,unionid,phone,inviterCode,smsCode);
        return ResResult.success(getResult(loginUserResponse));
    }

    /**
     * 微信APP登录 (未实现，返回 null)
     * @param wxOpenid   微信openid
     */
    @ApiOperation(value = "微信APP登录")
    @RequestMapping(value = "/wxAppLogin",method = RequestMethod.POST)
    public ResResult wxAppLogin(@RequestParam String wxOpenid , @RequestParam String token){
        return null;
    }

    /**
     * 微信登录绑定手机号 (未实现，返回 null)
     * @param phone      手机号码
     * @param smsCode    验证码
     * @param wxOpenid   微信openid
     */
    @ApiOperation(value = "微信登录绑定手机号")
    @RequestMapping(value = "/wxBindMobile",method = RequestMethod.POST)
    public ResResult wxBindMobile(@RequestParam String phone, @RequestParam String smsCode ,
                                  @RequestParam String wxOpenid, @RequestParam String token,
                                  @RequestParam String platform, @RequestParam Integer sysPhone){

        return null;
    }


    /**
     * 用户端openid登录呢 (未实现，返回 null)
     * @param openid  openid
     */
    @ApiOperation(value = "用户端openid登录呢")
    @RequestMapping(value = "/openid/login",method = RequestMethod.GET)
    public ResResult loginByOpenId(@RequestParam String openid){
        return null;
    }

    /**
     * 微信登录成功后获取微信绑定的手机号
     */
    @ApiOperation(value = "微信登录成功后获取微信绑定的手机号")
    @RequestMapping(value = "/getWxBindPhone",method = RequestMethod.POST)
    public ResResult getPhoneNumberBeanS5( @RequestBody WxPhoneRequest wxPhone){
        // The request body supplies the encrypted data, key and iv. WxUserUtil.decryptS5 turns
        // them into the value returned to the client, and no service, user lookup or token is
        // involved.
        return ResResult.success(WxUserUtil.decryptS5(wxPhone.getDecryptData(),wxPhone.getKey(),wxPhone.getIv()));
    }

    /**
     *公众号根据code换取openid (未实现，返回 null)
     */
    @ApiOperation(value = "公众号根据code换取openid")
    @RequestMapping(value = "/getOpenid",method = RequestMethod.GET)
    public ResResult  getOpenId (@ApiParam("小程序openid") @RequestParam String code){
           return null;
    }

    /**
     * 用户绑定公众号openid (未实现，返回 null)
     */
    @ApiOperation(value = "用户绑定公众号openid")
    @RequestMapping(value = "/bindOpenid",method = RequestMethod.GET)
    public ResResult bindOpenId(@ApiParam("用户id") @RequestParam Long userId, @ApiParam("小程序openid") @RequestParam String openid){
         return null;
    }



    /**
     * 获取用户简单信息 (静默登录)
     */
    @Login
    @ApiOperation(value = "获取用户简单信息 (静默登录)")
    @RequestMapping(value = "/loginByToken",method = RequestMethod.POST)
    public ResResult loginByToken(@LoginUser AppUser userInfo){
        // A caller with a valid token gets the user's info again, and getResult creates a new
        // token with a new expiry instead of echoing the one presented.
        UserLoginResponse loginUserResponse = loginService.getLoginUserInfo(userInfo);
        return ResResult.success( getResult(loginUserResponse));
    }




    /**
     * Builds the body shared by every login response; user must not be null, because its id is
     * read before any token exists. The token is created first and then parsed back, so the
     * reported expiry is the one the token service actually set. Dividing the expiration
     * milliseconds by 1000 truncates to seconds: 7,200,999 ms gives expireTimestamp 7200. expire
     * subtracts DateUtil.getTime() from that same seconds value.
     */
    @ApiOperation(value = "包装登录注册返回数据")
    private Map<String,Object> getResult(UserLoginResponse user){
        //生成token令牌
        String token = appTokenService.createToken(user.getUserId());
        Claims claims = appTokenService.getClaimByToken(token);

        Map<String,Object> map = new HashMap<>();
        map.put("token",token);
        map.put("expire",claims.getExpiration().getTime() / 1000 - DateUtil.getTime());
        map.put("expireTimestamp",claims.getExpiration().getTime() / 1000 );
        // The UserLoginResponse object goes into the map as is, so its fields are serialized under
        // the user key.
        map.put("user",user);

        return map;
    }

}
