/*
 * Central controller for the client: it runs the current GameState screen each frame on the GL
 * thread, keeps a stack of pushed screens, shows Android dialogs and overlay views through the
 * activity's UI thread, and saves the account and settings files. Work arriving from other threads
 * is queued in glTasks and run at the start of the next Update. As a SmartSocket it drives two
 * logins in turn. The lobby login (linkType 0) runs handshake, version check, player connect or
 * quick register, then the room-list files, and ends on the lobby screen. The room login (linkType
 * 1) runs handshake, player connect and join room, then queue or table, and enterTable opens
 * GameScreen. Session and room data are shared through static fields.
 */
package game.app;

import aldaZa.DataInflater;
import aldaZa.EncryptVer;
import aldaZa.ReqKey;
import aldaZa.RespKey;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensatra.AccountView;
import com.zensatra.EAGLRender;
import com.zensatra.GlGame;

import constant.Adgamedef;
import constant.Const;
import constant.Define;
import constant.LobbyIPHelper;
import constant.LoginConst;

import game.app.state.GameScreen;
import game.app.state.LobbyScreen;
import game.app.state.OnLoginLobby;
import game.app.state.SplashScreen;
import game.app.state.StartScreen;
import game.app.state.WebUrlScreen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import library.ResManager;
import library.TVEventManager;
import library.component.Component;
import library.file.RecordStore;
import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.opengles.CGraphics;
import library.opengles.CTexture;
import library.opengles.NativeInit;
import library.socket.CAldaZa;
import library.socket.Sendable;
import library.socket.SmartSocket;
import library.sprite.XSprite;
import library.touch.TVKeyEvent;
import library.touch.Touch;
import library.util.JavaFont;

import lobby.GameList2_xml_Parser;
import lobby.Lobby;
import lobby.PlayerConnect;
import lobby.PlayerData;
import lobby.ReqCheckVersion;
import lobby.ReqFile;
import lobby.ReqFileVer;
import lobby.ReqRegister;
import lobby.ReqTempSessionID;
import lobby.ResRegister;
import lobby.RespCheckVersion;
import lobby.RespFile;
import lobby.RespFileVer;
import lobby.RespTempSessionID;
import lobby.TreeNode;

import pelmeLor.MsgPlayerConfig;

import protocal.BatchProtocol;
import protocal.CheckAct;
import protocal.MsgBox;
import protocal.PopupMsgBox;

import res.TextureResDef;

import system.AppInterface;
import system.CLog;
import system.Platform;
import system.sound.SoundPlayer;

import ui.LoginFrame;

import util.CheckUtil;

import zenbetec.ClientToServerMessage;
import zenbetec.EnterRoomFinish;
import zenbetec.GameClient_PlayerConnect;
import zenbetec.PlayerInfo;
import zenbetec.PlayerStateInfo;
import zenbetec.ReqJoinRoom;
import zenbetec.ReqPlayerAct;
import zenbetec.ReqTable;
import zenbetec.ReqUserJoinQueue;
import zenbetec.RespJoinRoom;
import zenbetec.RespPlayerAct;
import zenbetec.RespPlayerConnect;
import zenbetec.RespTable;
import zenbetec.RespUserJoinQueue;
import zenbetec.RoomPlayerCount;
import zenbetec.ServerToClientMessage;
import zenbetec.ZenbeTec;

/**
 * 游戏主状态机: 驱动各界面(GameState)的帧循环, 对话框与系统控件, 存档, 以及与大厅/房间服务器的连接
 */
public class GamePlayState extends SmartSocket implements AppInterface
{
	// 服务器地址: 默认用代码自带的值, 可由系统属性改指本机
	public static String lobbyserver = System.getProperty("guandan.lobby.host");
	/**
	 * Integer.getInteger falls back to LobbyIPHelper.PORT when the property is absent or not a
	 * valid int; lobbyserver stays null when its property is unset and is filled in by the
	 * constructor.
	 */
	public static int lobbyport = Integer.getInteger("guandan.lobby.port", LobbyIPHelper.PORT);

	public static String username = "";
	public static String password = "";
	public static String broadText;
	public static String guestAccountUserID = "";
	public static String systemAccountUserID = "";
	public static String systemAccountPwd = "";
	public static String jifenbangResultText = "";
	public static String userScoreResultText = "";

	/**
	 * Selects the packet handler in OnReceivePacket: 0 (the default) routes to onLobbyPacket, any
	 * other value to onRoomPacket; loginToZensatraTableListLobby sets it to 1.
	 */
	public static int linkType;
	public static int processbarType;
	public static int currentMatchID;
	public static int currentRoomContentID;
	public static int m_CurrentRoomID;
	public static int counter;
	/**
	 * Login deadline in epoch milliseconds: set to now plus Define.MAX_LOGIN_TIME when a room
	 * login starts, and reset to 0 when a login finishes or fails.
	 */
	public static long maxConnectTime;
	public static long requestStandupTimeInMil;

	public static boolean isAutoLogin = true;
	public static boolean isBroadCastReaded;
	public static boolean isAnony;
	public static boolean isNewer;
	public static boolean isGettingUserInfo;
	public static boolean isDontNeedThreadInLobby;
	public static boolean isEnterByQuicKStart;
	public static boolean isQuickStartInLobby;
	public static boolean isSimulatorQuickStartCanceled;
	public static boolean isInBatchProtocal;
	public static boolean isBigRoomQuickStart;
	public static boolean isCheckingUserApplyInfo;
	public static boolean IsCurrentUserApplyed;
	public static boolean showSignInWarningForAnnoy;
	public static boolean isPropsAvaiable;
	public static boolean isWebPageExit;
	public static boolean isChangingRoom;
	public static boolean isRequestStandupInGame;
	/**
	 * Keeps the reconnect dialog from stacking: OnSocketError shows it only while this is false,
	 * and answering DIALOG_QUERY_BACK or DIALOG_RECONNECT clears it.
	 */
	public static boolean isShowQueryDialog;
	public static boolean isAutoPrepare;
	public static boolean isTipForCard = true;
	public static boolean isYuyin;

	public static PlayerInfo myPlayerInfo;
	public static HashMap<String, PlayerInfo> allPlayerInfo = new HashMap<String, PlayerInfo>();
	public static MsgPlayerConfig msgPlayerConfig = new MsgPlayerConfig();
	public static Object allTableInfo;

	/** 四个座位(本地位置)的头像、闹钟、小牌位置, 由setScreenSize按屏幕算出 */
	public static int[][] headFramePosition = new int[4][2];
	public static int[][] clockFramePosition = new int[4][2];
	public static int[][] smallCardPosition = new int[4][2];

	public PlayerData lobbyPlayerData = new PlayerData();
	public String curUsernickname;
	public long curUserjf;
	public boolean curUserisMale = true;
	public ArrayList<String> choiceList = new ArrayList<String>();
	public ArrayList<TreeNode> gameRoomList = new ArrayList<TreeNode>();
	public HashMap<Integer, ArrayList<TreeNode>> roomMap = new HashMap<Integer, ArrayList<TreeNode>>();
	public ArrayList<String[]> hideBtnVerQudaoArray = new ArrayList<String[]>();
	public int[] mOnlineNum = new int[6];
	public int[] _roomPeopleCount = new int[100];
	/**
	 * Filled by onRoomPacket and drained by Update on the GL thread; iterating a synchronizedList
	 * needs its own lock, which Update takes around the loop and clear.
	 */
	public List<ServerToClientMessage> serverToClientMessageList = Collections
			.synchronizedList(new ArrayList<ServerToClientMessage>());
	public int iRoomMode = 4;
	/**
	 * Index into gameRoomList of the room being entered; -1 means none, and
	 * loginToZensatraTableListLobby returns early for any out-of-range value.
	 */
	public int iRoomSelected = -1;
	/**
	 * Also an index into gameRoomList, copied from iRoomSelected by enterTable and used by relink;
	 * -1 means no room yet.
	 */
	public int lastRoomId = -1;
	public int quickstartlinkcount;
	public int mReLinkReadInfo;
	public int m_iFadeInOutFrame;
	public boolean isRefreshInfo;
	public boolean isShowRank;
	public boolean m_bTrust;
	public boolean isNeedReloadTextures;
	public XSprite sprite = XSprite.Instance();
	/**
	 * Screens suspended by changeState(..., true); they are not closed until restoreState pops
	 * them or backToStartScreen empties the stack.
	 */
	public Stack<GameState> gameStateStack = new Stack<GameState>();

	private final EAGLRender render;
	private final GlGame activity;
	private GameState currentState;
	/**
	 * Thread treated as the GL thread by runOnGlThread; it is set in the constructor and set again
	 * in onStart.
	 */
	private Thread glThread;
	/** 其他线程(网络、界面)交给GL线程做的事, 在Update开头执行 */
	private final ArrayList<Runnable> glTasks = new ArrayList<Runnable>();
	private AlertDialog systemDialog;
	private ProgressDialog progressDialog;
	private final ArrayList<View> systemComponents = new ArrayList<View>();
	private WebView webView;
	private final HashMap<Integer, CTexture> roomLogos = new HashMap<Integer, CTexture>();
	/**
	 * The stream and its 3072-byte buffer are shared by SendPacket and SendPacketToServer, which
	 * both serialize under the packetStream lock.
	 */
	private final Bostream packetStream = new Bostream();
	private final byte[] packetBuffer = new byte[3072];
	private long lastGameTime;
	/**
	 * Time of the last heartbeat; Update sends a CheckAct once more than 30000 ms have passed
	 * since it.
	 */
	private long lastCheckActTime;

	// 快速注册: 先取临时会话(游客), 再注册系统账号
	private boolean isRegistering;
	private String registerGuestId = "";
	private String registerUserId;
	private String registerPassword;
	/**
	 * 16-byte temporary session from RespTempSessionID, reused for the anonymous login if
	 * registration is refused.
	 */
	private byte[] tempSessionId = new byte[16];

	// 大厅房间列表文件
	private final RespFileVer fileVer = new RespFileVer();
	/**
	 * Position in fileVer's file list during the room-list download; fileData collects the chunks
	 * of the current file.
	 */
	private int fileIndex;
	private ByteArrayOutputStream fileData;

	/**
	 * Packets are encrypted with CAldaZa; when no system property named the lobby host, the
	 * address comes from LobbyIPHelper.getAccessIp.
	 */
	public GamePlayState(EAGLRender render)
	{
		this.render = render;
		activity = (GlGame) Platform.getApplication();
		glThread = Thread.currentThread();
		setEncrypt(new CAldaZa());
		if (lobbyserver == null) {
			lobbyserver = LobbyIPHelper.getAccessIp();
		}
	}

	/***************************************帧循环*************************************/
	@Override
	public void setScreenSize(int w, int h)
	{
		// Seat order in the three position arrays is 0 self, 1 right, 2 opposite, 3 left; each row
		// is replaced by a new two-element array of Config coordinates loaded just before.
		Config.loadGameAnim();
		Component.line_h_3 = TextureResDef.ID_line_h_3;
		Component.line_v_3 = TextureResDef.ID_line_v_3;
		int[][] heads = { { Config.Game_SelfHead_X, Config.Game_SelfHead_Y }, { Config.Game_RightHead_X, Config.Game_RightHead_Y },
				{ Config.Game_OppositeHead_X, Config.Game_OppositeHead_Y }, { Config.Game_LeftHead_X, Config.Game_LeftHead_Y } };
		int[][] clocks = { { Config.Game_SelfClock_X, Config.Game_SelfClock_Y }, { Config.Game_RightClock_X, Config.Game_RightClock_Y },
				{ Config.Game_OppositeClock_X, Config.Game_OppositeClock_Y }, { Config.Game_LeftClock_X, Config.Game_LeftClock_Y } };
		int[][] passes = { { Config.Game_SelfPass_X, Config.Game_SelfPass_Y }, { Config.Game_RightPass_X, Config.Game_RightPass_Y },
				{ Config.Game_OppositePass_X, Config.Game_OppositePass_Y }, { Config.Game_LeftPass_X, Config.Game_LeftPass_Y } };
		for (int i = 0; i < 4; i++) {
			headFramePosition[i] = heads[i];
			clockFramePosition[i] = clocks[i];
			smallCardPosition[i] = passes[i];
		}
	}

	@Override
	public void onStart()
	{
		// The thread calling onStart becomes the GL thread, so the changeState below runs at once
		// rather than being queued.
		glThread = Thread.currentThread();
		// Multiplying before dividing keeps precision: with a scale of 3/2 the font is 24*3/2 = 36
		// pixels.
		CGraphics.Instance().setFont(new JavaFont(24 * Platform.scaleNumerator / Platform.scaleDenominator));
		changeState(LoginConst.STATE_SPLASH, false);
	}

	@Override
	public void onStop()
	{
		closeSocket();
		saveData();
		if (currentState != null) {
			currentState.close();
		}
		ResManager rm = ResManager.Instance();
		if (rm != null) {
			rm.clear();
			CGraphics.Instance().clear();
		}
	}

	@Override
	public void Update(double dt)
	{
		// Queued tasks run before anything else each frame, so state changes requested by other
		// threads take effect before the current screen updates.
		runGlTasks();
		// Set by onResume; all textures are dropped and those of the current screen's state
		// reloaded before it restores itself.
		if (isNeedReloadTextures) {
			isNeedReloadTextures = false;
			ResManager.Instance().removeAllTextures();
			loadTextures(currentState.getState());
			currentState.restoreFromBackground();
		}
		// 牌桌打开后, 透传消息在GL线程交给牌桌处理; 大厅自己丢弃
		if (currentState instanceof GameScreen && serverToClientMessageList.size() > 0) {
			synchronized (serverToClientMessageList) {
				for (ServerToClientMessage msg : serverToClientMessageList) {
					((GameScreen) currentState).OnPacketFromServer(msg.cmdid, msg.message, msg.msglen);
				}
				serverToClientMessageList.clear();
			}
		}
		// 心跳
		if (isInConnect() && System.currentTimeMillis() - lastCheckActTime > 30000) {
			lastCheckActTime = System.currentTimeMillis();
			CheckAct act = new CheckAct();
			sendPackage(act);
		}
		// currentState is used without a null check, so Update relies on onStart's changeState
		// having already set it.
		currentState.update(dt);
		SoundPlayer.Instance().update();
	}

	@Override
	public void Render()
	{
		NativeInit.nativeClearScreen();
		currentState.render(CGraphics.Instance());
	}

	@Override
	public void touchBegan(Touch[] theTouches, int count)
	{
		currentState.touchBegan(theTouches, count);
	}

	@Override
	public void touchMoved(Touch[] theTouches, int count)
	{
		currentState.touchMoved(theTouches, count);
	}

	@Override
	public void touchEnded(Touch[] theTouches, int count)
	{
		currentState.touchEnded(theTouches, count);
	}

	@Override
	public void onKeyEvent(TVKeyEvent event)
	{
		// 牌桌上数字键1-9发送对应的动态表情
		if (currentState instanceof GameScreen && event.keyCode >= KeyEvent.KEYCODE_1 && event.keyCode <= KeyEvent.KEYCODE_9) {
			((GameScreen) currentState).onButtonSendDynicEmotion(event.keyCode - KeyEvent.KEYCODE_0);
			return;
		}
		TVEventManager.OnKeyEvent(event);
	}

	@Override
	public void onPause()
	{
		SoundPlayer.Instance().pauseMusic();
		// Saving on pause writes all three save files; texture reloading is left to onResume's
		// flag.
		saveData();
	}

	@Override
	public void onResume()
	{
		isNeedReloadTextures = true;
	}

	@Override
	public void onBackPressed()
	{
		askForQuit();
	}

	/** 返回键: 按当前界面询问退出或返回上一层 */
	public void askForQuit()
	{
		// Posted to the GL thread because the screens are read and changed there. Back does
		// nothing while a progress dialog is up. At the table it asks about leaving; on the web
		// page it sets isWebPageExit; on the login screen it closes the socket and returns to the
		// start screen. On StartScreen the quit dialog appears only when hideDialog() returns 0,
		// and on any other screen it always appears.
		runOnGlThread(new Runnable() {
			public void run()
			{
				if (progressDialog != null) {
					return;
				}
				if (currentState instanceof GameScreen) {
					((GameScreen) currentState).queryForExit();
				} else if (currentState instanceof WebUrlScreen) {
					isWebPageExit = true;
				} else if (currentState instanceof OnLoginLobby) {
					closeSocket();
					changeState(LoginConst.STATE_START_SCREEN, false);
				} else if (!(currentState instanceof StartScreen) || ((StartScreen) currentState).hideDialog() == 0) {
					showSystemDialog(null, LoginConst.queryForQuitAppNormal, "确定", "取消", LoginConst.DIALOG_EXITAPP);
				}
			}
		});
	}

	@Override
	public void OnNetworkDownMsgReceived()
	{
		runOnGlThread(new Runnable() {
			public void run()
			{
				// The network-error dialog is shown only while the socket still reports a
				// connection.
				if (isInConnect()) {
					showSystemDialog(null, LoginConst.queryForNetworkError, "确定", null, LoginConst.DIALOG_QUERY_NETWORK);
				}
			}
		});
	}

	/** 网络恢复: 断线后的对话框已让用户回到开始界面重新登录, 此处无事可做 */
	public void onNetworkResume()
	{
		CLog.i("network resumed");
	}

	@Override
	public void onSensorChanged(float x, float y, float z)
	{
	}

	@Override
	public void onBatteryChanged(int level, int maxLevel)
	{
	}

	@Override
	public void onSimulateAlienData()
	{
	}

	@Override
	public void onSurfaceChangedForWin(int width, int height)
	{
	}

	@Override
	public void cancelProgressDialogAction()
	{
		hideProgressBar();
		// The progress dialog is always hidden and processbarType reset to NONE; only the two
		// lobby-to-room types also mark the quick start as canceled and close the room connection.
		if (processbarType == LoginConst.PROGRESSBAR_TYPE_LOBBY_TO_TABLELIST
				|| processbarType == LoginConst.PROGRESSBAR_TYPE_LOBBY_QUICKSTARTTOGAME) {
			isSimulatorQuickStartCanceled = true;
			GotoZensaTraLobbyStep(LoginConst.STEP_CLOSE);
		}
		processbarType = LoginConst.PROGRESSBAR_TYPE_NONE;
	}

	/***************************************状态*************************************/
	private void runOnGlThread(Runnable task)
	{
		// On the GL thread the task runs inline; from any other thread it is queued and runs at
		// the start of the next Update in arrival order.
		if (Thread.currentThread() == glThread) {
			task.run();
		} else {
			synchronized (glTasks) {
				glTasks.add(task);
			}
		}
	}

	private void runGlTasks()
	{
		while (true) {
			Runnable task;
			// The lock is held only while taking a task and never while running it, so a task can
			// queue more tasks; the loop keeps going until the queue is empty, so those also run
			// in the same frame.
			synchronized (glTasks) {
				if (glTasks.isEmpty()) {
					return;
				}
				task = glTasks.remove(0);
			}
			task.run();
		}
	}

	public GameState getCurrentState()
	{
		return currentState;
	}

	/**
	 * 切换界面; isPush为真时保留当前界面, restoreState可回到它。其他线程的调用交给GL线程执行
	 */
	public void changeState(final int state, final boolean isPush)
	{
		runOnGlThread(new Runnable() {
			public void run()
			{
				// With isPush the old screen stays open on the stack; otherwise it is closed.
				// Textures for the new state are loaded before the screen is created and its init
				// is called.
				if (currentState != null) {
					if (isPush) {
						gameStateStack.push(currentState);
					} else {
						currentState.close();
					}
				}
				loadTextures(state);
				currentState = createState(state);
				CLog.i("changeState " + state);
				currentState.init();
			}
		});
	}

	/** 关闭当前界面, 回到changeState(…, true)保留的界面 */
	public void restoreState()
	{
		runOnGlThread(new Runnable() {
			public void run()
			{
				// An empty stack leaves the current screen as it is. Otherwise the current screen
				// is closed, the popped screen's textures are reloaded, and it gets
				// restoreFromBackground rather than init.
				if (gameStateStack.isEmpty()) {
					return;
				}
				currentState.close();
				currentState = gameStateStack.pop();
				loadTextures(currentState.getState());
				CLog.i("restoreState " + currentState.getState());
				currentState.restoreFromBackground();
			}
		});
	}

	private GameState createState(int state)
	{
		switch (state) {
		case LoginConst.STATE_GAME_ROOM_LIST:
			return new LobbyScreen(this, state);
		case LoginConst.STATE_GAME_SCREEN:
			return new GameScreen(this, state);
		case LoginConst.STATE_SPLASH:
			return new SplashScreen(this, state);
		case LoginConst.STATE_WEB_URL:
			return new WebUrlScreen(this, state);
		case LoginConst.STATE_START_SCREEN:
			return new StartScreen(this, state);
		// Any other state id, such as the STATE_LOGIN_TO_SERVER used by onQuickRegister, builds an
		// OnLoginLobby.
		default:
			return new OnLoginLobby(this, state);
		}
	}

	/** 只保留该状态要用的纹理; 公共纹理(common.bbm)一直保留 */
	private void loadTextures(int state)
	{
		ResManager rm = ResManager.Instance();
		// LoginConst.texturesInState[state] lists the BBM indexes this state needs. Example: with
		// common at 0, seven files and need {2, 5}, indexes 1, 3, 4 and 6 are removed and 0, 2 and
		// 5 are loaded.
		int[] need = LoginConst.texturesInState[state];
		rm.loadTexture(TextureResDef.DIR_BBM_COMMON, TextureResDef.BBM_FILES[TextureResDef.DIR_BBM_COMMON]);
		for (int i = 0; i < TextureResDef.BBM_FILES.length; i++) {
			boolean isNeeded = i == TextureResDef.DIR_BBM_COMMON;
			for (int id : need) {
				isNeeded |= id == i;
			}
			if (!isNeeded) {
				rm.removeTexture(i);
			}
		}
		for (int id : need) {
			rm.loadTexture(id, TextureResDef.BBM_FILES[id]);
		}
	}

	/***************************************对话框与系统控件*************************************/
	/**
	 * 系统对话框; 按下的按钮以pressDialogButton(byDialog, isOK)回到游戏线程。ok或cancel为null时不显示该按钮
	 */
	public void showSystemDialog(final String title, final String msg, final String ok, final String cancel, final byte byDialog)
	{
		activity.runOnUiThread(new Runnable() {
			public void run()
			{
				// The dialog is not cancelable, so it closes only through a button; with both
				// labels null it has no way to close. systemDialog always holds the dialog shown
				// most recently.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(false);
				if (ok != null) {
					builder.setPositiveButton(ok, dialogListener(byDialog, true));
				}
				if (cancel != null) {
					builder.setNegativeButton(cancel, dialogListener(byDialog, false));
				}
				systemDialog = builder.show();
			}
		});
	}

	private DialogInterface.OnClickListener dialogListener(final byte byDialog, final boolean isOK)
	{
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				// Cleared on the UI thread when a button is pressed; the choice then reaches
				// pressDialogButton on the GL thread.
				systemDialog = null;
				runOnGlThread(new Runnable() {
					public void run()
					{
						pressDialogButton(byDialog, isOK);
					}
				});
			}
		};
	}

	public AlertDialog getSystemDialog()
	{
		return systemDialog;
	}

	public void showMsgBox(String title, String msg)
	{
		showSystemDialog(title, msg, "确定", null, LoginConst.DIALOG_MESSAGE);
	}

	public void showMsgBox(MsgBox box)
	{
		showMsgBox(box.m_szCaptionString, box.m_szTextString);
	}

	@Override
	public void pressDialogButton(byte byButton, boolean isOK)
	{
		// Unknown ids are ignored. DIALOG_QUERY_NETWORK returns to the start screen for either
		// button, and DIALOG_NEXTBROAD ignores isOK. DIALOG_REGISTER2 transfers the saved guest
		// account, while DIALOG_QUICKREG_AGAIN retries with the guest id of the last attempt.
		switch (byButton) {
		case LoginConst.DIALOG_QUERY_BACK:
			isShowQueryDialog = false;
			if (isOK && currentState instanceof GameScreen) {
				((GameScreen) currentState).requestStandup(true);
			}
			break;
		case LoginConst.DIALOG_QUERY_NETWORK:
			backToStartScreen();
			break;
		case LoginConst.DIALOG_RECONNECT:
			isShowQueryDialog = false;
			if (isOK) {
				relink();
			}
			break;
		case LoginConst.DIALOG_EXITAPP:
			if (isOK) {
				activity.finish();
			}
			break;
		case LoginConst.DIALOG_NEXTBROAD:
			if (currentState instanceof StartScreen) {
				((StartScreen) currentState).showNextBroad();
			}
			break;
		case LoginConst.DIALOG_CHANGETABLE:
			if (isOK && currentState instanceof GameScreen) {
				((GameScreen) currentState).changeTable();
			}
			break;
		case LoginConst.DIALOG_REGISTER2:
			if (isOK) {
				onQuickRegister(guestAccountUserID, 2, true);
			}
			break;
		case LoginConst.DIALOG_QUICKREG_AGAIN:
			if (isOK) {
				onQuickRegister(registerGuestId, 2, false);
			}
			break;
		}
	}

	public void showProgressBar(final String cancel, final String msg, final boolean isCancelable)
	{
		activity.runOnUiThread(new Runnable() {
			public void run()
			{
				// Any dialog already showing is replaced. The back key cannot dismiss it, and a
				// cancel button is added only when isCancelable is true and a label is given;
				// pressing it runs cancelProgressDialogAction on the GL thread.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(msg);
				progressDialog.setCancelable(false);
				if (isCancelable && cancel != null) {
					progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							runOnGlThread(new Runnable() {
								public void run()
								{
									cancelProgressDialogAction();
								}
							});
						}
					});
				}
				progressDialog.show();
			}
		});
	}

	public void hideProgressBar()
	{
		activity.runOnUiThread(new Runnable() {
			public void run()
			{
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}

	/** 把输入框放在GL视图上(x, y, w, h为屏幕像素) */
	public void addSystemComponent(final EditText edit, final int x, final int y, final int w, final int h)
	{
		activity.runOnUiThread(new Runnable() {
			public void run()
			{
				// A view that already has a parent is skipped; adding it again would throw
				// IllegalStateException in FrameLayout.addView.
				if (edit.getParent() != null) {
					return;
				}
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h, Gravity.LEFT | Gravity.TOP);
				params.leftMargin = x;
				params.topMargin = y;
				activity.frameLayout.addView(edit, params);
				systemComponents.add(edit);
			}
		});
	}

	public void removeSystemComponent()
	{
		activity.runOnUiThread(new Runnable() {
			public void run()
			{
				// Removes every view added through addSystemComponent, then forgets them all.
				for (View v : systemComponents) {
					activity.frameLayout.removeView(v);
				}
				systemComponents.clear();
			}
		});
	}

	public void setTextInTextEdit(final EditText edit, final String text)
	{
		activity.runOnUiThread(new Runnable() {
			public void run()
			{
				edit.setText(text);
			}
		});
	}

	public void hideSoftKeyboard()
	{
		activity.runOnUiThread(new Runnable() {
			public void run()
			{
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.frameLayout.getWindowToken(), 0);
			}
		});
	}

	/** 账号历史列表, 每行一个AccountView */
	public void showSpinnerList(final AccountView.ChoiceListListener listener, final String title, final ArrayList<String> list)
	{
		activity.runOnUiThread(new Runnable() {
			public void run()
			{
				// The dialog is created before the rows so each AccountView can be given it; it
				// also becomes systemDialog.
				LinearLayout ll = new LinearLayout(activity);
				ll.setOrientation(LinearLayout.VERTICAL);
				AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(ll).create();
				for (String name : list) {
					ll.addView(new AccountView(activity, listener, dialog, ll, list, name).getView());
				}
				systemDialog = dialog;
				dialog.show();
			}
		});
	}

	public void showWebKit(final int x, final int y, final int w, final int h, final String url)
	{
		activity.runOnUiThread(new Runnable() {
			public void run()
			{
				// The WebView is created once, with the geometry of the first call; later calls
				// only load the new url and ignore x, y, w and h until hideWebKit destroys it.
				if (webView == null) {
					webView = new WebView(activity);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h, Gravity.LEFT | Gravity.TOP);
					params.leftMargin = x;
					params.topMargin = y;
					activity.frameLayout.addView(webView, params);
				}
				webView.loadUrl(url);
			}
		});
	}

	public void hideWebKit()
	{
		activity.runOnUiThread(new Runnable() {
			public void run()
			{
				if (webView != null) {
					activity.frameLayout.removeView(webView);
					webView.destroy();
					webView = null;
				}
			}
		});
	}

	public WebView getWebView()
	{
		return webView;
	}

	/***************************************房间辅助*************************************/
	public int getTreeNodeIndex(TreeNode node)
	{
		// Returns -1 when the node is not in the list; the match uses equals.
		return gameRoomList.indexOf(node);
	}

	/** 双倍积分道具的到期时间; 本客户端不取道具数据, 所以没有 */
	public long getDoubleJFEndTime()
	{
		return 0;
	}

	public void cacheRoomLogo(int roomId, CTexture texture)
	{
		roomLogos.put(roomId, texture);
	}

	public CTexture logoTextureForRoom(int roomId)
	{
		return roomLogos.get(roomId);
	}

	/***************************************存档*************************************/
	/** 启动时读入三个存档: 账号(tvgd.dat), 大厅设置(game.cfg), 当前用户(curUserFile.cfg) */
	public void loadTvAccount()
	{
		// Reads must mirror saveTvAccount's write order exactly: five strings, a count with that
		// many strings, then six ints. A missing or empty file leaves the fields unchanged. A
		// short file stops at the failing read, keeping the values read so far; choiceList is
		// cleared only after the five strings are read.
		DataInputStream in = open(Const.tvAccountFile);
		if (in != null) {
			try {
				username = in.readUTF();
				password = in.readUTF();
				systemAccountUserID = in.readUTF();
				systemAccountPwd = in.readUTF();
				guestAccountUserID = in.readUTF();
				choiceList.clear();
				for (int n = in.readInt(); n > 0; n--) {
					choiceList.add(in.readUTF());
				}
				for (int i = 0; i < mOnlineNum.length; i++) {
					mOnlineNum[i] = in.readInt();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		in = open(Const.configFile);
		if (in != null) {
			try {
				isAutoLogin = in.readBoolean();
				isBroadCastReaded = in.readBoolean();
				// A flag boolean says whether a broadcast string follows; false restores null,
				// matching saveLobbyCfg.
				broadText = in.readBoolean() ? in.readUTF() : null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		in = open(Const.curUserFile);
		if (in != null) {
			try {
				curUsernickname = in.readUTF();
				curUserjf = in.readLong();
				curUserisMale = in.readBoolean();
				lastGameTime = in.readLong();
				lastRoomId = in.readInt();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private DataInputStream open(String file)
	{
		byte[] data = RecordStore.loadDataFromFile(file);
		// Both a missing file (null) and an empty one are reported as null, so callers skip them.
		return data == null || data.length == 0 ? null : new DataInputStream(new ByteArrayInputStream(data));
	}

	private void save(ByteArrayOutputStream bytes, String file)
	{
		RecordStore.saveDataToFile(bytes.toByteArray(), bytes.size(), file);
	}

	public void saveTvAccount()
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeUTF(username);
			out.writeUTF(password);
			out.writeUTF(systemAccountUserID);
			out.writeUTF(systemAccountPwd);
			out.writeUTF(guestAccountUserID);
			out.writeInt(choiceList.size());
			for (String s : choiceList) {
				out.writeUTF(s);
			}
			for (int n : mOnlineNum) {
				out.writeInt(n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		save(bytes, Const.tvAccountFile);
	}

	public void saveLobbyCfg()
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeBoolean(isAutoLogin);
			out.writeBoolean(isBroadCastReaded);
			out.writeBoolean(broadText != null);
			if (broadText != null) {
				out.writeUTF(broadText);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		save(bytes, Const.configFile);
	}

	public void saveCurUsrData()
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			// writeUTF does not accept null, so a missing nickname is saved as an empty string and
			// loads back as one.
			out.writeUTF(curUsernickname == null ? "" : curUsernickname);
			out.writeLong(curUserjf);
			out.writeBoolean(curUserisMale);
			out.writeLong(lastGameTime);
			out.writeInt(lastRoomId);
		} catch (IOException e) {
			e.printStackTrace();
		}
		save(bytes, Const.curUserFile);
	}

	/** 记下最后一次在牌桌的时间和房间, 断线后重连用 */
	public void saveCurrentTime(long time, int roomId)
	{
		// The fields are updated and curUserFile is written again straight away.
		lastGameTime = time;
		lastRoomId = roomId;
		saveCurUsrData();
	}

	public void saveData()
	{
		saveTvAccount();
		saveLobbyCfg();
		saveCurUsrData();
	}

	/** 登录成功的账号放到历史列表最前面(名字与密码以'\n'分开) */
	private void rememberAccount()
	{
		// Entries are the name, then Define.INTERN_CHAR, then the password. Matching on the name
		// plus separator means "bo" does not remove "bob"'s entry. The loop runs backward so
		// removals don't shift unvisited indexes. The new entry goes first, and all three files
		// are saved.
		for (int i = choiceList.size() - 1; i >= 0; i--) {
			if (choiceList.get(i).startsWith(username + Define.INTERN_CHAR)) {
				choiceList.remove(i);
			}
		}
		choiceList.add(0, username + Define.INTERN_CHAR + password);
		saveData();
	}

	/***************************************快速注册*************************************/
	/**
	 * 快速注册: 以游客身份取临时会话, 再注册新的系统账号并登录; 注册被拒绝时以游客身份登录
	 * 
	 * @param guestId 要转入的游客账号, 空串表示新游客
	 */
	public void onQuickRegister(String guestId, int type, boolean isTransfer)
	{
		// type and isTransfer are only logged. Setting isRegistering makes the player-connect step
		// request a temporary session, and the credentials are cleared before the login screen is
		// opened.
		CLog.i("onQuickRegister type = " + type + " transfer = " + isTransfer);
		isRegistering = true;
		registerGuestId = guestId == null ? "" : guestId;
		username = password = "";
		changeState(LoginConst.STATE_LOGIN_TO_SERVER, false);
	}

	/***************************************网络*************************************/
	/** 发送透传给游戏服务器的消息 */
	public void SendPacket(int cmdid, Sendable msg, int len)
	{
		// msg is serialized into the shared buffer, then the first len bytes are copied into the
		// packet; len above 3072 or the packet's message array makes arraycopy throw, and that
		// exception is not caught here. cmdid and len are narrowed to short.
		synchronized (packetStream) {
			try {
				packetStream.attach(packetBuffer, packetBuffer.length);
				msg.write(packetStream);
				ClientToServerMessage packet = new ClientToServerMessage();
				packet.cmdid = (short) cmdid;
				packet.msglen = (short) len;
				System.arraycopy(packetBuffer, 0, packet.message, 0, len);
				sendPackage(packet);
			} catch (BiosException e) {
				e.printStackTrace();
			}
		}
	}

	public void SendPacketToServer(Sendable msg)
	{
		int len;
		// The message is serialized once only to measure its length. SendPacket then serializes it
		// again under the same lock, so msg.write must give the same bytes on both calls.
		synchronized (packetStream) {
			try {
				packetStream.attach(packetBuffer, packetBuffer.length);
				msg.write(packetStream);
			} catch (BiosException e) {
				e.printStackTrace();
			}
			len = packetStream.length();
		}
		SendPacket(msg.getXYID(), msg, len);
	}

	/** 大厅登录步骤 */
	public void GotoLobbyStep(int step)
	{
		switch (step) {
		case LoginConst.STEP_CLOSE:
			closeSocket();
			break;
		case LoginConst.STEP_ENCRYPT_VER:
			// 新连接: 心跳在密钥交换之后才发
			lastCheckActTime = System.currentTimeMillis();
			// Encryption is reset for the new connection before the version and key request go
			// out; the RespKey reply in onCommonPacket installs the AES key and moves to the next
			// step.
			getEncrypt().reset();
			EncryptVer ver = new EncryptVer();
			ver.m_dwVer = Define.ENCRYPT_VERSION;
			sendPackage(ver);
			sendPackage(new ReqKey());
			break;
		case LoginConst.STEP_LOBBY_CHECK_VER:
			ReqCheckVersion check = new ReqCheckVersion();
			check.areaid = Define.DEFAULT_AREA_ID;
			check.areatypeid = Define.AREA_TYPE_ID;
			check.version = Define.LOBBY_VERSION;
			sendPackage(check);
			break;
		case LoginConst.STEP_LOBBY_PLAYER_CONNECT:
			if (isRegistering) {
				// Quick registration starts by asking for a temporary anonymous session for the
				// guest id; the reply is handled under RespTempSessionID.
				ReqTempSessionID req = new ReqTempSessionID();
				req.areaid = Define.DEFAULT_AREA_ID;
				Define.string2Byte(registerGuestId, req.userid);
				Define.string2Byte(deviceId(), req.identify);
				req.banonymity = 1;
				sendPackage(req);
			} else {
				sendPackage(playerConnect(PlayerConnect.USERID, username, password));
			}
			break;
		case LoginConst.STEP_LOBBY_REQ_FILEVERSION:
			ReqFileVer reqVer = new ReqFileVer();
			reqVer.areaid = Define.DEFAULT_AREA_ID;
			reqVer.nAreaTypeID = Define.AREA_TYPE_ID;
			sendPackage(reqVer);
			break;
		case LoginConst.STEP_LOBBY_REQ_FILE:
			ReqFile reqFile = new ReqFile();
			// Requests the file at fileIndex and starts a fresh buffer for its chunks.
			reqFile.fileIndex = (short) fileVer.getFileIndex(fileIndex);
			reqFile.id = fileVer.id;
			reqFile.areaid = Define.DEFAULT_AREA_ID;
			reqFile.nAreaTypeID = Define.AREA_TYPE_ID;
			fileData = new ByteArrayOutputStream();
			sendPackage(reqFile);
			break;
		}
	}

	private PlayerConnect playerConnect(int usertype, String userid, String pwd)
	{
		PlayerConnect pc = new PlayerConnect();
		pc.clienttype = PlayerConnect.MOBILE;
		pc.usertype = (byte) usertype;
		pc.areaid = Define.DEFAULT_AREA_ID;
		pc.nAreaTypeID = Define.AREA_TYPE_ID;
		pc.osver = Platform.getOSVersion(Platform.getAndroidOSVersion());
		pc.nScreenW = Platform.screenWidth;
		pc.nScreenH = Platform.screenHeight;
		Define.string2Byte(userid, pc.userid);
		Define.string2Byte(pwd, pc.pwd);
		Define.string2Byte(deviceId(), pc.identify);
		return pc;
	}

	private String deviceId()
	{
		String imei = Platform.getIMEIString();
		// A new random 15-character id is generated on each call when the IMEI is not legal, so
		// separate requests can carry different ids.
		return CheckUtil.isLegalID(imei) ? imei : CheckUtil.randomString(15);
	}

	/** 登录失败: 提示后回到开始界面 */
	private void lobbyLoginFailed(String msg)
	{
		// Clears the registration flag, connection, deadline and credentials before showing the
		// server's message and returning to the start screen.
		isRegistering = false;
		closeSocket();
		maxConnectTime = 0;
		LoginFrame.isLoginFailed = true;
		username = password = "";
		showMsgBox("错误", msg);
		changeState(LoginConst.STATE_START_SCREEN, false);
	}

	private void backToStartScreen()
	{
		// The socket and progress dialog go first; on the GL thread every stacked screen is then
		// closed (pushed screens were never closed), and changeState closes the current one.
		closeSocket();
		hideProgressBar();
		runOnGlThread(new Runnable() {
			public void run()
			{
				while (!gameStateStack.isEmpty()) {
					gameStateStack.pop().close();
				}
				changeState(LoginConst.STATE_START_SCREEN, false);
			}
		});
	}

	/** 进入房间服务器(取个人信息、入座或重连), 房间为gameRoomList[iRoomSelected] */
	public void loginToZensatraTableListLobby()
	{
		// Does nothing without a valid selection. Integer.parseInt throws NumberFormatException
		// for a non-numeric contentid, roomid or port.
		if (iRoomSelected < 0 || iRoomSelected >= gameRoomList.size()) {
			return;
		}
		final TreeNode node = gameRoomList.get(iRoomSelected);
		closeSocket();
		linkType = 1;
		currentRoomContentID = Integer.parseInt(node.contentid);
		m_CurrentRoomID = Integer.parseInt(node.roomid);
		maxConnectTime = System.currentTimeMillis() + Define.MAX_LOGIN_TIME;
		// The connection is opened on its own thread. On failure a normal entry closes and shows
		// an error, while a user-info fetch closes without a message through stopGetUserInfo.
		new Thread(new Runnable() {
			public void run()
			{
				if (linkServer(node.ip, Integer.parseInt(node.port))) {
					GotoZensaTraLobbyStep(LoginConst.STEP_ENCRYPT_VER);
				} else if (!isGettingUserInfo) {
					GotoZensaTraLobbyStep(LoginConst.STEP_CLOSE);
					showMsgBox("错误", "连接服务器失败，请检查网络。");
				} else {
					stopGetUserInfo(false);
				}
			}
		}).start();
	}

	/** 房间登录步骤 */
	public void GotoZensaTraLobbyStep(int step)
	{
		switch (step) {
		case LoginConst.STEP_CLOSE:
			// Closing also clears the deadline and selection and hides any progress dialog.
			closeSocket();
			maxConnectTime = 0;
			iRoomSelected = -1;
			hideProgressBar();
			break;
		case LoginConst.STEP_ENCRYPT_VER:
			// The room server uses the same handshake as the lobby; because linkType is 1, RespKey
			// then leads to STEP_PLAYER_CONNECT.
			GotoLobbyStep(LoginConst.STEP_ENCRYPT_VER);
			break;
		case LoginConst.STEP_PLAYER_CONNECT:
			zenbetec.PlayerConnect pc = new zenbetec.PlayerConnect();
			pc.bAnonymity = isAnony ? 1 : 0;
			pc.numid = lobbyPlayerData.numid;
			// Reuses the lobby login: numid, user id, 16-byte session and nickname come from
			// lobbyPlayerData, whose arrays must be at least as long as the room packet's fields
			// or arraycopy throws.
			System.arraycopy(lobbyPlayerData.userid, 0, pc.customerid, 0, pc.customerid.length);
			System.arraycopy(lobbyPlayerData.sessionid, 0, pc.sessionid, 0, 16);
			System.arraycopy(lobbyPlayerData.nickname, 0, pc.nickname, 0, pc.nickname.length);
			Define.string2Byte(deviceId(), pc.identify);
			pc.clienttype = zenbetec.PlayerConnect.MOBILE;
			pc.osver = Platform.getOSVersion(Platform.getAndroidOSVersion());
			sendPackage(pc);
			break;
		}
	}

	/** 结束取个人信息的房间连接 */
	public void stopGetUserInfo(boolean isStopByUser)
	{
		// Acts only while a user-info fetch is running, so repeated calls close the connection
		// once.
		if (isGettingUserInfo) {
			isGettingUserInfo = false;
			GotoZensaTraLobbyStep(LoginConst.STEP_CLOSE);
		}
	}

	/** 在牌桌上换桌: 重新排队 */
	public void requestQuickStartInTableListScreen()
	{
		ReqUserJoinQueue req = new ReqUserJoinQueue();
		req.m_roomid = m_CurrentRoomID;
		sendPackage(req);
	}

	/** 在牌桌上站起 */
	public void playerInGameStandup()
	{
		ReqPlayerAct act = new ReqPlayerAct();
		act.m_Action = (byte) Adgamedef.ACTION_STANDUP;
		sendPackage(act);
	}

	/** 断线重连: 回到上次的房间 */
	private void relink()
	{
		// lastRoomId is treated as an index into gameRoomList; a valid one re-enters that room
		// through the queue, and anything else returns to the start screen.
		if (lastRoomId >= 0 && lastRoomId < gameRoomList.size()) {
			LobbyScreen.isLastRoom = true;
			iRoomSelected = lastRoomId;
			isEnterByQuicKStart = true;
			loginToZensatraTableListLobby();
		} else {
			backToStartScreen();
		}
	}

	@Override
	public void OnSocketError()
	{
		CLog.i("socket error, linkType = " + linkType);
		// A socket error away from the table is only logged.
		if (currentState instanceof GameScreen) {
			runOnGlThread(new Runnable() {
				public void run()
				{
					// 每个发不出去的包都报错, 重连对话框只弹一次(与牌桌的网络延迟对话框共用标志)
					if (!isShowQueryDialog) {
						isShowQueryDialog = true;
						showSystemDialog(null, LoginConst.queryForNetworkError, "确定", "取消", LoginConst.DIALOG_RECONNECT);
					}
				}
			});
		}
	}

	@Override
	public void OnReceivePacket(int xyid, byte[] buffer, int offset, int length)
	{
		// Handlers run on the thread SmartSocket delivers on, so screen and dialog changes go
		// through runOnGlThread or runOnUiThread. Any exception is logged, so one bad packet does
		// not end packet handling.
		Bistream bis = new Bistream();
		bis.attach(buffer, offset, length);
		try {
			if (linkType == 0) {
				onLobbyPacket(xyid, bis);
			} else {
				onRoomPacket(xyid, bis);
			}
		} catch (Exception e) {
			CLog.i("bad packet " + xyid);
			e.printStackTrace();
		}
	}

	/** 两种服务器都用的消息; 返回true表示已处理 */
	private boolean onCommonPacket(int xyid, Bistream bis) throws Exception
	{
		switch (xyid) {
		case RespKey.XY_ID:
			RespKey key = new RespKey();
			key.read(bis);
			// The AES key is the first m_len1 bytes of m_key; the next step depends on which
			// server is connected.
			getEncrypt().setAesKey(key.m_key, 0, key.m_len1);
			if (linkType == 0) {
				GotoLobbyStep(LoginConst.STEP_LOBBY_CHECK_VER);
			} else {
				GotoZensaTraLobbyStep(LoginConst.STEP_PLAYER_CONNECT);
			}
			return true;
		case CheckAct.XY_ID:
			return true;
		case PopupMsgBox.XY_ID:
			PopupMsgBox box = new PopupMsgBox();
			box.read(bis);
			showMsgBox(box.msgbox);
			return true;
		case BatchProtocol.XY_ID:
			BatchProtocol batch = new BatchProtocol();
			batch.read(bis);
			// A flag of 0 marks the start of a batch; any other value ends it.
			isInBatchProtocal = batch.m_flag == 0;
			return true;
		}
		return false;
	}

	private void onLobbyPacket(int xyid, Bistream bis) throws Exception
	{
		if (onCommonPacket(xyid, bis)) {
			return;
		}
		switch (xyid) {
		case RespCheckVersion.XY_ID:
			RespCheckVersion ver = new RespCheckVersion();
			ver.read(bis);
			// SUCCESS and OLDSVR both continue the login; MUSTUPDATE fails with an upgrade
			// message, and any other flag fails with a generic error.
			if (ver.flag == RespCheckVersion.FLAG_SUCCESS || ver.flag == RespCheckVersion.FLAG_OLDSVR) {
				GotoLobbyStep(LoginConst.STEP_LOBBY_PLAYER_CONNECT);
			} else if (ver.flag == RespCheckVersion.FLAG_MUSTUPDATE) {
				lobbyLoginFailed("您的版本过低，请升级到最新版本。");
			} else {
				lobbyLoginFailed("服务器返回数据错误。");
			}
			break;
		case RespTempSessionID.XY_ID:
			RespTempSessionID temp = new RespTempSessionID();
			temp.read(bis);
			if (temp.flag != RespTempSessionID.SUCCESS) {
				lobbyLoginFailed("游客登录失败。");
				break;
			}
			System.arraycopy(temp.tempsessionid, 0, tempSessionId, 0, 16);
			// The new account is "gd" plus eight random characters (ten in all), lowercased, with
			// a six-character lowercased password; the user id also serves as the nickname.
			registerUserId = "gd" + CheckUtil.randomString(8).toLowerCase();
			registerPassword = CheckUtil.randomString(6).toLowerCase();
			ReqRegister reg = new ReqRegister();
			reg.areaid = Define.DEFAULT_AREA_ID;
			Define.string2Byte(registerUserId, reg.ptuserid);
			Define.string2Byte(registerUserId, reg.nickname);
			Define.string2Byte(registerPassword, reg.protectpwd);
			reg.sex = 1;
			sendPackage(reg);
			break;
		case Lobby.CMDT_RESPREGISTER:
			ResRegister res = new ResRegister();
			res.read(bis);
			isRegistering = false;
			// Flag 0 adopts the generated account as both system and current credentials and logs
			// in with it; any other flag logs in anonymously with the guest id and the saved
			// temporary session in pc.data.
			if (res.flag == 0) {
				systemAccountUserID = username = registerUserId;
				systemAccountPwd = password = registerPassword;
				isAnony = false;
				isNewer = true;
				sendPackage(playerConnect(PlayerConnect.USERID, username, password));
			} else {
				// 注册被拒绝: 用临时会话以游客身份登录
				isAnony = true;
				PlayerConnect pc = playerConnect(PlayerConnect.ANONYMITY, registerGuestId, "");
				System.arraycopy(tempSessionId, 0, pc.data, 0, 16);
				sendPackage(pc);
			}
			break;
		case PlayerData.XY_ID:
			PlayerData data = new PlayerData();
			data.read(bis);
			if (data.flag != 0) {
				lobbyLoginFailed(Define.getString(data.errmsg));
				break;
			}
			lobbyPlayerData = data;
			curUsernickname = data.nicknameString;
			curUserisMale = data.sex != 0;
			// An anonymous login keeps the server-issued guest id; a named login goes to the
			// account history, which also saves all files.
			if (isAnony) {
				guestAccountUserID = Define.getString(data.userid);
			} else {
				rememberAccount();
			}
			GotoLobbyStep(LoginConst.STEP_LOBBY_REQ_FILEVERSION);
			break;
		case RespFileVer.XY_ID:
			fileVer.read(bis);
			// The index and room list are reset for the new download; zero files fails the login.
			fileIndex = 0;
			gameRoomList.clear();
			if (fileVer.fileCount > 0) {
				GotoLobbyStep(LoginConst.STEP_LOBBY_REQ_FILE);
			} else {
				lobbyLoginFailed("房间列表为空。");
			}
			break;
		case RespFile.XY_ID:
			RespFile file = new RespFile();
			file.read(bis);
			fileData.write(file.pak, 0, file.pakLength);
			// Chunks are appended until the last one. With totalPak 3, packets 0 and 1 only
			// append, and packet 2 triggers parsing.
			if (file.currPak + 1 < file.totalPak) {
				break;
			}
			parseRoomList(fileData.toByteArray(), fileVer.getOriginalSize(fileIndex));
			if (++fileIndex < fileVer.fileCount) {
				GotoLobbyStep(LoginConst.STEP_LOBBY_REQ_FILE);
			} else {
				// 登录完成, 进入大厅
				maxConnectTime = 0;
				changeState(LoginConst.STATE_GAME_ROOM_LIST, false);
			}
			break;
		}
	}

	/** 房间列表文件: zlib压缩的XML */
	private void parseRoomList(byte[] data, int originalSize) throws IOException
	{
		// The output buffer is sized by the original size from RespFileVer; an inflate result of 0
		// or less adds no rooms and gives no error.
		byte[] xml = new byte[originalSize];
		DataInflater inflater = DataInflater.Instance();
		inflater.reset();
		inflater.setInput(data, 0, data.length);
		int len = inflater.inflate(xml, 0, originalSize);
		if (len <= 0) {
			return;
		}
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(String.valueOf(Define.DEFAULT_NODE_ID));
		GameList2_xml_Parser parser = new GameList2_xml_Parser(ids, new String(xml, 0, len, "UTF-8"));
		for (TreeNode node : parser.nodeList) {
			// Only nodes with a roomid are kept, so later code can compare node.roomid without a
			// null check.
			if (node.roomid != null) {
				gameRoomList.add(node);
			}
		}
	}

	private void onRoomPacket(int xyid, Bistream bis) throws Exception
	{
		if (onCommonPacket(xyid, bis)) {
			return;
		}
		switch (xyid) {
		case zenbetec.PlayerData.XY_ID:
			zenbetec.PlayerData data = new zenbetec.PlayerData();
			data.read(bis);
			// A successful room login is followed by a join request for the room chosen in
			// loginToZensatraTableListLobby.
			if (data.m_flag != 0) {
				roomFailed(data.msgbox);
				break;
			}
			ReqJoinRoom join = new ReqJoinRoom();
			join.m_RoomID = m_CurrentRoomID;
			join.m_ClientType = zenbetec.PlayerConnect.MOBILE;
			sendPackage(join);
			break;
		case ZenbeTec.CMDT_RESPJOINROOM:
			RespJoinRoom resp = new RespJoinRoom();
			resp.read(bis);
			if (resp.m_flag != 0) {
				roomFailed(resp.msgbox);
			}
			break;
		case PlayerInfo.XY_ID:
			PlayerInfo info = new PlayerInfo();
			info.read(bis);
			allPlayerInfo.put(PlayerInfo.getKey(info), info);
			// The player's own record is the one whose numid matches the lobby login; it also
			// refreshes the cached nickname, score and sex.
			if (info.m_numid == lobbyPlayerData.numid) {
				myPlayerInfo = info;
				curUsernickname = info.nickname;
				curUserjf = info.m_jf;
				curUserisMale = info.m_sex == PlayerInfo.MALE;
			}
			break;
		case ZenbeTec.CMDT_ROOMPLAYERCOUNT:
			RoomPlayerCount count = new RoomPlayerCount();
			count.read(bis);
			for (TreeNode node : gameRoomList) {
				if (node.roomid.equals(String.valueOf(count.m_RoomID))) {
					node.currentPlayer = count.m_Count;
				}
			}
			break;
		case EnterRoomFinish.XYID:
			maxConnectTime = 0;
			// Room entry is complete. A user-info fetch saves and disconnects, a quick start joins
			// the queue, and otherwise the table list is requested.
			if (isGettingUserInfo) {
				saveCurUsrData();
				stopGetUserInfo(false);
			} else if (isEnterByQuicKStart) {
				ReqUserJoinQueue queue = new ReqUserJoinQueue();
				queue.m_roomid = m_CurrentRoomID;
				sendPackage(queue);
			} else {
				ReqTable table = new ReqTable();
				table.m_roomid = m_CurrentRoomID;
				sendPackage(table);
			}
			break;
		case ZenbeTec.CMDT_RESPJOINQUEUE:
			RespUserJoinQueue queue = new RespUserJoinQueue();
			queue.read(bis);
			if (queue.m_flag != 0) {
				roomFailed(queue.msgbox);
			}
			break;
		case ZenbeTec.CMDT_RESPTABLE:
			RespTable table = new RespTable();
			table.read(bis);
			if (table.m_flag != 0) {
				roomFailed(table.msgbox);
			}
			break;
		case PlayerStateInfo.XY_ID:
			PlayerStateInfo state = new PlayerStateInfo();
			state.read(bis);
			PlayerInfo player = allPlayerInfo.get(PlayerInfo.getKey(state.m_brandid, state.m_numid));
			if (player != null) {
				player.m_state = state.m_state;
				player.m_tableorder = state.m_tableid;
				player.m_sitorder = state.m_sitorder;
			}
			// Any state other than standing for the player's own record calls enterTable; every
			// such packet sends another game-server connect, but the screen changes only the first
			// time.
			if (player != null && player == myPlayerInfo && state.m_state != Adgamedef.PLS_STAND) {
				enterTable();
			}
			break;
		case RespPlayerAct.XY_ID:
			// 站起的回应: 结束"等待退出"
			RespPlayerAct act = new RespPlayerAct();
			act.read(bis);
			// The progress dialog is hidden whatever the flag is; only a failure shows the
			// server's message.
			hideProgressBar();
			if (act.m_flag != 0) {
				showMsgBox(act.msgbox);
			}
			break;
		case RespPlayerConnect.XY_ID:
			RespPlayerConnect connect = new RespPlayerConnect();
			connect.read(bis);
			if (connect.flag != 0) {
				showMsgBox("提示", "进入游戏失败。");
			}
			break;
		case ServerToClientMessage.XY_ID:
			ServerToClientMessage msg = new ServerToClientMessage();
			msg.read(bis);
			// Queued for Update, which passes it to the GameScreen on the GL thread.
			serverToClientMessageList.add(msg);
			break;
		}
	}

	/** 入座后打开牌桌, 并登录游戏服务器 */
	private void enterTable()
	{
		runOnGlThread(new Runnable() {
			public void run()
			{
				if (!(currentState instanceof GameScreen)) {
					// iRoomSelected is saved for relink, and GameScreen is pushed so the lobby
					// screen stays on the stack under it.
					lastRoomId = iRoomSelected;
					hideProgressBar();
					changeState(LoginConst.STATE_GAME_SCREEN, true);
				}
				// myPlayerInfo is non-null here because the caller matched it against the updated
				// player; the 16-byte lobby session is sent again.
				GameClient_PlayerConnect connect = new GameClient_PlayerConnect();
				connect.m_roomid = m_CurrentRoomID;
				connect.m_brandid = myPlayerInfo.m_brandid;
				connect.m_numid = myPlayerInfo.m_numid;
				System.arraycopy(lobbyPlayerData.sessionid, 0, connect.m_sessionid, 0, 16);
				sendPackage(connect);
			}
		});
	}

	private void roomFailed(MsgBox box)
	{
		// The server's message is shown and the room connection closed, which also clears the
		// selection and deadline.
		showMsgBox(box);
		GotoZensaTraLobbyStep(LoginConst.STEP_CLOSE);
	}
}
