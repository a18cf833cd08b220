/*
 * A modal login dialog that lays two native Android EditText fields over the GL-drawn panel, with
 * a login button and, only when Define.currentQuDao equals 70027, a second annoyButton. The
 * constructor builds the fields and buttons; the next paint attaches the native fields to the game
 * through update, and hide detaches them, with isAddEditText tracking which step is due. Button
 * actions write the credentials into GamePlayState's static username and password and switch the
 * game to the login-to-server state. Saved accounts come from m_pGame.choiceList, where each entry
 * holds a name and a password separated by a line feed.
 */
package ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zensatra.AccountView;

import constant.Define;
import constant.LoginConst;

import game.app.GamePlayState;

import library.ResManager;
import library.TVEventManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.Panel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

import util.DrawUtil;

public class LoginFrame extends Panel implements AccountView.ChoiceListListener
{
	private float scale = 0f;
	private GamePlayState m_pGame;
	private EditText usernameField, passwordField;
	private ImageButton2 loginButton, annoyButton;
	/**
	 * init clears this flag at the end of each construction.
	 */
	public static boolean isLoginFailed = false;
	/**
	 * True while the native fields still need attaching: update clears it after adding them, and
	 * hide sets it again so the next paint after the frame is shown re-adds them.
	 */
	private boolean isAddEditText;

	public LoginFrame(GamePlayState pState)
	{
		m_pGame = pState;
		// The panel is twice the scaled width of resource rect 272, as tall as its scaled height,
		// and centred on the screen.
		int[] rect = ResManager.Instance().getRect(272);
		int w = getScaleNum(rect[2]);
		int h = getScaleNum(rect[3]);
		setPreferedSize(w * 2, h);
		setPositionInMid(Platform.screenWidth / 2, Platform.screenHeight / 2);
		setModol(true);

		scale = (float) Platform.scaleNumerator / Platform.scaleDenominator;

		// Set before init so that the first paint attaches the native fields.
		isAddEditText = true;

		init();
	}

	private void addEditText()
	{
		usernameField = new EditText(Platform.getApplication());
		passwordField = new EditText(Platform.getApplication());
		// 提示文字
		usernameField.setHint("请输入账号");
		// 提示文字
		passwordField.setHint("请输入密码");
		// 选中
		usernameField.setFocusableInTouchMode(true);
		// 去掉默认背景
		usernameField.setBackgroundDrawable(null);
		passwordField.setBackgroundDrawable(null);

		// Font size follows the screen's pixel count: 1280x720 = 921600 reaches 1024*600 = 614400
		// and gets 24; 800x480 = 384000 reaches 640*480 = 307200 and gets 20; anything smaller
		// keeps 16.
		float fontsize = 16f;
		if (Platform.screenHeight * Platform.screenWidth >= 1024 * 600)
		{
			fontsize = 24f;
		}
		else if (Platform.screenHeight * Platform.screenWidth >= 640 * 480)
		{
			fontsize = 20f;
		}
		usernameField.setTextSize(fontsize);
		passwordField.setTextSize(fontsize);

		// 不让换行
		usernameField.setSingleLine();
		passwordField.setSingleLine();
		// Set here, before the field is on screen: on the GL thread a shown view must not change.
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	/**
	 * The work is posted to the main looper because Android views must be changed on the UI
	 * thread; after both fields drop focus, key focus goes back to TVEventManager.
	 */
	private void clearFocus()
	{
		Handler mainThreadHandler = new Handler(Looper.getMainLooper());
		mainThreadHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				usernameField.clearFocus();
				usernameField.setFocusable(false);
				passwordField.clearFocus();
				passwordField.setFocusable(false);
				TVEventManager.requestFocus();
			}
		});
	}

	/**
	 * Runs from paint and places the native fields on screen: the centred panel's corner plus 76
	 * scaled pixels, e.g. screen width 1280 and panel width 800 at scale 1 give x = 240 + 76 =
	 * 316. Bounds are widened by the EditText's compound padding so its text area lines up with
	 * the drawn frame, and the password field sits 72 scaled pixels lower.
	 */
	private void update()
	{
		if (isAddEditText)
		{
			int d_x, d_y;
			d_x = (Platform.screenWidth - width) / 2 + getScaleNum(76);
			d_y = (Platform.screenHeight - height) / 2 + getScaleNum(76);

			int rightAlign = usernameField.getCompoundPaddingRight() - 10;
			int leftAlign = usernameField.getCompoundPaddingLeft();
			int upAlign = usernameField.getCompoundPaddingTop();
			int downAlign = usernameField.getCompoundPaddingBottom();

			int Login_InputText_Left = d_x;
			int Login_InputText_Top = d_y;
			int Login_InputText_Width = getScaleNum(308);
			int Login_InputText_Height = getScaleNum(52);
			int Login_InputPassword_Top = d_y + getScaleNum(72);

			m_pGame.addSystemComponent(usernameField, Login_InputText_Left - leftAlign,
					Login_InputText_Top - upAlign, Login_InputText_Width + rightAlign
							+ leftAlign, Login_InputText_Height + upAlign + downAlign);
			m_pGame.addSystemComponent(passwordField, Login_InputText_Left - leftAlign,
					Login_InputPassword_Top - upAlign, Login_InputText_Width + rightAlign
							+ leftAlign, Login_InputText_Height + upAlign + downAlign);
			isAddEditText = false;
		}
	}

	private void init()
	{
		addEditText();

		// Both buttons take their resource sizes here, so their widths and heights can be used for
		// positioning on the next lines.
		loginButton = new ImageButton2(260, 184);
		annoyButton = new ImageButton2(291, 184);
		annoyButton.setPosition(getXInScreen() + getScaleNum(40), getYInScreen() + height
				- annoyButton.getHeight() - getScaleNum(22));
		loginButton.setPosition(getXInScreen() + width - getScaleNum(40) - loginButton.getWidth(),
				getYInScreen() + height - loginButton.getHeight() - getScaleNum(22));

		annoyButton.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerfermed(Component c)
			{
				// annoyButton logs in with the stored system account when both its ID and password
				// are non-empty, and otherwise asks for a quick registration; either way the frame
				// is hidden.
				if (GamePlayState.systemAccountUserID != null
						&& GamePlayState.systemAccountUserID.length() > 0
						&& GamePlayState.systemAccountPwd != null
						&& GamePlayState.systemAccountPwd.length() > 0)
				{
					GamePlayState.username = GamePlayState.systemAccountUserID;
					GamePlayState.password = GamePlayState.systemAccountPwd;
					m_pGame.changeState(LoginConst.STATE_LOGIN_TO_SERVER, false);
				}
				else
				{
					m_pGame.onQuickRegister("", 2, false);
				}
				hide();
			}
		});

		loginButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerfermed(Component c)
			{
				// A typed name equal to a guest ID that starts with "yk" is not sent; the user is
				// offered a dialog to register and carry the guest data over, and the credentials
				// are cleared.
				GamePlayState.username = usernameField.getText().toString().trim();
				if (GamePlayState.guestAccountUserID != null
						&& GamePlayState.guestAccountUserID.startsWith("yk")
						&& GamePlayState.guestAccountUserID.equals(GamePlayState.username))
				{
					m_pGame.showSystemDialog(
							null,
							"游客账号已不能使用，一键注册系统账号，是否将游客信息转入？",
							"是", "否", LoginConst.DIALOG_REGISTER2);
					GamePlayState.username = GamePlayState.password = "";
					LoginFrame.this.hide();
				}
				else
				{
					GamePlayState.password = passwordField.getText().toString().trim();
					// Both trimmed values must be non-empty; the frame is hidden before the state
					// change, so the native fields and keyboard are removed first.
					if (GamePlayState.username.length() > 0 && GamePlayState.password.length() > 0)
					{
						LoginFrame.this.hide();
						m_pGame.changeState(LoginConst.STATE_LOGIN_TO_SERVER, false);
					}
					else
					{
						m_pGame.showMsgBox(null, "账号或者密码为空。");
					}
				}
			}
		});
		addComponent(loginButton);
		// Without annoyButton, the login button is moved to the horizontal centre of the panel.
		if (Define.currentQuDao == 70027)
		{
			addComponent(annoyButton);
		}
		else
		{
			loginButton.setPosition(width / 2 - loginButton.getWidth() / 2, getYInScreen() + height
					- loginButton.getHeight() - getScaleNum(22));
		}

		// Both branches load the first saved account and write it straight into the fields.
		if (isLoginFailed)
		{
			setUsernameAndPassword(0, true);
		}
		else
		{
			setUsernameAndPassword(0, true);
		}
		isLoginFailed = false;
		initKeyControl();
	}

	private void initKeyControl()
	{
		loginButton.setLeftSibling(annoyButton);
		annoyButton.setRightSibling(loginButton);

		annoyButton.setSelectRectMargin(0, -getScaleNum(5));
		loginButton.setSelectRectMargin(0, -getScaleNum(5));

		int d_w = getScaleNum(320);
		int d_h = getScaleNum(64);
		int d_x = getScaleNum(66);
		int d_y = getScaleNum(70);

		EditTextFrame etUsername = new EditTextFrame(d_w, d_h);
		etUsername.setPosition(d_x, d_y);
		etUsername.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerfermed(Component c)
			{
				Handler mainThreadHandler = new Handler(Looper.getMainLooper());
				mainThreadHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						usernameField.setFocusable(true);
						passwordField.setFocusable(false);
						passwordField.clearFocus();
						usernameField.requestFocus();
						usernameField.setSelection(usernameField.length());
					}
				});
			}
		});
		addComponent(etUsername);

		d_y += getScaleNum(72);
		EditTextFrame etPassword = new EditTextFrame(d_w, d_h);
		etPassword.setPosition(d_x, d_y);
		etPassword.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerfermed(Component c)
			{
				Handler mainThreadHandler = new Handler(Looper.getMainLooper());
				mainThreadHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						passwordField.setFocusable(true);
						usernameField.setFocusable(false);
						usernameField.clearFocus();
						passwordField.requestFocus();
						passwordField.setSelection(passwordField.length());
					}
				});
			}
		});
		addComponent(etPassword);

		annoyButton.setUpSibling(etPassword);
		loginButton.setUpSibling(etPassword);

		etPassword.setUpSibling(etUsername);
		etPassword.setDownSibling(loginButton);

		etUsername.setDownSibling(etPassword);
	}

	/**
	 * Key selection starts on the login button when a password is already filled in, and on
	 * annoyButton otherwise.
	 */
	public void setKeySelect()
	{
		TVEventManager.UnSelectAll();
		if (passwordField.getText() != null && passwordField.getText().length() > 0)
			TVEventManager.SelectComponent(loginButton);
		else
			TVEventManager.SelectComponent(annoyButton);
	}

	/**
	 * An index outside choiceList, such as -1, keeps the current static credentials and only
	 * pushes them into the fields. An entry is split at its first line feed, so "alice\nsecret"
	 * gives username "alice" and password "secret"; entries are expected to contain a line feed.
	 * isSyn true sets the text directly, false routes it through m_pGame.setTextInTextEdit.
	 */
	public void setUsernameAndPassword(int index, boolean isSyn)
	{
		if (m_pGame.choiceList.size() > index && index >= 0)
		{
			String nameInList = m_pGame.choiceList.get(index);
			int commonIndex = nameInList.indexOf((char) 10);
			GamePlayState.username = nameInList.substring(0, commonIndex);
			GamePlayState.password = nameInList.substring(commonIndex + 1);
		}

		if (isSyn)
		{
			usernameField.setText(GamePlayState.username);
			passwordField.setText(GamePlayState.password);
		}
		else
		{
			m_pGame.setTextInTextEdit(usernameField, GamePlayState.username);
			m_pGame.setTextInTextEdit(passwordField, GamePlayState.password);
		}
	}

	/**
	 * The spinner opens only when there are saved accounts; this frame then gets the chooseItem
	 * and removeItem callbacks.
	 */
	public void processHistoryUserPanel()
	{
		if (m_pGame.choiceList.size() > 0)
		{
			m_pGame.showSpinnerList(this, "请选择账号", m_pGame.choiceList);
		}
	}

	/**
	 * Multiplies before dividing to keep precision: 76 at scale 3/2 gives 228 / 2 = 114.
	 */
	private int getScaleNum(int num)
	{
		return Platform.scaleNumerator * num / Platform.scaleDenominator;
	}

	@Override
	public void touchBegan(Touch touch)
	{
		super.touchBegan(touch);
		m_pGame.hideSoftKeyboard();
	}

	@Override
	public void touchMoved(Touch touch)
	{
		super.touchMoved(touch);
	}

	@Override
	public void touchEnded(Touch touch)
	{
		super.touchEnded(touch);
	}

	@Override
	public void paint(CGraphics g, int left, int top)
	{
		// Draws the frame background, title image 273 centred near the top, then the child
		// components, and finally calls update so the native fields are attached after the panel
		// has been drawn.
		DrawUtil.drawEmptyBg(g, 272, left, top, width, height);
		g.drawAtPoint(273, left + width / 2, top + getScaleNum(36), 0, scale, 0, 0xFFFFFFFF);
		super.paint(g, left, top);
		update();
	}

	@Override
	public void removeItem(int index)
	{
		// If the removed account's name is the one in use and others remain, the first saved
		// account is loaded; if none remain, the credentials are cleared and the fields emptied
		// through index -1. The list is saved in every case.
		String removeItem = m_pGame.choiceList.remove(index);
		if (m_pGame.choiceList.size() > 0)
		{
			int commonIndex = removeItem.indexOf((char) 10);
			String _username = removeItem.substring(0, commonIndex);
			if (_username.equals(GamePlayState.username))
			{
				setUsernameAndPassword(0, true);
			}
		}
		else
		{
			GamePlayState.username = "";
			GamePlayState.password = "";
			setUsernameAndPassword(-1, true);
		}
		m_pGame.saveData();
	}

	@Override
	public void chooseItem(int index)
	{
		setUsernameAndPassword(index, true);
	}

	/**
	 * Detaches the native fields and re-arms isAddEditText, then, if the input method is active,
	 * hides the soft keyboard for the field's window and posts the focus clearing to the UI
	 * thread.
	 */
	public void hide()
	{
		m_pGame.hideSoftKeyboard();
		m_pGame.removeSystemComponent();
		setVisiable(false);
		isAddEditText = true;

		InputMethodManager imm = (InputMethodManager) Platform.getApplication().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive())
		{
			imm.hideSoftInputFromWindow(usernameField.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			clearFocus();
		}

	}

}
