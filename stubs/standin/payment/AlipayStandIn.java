/*
 * Stand-in for the Alipay payment step (the Alipay app and its SDK cannot run here). TradeHelper
 * hands it the order string, as it would to PayTask.pay, and gets back a result string in the same
 * form. It answers unpaid (resultStatus 6001) unless a test's own call to setPaid(true) says
 * otherwise; nothing in the app sets it. A paid order is then posted to its notify_url, as Alipay's
 * server does, so the backend credits its total. The orders handed in are kept for tests to read.
 */
package standin.payment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AlipayStandIn {

    public static final String STATUS_PAID = "9000";
    public static final String STATUS_UNPAID = "6001";

    private static volatile boolean paid;
    private static final List<String> orders = new ArrayList<String>();

    private AlipayStandIn() {
    }

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** For tests only: the order strings handed in so far, oldest first. */
    public static synchronized List<String> getOrders() {
        return new ArrayList<String>(orders);
    }

    /** Blocks like PayTask.pay; call it off the main thread. */
    public static String pay(String orderInfo) {
        synchronized (AlipayStandIn.class) {
            orders.add(orderInfo);
        }
        if (paid) {
            notifyServer(orderInfo);
        }
        return "resultStatus={" + (paid ? STATUS_PAID : STATUS_UNPAID) + "};memo={};result={}";
    }

    /** Posts a paid trade's total to the order's notify_url (fields: key="value", joined by &). */
    private static void notifyServer(String orderInfo) {
        Map<String, String> fields = new HashMap<String, String>();
        for (String field : orderInfo.split("&")) {
            int i = field.indexOf('=');
            if (i > 0) {
                fields.put(field.substring(0, i), field.substring(i + 1).replace("\"", ""));
            }
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(fields.get("notify_url")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(("trade_status=TRADE_SUCCESS&total_fee=" + URLEncoder.encode(fields.get("total_fee"), "UTF-8")).getBytes("UTF-8"));
            out.close();
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
