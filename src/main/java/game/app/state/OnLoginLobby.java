/*
 * Shows the animated connecting screen while a background thread opens the lobby connection. init
 * sets a 20-second deadline and clears isConnected. update then advances the animation counters
 * each frame and, once the fade has ended and loadIndex passes 4, starts one connection thread.
 * The thread and the timeout branch in update both end by changing state. They share connectLock
 * and connectAttempt so that only one of them acts: a timeout raises the attempt number, and a
 * thread holding an older number drops its result.
 */
package game.app.state;

import constant.Define;
import constant.LoginConst;

import game.app.GamePlayState;
import game.app.GameState;

import java.util.ArrayList;

import library.ResManager;
import library.opengles.CGraphics;
import library.touch.Touch;
import library.util.SystemUtil;

import system.CLog;
import system.Platform;

import ui.LoginFrame;

import util.DrawUtil;
import util.NetworkUtils;
import util.TData;

public class OnLoginLobby extends GameState {
    /**
     * Spinner angle for render; it grows by 10 per update and wraps to 0 at 360, so one turn takes
     * 36 updates.
     */
    private float rotation;
    private final int loading_max_resid = 177;
    /**
     * Set true when the connection thread starts, so later frames do not start another; only init
     * clears it, so after a timeout no new thread starts until init runs again.
     */
    boolean isConnected = false;

    private int loadIndex = 0, animIndex = 0;
    /**
     * Guards connectAttempt and the closing state changes of both the connection thread and the
     * timeout branch.
     */
    private final Object connectLock = new Object();
    /**
     * Raised by each timeout; a thread compares it with the value it captured at start to see
     * whether it has been superseded.
     */
    private int connectAttempt = 0;
    private float scale0, scale1, scale2, scale, scaleSpeed0, scaleSpeed1, scaleSpeed2;

    public OnLoginLobby(GamePlayState pState, int _state) {
        super(pState, _state);
        // (randomLong & 7) is 0..7, so each starting scale is one of 0, 0.25, ..., 1.75.
        scale0 = (SystemUtil.randomLong() & 7) / 4.0f;
        scale1 = (SystemUtil.randomLong() & 7) / 4.0f;
        scale2 = (SystemUtil.randomLong() & 7) / 4.0f;

        // Float form of the platform scale ratio, e.g. 3/2 gives 1.5; every drawAtPoint call uses
        // it.
        scale = 1.0f * Platform.scaleNumerator / Platform.scaleDenominator;
        scaleSpeed0 = 0.05f;
        scaleSpeed1 = 0.05f;
        scaleSpeed2 = 0.05f;
    }

    @Override
    public void update(double timeInterval) {

        // animIndex runs 0..39, and render shows animIndex / 4, so each of its 10 frames lasts 4
        // updates.
        animIndex++;
        if (animIndex >= 40) {
            animIndex = 0;
        }

        loadIndex++;
        rotation += 10.0f;
        if (rotation >= 360) {
            rotation = 0;
        }

        // The connection starts no earlier than the fifth update after init (loadIndex counts
        // 1..5), and only once the fade frame count is 0.
        if (!isConnected && this.m_pGame.m_iFadeInOutFrame == 0 && loadIndex > 4) {
            isConnected = true;
            // Captured so the thread can later tell whether a timeout has happened since it began.
            final int attempt = connectAttempt;
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean success = false;
                    ArrayList<String> ipList = new ArrayList<String>();
                    // Addresses are tried in list order with the configured lobbyserver first; the
                    // two resolved hosts are added only when Define.currentQuDao is 70027.
                    ipList.add(GamePlayState.lobbyserver);
                    if (Define.currentQuDao == 70027) {
                        ipList.add(NetworkUtils.getIPAddressForHostName("lobby-a.example"));
                        ipList.add(NetworkUtils.getIPAddressForHostName("lobby-b.example"));
                    }
                    int port = GamePlayState.lobbyport;
                    for (String tmpIp : ipList) {
                        success = m_pGame.linkServer(tmpIp, port);
                        if (success) {
                            // The first address that links replaces the configured value in
                            // GamePlayState.lobbyserver.
                            GamePlayState.lobbyserver = tmpIp;
                            CLog.i("大厅链接  ip : " + tmpIp + "   , port : " + port);
                            break;
                        }
                    }

                    synchronized (connectLock) {
                        // A timeout in update has already shown its message and left this state,
                        // so this stale result is discarded.
                        if (attempt != connectAttempt) {
                            return;
                        }
                        if (success) {
                            GamePlayState.linkType = 0; // 链接类型 0 大厅类型
                            // On success the login flow moves to the STEP_ENCRYPT_VER step instead
                            // of leaving this state directly.
                            m_pGame.GotoLobbyStep(LoginConst.STEP_ENCRYPT_VER);
                        } else {
                            CLog.i("login lobby error!");
                            //登录大厅失败
                            m_pGame.showMsgBox("错误", "连接服务器失败，请检查网络。");

                            TData.gameLogin(m_pGame, -3, "连接超时", "大厅"); // 登录大厅失败

                            LoginFrame.isLoginFailed = true;
                            // Saved credentials are cleared and the failure flag is set before the
                            // return to the start screen, the same cleanup the timeout branch
                            // does.
                            GamePlayState.username = "";
                            GamePlayState.password = "";
                            m_pGame.restoreState();
                            m_pGame.changeState(LoginConst.STATE_START_SCREEN, false);
                        }
                    }
                }
            })
            ).start();
        }

        // Wraps after the connection check, so loadIndex is 0..4 between updates and render shows
        // frames 173..177.
        if (loadIndex > 4) {
            loadIndex = 0;
        }

        // 如果链接服务器超时
        if (GamePlayState.maxConnectTime > 0 && System.currentTimeMillis() > GamePlayState.maxConnectTime + 10) {
            // Fires once the 20 s deadline plus 10 ms has passed. Raising connectAttempt under
            // connectLock makes a running thread drop its result, and setting maxConnectTime to 0
            // makes this branch run only once.
            synchronized (connectLock) {
                connectAttempt++;
                GamePlayState.maxConnectTime = 0;
                LoginFrame.isLoginFailed = true;
                GamePlayState.username = "";
                GamePlayState.password = "";
                m_pGame.showMsgBox("错误", "连接服务器超时");

                TData.onTalkingDataEvent("登录大厅失败", "原因", "连接超时");

                m_pGame.restoreState();
                m_pGame.changeState(LoginConst.STATE_START_SCREEN, false);
            }
        }
    }

    @Override
    public void render(CGraphics g) {
        DrawUtil.drawEmptyBg(g, 179, 0, 0, Platform.screenWidth, Platform.screenHeight);

        g.drawAtPoint(293, Platform.screenWidth / 2, getScaleNum(170), rotation, scale, 0, -1);

        int[] rotatRect = ResManager.Instance().getRect(293);
        // The animated frame is centred at 300 design units minus half the height of image 293's
        // rect.
        g.drawAtPoint(animIndex / 4 + 163, Platform.screenWidth / 2, getScaleNum(300 - rotatRect[3] / 2), 0, scale, 0, -1);

        g.drawAtPoint(0, Platform.screenWidth / 2, getScaleNum(360), 0, scale, 0, -1);
        g.drawAtPoint(loadIndex + 173, Platform.screenWidth / 2, getScaleNum(454), 0, scale, 0, -1);
        g.setColor(0xffffffff);
        g.drawString("网络连接中...", Platform.screenWidth / 2, getScaleNum(515), 48);
        g.drawAtPoint(254, Platform.screenWidth - getScaleNum(60), Platform.screenHeight - getScaleNum(60), 0, scale, 0, -1);

        super.paintComponent(g);
    }

    private int getScaleNum(int num) {
        // Multiplies before dividing so only the final division truncates; e.g. 170 with ratio 3/2
        // gives 510 / 2 = 255.
        return num * Platform.scaleNumerator / Platform.scaleDenominator;
    }

    @Override
    public void close() {

    }

    @Override
    public void init() {
        GamePlayState.maxConnectTime = System.currentTimeMillis() + 20000;
        isConnected = false;
        loadIndex = 0;

        m_pGame.lobbyPlayerData.flag = -1;
    }

    @Override
    public void onTouchBegan(Touch touch) {

    }

    @Override
    public void onTouchMoved(Touch touch) {

    }

    @Override
    public void onTouchEnded(Touch touch) {
    }

}
