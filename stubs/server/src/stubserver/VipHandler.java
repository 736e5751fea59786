// Stand-in for the app's servers: VIP and payment. It answers unpaid: no VIP, device trial refused,
// orders stay unpaid; only a test's StubServer.markOrderPaid(orderFlag) pays an order. Free
// policies, module/time control, plans and benefits come from data/vip.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.back;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * RequestVipApi (general/retrofit/vip), each answering RequestResult {errno, errmsg, data}, on the
 * host of the Retrofit its callers create it with:
 * <pre>
 * vip.example (VipRetrofit):
 * GET  api/v1/vip/status              getVipStatus(map: sig, school_id?, imei)    -> VipStatusResult
 * POST api/v1/vip/device/activate     activeVipByDeviceCode(device_code, sig)     -> refused, errno 7201
 * GET  api/v1/vip/module/normal       getNormalModule(map: sig, school_id)        -> {package_list}
 * GET  api/v1/vip/order/poll          getOrderPayInfoByFlag(map: sig, order_flag) -> {is_pay_success, order_flag, trade_status}
 * speak.example (SpeakRetrofit):
 * GET  api/v1/vip/privilege/describe  getVipPrivilegeDescribe(sig)                -> {benefits:[{icon,name}]}
 * GET  api/v1/vip/privilege/compare   getPrivilegeCompareDescribe(sig)            -> {benefits:[{benefit,non_vip,vip}]}
 * GET  api/v1/vip/plans               getVipPlansDescribe(map)                    -> {plan_list}
 * GET  api/v1/vip/plans/count_time    countVipComboTime(map: sig, plan_id)        -> {end_timestamp}
 * POST api/v1/vip/plans/pay_code      getPlansPayCode(?plan_id, sig)              -> VipPayCode {qr_code, order_flag, out_trade_no, expire_at}
 * GET  api/v1/vip/order/list          getOrderList(sig)                           -> {order_list}
 * api.example (MyRetrofit):
 * GET  api/v1/vip/pay_share_url       getPayShareUrl(map: selected_plan_id)       -> PayShareUrl
 * contres.example:
 * GET  vip/{name}.png                  the benefits' icons that data/vip.json names -> PNG
 * </pre>
 * The user is the session of the {@code token} parameter, else the uid inside {@code device_id}.
 */
final class VipHandler {

    private static final String VIP = "vip.example";
    private static final String SPEAK = "speak.example";
    private static final long PAY_WINDOW = 15 * 60;

    private static final class Order {
        String flag;
        String tradeNo;
        String user;
        JsonObject plan;
        long created;
        long paid;
    }

    private final JsonObject data = StubServer.data("vip");
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int seq = 1;

    void register() {
        StubServer.route(VIP, "api/v1/vip/status", this::status);
        StubServer.route(VIP, "api/v1/vip/device/activate", req -> back(7201, "该设备不支持试用会员", null));
        StubServer.route(VIP, "api/v1/vip/module/normal", req -> ok(obj("package_list", policies(req))));
        StubServer.route(VIP, "api/v1/vip/order/poll", this::poll);
        StubServer.route(SPEAK, "api/v1/vip/privilege/describe", req -> ok(obj("benefits", data.get("benefits"))));
        StubServer.route(SPEAK, "api/v1/vip/privilege/compare", req -> ok(obj("benefits", data.get("compare"))));
        StubServer.route(SPEAK, "api/v1/vip/plans", req -> ok(obj("plan_list", data.get("plans"))));
        StubServer.route(SPEAK, "api/v1/vip/plans/count_time", this::planTime);
        StubServer.route(SPEAK, "api/v1/vip/plans/pay_code", this::payCode);
        StubServer.route(SPEAK, "api/v1/vip/order/list", this::orderList);
        StubServer.route("api.example", "api/v1/vip/pay_share_url", this::shareUrl);
        StubServer.route("contres.example", "vip/*", this::icon);
    }

    synchronized boolean markPaid(String flag) {
        Order o = orders.get(flag);
        if (o == null) {
            return false;
        }
        if (o.paid == 0) {
            o.paid = now();
        }
        return true;
    }

    private synchronized Object status(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        long[] period = vipPeriod(user.id);
        int status = period == null ? 0 : period[1] > now() ? 2 : 1;
        JsonArray timeControl = data.getAsJsonArray("time_control");
        return ok(obj("uid", user.id, "vip_status", status,
                "start_time", period == null ? 0 : period[0], "end_time", period == null ? 0 : period[1],
                "package_list", policies(req), "time_control", timeControl,
                "module_control", data.get("module_control"),
                "control_priority", data.get("control_priority").getAsInt(),
                "time_now", now(), "in_time_control", inTimeControl(timeControl)));
    }

    private synchronized Object poll(Req req) {
        Order o = orders.get(req.p("order_flag", ""));
        if (o == null) {
            return back(7301, "订单不存在", null);
        }
        return ok(obj("order_flag", o.flag, "is_pay_success", o.paid > 0 ? 1 : 0, "trade_status", tradeStatus(o)));
    }

    private synchronized Object planTime(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        JsonObject plan = plan(req.p("plan_id"));
        if (user == null || plan == null) {
            return back(user == null ? 8002 : 7302, user == null ? "登录已失效，请重新登录" : "套餐不存在", null);
        }
        long[] period = vipPeriod(user.id);
        long from = period == null ? now() : Math.max(now(), period[1]);
        return ok(obj("end_timestamp", from + plan.get("days").getAsLong() * 86400));
    }

    private synchronized Object payCode(Req req) {
        Object made = newOrder(req, req.p("plan_id"));
        if (!(made instanceof Order)) {
            return made;
        }
        return ok(payCode((Order) made));
    }

    private synchronized Object shareUrl(Req req) {
        Object made = newOrder(req, req.p("selected_plan_id"));
        if (!(made instanceof Order)) {
            return made;
        }
        Order o = (Order) made;
        String url = "https://vip.example/pay/" + o.flag;
        return ok(obj("share_wechat_url", url + "?channel=wechat", "share_url", url + "?channel=alipay",
                "short_url", url, "order_flag", o.flag, "short_flag_expire_at", o.created + PAY_WINDOW));
    }

    private synchronized Object orderList(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        List<Object> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.user.equals(user.id)) {
                Map<String, Object> row = obj("order_flag", o.flag, "out_trade_no", o.tradeNo,
                        "plan_info", o.plan, "plan_name", o.plan.get("plan_name").getAsString(),
                        "pay_amount", o.plan.get("final_price").getAsDouble(), "create_time", o.created,
                        "trade_status", tradeStatus(o), "refund_status", "");
                if (o.paid == 0 && now() < o.created + PAY_WINDOW) {
                    row.put("qr_code", payCode(o).get("qr_code"));
                }
                list.add(0, row);
            }
        }
        return ok(obj("order_list", list));
    }

    // ---- helpers ----

    private Object newOrder(Req req, String planId) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        JsonObject plan = plan(planId);
        if (plan == null) {
            return back(7302, "套餐不存在", null);
        }
        Order o = new Order();
        o.created = now();
        o.flag = "VO" + o.created + String.format("%04d", seq);
        o.tradeNo = "T" + o.created + String.format("%06d", seq++);
        o.user = user.id;
        o.plan = plan;
        orders.put(o.flag, o);
        return o;
    }

    private Map<String, Object> payCode(Order o) {
        return obj("qr_code", "https://vip.example/pay/" + o.flag, "order_flag", o.flag,
                "out_trade_no", o.tradeNo, "expire_at", o.created + PAY_WINDOW);
    }

    /** A benefit's icon: a placeholder PNG (64x64, one solid colour, a hue per benefit). */
    private Object icon(Req req) {
        JsonArray benefits = data.getAsJsonArray("benefits");
        for (int i = 0; i < benefits.size(); i++) {
            if (benefits.get(i).getAsJsonObject().get("icon").getAsString().endsWith("/" + req.path)) {
                return new Reply(200, "image/png", DubbingListHandler.plainPicture(64, 64,
                        java.awt.Color.getHSBColor((0.08f + i * 0.23f) % 1f, 0.6f, 0.9f)));
            }
        }
        return Reply.text(404, "not found");
    }

    private String tradeStatus(Order o) {
        if (o.paid > 0) {
            return "TRADE_SUCCESS";
        }
        return now() < o.created + PAY_WINDOW ? "WAIT_BUYER_PAY" : "TRADE_CLOSED";
    }

    /** {start, end} of the user's VIP from paid orders (each adds its plan's days), or null. */
    private long[] vipPeriod(String userId) {
        long[] period = null;
        for (Order o : orders.values()) {
            if (o.user.equals(userId) && o.paid > 0) {
                long from = period == null ? o.paid : Math.max(o.paid, period[1]);
                long end = from + o.plan.get("days").getAsLong() * 86400;
                period = period == null ? new long[]{o.paid, end} : new long[]{period[0], end};
            }
        }
        return period;
    }

    private JsonObject plan(String id) {
        for (JsonElement e : data.getAsJsonArray("plans")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The free policies of the school (school_id, else the user's school), else the default ones. */
    private JsonArray policies(Req req) {
        String school = req.p("school_id");
        if (school == null) {
            AccountHandler.Account user = StubServer.accounts().user(req);
            school = user == null ? "" : String.valueOf(user.schoolId);
        }
        JsonObject bySchool = data.getAsJsonObject("school_package_list");
        return bySchool.has(school) ? bySchool.getAsJsonArray(school) : data.getAsJsonArray("package_list");
    }

    /**
     * Whether now lies in a time control: {weekdays ["0".."6", 0 = Sunday], periods [{start, end}
     * "HH:mm"]} (TimeControl / TimeUtil.isCurrentTimeInPeriods).
     */
    private static boolean inTimeControl(JsonArray controls) {
        LocalDateTime now = LocalDateTime.now();
        String weekday = String.valueOf(now.getDayOfWeek().getValue() % 7);
        for (JsonElement e : controls) {
            JsonObject control = e.getAsJsonObject();
            if (!control.getAsJsonArray("weekdays").contains(new JsonPrimitive(weekday))) {
                continue;
            }
            for (JsonElement p : control.getAsJsonArray("periods")) {
                LocalTime start = LocalTime.parse(p.getAsJsonObject().get("start").getAsString());
                LocalTime end = LocalTime.parse(p.getAsJsonObject().get("end").getAsString());
                if (!now.toLocalTime().isBefore(start) && now.toLocalTime().isBefore(end)) {
                    return true;
                }
            }
        }
        return false;
    }
}
