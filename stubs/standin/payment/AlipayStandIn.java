/*
 * Stand-in for the Alipay payment step (the Alipay app and its SDK cannot run here). TradeHelper
 * hands it the order string, as it would to PayTask.pay, and gets back a result string in the same
 * form. It answers unpaid (resultStatus 6001) unless a test's own call to setPaid(true) says
 * otherwise; nothing in the app sets it. The orders handed in are kept for tests to read.
 */
package standin.payment;

import java.util.ArrayList;
import java.util.List;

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
        return "resultStatus={" + (paid ? STATUS_PAID : STATUS_UNPAID) + "};memo={};result={}";
    }
}
