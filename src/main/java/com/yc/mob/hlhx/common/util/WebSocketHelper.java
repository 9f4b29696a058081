/*
 * Joins a socket.io room and relays call-status messages from the server to the app through
 * EventBus. The constructor creates the socket only for a non-blank room id. connect then opens
 * the socket on a background thread, onConnect emits "join" with the room id, and the first
 * argument of each incoming event is parsed with Gson into a WebScoketCallResult and posted by
 * postResult. disconnect closes the socket and interrupts the connect thread, while the tp id and
 * client user id are only stored and returned.
 */
package com.yc.mob.hlhx.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.callsys.activity.CallBackAuthDetailActivity;
import com.yc.mob.hlhx.callsys.activity.WaitingForCallActivity;
import com.yc.mob.hlhx.common.http.bean.WebScoketCallResult;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.log.Logger;

import de.greenrobot.event.EventBus;

import io.socket.IOAcknowledge;
import io.socket.IOCallback;
import io.socket.SocketIO;
import io.socket.SocketIOException;

import org.json.JSONObject;

public class WebSocketHelper {
    // websocket的返回值常量
    public static final String STATUS_CANCEL = "tp_cancel";
    public static final String STATUS_DONE = "tp_done";
    public static final String STATUS_BROKEN = "mst_broken";
    public static final String STATUS_OK = "tp_ok";
    public static final String STATUS_NO_ANSWER = "slv_noanswer";
    public static final String STATUS_NO = "tp_no";

    /**
     * Null when the room id was blank, which makes connect, and the socket step of disconnect, do
     * nothing.
     */
    SocketIO socket;

    private String roomId;

    private Context context;
    private String tpId;
    private String clientUId;
    /**
     * Counts reconnect calls over the helper's whole lifetime; it is never reset.
     */
    int reconnectCount;
    final int maxReconnects = 1;
    String networkError = "";
    String logTag = "WebSocketHelper";
    private UserService userService;
    private Thread connectThread;
    /**
     * UserService is looked up even for a blank room id, but context and roomId are stored only
     * when the id is not blank.
     */
    public WebSocketHelper(Context context, String roomId) {
        userService = JApplication.getServiceManager().getService(UserService.class);
        if (!CommonUtils.isBlank(roomId)) {
            this.context = context;
            this.roomId = roomId;
            socket = new SocketIO();
        }
    }
    /**
     * On confirm, the dialog is dismissed and, if the context is an Activity, that activity is
     * finished.
     */
    private void showDialog(String message){
        DialogUtil.createButtonDialog(context, "提示", message, new String[]{"确定"}
                , new DialogInterface.OnClickListener[]{new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(dialog != null){
                            dialog.dismiss();
                        }
                        if(context instanceof Activity){
                            ((Activity) context).finish();
                        }
                    }
                }}).show();
    }
    /**
     * Builds an explicit intent for CallBackAuthDetailActivity carrying a fixed title and the
     * given ids as extras.
     */
    private Intent buildDetailIntent(Context context, String tpId, String clientUId){
        Intent intent = new Intent();
        intent.setClass(context, CallBackAuthDetailActivity.class);
        intent.putExtra("title", "消息中心");
        intent.putExtra("tp_id", tpId);
        intent.putExtra("client_u_id", clientUId);
        return intent;
    }
    public void connect() {
        if (socket != null) {
            connectThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The server address comes from the system property hlhx.socket.url, with
                        // a built-in default when it is unset; connect failures are only logged.
                        socket.connect(System.getProperty("hlhx.socket.url", "http://ws.service.example/"), new IOCallback() {

                            @Override
                            public void onMessage(JSONObject json, IOAcknowledge ack) {

                            }

                            @Override
                            public void onMessage(String data, IOAcknowledge ack) {

                            }

                            @Override
                            public void onError(SocketIOException socketIOException) {

                            }

                            @Override
                            public void onDisconnect() {
                                Logger.debug("WebSOcketHelper","onDisconenect");
                                // The do-while calls reconnect at least once per disconnect; with
                                // maxReconnects 1, the first disconnect leaves reconnectCount at 1
                                // and sets networkError, while later ones raise the count past 1
                                // and leave networkError as it was.
                                do {
                                    socket.reconnect();
                                    reconnectCount++;
                                } while (reconnectCount < maxReconnects);
                                if (reconnectCount == maxReconnects) {
                                    networkError = context
                                            .getResources()
                                            .getString(
                                                    R.string.kw_commo_network_not_connected);
                                }
                            }

                            @Override
                            public void onConnect() {
                                socket.emit("join", roomId);
                            }

                            @Override
                            public void on(String event, IOAcknowledge ack,
                                           Object... args) {
                                Log.v(logTag, "on event:" + event);
                                Log.v(logTag, "on ack:" + ack);
                                Log.v(logTag, "on params:" + args.toString());
                                // Only the first argument is parsed; a Gson failure is swallowed
                                // and leaves result null, so nothing is posted.
                                if (args != null && args.length > 0) {

                                    Gson gson = (new GsonBuilder()).create();
                                    WebScoketCallResult result = null;
                                    try {
                                        result = gson.fromJson(args[0].toString(), WebScoketCallResult.class);
                                    } catch (Exception e) {
                                    }
                                    if (result != null) {
                                        postResult(result);
                                    }
                                }
                            }


                        });
                    } catch (Exception e) {
                        Logger.error("WebSocketHelper", "WebSocket Init Faile:" + e.getMessage());
                    }
                }
            });
            connectThread.start();

        }
    }

    /**
     * Subscribers receive a WaitingForCallActivity.CallResultProvider whose fetchResult returns
     * the captured result; the post is made from the calling thread, which here is the socket
     * callback thread.
     */
    public void postResult(final WebScoketCallResult result) {
        EventBus.getDefault().post(new WaitingForCallActivity.CallResultProvider() {
            @Override
            public WebScoketCallResult fetchResult() {
                return result;
            }
        });
    }
    /**
     * Each step is skipped when its object is null, so this can run for a blank room id or before
     * connect.
     */
    public void disconnect() {
        if (socket != null) {
            socket.disconnect();
        }
        if(connectThread != null && !connectThread.isInterrupted()){
            connectThread.interrupt();
        }
    }

    public String getTpId() {
        return tpId;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
    }

    public String getClientUId() {
        return clientUId;
    }

    public void setClientUId(String clientUId) {
        this.clientUId = clientUId;
    }
}
