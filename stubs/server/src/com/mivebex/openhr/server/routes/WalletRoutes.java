/* Part of the stand-in for the app's HR backend: the wallet (balance, bills, bank cards, payment password, Alipay binding). */
package com.mivebex.openhr.server.routes;

import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.HrServer;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.Reply;
import com.mivebex.openhr.server.Req;
import com.mivebex.openhr.server.Routes;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet endpoints of data/Url.java (and the credit payments for viewing evaluations). Tables,
 * each record owned by the wallet's user:
 * <ul>
 * <li>"caibao_bill": billsType (see EnumBillType: 1 top-up, 2 withdrawal, 4 workplace integrity ...),
 * income, expenditure (text "0.00"), payStatus (1 settled, 0 waiting for a payment that the pay
 * stand-in never makes), dealProgress (withdrawals: 1 in progress, 2 done), transactionNumber,
 * remarks, payName, bankName, cardNumber, personId / companyId (credit payments);</li>
 * <li>"caibao_card": cardNumber, bankName, cardType, mobile;</li>
 * <li>"caibao_pwd": payPassword (as the app posts it, already hashed);</li>
 * <li>"ali_account": aliPayUserId, aliPayName, authState (the auth string handed out).</li>
 * </ul>
 * The available balance is the settled income less every expenditure; withdrawals still in
 * progress are the frozen amount. Nothing else changes it: a top-up stays unpaid.
 */
public class WalletRoutes implements Routes {

    public static final String BILL = "caibao_bill";
    public static final String CARD = "caibao_card";
    public static final String PWD = "caibao_pwd";
    public static final String ALI = "ali_account";

    /** Status of a wrong payment password (InPayActivity keeps the keypad open for it). */
    public static final int WRONG_PAY_PASSWORD = 9020;

    /** Card number prefixes (issuer identification numbers) of the banks the app lists. */
    private static final String[][] BANKS = {
            {"622202", "中国工商银行"}, {"621226", "中国工商银行"}, {"622848", "中国农业银行"},
            {"622700", "中国建设银行"}, {"621700", "中国建设银行"}, {"621661", "中国银行"},
            {"621785", "中国银行"}, {"622588", "招商银行"}, {"621483", "招商银行"},
            {"622260", "交通银行"}, {"621098", "中国邮政储蓄银行"}};

    @Override
    public void register(HrServer server) {
        server.route("/caiBao/caiBaoPage", this::home);
        server.route("/caiBao/findBillsPageInfoByDate", this::billsByDate);
        server.route("/caiBao/countAmount", this::countAmount);
        server.route("/caiBao/findBillsInfo", this::billDetail);
        server.route("/caiBao/showCardInfo", this::cards);
        server.route("/caiBao/findCardType", this::cardType);
        server.route("/caiBao/addCardInfo", this::addCard);
        server.route("/caiBao/deleteCardInfo", this::deleteCard);
        server.route("/caiBao/chargeBalance", this::charge);
        server.route("/caiBao/checkWithDrawMoney", this::checkWithdraw);
        server.route("/caiBao/withDrawToBank", this::withdraw);
        server.route("/caiBao/setPayPassword", this::setPayPassword);
        server.route("/caiBao/updatePayPassword", this::updatePayPassword);
        server.route("/caiBao/creditTransction", req -> creditPayment(req, "查看企业评价"));
        server.route("/caiBao/creditEvaluateSumGrade", req -> creditPayment(req, "查看综合评价"));
        server.route("/shared/pay/authUrl", this::authUrl);
        server.route("/shared/pay/aliLogin", this::aliLogin);
        server.route("/shared/pay/aliLoginResult", this::aliLoginResult);
    }

    // ---------------------------------------------------------------- money

    /** A posted or stored amount as money (2 decimals); null when it is not a number. */
    public static BigDecimal money(Object value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.toString().trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal amount(Object value) {
        BigDecimal m = money(value);
        return m == null ? BigDecimal.ZERO.setScale(2) : m;
    }

    /** The available balance of a user: settled income less every expenditure. */
    public static BigDecimal balance(RecordStore store, int userId) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> bill : store.byUser(BILL, userId)) {
            if (RecordStore.toInt(bill.get("payStatus")) == 1) {
                sum = sum.add(amount(bill.get("income")));
            }
            sum = sum.subtract(amount(bill.get("expenditure")));
        }
        return sum;
    }

    /** What withdrawals still in progress hold back. */
    public static BigDecimal frozen(RecordStore store, int userId) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> bill : store.byUser(BILL, userId)) {
            if (RecordStore.toInt(bill.get("billsType")) == 2 && RecordStore.toInt(bill.get("dealProgress")) != 2) {
                sum = sum.add(amount(bill.get("expenditure")));
            }
        }
        return sum;
    }

    /** Records a bill of the user (amounts as text with 2 decimals) and answers it. */
    public static Map<String, Object> addBill(RecordStore store, int userId, int billsType, BigDecimal income,
                                              BigDecimal expenditure, int payStatus, Map<String, Object> extra) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("billsType", billsType);
        bill.put("income", (income == null ? BigDecimal.ZERO : income).setScale(2, RoundingMode.HALF_UP).toPlainString());
        bill.put("expenditure", (expenditure == null ? BigDecimal.ZERO : expenditure).setScale(2, RoundingMode.HALF_UP).toPlainString());
        bill.put("payStatus", payStatus);
        bill.put("transactionNumber", "");
        bill.put("remarks", "");
        if (extra != null) {
            bill.putAll(extra);
        }
        Map<String, Object> added = store.add(BILL, userId, bill);
        int id = RecordStore.toInt(added.get(RecordStore.ID));
        String number = added.get(RecordStore.CREATE_TIME).toString().replaceAll("[^0-9]", "")
                + String.format("%06d", id);
        store.set(BILL, id, "transactionNumber", number);
        return store.get(BILL, id);
    }

    // ---------------------------------------------------------------- home and bills

    private Reply home(Req req) {
        int me = req.requireUser();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("caibaoId", me);
        result.put("balance", balance(req.store(), me));
        result.put("freezingAmount", frozen(req.store(), me));
        result.put("cardAmount", req.store().byUser(CARD, me).size());
        return Reply.ok(result);
    }

    /** The user's bills of a month ("yyyy-MM"; every month when none is sent), newest first. */
    private static List<Map<String, Object>> bills(Req req, int me) {
        String month = req.str("createTime", "").trim();
        List<Map<String, Object>> result = new ArrayList<>();
        List<Map<String, Object>> all = req.store().byUser(BILL, me);
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> bill = all.get(i);
            if (RecordStore.toInt(bill.get("payStatus")) != 1 && money(bill.get("expenditure")).signum() == 0) {
                continue; // an unpaid top-up is no bill yet
            }
            if (month.isEmpty() || String.valueOf(bill.get(RecordStore.CREATE_TIME)).startsWith(month)) {
                result.add(bill);
            }
        }
        return result;
    }

    private Reply billsByDate(Req req) {
        int me = req.requireUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> bill : req.page(bills(req, me))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("caibaoBillsId", bill.get(RecordStore.ID));
            item.put("billsType", bill.get("billsType"));
            item.put("bankName", text(bill.get("bankName")));
            item.put("cardNumber", text(bill.get("cardNumber")));
            item.put("createTime", bill.get(RecordStore.CREATE_TIME));
            item.put("income", amount(bill.get("income")));
            item.put("expenditure", amount(bill.get("expenditure")));
            out.add(item);
        }
        return Reply.ok(out);
    }

    private Reply countAmount(Req req) {
        int me = req.requireUser();
        BigDecimal income = BigDecimal.ZERO.setScale(2);
        BigDecimal expenditure = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> bill : bills(req, me)) {
            income = income.add(amount(bill.get("income")));
            expenditure = expenditure.add(amount(bill.get("expenditure")));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("totalIncome", income);
        result.put("totalExpenditure", expenditure);
        return Reply.ok(result);
    }

    private Reply billDetail(Req req) {
        int me = req.requireUser();
        Map<String, Object> bill = req.store().get(BILL, req.integer("caibaoBillsId", 0));
        if (bill == null || RecordStore.toInt(bill.get(RecordStore.USER_ID)) != me) {
            return Reply.fail("账单不存在");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("billsType", bill.get("billsType"));
        item.put("income", amount(bill.get("income")));
        item.put("expenditure", amount(bill.get("expenditure")));
        item.put("transactionNumber", text(bill.get("transactionNumber")));
        item.put("createTime", bill.get(RecordStore.CREATE_TIME));
        item.put("modifyTime", bill.get(RecordStore.MODIFY_TIME));
        item.put("remarks", text(bill.get("remarks")));
        item.put("payName", text(bill.get("payName")));
        item.put("dealProgress", RecordStore.toInt(bill.get("dealProgress")));
        item.put("lssueAccount", text(bill.get("lssueAccount")));
        item.put("deadLine", text(bill.get("deadLine")));
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(item);
        return Reply.ok(out);
    }

    // ---------------------------------------------------------------- bank cards

    /** Whether a card number passes the Luhn check (16 to 19 digits). */
    public static boolean validCardNumber(String number) {
        if (number == null || !number.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /** The bank of a valid card number (by its prefix), else null. */
    public static String bankOf(String number) {
        if (!validCardNumber(number)) {
            return null;
        }
        for (String[] bank : BANKS) {
            if (number.startsWith(bank[0])) {
                return bank[1];
            }
        }
        return "银联储蓄卡";
    }

    private Reply cardType(Req req) {
        req.requireUser();
        String bank = bankOf(req.str("cardNumber", "").trim());
        if (bank == null) {
            return Reply.fail("银行卡号不正确，请重新输入");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("bankName", bank);
        return Reply.ok(result);
    }

    private Reply cards(Req req) {
        int me = req.requireUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> card : req.store().byUser(CARD, me)) {
            out.add(cardItem(card));
        }
        return Reply.ok(out);
    }

    private static Map<String, Object> cardItem(Map<String, Object> card) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("caibaoCardId", card.get(RecordStore.ID));
        item.put("bankName", text(card.get("bankName")));
        item.put("cardType", text(card.get("cardType")));
        item.put("cardNumber", text(card.get("cardNumber")));
        item.put("bankLogo", "");
        item.put("backgroundImage", "");
        item.put("foregroundColor", "6FA8FF"); // hex without "#": the card adapter adds it
        item.put("backgroundColor", "3A6FE0");
        return item;
    }

    private Reply addCard(Req req) {
        int me = req.requireUser();
        String number = req.str("cardNumber", "").trim();
        String mobile = req.str("mobile", "").trim();
        String bank = bankOf(number);
        if (bank == null) {
            return Reply.fail("银行卡号不正确，请重新输入");
        }
        Accounts accounts = req.server().accounts();
        if (!accounts.checkCode(mobile, req.str("veriCode"))) {
            return Reply.fail("验证码错误");
        }
        for (Map<String, Object> card : req.store().byUser(CARD, me)) {
            if (number.equals(text(card.get("cardNumber")))) {
                return Reply.fail("该银行卡已添加");
            }
        }
        accounts.useCode(mobile);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("cardNumber", number);
        card.put("bankName", bank);
        card.put("cardType", "DC"); // DC debit, CC credit (as the card adapter reads it)
        card.put("mobile", mobile);
        req.store().add(CARD, me, card);
        return Reply.ok("添加成功", null);
    }

    private Reply deleteCard(Req req) {
        int me = req.requireUser();
        Map<String, Object> card = ownCard(req, me, req.integer("caibaoCardId", 0));
        req.store().delete(CARD, RecordStore.toInt(card.get(RecordStore.ID)));
        return Reply.ok("解绑成功", null);
    }

    private static Map<String, Object> ownCard(Req req, int me, int id) {
        Map<String, Object> card = req.store().get(CARD, id);
        if (card == null || RecordStore.toInt(card.get(RecordStore.USER_ID)) != me) {
            throw new Reply.Fail("银行卡不存在");
        }
        return card;
    }

    // ---------------------------------------------------------------- top up and withdraw

    /** Checks an amount as the cashier fields allow it: positive, at most 2 decimals. */
    private static BigDecimal postedMoney(Req req) {
        String text = req.str("money", "").trim();
        if (!text.matches("\\d+(\\.\\d{1,2})?")) {
            throw new Reply.Fail("请输入正确的金额");
        }
        BigDecimal m = money(text);
        if (m.signum() <= 0) {
            throw new Reply.Fail("请输入正确的金额");
        }
        return m;
    }

    /** Records the top-up as an unpaid order and hands out what the pay SDKs would be given. */
    private Reply charge(Req req) {
        int me = req.requireUser();
        BigDecimal m = postedMoney(req);
        int payType = req.integer("payType", 0); // 0 WeChat, 1 Alipay
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("payName", payType == 1 ? "支付宝" : "微信支付");
        extra.put("payType", payType);
        extra.put("remarks", "余额充值");
        Map<String, Object> bill = addBill(req.store(), me, 1, m, BigDecimal.ZERO, 0, extra);
        String orderNo = text(bill.get("transactionNumber"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("out_trade_no", orderNo);
        result.put("orOrdersn", orderNo);
        result.put("prepayid", "prepay" + orderNo);
        result.put("noncestr", Integer.toHexString(orderNo.hashCode()));
        result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        result.put("orderInfo", "out_trade_no=" + orderNo + "&total_amount=" + m.toPlainString());
        result.put("extdata", "");
        // The sign is left empty in this stub, and orderInfo carries no signature. The WeChat and
        // Alipay pay SDKs require orders signed by the merchant, so a payment started from these
        // values cannot complete with the real services. The top-up bill therefore keeps payStatus
        // 0.
        result.put("sign", "");
        return Reply.ok(result);
    }

    private static final BigDecimal WITHDRAW_MIN = new BigDecimal("100");
    private static final BigDecimal WITHDRAW_MAX = new BigDecimal("10000");

    private static BigDecimal checkedWithdrawal(Req req, int me) {
        BigDecimal m = postedMoney(req);
        if (m.compareTo(WITHDRAW_MIN) < 0) {
            throw new Reply.Fail("提现最低金额为100");
        }
        if (m.compareTo(WITHDRAW_MAX) > 0) {
            throw new Reply.Fail("提现最高金额为10000");
        }
        if (balance(req.store(), me).compareTo(m) < 0) {
            throw new Reply.Fail("可用余额不足!");
        }
        return m;
    }

    private Reply checkWithdraw(Req req) {
        int me = req.requireUser();
        checkedWithdrawal(req, me);
        return Reply.ok("可以提现", null);
    }

    private Reply withdraw(Req req) {
        int me = req.requireUser();
        checkPayPassword(req, me);
        Map<String, Object> card = ownCard(req, me, req.integer("cardId", 0));
        BigDecimal m = checkedWithdrawal(req, me);
        String number = text(card.get("cardNumber"));
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("bankName", text(card.get("bankName")));
        extra.put("cardNumber", number.substring(number.length() - 4));
        extra.put("dealProgress", 1);
        extra.put("remarks", "提现到" + text(card.get("bankName")));
        addBill(req.store(), me, 2, BigDecimal.ZERO, m, 1, extra);
        return Reply.ok("提现申请已提交", null);
    }

    /** A wallet payment for a person's integrity evaluation (type 4 bill). */
    private Reply creditPayment(Req req, String what) {
        int me = req.requireUser();
        checkPayPassword(req, me);
        BigDecimal m = postedMoney(req);
        if (balance(req.store(), me).compareTo(m) < 0) {
            return Reply.fail("余额不足，请先充值");
        }
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("personId", req.integer("personId", 0));
        extra.put("companyId", req.integer("companyId", 0));
        extra.put("payName", "余额支付");
        extra.put("remarks", what);
        addBill(req.store(), me, 4, BigDecimal.ZERO, m, 1, extra);
        return Reply.ok("支付成功", null);
    }

    // ---------------------------------------------------------------- payment password

    private static Map<String, Object> pwdRecord(Req req, int me) {
        List<Map<String, Object>> list = req.store().byUser(PWD, me);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Whether the posted payPassword is the user's; a wrong one answers status 9020. */
    private static void checkPayPassword(Req req, int me) {
        Map<String, Object> record = pwdRecord(req, me);
        if (record == null) {
            throw new Reply.Fail("请先设置支付密码");
        }
        if (!text(record.get("payPassword")).equals(req.str("payPassword", ""))) {
            throw new Reply.Fail(WRONG_PAY_PASSWORD, "支付密码错误");
        }
    }

    private static void storePassword(Req req, int me, String password) {
        Map<String, Object> record = pwdRecord(req, me);
        if (record == null) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("payPassword", password);
            req.store().add(PWD, me, fields);
        } else {
            req.store().set(PWD, RecordStore.toInt(record.get(RecordStore.ID)), "payPassword", password);
        }
        req.store().set(Accounts.USERS, me, "caibaoStatus", 1);
    }

    private Reply setPayPassword(Req req) {
        int me = req.requireUser();
        String password = req.str("payPassword", "");
        if (password.isEmpty()) {
            return Reply.fail("请输入支付密码");
        }
        if (pwdRecord(req, me) != null) {
            return Reply.fail("支付密码已设置");
        }
        storePassword(req, me, password);
        return Reply.ok("支付密码设置成功", null);
    }

    /**
     * type 0: payPassword is the old one (alone it is only checked); type 1: the code sent to mobile
     * or email (alone it is only checked). With newpayPassword the password changes.
     */
    private Reply updatePayPassword(Req req) {
        int me = req.requireUser();
        String fresh = req.str("newpayPassword", "");
        String address = null;
        if (req.integer("type", 0) == 0) {
            checkPayPassword(req, me);
        } else {
            address = req.has("mobile") ? req.str("mobile") : req.str("email");
            Map<String, Object> user = req.user();
            String own = user == null ? null : text(user.get(req.has("mobile") ? "mobile" : "email"));
            if (address == null || !address.trim().equals(own)) {
                return Reply.fail("请使用账号绑定的手机或邮箱");
            }
            if (!req.server().accounts().checkCode(address, req.str("veriCode"))) {
                return Reply.fail("验证码错误");
            }
        }
        if (fresh.isEmpty()) {
            return Reply.ok("验证成功", null);
        }
        if (address != null) {
            req.server().accounts().useCode(address);
        }
        storePassword(req, me, fresh);
        return Reply.ok("支付密码修改成功", null);
    }

    // ---------------------------------------------------------------- Alipay collection account

    private static Map<String, Object> aliRecord(Req req, int me) {
        List<Map<String, Object>> list = req.store().byUser(ALI, me);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Hands out the auth string for the Alipay SDK (AuthTask) and keeps its state for the answer. */
    private Reply authUrl(Req req) {
        int me = req.requireUser();
        String state = "u" + me + "t" + System.nanoTime();
        Map<String, Object> record = aliRecord(req, me);
        if (record == null) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("authState", state);
            fields.put("aliPayUserId", "");
            fields.put("aliPayName", "");
            req.store().add(ALI, me, fields);
        } else {
            req.store().set(ALI, RecordStore.toInt(record.get(RecordStore.ID)), "authState", state);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userId", me);
        // This auth string has sign_type=RSA2 but no sign parameter in this stub. The Alipay SDK's
        // AuthTask expects an auth info string signed by the merchant key.
        result.put("authUrl", "apiname=com.alipay.account.auth&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&product_id=APP_FAST_LOGIN"
                + "&scope=kuaijie&sign_type=RSA2&target_id=" + state);
        return Reply.ok(result);
    }

    /** The auth code the SDK answered: binds the collection account it stands for. */
    private Reply aliLogin(Req req) {
        int me = req.requireUser();
        String code = req.str("code", "").trim();
        Map<String, Object> record = aliRecord(req, me);
        if (code.isEmpty() || record == null || text(record.get("authState")).isEmpty()) {
            return Reply.fail("授权失败");
        }
        Map<String, Object> changes = new LinkedHashMap<>();
        // In this stub the Alipay user id comes from the code's hash: "2088" followed by 12
        // zero-padded digits. Alipay instead issues the user id when the server exchanges the auth
        // code with Alipay's OAuth token API, so the stored id names no real account.
        changes.put("aliPayUserId", "2088" + String.format("%012d", Math.abs((long) code.hashCode())));
        changes.put("aliPayName", AddrBookRoutes.nameOf(req.user()));
        changes.put("authState", "");
        req.store().update(ALI, RecordStore.toInt(record.get(RecordStore.ID)), changes);
        return Reply.ok("绑定成功", null);
    }

    private Reply aliLoginResult(Req req) {
        int me = req.requireUser();
        Map<String, Object> record = aliRecord(req, me);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userId", me);
        result.put("aliPayUserId", record == null ? "" : text(record.get("aliPayUserId")));
        result.put("aliPayName", record == null ? "" : text(record.get("aliPayName")));
        result.put("authUrl", "");
        return Reply.ok(result);
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
