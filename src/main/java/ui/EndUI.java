/*
 * A modal round-results panel for four seats that stays hidden until ShowEndUI stores the per-seat
 * arrays and shows it. Showing the panel gives focus to the close button. Pressing that button
 * hides the panel and asks the parent screen to set up its TV event components again. paint draws
 * the scaled background frame, a header image and one row per seat, then lets the base panel draw
 * the close button on top.
 */
package ui;

import game.app.Config;
import game.app.state.GameScreen;

import library.TVEventManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.Panel;
import library.opengles.CGraphics;
import library.sprite.XSprite;

import system.Platform;

import util.DrawUtil;
import util.ImageName;

/**
 *          小结算的表现
 */
public class EndUI extends Panel {

	private final int RAW_WIDTH ;
	private final int RAW_HEIGHT;
	GameScreen parent;
	
	private int iFleetPeople; // 跑的人的座位号

	private int mySeat; // 我的座位

	private long iThisPoint[];
	private long iTotalPoint[];
	private int iLogicState[];

	private String showNames[];

	private ImageButton2 closeBtn;

	public EndUI(GameScreen parent) {
		
		// The base 744x512 size is scaled by the platform ratio.
		RAW_WIDTH = Platform.scaleNumerator * 744/Platform.scaleDenominator;
		RAW_HEIGHT= Platform.scaleNumerator * 512/Platform.scaleDenominator;
		
		this.parent = parent;
		
		closeBtn = new ImageButton2(294, 184);
		closeBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				setVisiable(false);
				EndUI.this.parent.initTvEnventComponent();
			}
		});
		this.addComponent(closeBtn);
		
		setTransparent(true);
		setVisiable(false);
		this.setPreferedSize(RAW_WIDTH, RAW_HEIGHT);
		
		// The close button is centred horizontally, and its vertical centre sits at the configured
		// y.
		closeBtn.setLocation((width - closeBtn.getWidth())/2, Config.Game_End_ClostBtnY - closeBtn.getHeight()/2);
		closeBtn.setSelectRectMargin(0, Platform.scaleNumerator * -4 /Platform.scaleDenominator);
		
		this.setModol(true);
	}

	/**
	 * Each array must have entries for seats 0 to 3, because paint reads those four indices
	 * directly.
	 */
	public void ShowEndUI(String[] showNames, long[] iThisPoint,
			long[] iTotalPoint, int[] iLogicState, int iFleetPeople,
			int mySeat) {
		this.showNames = showNames;
		this.iThisPoint = iThisPoint;
		this.iTotalPoint = iTotalPoint;
		this.iLogicState = iLogicState;
		this.iFleetPeople = iFleetPeople;
		this.mySeat = mySeat;
		
		this.setVisiable(true);
		
		// All focus is cleared first, so only the close button is selected.
		TVEventManager.UnSelectAll();
		TVEventManager.SelectComponent(closeBtn);
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		XSprite.Instance().paintFrame(g, 0,
				dx + RAW_WIDTH/2, dy + RAW_HEIGHT/2, 0, (float)Platform.scaleNumerator/Platform.scaleDenominator, (float)Platform.scaleNumerator/Platform.scaleDenominator, 0, 0xff);
		
		g.drawScaleImage(145, dx + Config.Game_End_OverX, dy  + Config.Game_End_OverY, 48, 0, 0xffffffff);
		//绘制每个玩家的分数等信息
		for (int i = 0; i < 4; i++) {
			int y = dy  + Config.Game_End_FirstPlayerItemY + i * Config.Game_End_PlayerItemMargin;
			
			if (i == mySeat) {
				g.drawScaleImage(146, dx + Config.Game_End_FirstPlayerItemX, y, 48, 0, 0xffffffff);
			}
			
			// The player's own seat and the seat two places away share one colour, and the other
			// two seats get the second. With mySeat 1, seats 1 and 3 match.
			if (i == mySeat || i + 2 == mySeat || i - 2 == mySeat) {
				g.setColor(0xFF0F3973);
			} else {
				g.setColor(0xFF4E090C);
			}
			
			g.drawString(showNames[i], dx + Config.Game_End_FirstNameX, y, 0x21);
			
			// Points are cast to int for the number drawer, and this round's score sits at two
			// thirds of the total's x.
			DrawUtil.drawNumber(g, ImageName.commonNumbers, (int)iThisPoint[i], dx + Config.Game_End_FirstScoreX * 2 / 3, y, 0x22, true, false);
			DrawUtil.drawNumber(g, ImageName.commonNumbers, (int)iTotalPoint[i], dx + Config.Game_End_FirstScoreX, y, 0x22 ,  true, false);
			
			if (iLogicState[i] == 5) {//逃跑
				g.drawScaleImage(71, dx + Config.Game_End_FirstMarkX, y, 0x21, 0, 0xffffffff);
			} else if (iLogicState[i] == 8) {//托管
				g.drawScaleImage(74, dx + Config.Game_End_FirstMarkX, y, 0x21, 0, 0xffffffff);
				
			}
			
			// The fleeing seat's mark is drawn at the same spot after any state mark, so it lies
			// on top.
			if (iFleetPeople == i) {//跑
				g.drawScaleImage(72, dx + Config.Game_End_FirstMarkX, y, 0x21, 0, 0xffffffff);
			}
		}
		
		// Child components are drawn last so the close button sits above the score rows.
		super.paint(g, dx, dy);
	}

}
