/*
 * Turns a user's commission balance into withdrawal records and then settles them. cashMoney
 * checks the amount against limits from SystemConfig rows looked up by numeric type, debits the
 * balance, and saves a pending CashOut (state 0) together with an outgoing ledger entry. An
 * administrator then either refuses the record with refuseCash, which sets state -1 and credits
 * the debited amount back, or pays it with cashPay. cashPay sends the money through Alipay or
 * WeChat and sets state 1, and cashOutSuccess writes a notification message. The rate field of
 * each record holds the exact amount taken from the balance, and that is what a refusal returns.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.CertAlipayRequest;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.AlipayFundTransToaccountTransferModel;
import com.alipay.api.domain.AlipayFundTransUniTransferModel;
import com.alipay.api.domain.Participant;
import com.alipay.api.request.AlipayFundTransToaccountTransferRequest;
import com.alipay.api.request.AlipayFundTransUniTransferRequest;
import com.alipay.api.response.AlipayFundTransToaccountTransferResponse;
import com.alipay.api.response.AlipayFundTransUniTransferResponse;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.wxpay.sdk.WXPayUtil;
import com.ijpay.alipay.AliPayApi;
import com.ijpay.alipay.AliPayApiConfigKit;
import com.ijpay.core.enums.SignType;
import com.ijpay.core.kit.WxPayKit;
import com.ijpay.wxpay.WxPayApi;
import com.ijpay.wxpay.WxPayApiConfig;
import com.ijpay.wxpay.WxPayApiConfigKit;
import com.ijpay.wxpay.model.TransferModel;
import com.ruoyi.common.exception.ServiceException;
import com.ruoyi.common.utils.ServletUtils;
import com.ruoyi.common.utils.StringUtils;
import com.ruoyi.common.utils.ip.IpUtils;
import com.dalsario.common.config.PayApiConfigs;
import com.dalsario.common.constants.AliPayConstants;
import com.dalsario.common.domain.SystemConfig;
import com.dalsario.common.service.SystemConfigService;
import com.dalsario.common.utils.AmountCalUtils;
import com.dalsario.common.utils.DalsarioUtil;
import com.dalsario.common.utils.DateUtil;
import com.dalsario.commons.dao.CashOutDao;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.domain.CashOut;
import com.dalsario.commons.domain.MessageInfo;
import com.dalsario.commons.domain.UserMoney;
import com.dalsario.commons.domain.UserMoneyDetails;
import com.dalsario.commons.domain.UserWechat;
import com.dalsario.commons.service.CashOutService;
import com.dalsario.commons.service.MessageInfoService;
import com.dalsario.commons.service.UserMoneyDetailsService;
import com.dalsario.commons.service.UserMoneyService;
import com.dalsario.commons.service.UserService;
import com.dalsario.commons.service.UserWechatService;
import com.dalsario.utils.AliPayWithdrawModel;
import com.dalsario.utils.WeChatPayRequest;
import com.dalsario.utils.WxPay;
import com.dalsario.utils.WxPayUtils;
import com.dalsario.utils.WxResult;
import com.dalsario.utils.XmlUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.annotation.Resource;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 提现Service业务层处理
 *
 */
@Service
public class CashOutServiceImpl extends ServiceImpl<CashOutDao, CashOut> implements CashOutService {
	private static final Logger log = LoggerFactory.getLogger(CashOutServiceImpl.class);
	@Resource
	private SystemConfigService systemConfigService;
	@Resource
	private UserMoneyService userMoneyService;
	@Resource
	private UserMoneyDetailsService userMoneyDetailsService;
	@Resource
	private UserService userService;
	@Resource
	private UserWechatService userWechatService;
	@Resource
	private MessageInfoService messageInfoService;
	@Resource
	private PayApiConfigs payApiConfigs;

	/**
	 * 创建一个可重入的读写锁 ReentrantReadWriteLock
	 */
	private ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock(true);

	/**
	 * 提现
	 *
	 * @param userId   用户ID
	 * @param money    金额
	 * @param classify 提现方式 1支付宝  2、3微信
	 * @return
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Boolean cashMoney(Long userId, Double money, Integer classify) {
		// A null or non-positive amount is rejected before any configuration or balance lookup, so
		// later steps can treat the amount as positive.
		if (money == null || money <= 0) {
			throw new ServiceException("请不要输入小于0的数字,请输入正确的提现金额！");
		}
		// Config type 700 holds the minimum amount as text. If the row is absent there is no lower
		// bound, and a non-numeric value makes parseDouble throw NumberFormatException.
		SystemConfig cfg_zuidi = systemConfigService.findByType(700);
		if (cfg_zuidi != null) {
			if (money < Double.parseDouble(cfg_zuidi.getValue())) {
				throw new ServiceException("输入金额不满足最低提现金额，请重新输入！");
			}
		}
		// Config type 703 is the upper bound and works the same way as the minimum, but its
		// exception carries the code -100.
		SystemConfig cfg_zuigao = systemConfigService.findByType(703);
		if (cfg_zuigao != null) {
			if (money > Double.parseDouble(cfg_zuigao.getValue())) {
				throw new ServiceException("输入金额过大，不能大于" + cfg_zuigao.getValue() + "，请重新输入！", -100);
			}
		}
		AppUser userInfo = userService.getById(userId);
		// For WeChat withdrawals (classify 2 or 3), config type 222 must exist. When its value is
		// "2", the user must already have a collection-code image stored in wxImg.
		if (classify.intValue() == 2 || classify.intValue() == 3) {
			String wxCashOutType = systemConfigService.findByType(222).getValue();
			if ("2".equals(wxCashOutType) && StringUtils.isEmpty(userInfo.getWxImg())) {
				throw new ServiceException("请绑定微信提现收款码！");
			}
		}
		// Type 704 is the ratio the amount is divided by to get the payout stored on
		// CashOut.money, and type 702 is the fee rate. Both rows are read without a null check, so
		// they must exist.
		SystemConfig chongzhiBili = systemConfigService.findByType(704);
		SystemConfig shouxufei = systemConfigService.findByType(702);
		// The fee is amount times rate, for example 100 * 0.01 = 1.0.
		Double mul = AmountCalUtils.mul(money, Double.parseDouble(shouxufei.getValue()));//手续费
		// Every withdrawal is charged at least 0.01. For example, 0.5 * 0.01 = 0.005 is raised to
		// 0.01.
		mul = Math.max(mul, 0.01);
		UserMoney userMoney = userMoneyService.queryByUserId(userId);
		// The balance only has to cover the amount itself here. Whether the fee is added on top or
		// taken out of the amount is decided below.
		if (money > userMoney.getBrokerMoney().doubleValue()) {
			throw new ServiceException("金额不足，请输入正确的金额！");
		}
		// Both variants are computed up front. With amount 100 and fee 1, moneySum is 101 and
		// moneySub is 99.
		Double moneySum = AmountCalUtils.add(new BigDecimal(money), new BigDecimal(mul)).doubleValue();//提现金额 + 手续费
		Double moneySub = AmountCalUtils.sub(new BigDecimal(money), new BigDecimal(mul)).doubleValue();//提现金额 - 手续费
		// compareTo > -1 means balance >= amount + fee. With a balance of 150, 101 is debited and
		// the fee is added on top. With a balance of 100.5, the else branch runs: it debits 100
		// and pays out from 99.
		if (userMoney.getBrokerMoney().compareTo(BigDecimal.valueOf(moneySum)) > -1) {
			//佣金余额足够, 手续费另扣
			Double moneys = AmountCalUtils.divide(money, Double.parseDouble(chongzhiBili.getValue()));
			// The payout is the amount divided by the ratio. With ratio 1, amount 100 gives 100;
			// with ratio 10 it gives 10. updateBrokerMoney is called with 2 to take money out here
			// and with 1 in refuseCash to put it back.
			userMoneyService.updateBrokerMoney(2, userId, BigDecimal.valueOf(moneySum));
			// 添加用户提现金额明细数据
			UserMoneyDetails userMoneyDetails = new UserMoneyDetails();
			userMoneyDetails.setUserId(userId);
			userMoneyDetails.setTitle("提现：" + moneys);
			userMoneyDetails.setType(2);//1 入账 2 出账
			// The ledger entry records the full sum taken from the balance, fee included, not the
			// payout.
			userMoneyDetails.setMoney(new BigDecimal(moneySum));

			CashOut cashOut = new CashOut();
			// State 0 marks the record as pending. refuseCash and cashPay both accept only this
			// state, so each record is settled at most once through them.
			cashOut.setState(0);
			cashOut.setClassify(classify);
			// The payee details are copied from the user at request time. Payouts read them from
			// this record, so later profile edits do not redirect a pending withdrawal.
			if (classify.intValue() == 2 || classify.intValue() == 3) {
				cashOut.setWxImg(userInfo.getWxImg());
				cashOut.setWxName(userInfo.getWxName());
				cashOut.setWxAccount(userInfo.getWxAccount());
				userMoneyDetails.setContent("微信提现：" + moneys + "，扣除：" + moneySum + "，手续费：" + mul);
			} else {
				cashOut.setAlipayImg(userInfo.getAlipayImg());
				cashOut.setAlipayName(userInfo.getAlipayName());
				cashOut.setAlipayAccount(userInfo.getAlipayAccount());
				userMoneyDetails.setContent("支付宝提现：" + moneys + "，扣除：" + moneySum + "，手续费：" + mul);
			}
			cashOut.setMoney(BigDecimal.valueOf(moneys));
			cashOut.setUserId(userInfo.getUserId());
			// rate stores what was debited (101 in the example), and refuseCash credits exactly
			// this value back.
			cashOut.setRate(BigDecimal.valueOf(moneySum));
			// The order number is later sent as out_biz_no to Alipay and as partner_trade_no to
			// WeChat.
			cashOut.setOrdersNo(DalsarioUtil.getOrderNo());
			// The record and the ledger entry are saved in the same transaction as the debit.
			// Because rollbackFor covers every Exception, a failure here also undoes the
			// deduction.
			this.save(cashOut);

			userMoneyDetailsService.save(userMoneyDetails);
		} else {
			//佣金余额不够另扣手续费, 手续费从提现金额中扣除
			Double moneyss = AmountCalUtils.divide(moneySub, Double.parseDouble(chongzhiBili.getValue()));
			// In this branch only the amount itself is debited, so a balance exactly equal to the
			// amount drops to zero. The payout is computed from amount minus fee, for example (100
			// - 1) / 1 = 99.
			userMoneyService.updateBrokerMoney(2, userId, BigDecimal.valueOf(money));
			// 添加用户提现金额明细数据
			UserMoneyDetails userMoneyDetails = new UserMoneyDetails();
			userMoneyDetails.setUserId(userId);
			userMoneyDetails.setTitle("提现：" + moneyss);
			// This default Alipay wording is always replaced by the classify-specific text set
			// just below.
			userMoneyDetails.setContent("支付宝提现：" + moneyss + "，扣除：" + money + "，手续费：" + mul);
			userMoneyDetails.setType(2);//1 入账 2 出账
			userMoneyDetails.setMoney(new BigDecimal(money));
			//数据生成
			CashOut cashOut = new CashOut();
			cashOut.setState(0);
			cashOut.setClassify(classify);
			if (classify.intValue() == 2 || classify.intValue() == 3) {
				cashOut.setWxImg(userInfo.getWxImg());
				cashOut.setWxName(userInfo.getWxName());
				cashOut.setWxAccount(userInfo.getWxAccount());
				userMoneyDetails.setContent("微信提现：" + moneyss + "，扣除：" + money + "，手续费：" + mul);
			} else {
				cashOut.setAlipayImg(userInfo.getAlipayImg());
				cashOut.setAlipayName(userInfo.getAlipayName());
				cashOut.setAlipayAccount(userInfo.getAlipayAccount());
				userMoneyDetails.setContent("支付宝提现：" + moneyss + "，扣除：" + money + "，手续费：" + mul);
			}
			cashOut.setMoney(BigDecimal.valueOf(moneyss));
			cashOut.setUserId(userInfo.getUserId());
			// rate equals the plain amount here, so a refusal returns exactly what this branch
			// took.
			cashOut.setRate(BigDecimal.valueOf(money));
			cashOut.setOrdersNo(DalsarioUtil.getOrderNo());
			this.save(cashOut);

			userMoneyDetailsService.save(userMoneyDetails);
		}
		return true;
	}

	/**
	 * 列表
	 *
	 * @param userId    用户ID
	 * @param account   账号
	 * @param name      名称
	 * @param state     提现状态  0待审核 1已通过 -1审核拒绝
	 * @param classify  提现方式 1支付宝  2微信
	 * @param startTime 时间范围开始时间
	 * @param endTime   时间范围结束时间
	 * @return
	 */
	@Override
	public List<CashOut> listBy(Long userId, String account, String name, Integer state, Integer classify, String startTime, String endTime) {
		// Each condition is added only when its argument is non-empty, so null or empty filters
		// are dropped and a call with no filters lists every record.
		LambdaQueryWrapper<CashOut> queryWrapper = Wrappers.lambdaQuery();
		queryWrapper.eq(ObjectUtil.isNotEmpty(userId), CashOut::getUserId, userId);
		queryWrapper.eq(ObjectUtil.isNotEmpty(state), CashOut::getState, state);
		queryWrapper.eq(ObjectUtil.isNotEmpty(classify), CashOut::getClassify, classify);
		// The start and end times are passed as strings and compared with createTime by the
		// database. Both bounds are inclusive.
		queryWrapper.ge(ObjectUtil.isNotEmpty(startTime), CashOut::getCreateTime, startTime);
		queryWrapper.le(ObjectUtil.isNotEmpty(endTime), CashOut::getCreateTime, endTime);
		// The account filter matches either the Alipay or the WeChat account by LIKE. It is
		// wrapped in and(...) so the OR stays inside its own parentheses and does not weaken the
		// other conditions.
		queryWrapper.and(ObjectUtil.isNotEmpty(account), wq -> wq.like(CashOut::getAlipayAccount, account).or().like(CashOut::getWxAccount, account));
		queryWrapper.and(ObjectUtil.isNotEmpty(name), wq -> wq.like(CashOut::getAlipayName, name).or().like(CashOut::getWxName, name));
		// Newest records come first.
		queryWrapper.orderByDesc(CashOut::getCreateTime);
		return this.list(queryWrapper);
	}

	/**
	 * 拒绝提现
	 *
	 * @param cashId 提现ID
	 * @param reason 拒绝原因
	 * @return
	 */
	@Override
	@Transactional
	public Boolean refuseCash(Long cashId, String reason) {
		// This runs in one transaction, so marking the record refused and crediting the balance
		// commit or roll back together.
		CashOut orCash = this.getById(cashId);    //得到要审核的提现信息
		if (orCash == null) {
			throw new ServiceException("提现信息不存在！");
		}
		// Only pending records can be refused. A second refusal, or a refusal after payout, throws
		// instead of refunding twice.
		if (orCash.getState() != 0) {
			throw new ServiceException("状态错误，已经提现或退款!！");
		}
		orCash.setState(-1);//退款
		orCash.setReason(reason);
		orCash.setOutTime(DateUtil.nowDateTime());
		// The record is marked refused before the user lookup. If the user no longer exists, the
		// state still changes to -1 but no refund, ledger entry or message is written.
		this.updateById(orCash);        //修改提现信息标记为已拒绝

		//	更新用户的可提现金额
		Long userId = orCash.getUserId();//提现用户的ID
		AppUser userInfo = userService.getById(userId);
		if (userInfo != null) {
			//添加用户提现退款明细数据
			UserMoneyDetails userMoneyDetails = new UserMoneyDetails();
			userMoneyDetails.setUserId(userInfo.getUserId());
			userMoneyDetails.setTitle("退款提醒：退款：" + orCash.getRate());
			userMoneyDetails.setContent("退款原因：" + reason);
			userMoneyDetails.setType(1);//1 入账 2 出账
			userMoneyDetails.setMoney(orCash.getRate());
			// The refund is the record's rate, the total debited at request time including any fee
			// added on top. It is credited back with updateBrokerMoney type 1.
			userMoneyDetailsService.save(userMoneyDetails);
			//退款到账户余额
			userMoneyService.updateBrokerMoney(1, userId, orCash.getRate());
			//发送消息通知用户
			MessageInfo messageInfo = new MessageInfo();
			// Type 5 is the funds-change message category, the same one cashOutSuccess uses.
			messageInfo.setType(5);//消息类型
			messageInfo.setContent(reason);//消息内容
			messageInfo.setTitle("提现失败");//消息标题
			messageInfo.setUserName(userInfo.getUserName());//受用人用户名
			messageInfo.setUserId(userInfo.getUserId());
			messageInfo.setIsRead(false);
			messageInfoService.save(messageInfo);//发送消息
		}
		return true;
	}

	/**
	 * 支付到账户
	 *
	 * @param cashId 提现编号
	 * @return
	 */
	@Override
	public Boolean cashPay(Long cashId) {
		//加写锁
		reentrantReadWriteLock.writeLock().lock();
		// The fair write lock covers the read, the state check and the transfer, so two cashPay
		// calls on this service instance cannot both see state 0 and pay one record twice. Unlike
		// the other writers, this method has no @Transactional.
		try {
			CashOut orCash = this.getById(cashId);//查询得到编号对应的提现对象
			if (orCash == null) {
				throw new ServiceException("提现记录不存在！");
			}
			if (orCash.getState() != 0) {
				throw new ServiceException("状态错误，已经转账或退款!！");
			}
			try {
				// A null classify is treated as Alipay, and every other value goes to the WeChat
				// path. A return inside this try still runs the finally block that releases the
				// lock.
				if (orCash.getClassify() == null || orCash.getClassify() == 1) {
					//支付宝到账
					return this.cashAliPay(orCash);
				} else {
					return this.cashWxPay(orCash);
				}
			} catch (ServiceException e) {
				// A ServiceException reaches the caller with its message. Any other exception is
				// logged and falls through to the generic busy error after the lock is released.
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				log.error("转账异常" + e.getMessage());
			}
		} finally {
			reentrantReadWriteLock.writeLock().unlock();
		}
		throw new ServiceException("系统繁忙，请稍后再试！");
	}

	/**
	 * 支付到账户成功后发送消息通知用户
	 *
	 * @param orCash
	 */
	@Override
	public void cashOutSuccess(CashOut orCash) {
		// This runs after the record is already saved as paid, so a failure here does not reverse
		// the state change.
		AppUser userInfo = userService.getById(orCash.getUserId());
		SystemConfig cfg_cash_type = systemConfigService.findByType(303);//支付宝提现方式
		// 发送消息通知用户
		String messageContent = "您的提现转账已成功，请注意查收！提现金额【" + orCash.getMoney() + "元】！";
		// When config type 303 is "1", the message also names the channel and the receiving
		// account. Otherwise only the amount is shown.
		if (cfg_cash_type != null && cfg_cash_type.getValue().equals("1")) {
			String payWay = "微信";//根据 payWay 动态修改
			String account = orCash.getWxAccount();//根据 account 动态修改
			String payName = orCash.getWxName();//根据 payName 动态修改 (最好做个*或者在 字或者几个字显示)
			// classify 1 switches the wording and account to Alipay. Any other value keeps the
			// WeChat fields.
			if (orCash.getClassify() == 1) {
				payWay = "支付宝";
				account = orCash.getAlipayAccount();//根据 account 动态修改
				payName = orCash.getAlipayName();//根据 payName 动态修改 (最好做个*或者在 字或者几个字显示)
			}
			// StrUtil.format fills each {} placeholder in order with the amount, the channel name
			// and the account.
			messageContent = StrUtil.format("您的提现转账已成功，请注意查收！提现金额【{}元】！{},收款帐号:{}", orCash.getMoney(), payWay, account);
		}
		MessageInfo messageInfo = new MessageInfo();
		messageInfo.setType(5);//5资金变动
		messageInfo.setContent(messageContent);
		messageInfo.setTitle("提现到帐通知");
		messageInfo.setUserName(userInfo.getUserName());//受用人用户名
		messageInfo.setUserId(userInfo.getUserId());//受用人ID
		messageInfo.setIsRead(false);
		messageInfoService.save(messageInfo);
	}

	/**
	 * 提现拒绝消息推送至用户，当前为空实现
	 *
	 * @param appUser
	 * @param date
	 * @param money
	 * @param url
	 * @param content
	 */
	@Override
	public void refuseCashSuccess(AppUser appUser, String date, String money, String url, String content) {
	}

	/**
	 * 按状态获取提现申请数量
	 *
	 * @param status
	 * @return
	 */
	@Override
	public Integer getNumByStatus(Integer status) {
		// Counts the records in one state. For example, status 0 gives the number of withdrawals
		// waiting for review.
		LambdaQueryWrapper<CashOut> queryWrapper = Wrappers.lambdaQuery();
		queryWrapper.eq(CashOut::getState, status);
		return this.count(queryWrapper);
	}

	/**
	 * 支付宝到账
	 *
	 * @param orCash
	 * @return
	 */
	private Boolean cashAliPay(CashOut orCash) {
		// Config type 303 selects the mode: "1" uses certificates, "2" uses a public key, and any
		// other non-blank value is manual, where the record is simply marked paid. A missing or
		// blank row returns false, and cashPay passes that back unchanged.
		SystemConfig cfg_cash_type = systemConfigService.findByType(303);//支付宝提现方式 1 证书 2 公钥 其他 手动
		if (ObjectUtil.isNull(cfg_cash_type) || StrUtil.isBlank(cfg_cash_type.getValue())) {
			return false;
		}
		// A record without an order number gets the current epoch milliseconds. updateById
		// persists it only on the success paths.
		if (StringUtils.isEmpty(orCash.getOrdersNo())) {
			orCash.setOrdersNo(String.valueOf(System.currentTimeMillis()));
		}
		AppUser userInfo = userService.getById(orCash.getUserId());//查询到要提现的用户
		// Config type 100 is a display name used in the transfer title and remark. It must exist
		// in both automatic modes.
		SystemConfig name = systemConfigService.findByType(100);
		if (cfg_cash_type.getValue() != null && cfg_cash_type.getValue().equals("1")) {
			//1 证书版本
			try {
				// The certificate client reads the app id from type 300, the private key from type
				// 302, and a certificate directory from type 305. The three certificate files must
				// sit in that directory under these fixed names.
				CertAlipayRequest certAlipayRequest = new CertAlipayRequest();
				certAlipayRequest.setServerUrl("https://openapi.alipay.com/gateway.do");
				certAlipayRequest.setAppId(systemConfigService.findByType(300).getValue());
				certAlipayRequest.setPrivateKey(systemConfigService.findByType(302).getValue());
				certAlipayRequest.setFormat("json");
				certAlipayRequest.setCharset(AliPayConstants.CHARSET);
				certAlipayRequest.setSignType(AliPayConstants.SIGNTYPE);
				SystemConfig url = this.systemConfigService.findByType(305);//获取证书路径
				certAlipayRequest.setCertPath(url.getValue() + "/appCertPublicKey.crt");
				certAlipayRequest.setAlipayPublicCertPath(url.getValue() + "/alipayCertPublicKey_RSA2.crt");
				certAlipayRequest.setRootCertPath(url.getValue() + "/alipayRootCert.crt");
				AlipayClient alipayClient = new DefaultAlipayClient(certAlipayRequest);
				AlipayFundTransUniTransferRequest request = new AlipayFundTransUniTransferRequest();
				// The unified transfer request body is assembled as a JSON string. Account and
				// name go through fastjson so they arrive as quoted JSON strings, and the amount
				// is the BigDecimal text written as a bare number.
				request.setBizContent("{" +
						"\"out_biz_no\":\"" + orCash.getOrdersNo() + "\"," +
						"\"trans_amount\":" + orCash.getMoney() + "," +
						"\"product_code\":\"TRANS_ACCOUNT_NO_PWD\"," +
						"\"biz_scene\":\"DIRECT_TRANSFER\"," +
						"\"order_title\":\"" + name.getValue() + "佣金结算\"," +
						"\"payee_info\":{" +
						"\"identity\":" + JSON.toJSONString(orCash.getAlipayAccount()) + "," +
						"\"identity_type\":\"ALIPAY_LOGON_ID\"," +
						"\"name\":" + JSON.toJSONString(orCash.getAlipayName()) +
						"}," +
						"\"remark\":\"" + name.getValue() + "佣金结算\"" +
						"}");
				AlipayFundTransUniTransferResponse response = null;
				response = alipayClient.certificateExecute(request);
				log.error("支付宝转账返回值：" + response.getBody());
				// Any response code other than the success constant throws before the state
				// changes, so the record stays pending and can be retried or refused.
				if (!AliPayConstants.SUCCESS_CODE.equalsIgnoreCase(response.getCode())) {
					throw new ServiceException(orCash.getAlipayName() + "提现失败！" + response.getSubMsg());
				}
				SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				orCash.setState(1);
				orCash.setOutTime(new Date());
				// The record is saved as paid and then the user is notified. This order means a
				// notification failure cannot leave a completed transfer still marked pending.
				this.updateById(orCash);
				this.cashOutSuccess(orCash);
				return true;
			} catch (AlipayApiException e) {
				log.error("提现异常:" + e.getMessage());
				e.printStackTrace();
				// SDK errors are wrapped in ServiceException so cashPay forwards the message
				// instead of its generic busy error.
				throw new ServiceException(orCash.getAlipayName() + "提现失败！" + e.getMessage());
			}

		} else if (cfg_cash_type.getValue() != null && cfg_cash_type.getValue().equals("2")) {
			//2 公钥版本
			AlipayClient alipayClient = new DefaultAlipayClient(
					"https://openapi.alipay.com/gateway.do",
					this.systemConfigService.findByType(300).getValue(),
					this.systemConfigService.findByType(302).getValue(),
					AliPayConstants.FORMAT,
					AliPayConstants.CHARSET,
					this.systemConfigService.findByType(301).getValue(),
					AliPayConstants.SIGNTYPE);
			// The public-key mode uses the older to-account transfer: the client is built from
			// types 300, 302 and 301 (the Alipay public key), and the request body is this model
			// serialized by fastjson.
			AliPayWithdrawModel aliPayWithdrawModel = AliPayWithdrawModel.builder()
					.out_biz_no(orCash.getOrdersNo())
					.amount(orCash.getMoney())
					.payee_account(orCash.getAlipayAccount())
					.payee_real_name(orCash.getAlipayName())
					.payee_type(AliPayConstants.PAY_TYPE)
					.remark(name.getValue()).build();
			String json = JSON.toJSONString(aliPayWithdrawModel);
			AlipayFundTransToaccountTransferRequest withdrawRequest = new AlipayFundTransToaccountTransferRequest();
			withdrawRequest.setBizContent(json);
			try {
				AlipayFundTransToaccountTransferResponse response = alipayClient.execute(withdrawRequest);
				if (!AliPayConstants.SUCCESS_CODE.equalsIgnoreCase(response.getCode())) {
					throw new ServiceException(orCash.getAlipayName() + "提现失败！" + response.getSubMsg());
				}
				orCash.setState(1);
				orCash.setOutTime(new Date());
				this.updateById(orCash);
				this.cashOutSuccess(orCash);
				return true;
			} catch (AlipayApiException e) {
				log.error("提现异常:" + e.getMessage());
				e.printStackTrace();
				throw new ServiceException(orCash.getAlipayName() + "提现失败！" + e.getMessage());
			}
		}
		// Manual mode: no transfer is made, and the record is marked paid and the user notified,
		// on the assumption that the money is sent outside the system.
		orCash.setState(1);
		orCash.setOutTime(new Date());
		this.updateById(orCash);
		this.cashOutSuccess(orCash);
		return true;
	}

	/**
	 * 微信到账
	 *
	 * @param orCash
	 * @return
	 */
	private Boolean cashWxPay(CashOut orCash) {
		// Config type 222 value "1" means automatic transfer. Any other non-blank value marks the
		// record paid without sending money, and a missing or blank row returns false.
		SystemConfig cfg_cash_type = systemConfigService.findByType(222);//手动还是自动 1 自动 其他 手动
		if (ObjectUtil.isNull(cfg_cash_type) || StrUtil.isBlank(cfg_cash_type.getValue())) {
			return false;
		}
		AppUser userInfo = userService.getById(orCash.getUserId());//查询到要提现的用户
		// The user's WeChat binding supplies the openid for the channel chosen by classify. It
		// must exist on the automatic path.
		UserWechat userWechat = userWechatService.queryByUserId(orCash.getUserId());
		if (StringUtils.isEmpty(orCash.getOrdersNo())) {
			orCash.setOrdersNo(String.valueOf(System.currentTimeMillis()));
		}
		if ("1".equals(cfg_cash_type.getValue())) {
			WxPay wxPay = new WxPay();
			SystemConfig mchId = systemConfigService.findByType(212);//商户号
			SystemConfig key = systemConfigService.findByType(210);//商户密钥
			// classify 2 pays a mini-program user (app id type 205, mini-program openid), and 3
			// pays an official-account user (app id type 201, public openid). The merchant id and
			// key come from types 212 and 210.
			if (orCash.getClassify() == 2) {
				//支付到小程序用户
				SystemConfig mchAppId = systemConfigService.findByType(205);//小程序appId
				wxPay.setMch_appid(mchAppId.getValue());
				wxPay.setOpenid(userWechat.getOpenidCustomerMini());
			} else if (orCash.getClassify() == 3) {
				//支付到公众号用户
				SystemConfig mchAppId = systemConfigService.findByType(201);//公众appId
				wxPay.setMch_appid(mchAppId.getValue());
				wxPay.setOpenid(userWechat.getOpenidPublic());
			}
			wxPay.setMchid(mchId.getValue());
			wxPay.setNonce_str(WXPayUtil.generateNonceStr());
			wxPay.setPartner_trade_no(orCash.getOrdersNo());
			wxPay.setCheck_name("NO_CHECK");
			// 提现金额转换成分
			double money = orCash.getMoney().doubleValue();
			// The amount is converted to fen by multiplying by 100, for example 12.34 gives 1234.
			// intValue drops any fraction that is left.
			Double mul = AmountCalUtils.mul(money, 100.0);
			Integer amount = mul.intValue();
			wxPay.setAmount(amount);
			SystemConfig one1 = systemConfigService.findByType(100);//名称
			wxPay.setDesc(one1.getValue() + "提现金额到账");
			// The signature is calculated over every field set above using the merchant key, so it
			// must be the last field set before the bean is turned into XML.
			wxPay.setSign(WxPayUtils.createSign(BeanUtil.beanToMap(wxPay), key.getValue()));
			String xmlParam = XmlUtil.beanToXml(wxPay, WxPay.class);
			WeChatPayRequest weChatPayRequest = new WeChatPayRequest();
			String returnXml = null;
			try {
				SystemConfig zsUrl = systemConfigService.findByType(223);//零钱证书路径
				// The signed XML is posted to the WeChat transfer endpoint, with the certificate
				// path from config type 223 and the merchant id passed to WeChatPayRequest.
				returnXml = weChatPayRequest.request(zsUrl.getValue(), "https://api.mch.weixin.qq.com/mmpaymkttransfers/promotion/transfers", xmlParam, true, mchId.getValue());
				WxResult wxResult = XmlUtil.xmlToBean(returnXml, WxResult.class);
				// return_code SUCCESS is checked first. After that, the partner_trade_no echoed in
				// the reply must equal this record's order number before the payout counts as
				// done.
				if (!wxResult.getReturn_code().equals("SUCCESS")) {
					throw new ServiceException("转账失败 - 状态码：" + wxResult.getErr_code_des());
				}
				if (!orCash.getOrdersNo().equals(wxResult.getPartner_trade_no())) {
					throw new ServiceException("转账失败 - 原因：" + wxResult.getErr_code_des());
				}
				orCash.setState(1);
				orCash.setOutTime(new Date());
				this.updateById(orCash);
				this.cashOutSuccess(orCash);
				return true;
			} catch (Exception e) {
				// Every failure here, including the ServiceExceptions thrown just above, is logged
				// and turned into false. cashPay returns that false and the record stays pending.
				log.error("提现异常：" + e.getMessage(), e);
				log.error("postWxTransfers 微信处理异常：{}", ExceptionUtils.getStackTrace(e));
				return false;
			}
		}
		orCash.setState(1);
		orCash.setOutTime(new Date());
		this.updateById(orCash);
		this.cashOutSuccess(orCash);
		return true;
	}

	/**
	 * 微信到账（IJPay）
	 *
	 * @param orCash
	 * @return
	 */
	private Boolean _cashWxPay(CashOut orCash) {
		SystemConfig cfg_cash_type = systemConfigService.findByType(222);//手动还是自动 1 自动 其他 手动
		if (ObjectUtil.isNull(cfg_cash_type) || StrUtil.isBlank(cfg_cash_type.getValue())) {
			return false;
		}
		UserWechat userWechat = userWechatService.queryByUserId(orCash.getUserId());
		if (StringUtils.isEmpty(orCash.getOrdersNo())) {
			orCash.setOrdersNo(String.valueOf(System.currentTimeMillis()));
		}
		// This variant uses IJPay. Its mode rules are the same: "1" transfers automatically, and
		// any other non-blank value marks the record paid.
		if ("1".equals(cfg_cash_type.getValue())) {
			// 无需手动审核，直接转账至目标账户
			String openid = "";
			if (orCash.getClassify() == 2) {
				//付款到小程序
				openid = userWechat.getOpenidCustomerMini();
				// The thread-local IJPay config is chosen by classify and read back by
				// getWxPayApiConfig below. When classify is neither 2 nor 3, whatever config is
				// already on the thread is used.
				WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayProgram());
			} else if (orCash.getClassify() == 3) {
				//付款到公众号
				openid = userWechat.getOpenidPublic();
				WxPayApiConfigKit.setThreadLocalWxPayApiConfig(payApiConfigs.getWxPayPublic());
			}
			// The amount is converted to fen exactly as in cashWxPay, so 12.34 becomes 1234.
			WxPayApiConfig wxPayApiConfig = WxPayApiConfigKit.getWxPayApiConfig();
			double money = orCash.getMoney().doubleValue();
			Double mul = AmountCalUtils.mul(money, 100.0);
			Integer amount = mul.intValue();
			SystemConfig cfg_tx_name = systemConfigService.findByType(100);//名称
			// partner_trade_no is a freshly generated string, not the record's order number. The
			// client IP comes from the current servlet request, so this needs an active HTTP
			// request, and the parameters are MD5-signed with the partner key.
			Map<String, String> params = TransferModel.builder().mch_appid(wxPayApiConfig.getAppId()).mchid(wxPayApiConfig.getMchId()).nonce_str(WxPayKit.generateStr()).partner_trade_no(WxPayKit.generateStr()).openid(openid).check_name("NO_CHECK").amount(String.valueOf(amount)).desc(cfg_tx_name.getValue() + "提现金额到账").spbill_create_ip(IpUtils.getIpAddr(ServletUtils.getRequest())).build().createSign(wxPayApiConfig.getPartnerKey(), SignType.MD5, false);
			String xmlResult = WxPayApi.transfers(params, wxPayApiConfig.getCertP12Path(), wxPayApiConfig.getMchId());
			WxResult wxResult = XmlUtil.xmlToBean(xmlResult, WxResult.class);
			String returnCode = wxResult.getReturn_code();
			String resultCode = wxResult.getResult_code();
			// Both return_code and result_code must be OK. Anything else throws with WeChat's
			// error description, and the record stays pending.
			if (WxPayKit.codeIsOk(returnCode) && WxPayKit.codeIsOk(resultCode)) {
				orCash.setState(1);
				orCash.setOutTime(new Date());
				this.updateById(orCash);
				this.cashOutSuccess(orCash);
				return Boolean.TRUE;
			}
			//其他情况
			throw new ServiceException("转账失败 - 原因：" + wxResult.getErr_code_des());
		}
		// 手动处理，设置为已提现
		orCash.setState(1);
		// Manual mode: marked paid without a transfer, as in the other paths.
		orCash.setOutTime(new Date());
		this.updateById(orCash);
		this.cashOutSuccess(orCash);
		return Boolean.TRUE;
	}

	/**
	 * 支付宝到账
	 *
	 * @param orCash
	 * @return
	 */
	private Boolean _cashAliPay(CashOut orCash) {
		SystemConfig cfg_cash_type = systemConfigService.findByType(303);//支付宝提现方式 1 证书 2 公钥 其他 手动
		if (ObjectUtil.isNull(cfg_cash_type) || StrUtil.isBlank(cfg_cash_type.getValue())) {
			return false;
		}
		if (StringUtils.isEmpty(orCash.getOrdersNo())) {
			orCash.setOrdersNo(String.valueOf(System.currentTimeMillis()));
		}
		SystemConfig cfg_tx_name = systemConfigService.findByType(100);//名称
		// Mode "1" loads the certificate-based IJPay config into the thread. A loading failure
		// becomes a ServiceException before any request is built.
		if (cfg_cash_type.getValue() != null && cfg_cash_type.getValue().equals("1")) {
			try {
				//1 证书版本，直接转账至支付宝绑定的账户
				AliPayApiConfigKit.setThreadLocalAliPayApiConfig(payApiConfigs.getAliPayConfigCert());
			} catch (AlipayApiException e) {
				e.printStackTrace();
				throw new ServiceException(e.getMessage());
			}
			// The unified transfer model mirrors the JSON body in cashAliPay: a no-password direct
			// transfer to the payee identified by login id and name.
			AlipayFundTransUniTransferModel model = new AlipayFundTransUniTransferModel();
			model.setOutBizNo(orCash.getOrdersNo());//订单交易编号
			model.setTransAmount(String.valueOf(orCash.getMoney()));//提现金额
			model.setProductCode("TRANS_ACCOUNT_NO_PWD");
			model.setBizScene("DIRECT_TRANSFER");
			model.setOrderTitle(cfg_tx_name.getValue() + "佣金提现");
			model.setRemark(cfg_tx_name.getValue() + "佣金提现");
			Participant payeeInfo = new Participant();
			payeeInfo.setIdentity(orCash.getAlipayAccount());//提现账号
			payeeInfo.setIdentityType("ALIPAY_LOGON_ID");
			payeeInfo.setName(orCash.getAlipayName());//提现姓名
			model.setPayeeInfo(payeeInfo);
			try {
				// A response code other than the success constant throws inside this try, so the
				// catch below also receives that failure.
				AlipayFundTransUniTransferResponse transferResponse = AliPayApi.uniTransferToResponse(model, null);
				if (!AliPayConstants.SUCCESS_CODE.equalsIgnoreCase(transferResponse.getCode())) {
					throw new ServiceException(orCash.getAlipayName() + "提现失败！" + transferResponse.getSubMsg());
				}
				SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				orCash.setState(1);
				orCash.setOutTime(new Date());
				this.updateById(orCash);
				this.cashOutSuccess(orCash);
				return Boolean.TRUE;

			} catch (Exception e) {
				// Every exception from the transfer, including the ServiceException above, is only
				// printed. Execution then reaches the final return of FALSE and the record stays
				// pending.
				e.printStackTrace();
			}
		} else if (cfg_cash_type.getValue() != null && cfg_cash_type.getValue().equals("2")) {
			//2 公钥版本，转账至支付宝账户
			AliPayApiConfigKit.setThreadLocalAliPayApiConfig(payApiConfigs.getAliPayConfig());
			// Mode "2" uses the public-key config and the older to-account transfer model. The
			// payee type comes from the shared Alipay constant.
			AlipayFundTransToaccountTransferModel model = new AlipayFundTransToaccountTransferModel();
			model.setOutBizNo(orCash.getOrdersNo());//订单交易编号
			model.setPayeeType(AliPayConstants.PAY_TYPE);//提现方式
			model.setPayeeAccount(orCash.getAlipayAccount());//提现到帐账号
			model.setAmount(String.valueOf(orCash.getMoney()));//提现金额
			model.setPayerShowName(cfg_tx_name.getValue() + "佣金提现");
			model.setPayerRealName(orCash.getAlipayName());//提现姓名
			model.setRemark(cfg_tx_name.getValue() + "佣金提现");
			try {
				// Success marks the record paid and notifies the user. A non-success code or an
				// exception falls through to FALSE, as in the certificate mode.
				AlipayFundTransToaccountTransferResponse transferResponse = AliPayApi.transferToResponse(model);
				if (!AliPayConstants.SUCCESS_CODE.equalsIgnoreCase(transferResponse.getCode())) {
					throw new ServiceException(orCash.getAlipayName() + "提现失败！" + transferResponse.getSubMsg());
				}
				orCash.setState(1);
				orCash.setOutTime(new Date());
				this.updateById(orCash);
				this.cashOutSuccess(orCash);
				return Boolean.TRUE;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// 手动处理，设置为已提现
			orCash.setState(1);
			// Any other non-blank mode is manual: marked paid and notified without a transfer.
			orCash.setOutTime(new Date());
			this.updateById(orCash);
			this.cashOutSuccess(orCash);
			return Boolean.TRUE;
		}
		// Reached only when an automatic transfer in mode "1" or "2" failed.
		return Boolean.FALSE;
	}

}
