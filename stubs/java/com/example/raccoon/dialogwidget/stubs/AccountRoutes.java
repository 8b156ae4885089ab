package com.example.raccoon.dialogwidget.stubs;

import com.alipay.sdk.app.PayTask;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer.Reply;
import com.example.raccoon.dialogwidget.stubs.ReplacementServer.Request;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The account part of the app server: sign-in (WeChat code, phone and SMS code), the account
 * refresh, binding, nickname, log-out, account deletion, membership orders and activation codes.
 * Accounts and memberships live in this store; a sign-in hands out a token that goes into
 * server.tokens. What the outside services would know is in the store too, filled by whoever
 * plays them: wxCodes (WeChat's authorization codes), smsCodes (the SMS service's codes),
 * alipayCodes (Alipay's authorization codes). Membership grows only from an order whose payment
 * the billing side confirmed (WeChat Pay: confirmWxPay, its notice; Alipay: a trade in
 * PayTask.paidTrades, read when the account is next answered), or from an unused activation code
 * in the store. The app itself reports no payment.
 * Answers are {code, msg, data}: code 0 done, 9 not signed in, 1 refused.
 */
public class AccountRoutes {
    public static class Account {
        public String userId;
        public String userNick;
        public String userPhone;
        public String wxOpenId;
        public String wxUserNick;
        public String wxHeadImgUrl;
        public String alipayUserId;
        /** Milliseconds; 0 for never a member. */
        public long vipExpiry;
        public long createTime;
    }

    /** A WeChat user as WeChat's server tells it for an authorization code. */
    public static class WxUser {
        public String openId;
        public String nick;
        public String headImgUrl;

        public WxUser(String openId, String nick, String headImgUrl) {
            this.openId = openId;
            this.nick = nick;
            this.headImgUrl = headImgUrl;
        }
    }

    public static class Order {
        public String tradeNo;
        public String userId;
        /** The WeChat prepay id of a WeChat order, else null. */
        public String prepayId;
        public long millis;
        public boolean paid;
    }

    private final ReplacementServer server;
    private final AtomicLong next = new AtomicLong(1);
    /** Accounts by user id. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** WeChat authorization code to the WeChat user it stands for (each code is used once). */
    public final Map<String, WxUser> wxCodes = new ConcurrentHashMap<>();
    /** "areaCode-phone" to the SMS code sent to it (used once). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Alipay authorization code to the Alipay user id (used once). */
    public final Map<String, String> alipayCodes = new ConcurrentHashMap<>();
    /** Unused activation codes to the membership time (ms) each gives; used codes are removed. */
    public final Map<String, Long> activationCodes = new ConcurrentHashMap<>();
    /** Orders by trade number. */
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** The membership on sale: its time (ms; 0 = nothing on sale) and price (yuan). */
    public volatile long planMillis;
    public volatile String planPrice;

    public AccountRoutes(ReplacementServer server) {
        this.server = server;
        server.route("/dialogwidget/user/login", this::login);
        server.route("/dialogwidget/user/wx_login", this::wxLogin);
        server.route("/dialogwidget/user/bind_wechat", this::bindWeChat);
        server.route("/dialogwidget/user/bind_phone", this::bindPhone);
        server.route("/dialogwidget/user/alipay_auth", this::alipayAuth);
        server.route("/dialogwidget/user/bind_alipay", this::bindAlipay);
        server.route("/dialogwidget/user/nick", this::nick);
        server.route("/dialogwidget/user/logout", this::logout);
        server.route("/dialogwidget/user/logoff", this::logoff);
        server.route("/dialogwidget/user/activate", this::activate);
        server.route("/dialogwidget/pay/alipay_order", request -> order(request, false));
        server.route("/dialogwidget/pay/wx_order", request -> order(request, true));
    }

    /** Empties the store and signs everybody out. */
    public void clear() {
        accounts.clear();
        wxCodes.clear();
        smsCodes.clear();
        alipayCodes.clear();
        activationCodes.clear();
        orders.clear();
        server.tokens.clear();
        planMillis = 0;
        planPrice = null;
    }

    /** A new account, stored. */
    public Account create() {
        Account account = new Account();
        account.userId = "u" + next.getAndIncrement();
        account.userNick = account.userId;
        account.createTime = System.currentTimeMillis();
        accounts.put(account.userId, account);
        return account;
    }

    /** Signs the account in: a new token for it in server.tokens. */
    public String signIn(Account account) {
        String token = UUID.randomUUID().toString();
        server.tokens.put(token, account.userId);
        return token;
    }

    private Account signedIn(Request request) {
        String userId = server.userOf(request);
        return userId == null ? null : accounts.get(userId);
    }

    private Reply login(Request request) {
        Account account = signedIn(request);
        if (account == null) return answer(9, "登录已失效，请重新登录", null);
        orders.values().stream().filter(o -> o.prepayId == null && o.userId.equals(account.userId)
                && PayTask.paidTrades.contains(o.tradeNo)).forEach(this::grant);
        return answer(0, "账户已更新", data(account, request.header("DwToken")));
    }

    private Reply wxLogin(Request request) {
        WxUser wx = wxCodes.remove(String.valueOf(request.param("code")));
        if (wx == null) return answer(1, "微信授权无效", null);
        Account account = accounts.values().stream().filter(a -> wx.openId.equals(a.wxOpenId)).findFirst().orElse(null);
        if (account == null) {
            account = create();
            account.userNick = wx.nick;
            bindWx(account, wx);
        }
        return answer(0, "登录成功", data(account, signIn(account)));
    }

    private Reply bindWeChat(Request request) {
        Account account = signedIn(request);
        if (account == null) return answer(9, "请登录账户", null);
        WxUser wx = wxCodes.remove(String.valueOf(request.param("code")));
        if (wx == null) return answer(1, "微信授权无效", null);
        if (accounts.values().stream().anyMatch(a -> a != account && wx.openId.equals(a.wxOpenId))) {
            return answer(1, "该微信已绑定其他账户", null);
        }
        bindWx(account, wx);
        return answer(0, "绑定成功", data(account, request.header("DwToken")));
    }

    private static void bindWx(Account account, WxUser wx) {
        account.wxOpenId = wx.openId;
        account.wxUserNick = wx.nick;
        account.wxHeadImgUrl = wx.headImgUrl;
    }

    /** Binds the phone to the signed-in account, or, signed out, signs in the phone's account (new if none). */
    private Reply bindPhone(Request request) {
        String phone = request.param("phone");
        if (!smsCodes.remove(request.param("areaCode") + "-" + phone, request.param("code"))) {
            return answer(1, "验证码错误", null);
        }
        Account owner = accounts.values().stream().filter(a -> phone.equals(a.userPhone)).findFirst().orElse(null);
        Account account = signedIn(request);
        if (account == null) {
            account = owner != null ? owner : create();
            account.userPhone = phone;
            return answer(0, "登录成功", data(account, signIn(account)));
        }
        if (owner != null && owner != account) return answer(1, "该手机号已绑定其他账户", null);
        account.userPhone = phone;
        return answer(0, "绑定成功", data(account, request.header("DwToken")));
    }

    /** The authorization request the Alipay app is to sign the user in for (signed by the server in the real one). */
    private Reply alipayAuth(Request request) {
        Account account = signedIn(request);
        if (account == null) return answer(9, "请登录账户", null);
        return answer(0, "", "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get"
                + "&scope=kuaijie&target_id=" + account.userId);
    }

    private Reply bindAlipay(Request request) {
        Account account = signedIn(request);
        if (account == null) return answer(9, "请登录账户", null);
        String alipayUser = alipayCodes.remove(String.valueOf(request.param("authCode")));
        if (alipayUser == null) return answer(1, "支付宝授权无效", null);
        account.alipayUserId = alipayUser;
        return answer(0, "绑定成功", data(account, request.header("DwToken")));
    }

    private Reply nick(Request request) {
        Account account = signedIn(request);
        if (account == null) return answer(9, "请登录账户", null);
        String nick = request.param("nick");
        if (nick == null || nick.isEmpty()) return answer(1, "昵称不能为空", null);
        account.userNick = nick;
        return answer(0, "修改成功", null);
    }

    private Reply logout(Request request) {
        if (signedIn(request) == null) return answer(9, "请登录账户", null);
        server.tokens.remove(request.header("DwToken"));
        return answer(0, "已退出登录", null);
    }

    /** Deletes the account and signs out every token of it. */
    private Reply logoff(Request request) {
        Account account = signedIn(request);
        if (account == null) return answer(9, "请登录账户", null);
        accounts.remove(account.userId);
        server.tokens.values().removeIf(account.userId::equals);
        return answer(0, "账户已注销", null);
    }

    private Reply activate(Request request) {
        Account account = signedIn(request);
        if (account == null) return answer(9, "请登录账户", null);
        Long millis = activationCodes.remove(String.valueOf(request.param("code")));
        if (millis == null) return answer(1, "激活码无效或已使用", null);
        extend(account, millis);
        return answer(0, "激活成功", null);
    }

    /** An order of the plan on sale for the account whose user id is the trade number the app sends. */
    private Reply order(Request request, boolean weChat) {
        Account account = accounts.get(String.valueOf(request.param("tradeNo")));
        if (account == null) return answer(1, "账户不存在", null);
        if (planMillis <= 0) return answer(1, "暂无可购买的会员", null);
        Order order = new Order();
        order.tradeNo = "T" + next.getAndIncrement();
        order.userId = account.userId;
        order.millis = planMillis;
        orders.put(order.tradeNo, order);
        if (weChat) {
            order.prepayId = "wx" + order.tradeNo;
            Map<String, String> pay = new LinkedHashMap<>();
            pay.put("appid", request.param("appId"));
            pay.put("partnerid", "dialogwidget");
            pay.put("prepayid", order.prepayId);
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign stays empty here, whereas WeChat Pay expects the merchant's server to sign
            // these fields with its key.
            pay.put("sign", "");
            return answer(0, "", ReplacementServer.GSON.toJson(pay));
        }
        // This order string carries no sign or sign_type, which Alipay's payV2 needs from a real
        // merchant server.
        return answer(0, "", "app_id=" + request.param("appId") + "&method=alipay.trade.app.pay&biz_content="
                + "{\"out_trade_no\":\"" + order.tradeNo + "\",\"total_amount\":\"" + planPrice + "\",\"subject\":\"会员\"}");
    }

    /** WeChat Pay's server notifies the payment of the order with this prepay id (a test plays it): the order is granted. */
    public void confirmWxPay(String prepayId) {
        orders.values().stream().filter(o -> prepayId.equals(o.prepayId)).forEach(this::grant);
    }

    /** The order's membership goes to its account, once. */
    private synchronized void grant(Order order) {
        Account account = accounts.get(order.userId);
        if (order.paid || account == null) return;
        order.paid = true;
        extend(account, order.millis);
    }

    /** Adds millis of membership from the later of now and the current end (Long.MAX_VALUE at most: for ever). */
    private static void extend(Account account, long millis) {
        long from = Math.max(System.currentTimeMillis(), account.vipExpiry);
        account.vipExpiry = from > Long.MAX_VALUE - millis ? Long.MAX_VALUE : from + millis;
    }

    /** The account as the data of a login answer. */
    public static Map<String, Object> data(Account account, String token) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("userId", account.userId);
        data.put("userNick", account.userNick);
        data.put("userPhone", account.userPhone);
        data.put("wxUserNick", account.wxUserNick);
        data.put("wxHeadImgUrl", account.wxHeadImgUrl);
        data.put("vipExpiry", account.vipExpiry);
        data.put("createTime", account.createTime);
        return data;
    }

    private static Reply answer(int code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        if (data != null) body.put("data", data);
        return Reply.json(body);
    }
}
