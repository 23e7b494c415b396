/*
 * Signs app users up and in by phone and password, by phone and SMS code, and through WeChat
 * mini-program and official-account identities, and also changes or resets passwords. Each
 * SMS-gated path looks up the code row for the phone, rejects it once it is older than the
 * configured number of minutes, and deletes it; the code-taking WeChat overloads then hand over to
 * their code-free twins. Sign-up paths save the AppUser first so its generated id can seed its
 * invitation code, then send a welcome message and new-user coupons, fill missing rate fields from
 * system config and save again. Each login stamps the request's client IP and the current time and
 * copies the user into a UserLoginResponse.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.crypto.digest.BCrypt;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ruoyi.common.exception.ServiceException;
import com.ruoyi.common.utils.ServletUtils;
import com.ruoyi.common.utils.ip.IpUtils;
import com.dalsario.common.constants.CouponConstants;
import com.dalsario.common.service.SystemConfigService;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.commons.dao.UserDao;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.Coupon;
import com.dalsario.commons.domain.CouponUser;
import com.dalsario.commons.domain.SmsCode;
import com.dalsario.commons.domain.UserPhone;
import com.dalsario.commons.domain.UserWechat;
import com.dalsario.commons.response.UserLoginResponse;
import com.dalsario.commons.service.CouponService;
import com.dalsario.commons.service.CouponUserService;
import com.dalsario.commons.service.MessageInfoService;
import com.dalsario.commons.service.SmsCodeService;
import com.dalsario.commons.service.UserLoginService;
import com.dalsario.commons.service.UserPhoneService;
import com.dalsario.commons.service.UserService;
import com.dalsario.commons.service.UserWechatService;
import com.dalsario.utils.InvitationCodeUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import weixin.popular.api.SnsAPI;
import weixin.popular.bean.user.User;

/**
 * Inherits save, getById, getOne and updateById on AppUser through UserDao from ServiceImpl; the
 * other tables are reached through the injected services, so one method often writes AppUser,
 * UserPhone and UserWechat rows together.
 */
@Service
@AllArgsConstructor
public class  UserLoginServiceImpl extends ServiceImpl<UserDao, AppUser> implements UserLoginService {
    private static final Logger log = LoggerFactory.getLogger(UserLoginServiceImpl.class);
    /**
     * Lombok's all-args constructor takes every non-static field, so Spring injects these services
     * through it; adding a field adds a constructor parameter.
     */
    private SmsCodeService smsCodeService;
    private UserService userService;
    private UserPhoneService userPhoneService;
    private UserWechatService userWechatService;
    private SystemConfigService systemConfigService;
    private MessageInfoService messageInfoService;
    private CouponService couponService;
    private CouponUserService couponUserService;

    /**
     * 手机号注册
     * @param phone
     * @param password
     * @param codeSms
     * @param platform
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public UserLoginResponse registerPhone(String phone, String password, String codeSms, String platform, String inviterCode) {
        // The code must match both the text and the phone; a code sent to another number finds no
        // row.
        LambdaQueryWrapper<SmsCode> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(SmsCode::getCode,codeSms).eq(SmsCode::getPhone,phone);
        SmsCode smscode = smsCodeService.getOne(queryWrapper);
        if (smscode == null) {
            throw new ServiceException("验证码不正确");
        }
        // Config entry 451 is read as whole minutes and turned into seconds; with a value of "5"
        // the limit is 300, so a code last updated 301 seconds ago is rejected, while one updated
        // 300 seconds ago still passes.
        Integer smsCodeTime = Integer.valueOf(systemConfigService.findByType(451).getValue());
        smsCodeTime = smsCodeTime * 60;
        int second = DateUtil.secondBetween(smscode.getUpdateTime(),new Date());
        if (second > smsCodeTime) {
            throw new ServiceException("验证码已超时,请重新获取");
        }
        // The code is deleted before the duplicate-phone and inviter checks; if those throw, the
        // transaction rolls back and the code row returns, because rollbackFor covers every
        // Exception.
        smsCodeService.removeById(smscode);
        UserPhone userPhone = userPhoneService.queryByPhone(phone);
        if(userPhone != null){
            throw new ServiceException("手机号已经被注册！");
        }
        // Without an inviter code the one stored in config entry 107 is used, so each new account
        // gets an inviter; an unknown code aborts sign-up.
        if(StringUtils.isEmpty(inviterCode)){
            inviterCode = systemConfigService.findByType(107).getValue();
        }
        AppUser userInviter = userService.queryByInvitationCode(inviterCode);
        if(userInviter == null){
            throw new ServiceException("邀请码不正确");
        }

        userPhone = new UserPhone();
        userPhone.setUserName(phone);
        userPhone.setPhone(phone);
        userPhone.setPassword(BCrypt.hashpw(password));
        // An AppUser with this phone may already exist without a UserPhone row, as the WeChat
        // paths can create one; it is then linked and keeps its name and avatar, otherwise a new
        // AppUser is made.
        AppUser userInfo = userService.queryByPhone(phone);
        if(userInfo != null){
            userPhone.setAvatar(userInfo.getAvatar());
            userPhone.setUserName(userInfo.getUserName());
            userPhone.setUserId(userInfo.getUserId());
        }else{
            userInfo = new AppUser();
            userInfo.setPhone(phone);
            userInfo.setUserName(phone);
            userInfo.setPassword(userPhone.getPassword());
            userInfo.setPlatform(platform);
            userInfo.setStatus(true);
            // save assigns the user id from which the invitation code is derived, so the inviter
            // and invitation codes are set after it and persisted by the updateById further down.
            this.save(userInfo);
            userInfo.setInviterCode(inviterCode);
            userInfo.setInvitationCode(InvitationCodeUtil.toSerialCode(userInfo.getUserId()));
            userPhone.setUserId(userInfo.getUserId());
            messageInfoService.create(5,"系统通知","恭喜您，账号注册成功！",userInfo.getUserName(),userInfo.getUserId());

            sendNewUserCoupon(userInfo.getUserId());
        }
        // For an existing AppUser this replaces its stored password with the new hash; for a new
        // one it rewrites the same hash.
        userInfo.setPassword(userPhone.getPassword());
        userInfo.setLastIP(IpUtils.getIpAddr(ServletUtils.getRequest()));
        userInfo.setLastTime(DateUtil.nowDateTime());

        // Rate fields left null are filled from config entries 804, 803, 800 and 801 in turn,
        // while values already set are kept; each value is parsed as a BigDecimal, so a
        // non-numeric entry throws NumberFormatException.
        if (userInfo.getShopRate() == null) {
            userInfo.setShopRate(new BigDecimal(systemConfigService.findByType(804).getValue()));
        }
        if (userInfo.getRate() == null) {
            userInfo.setRate(new BigDecimal(systemConfigService.findByType(803).getValue()));
        }
        if (userInfo.getZhiRate() == null) {
            userInfo.setZhiRate(new BigDecimal(systemConfigService.findByType(800).getValue()));
        }
        if (userInfo.getFeiRate() == null) {
            userInfo.setFeiRate(new BigDecimal(systemConfigService.findByType(801).getValue()));
        }
        // The AppUser row is updated before the UserPhone row is inserted; userPhone already holds
        // the user id from either branch above.
        this.updateById(userInfo);
        userPhoneService.save(userPhone);

        UserLoginResponse loginUserReponse = new UserLoginResponse();
        // copyProperties runs after setUserId, so any same-named property of the user overwrites
        // what was set on the response.
        loginUserReponse.setUserId(userInfo.getUid());
        BeanUtils.copyProperties(userInfo, loginUserReponse);
        return loginUserReponse;
    }

    /**
     * 手机号登录
     * @param phone
     * @param password
     * @return
     */
    @Override
    public UserLoginResponse loginPhone(String phone, String password) {
        // Login needs only the AppUser row; the UserPhone table is not consulted here.
        LambdaQueryWrapper<AppUser> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(AppUser::getPhone,phone);
        AppUser userInfo = this.getOne(queryWrapper);
        if(userInfo == null){
            throw new ServiceException("手机号未注册！");
        }
        // The password is checked before the status, so a disabled account given a wrong password
        // gets the wrong-password message.
        if (!passwordMatches(password, userInfo.getPassword())) {
            throw new ServiceException("密码不正确！");
        }
        if(!userInfo.getStatus()){
            throw new ServiceException("账号已被禁用，请联系客服处理！");
        }
        // There is no @Transactional here, so the login stamp and any filled-in rates are saved by
        // the single updateById below.
        userInfo.setLastIP(IpUtils.getIpAddr(ServletUtils.getRequest()));
        userInfo.setLastTime(DateUtil.nowDateTime());
        if (userInfo.getShopRate() == null) {
            userInfo.setShopRate(new BigDecimal(systemConfigService.findByType(804).getValue()));
        }
        if (userInfo.getRate() == null) {
            userInfo.setRate(new BigDecimal(systemConfigService.findByType(803).getValue()));
        }
        if (userInfo.getZhiRate() == null) {
            userInfo.setZhiRate(new BigDecimal(systemConfigService.findByType(800).getValue()));
        }
        if (userInfo.getFeiRate() == null) {
            userInfo.setFeiRate(new BigDecimal(systemConfigService.findByType(801).getValue()));
        }
        this.updateById(userInfo);
        UserLoginResponse loginUserReponse = new UserLoginResponse();
        loginUserReponse.setUserId(userInfo.getUid());
        BeanUtils.copyProperties(userInfo, loginUserReponse);
        return loginUserReponse;
    }

    /**
     * 手机号验证码登录
     * @param phone
     * @param codeSms
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public UserLoginResponse loginCodeSms(String phone, String codeSms, String platform, String inviterCode) {
        // The user is looked up first so a disabled account is refused before its SMS code is
        // touched.
        LambdaQueryWrapper<AppUser> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(AppUser::getPhone,phone);
        AppUser user = this.getOne(queryWrapper);
        if(ObjectUtil.isNotNull(user) && !user.getStatus()){
            throw new ServiceException("账号已被禁用，请联系客服处理！");
        }

        LambdaQueryWrapper<SmsCode> queryWrapper2 = Wrappers.lambdaQuery();
        queryWrapper2.eq(SmsCode::getCode,codeSms).eq(SmsCode::getPhone,phone);
        SmsCode smscode = smsCodeService.getOne(queryWrapper2);
        if (smscode == null) {
            throw new ServiceException("验证码不正确");
        }
        // Same minutes-to-seconds window from config entry 451 as in registerPhone.
        Integer smsCodeTime = Integer.valueOf(systemConfigService.findByType(451).getValue());
        smsCodeTime = smsCodeTime * 60;
        int second = DateUtil.secondBetween(smscode.getUpdateTime(),new Date());
        if (second > smsCodeTime) {
            throw new ServiceException("验证码已超时,请重新获取");
        }
        // registerPhone checks and consumes the code itself
        if(ObjectUtil.isNull(user)){
            // A phone with no account is signed up with a random UUID as password that no one is
            // told, so password login needs a reset first; this self-call runs inside this
            // method's transaction.
            return this.registerPhone(phone, IdUtil.simpleUUID(), codeSms, platform, inviterCode);
        }
        // Only the existing-user path removes the code here.
        smsCodeService.removeById(smscode);

        user.setLastIP(IpUtils.getIpAddr(ServletUtils.getRequest()));
        user.setLastTime(DateUtil.nowDateTime());
        // Unlike the sign-up and WeChat paths, this path does not fill missing rate fields.
        this.updateById(user);
        UserLoginResponse loginUserReponse = new UserLoginResponse();
        loginUserReponse.setUserId(user.getUid());
        BeanUtils.copyProperties(user, loginUserReponse);
        return loginUserReponse;
    }

    /**
     * 修改密码
     * @param user
     * @param newPwd
     * @param oldPwd
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean updatePassword(AppUser user, String newPwd, String oldPwd) {
        // oldPwd is checked against the hash on the user object as passed in by the caller, not
        // one reread from the database.
        if (!passwordMatches(oldPwd, user.getPassword())) {
            throw new ServiceException("原始密码不正确！");
        }
        // The plain texts are compared, so this check works whichever hash form is stored.
        if (newPwd.equals(oldPwd)) {
            throw new ServiceException("新密码不能与旧密码相同！");
        }
        user.setPassword(BCrypt.hashpw(newPwd));
        // The UserPhone copy of the hash is kept in step with AppUser, since registerPhone writes
        // the same hash to both.
        UserPhone userPhone = userPhoneService.queryByUserId(user.getUid());
        if(ObjectUtil.isNotEmpty(userPhone)){
            userPhone.setPassword(user.getPassword());
            userPhoneService.updateById(userPhone);
        }
        // The result is updateById's outcome on the AppUser row.
        return this.updateById(user);
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean forgetPassword(String phone, String password,String codeSms) {
        // The account must exist before the code is checked; an unknown phone fails with the
        // user-not-found message even when its code is valid.
        AppUser userInfo = userService.queryByPhone(phone);
        if (userInfo == null) {
            throw new ServiceException("用户不存在");
        }
        LambdaQueryWrapper<SmsCode> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(SmsCode::getCode,codeSms).eq(SmsCode::getPhone,phone);
        SmsCode smscode = smsCodeService.getOne(queryWrapper);
        if (smscode == null) {
            throw new ServiceException("验证码不正确");
        }
        Integer smsCodeTime =  Integer.valueOf(systemConfigService.findByType(451).getValue());
        smsCodeTime = smsCodeTime * 60;
        int second = DateUtil.secondBetween(smscode.getUpdateTime(),new Date());
        if (second > smsCodeTime) {
            throw new ServiceException("验证码已超时,请重新获取");
        }
        // The new password is always stored as BCrypt, which moves older SHA-256 accounts onto
        // BCrypt.
        userInfo.setPassword(BCrypt.hashpw(password));
        UserPhone userPhone = userPhoneService.queryByUserId(userInfo.getUid());
        if(ObjectUtil.isNotEmpty(userPhone)){
            userPhone.setPassword(userInfo.getPassword());
            userPhoneService.updateById(userPhone);
        }
        userService.updateById(userInfo);
        // The code is removed last, so a failure in any step above leaves it usable for another
        // try.
        smsCodeService.removeById(smscode);
        return true;
    }

    /**
     * 微信小程序登录
     * 此登录可根据userId或者openid查询是否是同一个用户
     * @param openid
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public UserLoginResponse wxMiniLogin(String openid, String unionid, String nickName, String avatar, Integer sex, String phone, String inviterCode, Integer type) {
        // Without an openid there is nothing to match or store, so the call is refused before any
        // lookup.
        if(StringUtils.isEmpty(openid)){
            throw new ServiceException("账号信息获取失败，请退出重试！");
        }
        AppUser userInfo = null;
        UserPhone userPhone = null;
        UserWechat userWechat = null;
        // A type of null or 1 uses the customer mini-program openid column and any other value
        // uses the shop one, here and in the two matching branches below.
        if(type == null || type == 1){//是否是会员登录
            userWechat = userWechatService.queryByOpenId(openid, "WX_TYPE_CUSTOMER_MINI");
        }else{
            userWechat = userWechatService.queryByOpenId(openid, "WX_TYPE_SHOP_MINI");
        }
        // If the openid is new, a WeChat record already holding this phone is reused, joining the
        // openid to that record.
        if(userWechat == null){
            if(StringUtils.isNotEmpty(phone)){
                userWechat = userWechatService.queryByPhone(phone);
            }
        }
        if(userWechat != null){
            // getById may find no user for the record's userId; userInfo then stays null and a new
            // account is created below.
            userInfo = this.getById(userWechat.getUserId());
        }else{
            // The new WeChat record is inserted at once so it has an id for the updateById at the
            // end; an AppUser with the same phone, if any, becomes its user.
            userWechat = new UserWechat();
            userWechat.setUnionid(unionid);
            if(type == null || type == 1){//是否是会员登录
                userWechat.setOpenidCustomerMini(openid);
            }else{
                userWechat.setOpenidShopMini(openid);
            }
            userWechatService.save(userWechat);
            if(StringUtils.isNotEmpty(phone)){
                userInfo = userService.queryByPhone(phone);
            }
        }
        // Set again after the lookup so a record found by phone also gets this openid.
        if(type == null || type == 1){//是否是会员登录
            userWechat.setOpenidCustomerMini(openid);
        }else{
            userWechat.setOpenidShopMini(openid);
        }
        // The WeChat nickname and avatar are taken only while the record has no name, so later
        // logins keep the stored profile; sex and phone are overwritten each time, phone even with
        // null.
        if(StringUtils.isEmpty(userWechat.getUserName())){
            userWechat.setUserName(nickName);
            userWechat.setAvatar(avatar);
        }
        userWechat.setSex(sex);
        userWechat.setPhone(phone);

        if(userInfo != null){
            // A banned user is refused after the WeChat record may have been inserted; the
            // rollback removes that insert too.
            if(!userInfo.getStatus()){
                throw new ServiceException("账号已被封禁，请联系客服处理！");
            }
            userInfo.setUserName(userWechat.getUserName());
            userInfo.setAvatar(userWechat.getAvatar());
            // An inviter code is recorded only when the user has none, so an existing inviter is
            // never replaced.
            if(StringUtils.isEmpty(userInfo.getInviterCode())){
                userInfo.setInviterCode(inviterCode);
            }
            if(StringUtils.isNotEmpty(phone)){
                // The phone row is changed only in memory here and saved after the AppUser and
                // WeChat rows.
                userPhone = userPhoneService.queryByPhone(phone);
                if(userPhone != null){
                    userPhone.setAvatar(userWechat.getAvatar());
                    userPhone.setUserName(userWechat.getUserName());
                }
            }
        }else{
            // The new user's name and avatar come from the WeChat record, the hashed random
            // password is known to no one, and the platform is recorded as "routine".
            userInfo = new AppUser();
            userInfo.setSex(sex);
            userInfo.setPhone(phone);
            userInfo.setUserName(openid);
            userInfo.setUserName(userWechat.getUserName());
            userInfo.setAvatar(userWechat.getAvatar());
            userInfo.setPassword(BCrypt.hashpw(IdUtil.simpleUUID()));
            userInfo.setStatus(true);
            userInfo.setPlatform("routine");
            // As in registerPhone, save first provides the id the invitation code is made from;
            // here the inviter code is not looked up and may be empty.
            this.save(userInfo);
            userInfo.setInviterCode(inviterCode);
            userInfo.setInvitationCode(InvitationCodeUtil.toSerialCode(userInfo.getUserId()));
            messageInfoService.create(5,"系统通知","恭喜您，账号注册成功！",userInfo.getUserName(),userInfo.getUserId());

            sendNewUserCoupon(userInfo.getUserId());
        }

        userInfo.setLastTime(DateUtil.nowDateTime());
        userInfo.setLastIP(IpUtils.getIpAddr(ServletUtils.getRequest()));

        if (userInfo.getShopRate() == null) {
            userInfo.setShopRate(new BigDecimal(systemConfigService.findByType(804).getValue()));
        }
        if (userInfo.getRate() == null) {
            userInfo.setRate(new BigDecimal(systemConfigService.findByType(803).getValue()));
        }
        if (userInfo.getZhiRate() == null) {
            userInfo.setZhiRate(new BigDecimal(systemConfigService.findByType(800).getValue()));
        }
        if (userInfo.getFeiRate() == null) {
            userInfo.setFeiRate(new BigDecimal(systemConfigService.findByType(801).getValue()));
        }
        this.updateById(userInfo);
        // The WeChat record is pointed at the user only now, when a newly created user finally has
        // an id.
        userWechat.setUserId(userInfo.getUserId());
        userWechatService.updateById(userWechat);
        if(userPhone != null){
            userPhoneService.updateById(userPhone);
        }

        UserLoginResponse loginUserReponse = new UserLoginResponse();
        loginUserReponse.setUserId(userInfo.getUid());
        loginUserReponse.setOpenid(openid);

        BeanUtils.copyProperties(userInfo, loginUserReponse);
        return loginUserReponse;
    }

    /**
     * 微信小程序登录
     * 此登录可根据userId或者openid查询是否是同一个用户
     * @param openid
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public UserLoginResponse wxMiniLogin(String openid, String unionid, String nickName, String avatar, Integer sex, String phone, String inviterCode, Integer type, String smsCode) {
        // The code is checked and removed, then the plain overload does the login in this same
        // transaction, so a failure there also rolls back the removal.
        LambdaQueryWrapper<SmsCode> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(SmsCode::getCode,smsCode).eq(SmsCode::getPhone,phone);
        SmsCode smscode = smsCodeService.getOne(queryWrapper);
        if (smscode == null) {
            throw new ServiceException("验证码不正确");
        }
        Integer smsCodeTime =  Integer.valueOf(systemConfigService.findByType(451).getValue());
        smsCodeTime = smsCodeTime * 60;
        int second = DateUtil.secondBetween(smscode.getUpdateTime(),new Date());
        if (second > smsCodeTime) {
            throw new ServiceException("验证码已超时,请重新获取");
        }
        smsCodeService.removeById(smscode);
        return this.wxMiniLogin(openid, unionid, nickName, avatar, sex, phone, inviterCode, type);
    }

    /**
     * 微信公众登录
     * 此登录可根据userId或者openid查询是否是同一个用户
     * @param access_token 微信授权token
     * @param openid 微信用户openid
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public UserLoginResponse wxPublicLogin(String access_token, String openid, String unionid, String phone, String inviterCode) {
        AppUser userInfo = null;
        UserPhone userPhone = null;
        UserWechat userWechat = null;
        // Only the official-account openid column is searched, with the same phone fallback as
        // wxMiniLogin.
        userWechat = userWechatService.queryByOpenId(openid,"WX_TYPE_PUBLIC");
        if(userWechat == null){
            if(StringUtils.isNotEmpty(phone)){
                userWechat = userWechatService.queryByPhone(phone);
            }
        }

        if(userWechat != null){
            userInfo = this.getById(userWechat.getUserId());
        }else{
            userWechat = new UserWechat();
            userWechat.setUnionid(unionid);
            userWechat.setOpenidPublic(openid);
            userWechatService.save(userWechat);
            if(StringUtils.isNotEmpty(phone)){
                userInfo = userService.queryByPhone(phone);
            }
        }
        userWechat.setOpenidPublic(openid);
        if(StringUtils.isEmpty(userWechat.getUserName())){
            // The profile is fetched from WeChat with the access token only while the record has
            // no name, so a record that already has one costs no remote call.
            User userSns = SnsAPI.userinfo(access_token,openid,"zh_CN");
            userWechat.setUserName(userSns.getNickname());
            userWechat.setAvatar(userSns.getHeadimgurl());
            userWechat.setSex(userSns.getSex());
        }

        if(userInfo != null){
            if(!userInfo.getStatus()){
                throw new ServiceException("账号已被封禁，请联系客服处理！");
            }
            // For an existing user the WeChat record takes the account's phone, not the phone
            // argument.
            userWechat.setPhone(userInfo.getPhone());
            userInfo.setUserName(userWechat.getUserName());
            userInfo.setAvatar(userWechat.getAvatar());
            if(StringUtils.isEmpty(userInfo.getInviterCode())){
                userInfo.setInviterCode(inviterCode);
            }
            if(StringUtils.isNotEmpty(phone)){
                userPhone = userPhoneService.queryByPhone(phone);
                if(userPhone != null){
                    userPhone.setAvatar(userWechat.getAvatar());
                    userPhone.setUserName(userWechat.getUserName());
                }
            }
        }else{
            userInfo = new AppUser();
            userInfo.setSex(userWechat.getSex());
            userInfo.setPhone(phone);
            userInfo.setUserName(openid);
            userInfo.setUserName(userWechat.getUserName());
            userInfo.setAvatar(userWechat.getAvatar());
            userInfo.setPassword(BCrypt.hashpw(IdUtil.simpleUUID()));
            userInfo.setStatus(true);
            // Platform "public" marks accounts made here; the phone comes from the argument and is
            // copied to the WeChat record below.
            userInfo.setPlatform("public");
            this.save(userInfo);
            userInfo.setInviterCode(inviterCode);
            userInfo.setInvitationCode(InvitationCodeUtil.toSerialCode(userInfo.getUserId()));
            userWechat.setPhone(phone);
            messageInfoService.create(5,"系统通知","恭喜您，账号注册成功！",userInfo.getUserName(),userInfo.getUserId());

            sendNewUserCoupon(userInfo.getUserId());
        }

        userInfo.setLastTime(DateUtil.nowDateTime());
        userInfo.setLastIP(IpUtils.getIpAddr(ServletUtils.getRequest()));
        if (userInfo.getShopRate() == null) {
            userInfo.setShopRate(new BigDecimal(systemConfigService.findByType(804).getValue()));
        }
        if (userInfo.getRate() == null) {
            userInfo.setRate(new BigDecimal(systemConfigService.findByType(803).getValue()));
        }
        if (userInfo.getZhiRate() == null) {
            userInfo.setZhiRate(new BigDecimal(systemConfigService.findByType(800).getValue()));
        }
        if (userInfo.getFeiRate() == null) {
            userInfo.setFeiRate(new BigDecimal(systemConfigService.findByType(801).getValue()));
        }
        this.updateById(userInfo);
        userWechat.setUserId(userInfo.getUserId());
        userWechatService.updateById(userWechat);
        if(userPhone != null){
            userPhoneService.updateById(userPhone);
        }

        UserLoginResponse loginUserReponse = new UserLoginResponse();
        loginUserReponse.setUserId(userInfo.getUid());
        // The openid is read back from the record, which was set to the argument above, so it
        // equals openid.
        loginUserReponse.setOpenid(userWechat.getOpenidPublic());

        BeanUtils.copyProperties(userInfo, loginUserReponse);
        return loginUserReponse;
    }

    /**
     * 微信公众登录
     * 此登录可根据userId或者openid查询是否是同一个用户
     * @param access_token 微信授权token
     * @param openid 微信用户openid
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public UserLoginResponse wxPublicLogin(String access_token, String openid, String unionid, String phone, String inviterCode, String smsCode) {
        // Same code check and consumption as the mini-program overload, after which the plain
        // overload runs in this transaction.
        LambdaQueryWrapper<SmsCode> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(SmsCode::getCode,smsCode).eq(SmsCode::getPhone,phone);
        SmsCode smscode = smsCodeService.getOne(queryWrapper);
        if (smscode == null) {
            throw new ServiceException("验证码不正确");
        }
        Integer smsCodeTime =  Integer.valueOf(systemConfigService.findByType(451).getValue());
        smsCodeTime = smsCodeTime * 60;
        int second = DateUtil.secondBetween(smscode.getUpdateTime(),new Date());
        if (second > smsCodeTime) {
            throw new ServiceException("验证码已超时,请重新获取");
        }
        smsCodeService.removeById(smscode);
        return this.wxPublicLogin(access_token,openid, unionid, phone, inviterCode);
    }

    @Override
    public UserLoginResponse getLoginUserInfo(AppUser userInfo) {
        // Only the last IP and time are refreshed, through userService rather than this service,
        // and the rate fields are left as they are.
        userInfo.setLastIP(IpUtils.getIpAddr(ServletUtils.getRequest()));
        userInfo.setLastTime(DateUtil.nowDateTime());
        userService.updateById(userInfo);
        UserLoginResponse loginUserReponse = new UserLoginResponse();
        loginUserReponse.setUserId(userInfo.getUid());
        BeanUtils.copyProperties(userInfo, loginUserReponse);
        return loginUserReponse;
    }

    /** Answers whether the password matches the stored hash: BCrypt, or the SHA-256 hex of older accounts. */
    private static boolean passwordMatches(String password, String hash) {
        // BCrypt hashes start with "$2" (as in $2a$ or $2b$); any other stored string is compared
        // with the lowercase hex SHA-256 of the password, so a stored hash in upper case never
        // matches.
        return hash.startsWith("$2") ? BCrypt.checkpw(password, hash) : hash.equals(DigestUtils.sha256Hex(password));
    }

    private void sendNewUserCoupon(Long userId){
        List<CouponUser> couponUserList = CollUtil.newArrayList();
        // The coupons meant for sign-up come from couponService; if there are none, nothing is
        // issued or deducted.
        List<Coupon> couponList = couponService.findRegisterList();
        if (CollUtil.isNotEmpty(couponList)) {
            couponList.forEach(coupon -> {
                // For coupons without a fixed period the coupon object's own start and end are set
                // in memory to now and now plus its day count.
                if (!coupon.getIsFixedTime()) {
                    String endTime = DateUtil.addDay(DateUtil.nowDate("yyyy-MM-dd HH:mm:ss"), coupon.getDay(), "yyyy-MM-dd HH:mm:ss");
                    coupon.setUseEndTime(DateUtil.strToDate(endTime, "yyyy-MM-dd HH:mm:ss"));
                    coupon.setUseStartTime(DateUtil.nowDateTimeReturnDate("yyyy-MM-dd HH:mm:ss"));
                }
                CouponUser couponUser = new CouponUser();
                couponUser.setCouponId(coupon.getId());
                couponUser.setName(coupon.getName());
                couponUser.setMoney(coupon.getMoney());
                couponUser.setMinPrice(coupon.getMinPrice());
                couponUser.setUseType(coupon.getUseType());
                // Fixed-period coupons pass their own window to the user; others run from now for
                // the coupon's day count, so a 7-day coupon issued now ends at the same clock time
                // seven days later.
                if (coupon.getIsFixedTime()) {
                    couponUser.setStartTime(coupon.getUseStartTime());
                    couponUser.setEndTime(coupon.getUseEndTime());
                }else{
                    Date nowDate = DateUtil.nowDateTime();
                    couponUser.setStartTime(nowDate);
                    DateTime dateTime = cn.hutool.core.date.DateUtil.offsetDay(nowDate, coupon.getDay());
                    couponUser.setEndTime(dateTime);
                }
                // Use types above the common one carry the coupon's primary key onto the user's
                // coupon; common coupons leave it unset.
                if(coupon.getUseType() > CouponConstants.COUPON_USE_TYPE_COMMON){
                    couponUser.setPrimaryKey(coupon.getPrimaryKey());
                }
                couponUser.setType("new");
                couponUserList.add(couponUser);
            });
        }
        if (CollUtil.isNotEmpty(couponUserList)) {
            // The uid field takes an int, so the Long user id is narrowed with intValue.
            couponUserList.forEach(couponUser -> couponUser.setUid(userId.intValue()));
            couponUserService.saveBatch(couponUserList);
            // After the batch insert each coupon's stock is reduced by one, passing its limited
            // flag; one CouponUser is built per coupon, so this list is non-empty exactly when the
            // coupon list is.
            couponList.forEach(coupon -> couponService.deduction(coupon.getId(), 1, coupon.getIsLimited()));
        }
    }
}
