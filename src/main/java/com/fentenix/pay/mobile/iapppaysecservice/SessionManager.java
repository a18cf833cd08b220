/*
 * Runs the startup exchange with the pay server: init, begin session, then registration or
 * authentication, plus config refresh and end of session. init sends an InitRequest only when
 * KeyChecker reports the key sequence is not legal; otherwise it calls beginSession at once.
 * beginSession makes a new PayActivity.encryptKey and picks a login type from the cached UserDC
 * and the subscriber id. It records the result in state, which onSessionBegun reads to choose
 * between registering and authenticating. Each server call finishes in a callback object given
 * this manager. ProgressCallback gives callers a progress dialog that closes on result or cancel.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.CacheStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyGenerator;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ListJsonUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Preferences;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.bean.ClientInfo;
import com.fentenix.pay.mobile.protocol.request.AuthRequest;
import com.fentenix.pay.mobile.protocol.request.BeginSessionRequest;
import com.fentenix.pay.mobile.protocol.request.ConfigRequest;
import com.fentenix.pay.mobile.protocol.request.EndSessionRequest;
import com.fentenix.pay.mobile.protocol.request.InitRequest;
import com.fentenix.pay.mobile.protocol.request.RegisterRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.BeginSessionResponse;

public final class SessionManager {

    /**
     * Receives the outcome of a request sent through PayService, either a response or a
     * cancellation.
     */
    public static interface SessionCallback {
        public abstract void onCancel();

        public abstract void onResult(BaseResponse baseresponse);
    }

    /**
     * Base callback that shows a non-cancelable progress dialog as soon as it is built and closes
     * it on either outcome. AliChargeResultHandler and PhoneChargeResultHandler call
     * super.onResult first so the dialog closes before their own work.
     */
    public static class ProgressCallback implements SessionCallback {

        @Override
        public final void onCancel() {
            if (!activity.isFinishing())
                dismiss();
        }

        @Override
        public void onResult(BaseResponse baseresponse) {
            if (!activity.isFinishing())
                dismiss();
        }

        public final void dismiss() {
            // The isShowing check covers a dialog that was never shown because the activity was
            // already finishing at construction.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }

        private Activity activity;
        private ProgressDialog dialog;

        public ProgressCallback(Activity activity1, int resId) {
            // With a null activity no dialog is created, and dismiss then does nothing because
            // dialog stays null.
            if (null != activity1) {
                activity = activity1;
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                // resId must name a string resource, or getString throws
                // Resources.NotFoundException.
                dialog.setMessage(activity1.getString(resId));
                if (!activity.isFinishing())
                    dialog.show();
            }
        }
    }

    /**
     * Opens three preference stores: the default one for session and config data, "HelpInfo" for
     * the help version and "pay_tmpkeyfile" for the saved user id.
     */
    public SessionManager(PayActivity activity) {
        serviceMode = true;
        userId = null;
        tokenId = null;
        cfgVersion = null;
        this.activity = activity;
        localCache = new Preferences(activity);
        helpCache = new Preferences(activity, "HelpInfo");
        userCache = new Preferences(this.activity, "pay_tmpkeyfile");
        String version = "1.0";
        // The help version falls back to "1.0" when unset or when reading throws, and a null
        // result becomes "0.0".
        try {
            version = helpCache.getString("help_version", "1.0");
        } catch (Exception e) {
        }
        helpVersion = version != null ? version : "0.0";
    }

    /**
     * Builds and sends a BeginSessionRequest. didInit is not read here and is only handed on to
     * BeginSessionCallback.
     */
    final void beginSession(SessionCallback sessionCallback, boolean didInit) {
        boolean flag = true;
        Logger.log("StartTask", "begSession()", "begSession start");
        // Each call makes a new key and stores it statically. The IMSI here and the auth data in
        // userAuth are both encrypted with it.
        PayActivity.encryptKey = KeyGenerator.generate();
        BeginSessionRequest request = new BeginSessionRequest();
        request.setDeviceId(ListJsonUtils.getDeviceId(activity));
        String key = CacheStore.getInstance().getKey();
        String iv = CacheStore.getInstance().getIv();
        // The new key is sent only in encrypted form, using the key and IV held by CacheStore.
        request.setEncryptedKey(DesProxy.encryptWithIv(PayActivity.encryptKey, key, iv));
        ClientInfo clientInfo = new ClientInfo();
        String s = "";
        try {
            s = CacheStore.getInstance().getUserDc();
        } catch (Exception ignored) {

        }
        // With no cached UserDC the login type is 4 and state is 1. The subscriber id, or the
        // literal "NOIMSI" when it is empty, is encrypted with the session key.
        if (TextUtils.isEmpty(s)) {
            if (TextUtils.isEmpty(ListJsonUtils.getSubscriberId(activity))) {
                clientInfo.setImsi(DesProxy.encrypt("NOIMSI", PayActivity.encryptKey));
            } else {
                clientInfo.setImsi(DesProxy.encrypt(ListJsonUtils.getSubscriberId(activity), PayActivity.encryptKey));
            }
            request.setLoginType(4);
            state = 1;
        } else {
            Logger.log("StartTask", "begSession()", "UserDC is Exist");
            // The pipe is escaped because split takes a regular expression. A UserDC with any part
            // count other than 2 or 3 is treated as invalid.
            String arr[] = s.split("\\|");
            int len = arr.length;
            // a two-part UserDC is only valid without an IMSI, a three-part one must match device id and IMSI
            if (len == 2) {
                if (TextUtils.isEmpty(ListJsonUtils.getSubscriberId(activity)) && ListJsonUtils.getDeviceId(activity).equals(arr[0])) {
                    flag = true;
                } else {
                    flag = false;
                }
            } else if (len == 3) {
                if (TextUtils.isEmpty(ListJsonUtils.getSubscriberId(activity)) || !arr[0].equals(ListJsonUtils.getDeviceId(activity)) || !arr[1].equals(ListJsonUtils.getSubscriberId(activity))) {
                    flag = false;
                }
            } else {
                flag = false;
            }

            // A valid UserDC gives login type 3 and state 2, and onSessionBegun then always
            // authenticates without registering.
            if ( flag )
            {
                request.setLoginType(3);
                state = 2;
            }
            else
            {
                // An invalid UserDC is wiped from CacheStore and the local cache is cleared. The
                // request then takes the same IMSI login as the no-UserDC branch, but state
                // becomes 3.
                Logger.log("StartTask","begSession()","UserDC is Exist, but it is invalid and clear UserDC");
                CacheStore.getInstance().setUserDc("");
                CacheStore.getInstance().clearUserDc(activity);
                localCache.clear();
                if(TextUtils.isEmpty(ListJsonUtils.getSubscriberId(activity)))
                    clientInfo.setImsi(DesProxy.encrypt("NOIMSI", PayActivity.encryptKey));
                else
                    clientInfo.setImsi(DesProxy.encrypt(ListJsonUtils.getSubscriberId(activity), PayActivity.encryptKey));
                request.setLoginType(4);
                state = 3;
            }
        }
        clientInfo.setOsType("2");
        clientInfo.setChannel("0");
        try {
            String s1;
            // serviceMode is true only when the running package is the standalone service package,
            // and the same test picks the SDK version string. If the lookup throws, the SDK
            // version stays unset and serviceMode keeps its earlier value.
            if ("com.fentenix.pay.mobile.iapppaysecservice".equals(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).packageName)) {
                serviceMode = true;
                s1 = "AndroidService_3.2.35";
            } else {
                serviceMode = false;
                s1 = "AndroidPlug_3.2.35";
            }
            clientInfo.setSdkVersion(s1);
        } catch (PackageManager.NameNotFoundException namenotfoundexception) {
            Logger.log("StartTask", "begSession()", (new StringBuilder("NameNotFoundException = ")).append(namenotfoundexception.toString()).toString());
        }
        
        request.setClientInfo(clientInfo);
        PayService.getInstance().request(activity, request, new BeginSessionCallback(this, didInit, sessionCallback));
    }

    /**
     * Stores the session identity from the reply and starts a config refresh when the server
     * version differs. It then branches on state to register a new user, authenticate at once, or
     * save the user id and authenticate.
     */
    void onSessionBegun(BeginSessionResponse response, SessionCallback sessionCallback) {
        userId = response.getUserId();
        tokenId = response.getTokenId();
        helpVersion = response.getHelpVersion();
        PayActivity.sessionKey = tokenId;
        // When the marker entry is missing, the whole local cache is cleared once and the marker
        // written, so later sessions keep their cached data.
        if (!"local_cache_flag".equals(localCache.getString("local_cache_flag", ""))) {
            localCache.clear();
            localCache.putString("local_cache_flag", "local_cache_flag");
        }
        String newCfgVersion = response.getCfgVersion();
        String version = "1.0";
        try {
            version = localCache.getString("CfgVersion", "1.0");
        } catch (Exception e) {
        }
        // cfgVersion becomes the cached version, "1.0" when unset. A cached "1.0" with a server
        // value of "1.2" starts a ConfigUpdateThread, while an empty server value never does.
        cfgVersion = version == null ? "0.0" : version;
        if (!cfgVersion.equals(newCfgVersion) && !TextUtils.isEmpty(newCfgVersion)) {
            new ConfigUpdateThread(this, response).start();
        }
        // Trace: state 0, 1 or 3 with an empty userId registers and sets state 1. State 2 always
        // authenticates. State 1 or 3 with a userId saves it, sets state 3 and authenticates.
        if (2 != state && TextUtils.isEmpty(userId)) {
            state = 1;
            Logger.log("StartTask", "userRegisterByFenteNix()", "userRegister start");
            RegisterRequest registerRequest = new RegisterRequest();
            registerRequest.generateUserName();
            registerRequest.generatePassword();
            PayService.getInstance().request(activity, registerRequest, new RegisterCallback(this, sessionCallback));
        } else if (1 != state && 3 != state) {
            userAuth(sessionCallback);
        } else {
            // With state now 3 and no UserDC cached, userAuth reads this saved id and sends it
            // with auth type 8.
            userCache.putString("user_id", userId);
            state = 3;
            userAuth(sessionCallback);
        }
    }

    /**
     * Asks the user to update. Confirm always goes to UpdateConfirmListener. When not forced, a
     * cancel button hands the begin-session reply and didInit to UpdateCancelListener. When forced
     * there is no cancel button and the dialog cannot be cancelled, so confirm is the only way
     * out.
     */
    void showUpdateDialog(String updateUrl, int messageRes, boolean forced, SessionCallback sessionCallback, BeginSessionResponse response, boolean didInit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(ResourceUtil.getIdentifier(activity, "string", "pay_client_update"));
        builder.setIcon(ResourceUtil.getDrawable("pay_title_icon"));
        builder.setMessage(activity.getString(messageRes));
        builder.setPositiveButton(ResourceUtil.getIdentifier(activity, "string", "pay_btn_sure"),
                new UpdateConfirmListener(this, updateUrl, sessionCallback));
        if (!forced) {
            builder.setNegativeButton(ResourceUtil.getIdentifier(activity, "string", "pay_btn_cancel"),
                    new UpdateCancelListener(this, sessionCallback, response, didInit));
        } else {
            builder.setCancelable(false);
        }
        builder.create().show();
    }

    public final void init(SessionCallback sessionCallback) {
        Logger.log("StartTask", "init()", "init start");
        // When the key sequence is legal, no InitRequest is made and the session begins at once
        // with didInit true.
        boolean flag = KeyChecker.isLegal();
        Logger.log("StartTask", "init()", (new StringBuilder("key seq is lelagal = ")).append(flag).toString());
        if (!flag) {
            // The InitRequest carries a random seed, the device id, the two numbers of a DesProxy
            // key pair and the two strings of a key set, and InitCallback keeps the key set.
            int randomSeed = DesProxy.randomSeed();
            String deviceId = ListJsonUtils.getDeviceId(activity);
            DesProxy.KeyPair keypair = DesProxy.getKeyPair();
            int k = keypair.first();
            int l = keypair.second();
            DesProxy.KeySet keyset = DesProxy.getKeySet();
            String keyA = keyset.keyA();
            String keyB = keyset.keyB();
            try {
                String phoneType;
                // This branch sets serviceMode false for any other package but never sets it back
                // to true. If the lookup throws, no request is sent and sessionCallback is never
                // called.
                if ("com.fentenix.pay.mobile.iapppaysecservice".equals(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).packageName)) {
                    phoneType = "AndroidService_3.2.35";
                } else {
                    serviceMode = false;
                    phoneType = "AndroidPlug_3.2.35";
                }
                PayService
                .getInstance()
                .request(
                        activity,
                        new InitRequest(deviceId, randomSeed, k, l, keyA,
                                keyB, phoneType),
                        new InitCallback(this, sessionCallback,
                                keyset));
                Logger.log("StartTask", "init()", "init end");
            } catch (PackageManager.NameNotFoundException namenotfoundexception) {
                Logger.log("StartTask", "init()", (new StringBuilder("NameNotFoundException")).append(toString()).toString());
            }           
        } else {
            Logger.log("StartTask", "init()", "init end");
            beginSession(sessionCallback, true);
        }
    }

    /**
     * Chooses the auth data. A cached UserDC gives auth type 5 with its last part encrypted.
     * Otherwise, when state is 3, the saved user id is sent with type 8. With neither, an
     * AuthRequest with no type set is still sent.
     */
    final void userAuth(SessionCallback sessionCallback) {
        Logger.log("StartTask", "userAuth()", "userAuth start");
        AuthRequest authRequest = new AuthRequest();
        String s = "";
        try {
            s = CacheStore.getInstance().getUserDc();
        } catch (Exception exception) {
            
        }
        if (!TextUtils.isEmpty(s)) {
            // For example "a|b|c" sends "c" encrypted and "a|b" sends "b". Any other part count
            // leaves s1 null before encryption.
            String arr[] = s.split("\\|");
            String s1 = null;
            if (2 == arr.length) {
                s1 = arr[1];
            } else if (3 == arr.length) {
                s1 = arr[2];
            }
            Logger.log("StartTask", "userAuth()", "AuthType = 5   UserDC Login");
            authRequest.setAuthType(5);
            authRequest.setAuthData(DesProxy.encrypt(s1, PayActivity.encryptKey));
        } else if (3 == state)
        {
            Logger.log("StartTask", "userAuth()", "AuthType = 8   userID Login");
            authRequest.setAuthType(8);
            String s2 = "";
            try {
                // A missing entry or a failed read sends an empty user id.
                s2 = userCache.getString("user_id", "");
            } catch (Exception exception1) {
                
            }
            authRequest.setAuthData(s2);
        }
        PayService.getInstance().request(activity, authRequest, new UserAuthCallback(this, sessionCallback));
    }

    /**
     * Sends the cfgVersion recorded by onSessionBegun, which is still null if no session has
     * begun.
     */
    void getConfig() {
        Logger.log("StartTask", "getConfig()", "getConfig start");
        ConfigRequest configRequest = new ConfigRequest();
        configRequest.setCfgVersion(cfgVersion);
        PayService.getInstance().request(activity, configRequest, new ConfigCallback(this));
    }

    public final void endSession() {
        Logger.log("StartTask", "endSession()", "endSession...");
        EndSessionRequest endSessionRequest = new EndSessionRequest();
        PayService.getInstance().request(activity, endSessionRequest, new EndSessionCallback(this));
    }

    public final String getHelpVersion() {
        return helpVersion;
    }

    public String userId;
    /**
     * 0 until beginSession sets it to 1 (no UserDC), 2 (valid UserDC) or 3 (invalid UserDC
     * cleared). onSessionBegun may then change it to 1 or 3.
     */
    public int state;
    /**
     * Stays true unless the package check in init or beginSession finds a different package name.
     */
    public boolean serviceMode = true;
    String cfgVersion;
    String tokenId;
    PayActivity activity;
    String helpVersion;
    /**
     * Default preferences holding the cache marker and CfgVersion. They are cleared when a UserDC
     * proves invalid or the marker is missing.
     */
    Preferences localCache;
    private Preferences helpCache;
    Preferences userCache;
}
