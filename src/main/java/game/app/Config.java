/*
 * Computes the table screen's layout once and keeps the positions in static fields that other code
 * reads. loadGameAnim scales the seat, clock, pass, card, button and info numbers from a 480 by
 * 320 layout to the current Platform.screenWidth and screenHeight. The end-of-game, chat,
 * top-score and pig-animation values are scaled instead by the single ratio
 * scaleNumerator/scaleDenominator. Platform's size and scale must be set before the first call,
 * because isLoadGameAnim makes every later call do nothing.
 */
package game.app;

import system.Platform;

public class Config {
	// 主机的位置
	public static int Game_SelfHead_X;
	public static int Game_SelfHead_Y;
	public static int Game_RightHead_X;
	public static int Game_RightHead_Y;
	public static int Game_OppositeHead_X;
	public static int Game_OppositeHead_Y;
	public static int Game_LeftHead_X;
	public static int Game_LeftHead_Y;
	public static int Game_HeadIcon_DY;
	
	/**
	 * Clock anchors per seat. Their x values sit between the head x values and the screen centre,
	 * for example self 175 against the head's 240 on the 480-wide grid.
	 */
	public static int Game_SelfClock_X;
	public static int Game_SelfClock_Y;
	public static int Game_RightClock_X;
	public static int Game_RightClock_Y;
	public static int Game_OppositeClock_X;
	public static int Game_OppositeClock_Y;
	public static int Game_LeftClock_X;
	public static int Game_LeftClock_Y;

	/**
	 * Anchors per seat for the pass mark. They are computed with the same screen-width and
	 * screen-height factors as the heads, so they keep their relative offsets on any screen.
	 */
	public static int Game_SelfPass_X;
	public static int Game_SelfPass_Y;
	public static int Game_RightPass_X;
	public static int Game_RightPass_Y;
	public static int Game_OppositePass_X;
	public static int Game_OppositePass_Y;
	public static int Game_LeftPass_X;
	public static int Game_LeftPass_Y;

	public static int Game_Card_Y;
	public static int Game_Card_Selected_Y;

	/**
	 * Button coordinates. Only some buttons get both axes; for example, the tip, rechoose,
	 * out-card and pass buttons get only an x.
	 */
	public static int Game_StartBtn_Y;    //开始游戏按钮
	public static int Game_OutCardBtn_Y;
	public static int Game_TipBtn_X;
	public static int Game_RechooseBtn_X;
	public static int Game_OutCardBtn_X;
	public static int Game_PassBtn_X;
	public static int Game_OrderBtn_X;
	public static int Game_OrderBtn_Y;
	public static int Game_task_Btn_X;
	public static int Game_task_Btn_Y;
	public static int Game_AutoBtn_X;
	public static int Game_AutoBtn_Y;
	public static int Game_SetBtn_X;
	public static int Game_SetBtn_Y;
	public static int Game_QuitBtn_X;
	public static int Game_QuitBtn_Y;
	public static int Game_CurrentTime_X;
	public static int Game_CurrentTime_Y;
	public static int Game_ChatBtn_Y;
	//gameinfo
	public static int Game_GameInfo_X;
	public static int Game_GameInfo_Y;
	public static int Game_Time_Egg_NUMBER_DY;

	//end
	public static int Game_End_OverX;
	/**
	 * End-of-game panel layout, scaled by the uniform ratio instead of the screen size.
	 */
	public static int Game_End_OverY;
	public static int Game_End_FirstPlayerItemX;
	public static int Game_End_FirstPlayerItemY;
	public static int Game_End_PlayerItemMargin;
	public static int Game_End_FirstNameX;
	public static int Game_End_FirstNameY;
	public static int Game_End_FirstScoreX;
	public static int Game_End_FirstMarkX;
	public static int Game_End_ClostBtnY;
	public static int Game_ChatText_Left;
	public static int Game_ChatText_Right;
	public static int Game_ChatLabel_Left;
	public static int Game_ChatLabel_Top;
	public static int Game_ChatLabel_Bottom;
	public static int Game_ChatLabel_Right;
	public static int Game_TopScore_PanelLeft;
	public static int Game_TopScore_PanelRight;
	public static int Game_TopScore_UserRankX;
	public static int Game_TopScore_FirstLineY;
	public static int Game_TopScore_UserNickX;
	public static int Game_TopScore_UserScoreX;
	public static int Game_TopScore_EndLineY;
	public static int Game_TopScore_MyNameLeft;
	public static int Game_TopScore_MyNameMidY;
	public static int Game_TopScore_MyScoreLeft;
	public static int Game_AnimPig_Left;
	public static int Game_AnimPig_Top;
	public static int Game_AnimPig_Right;
	public static int Game_AnimPig_Bottom;
	public static int Game_SELF_READY_X;
	public static int Game_GameInfo_SELFX;
	public static int Game_GameInfo_SELFY;
	public static int Game_GameInfo_RIVALX;
	public static int Game_GameInfo_RIVALY;
	public static int Game_GameInfo_STATUSY;
	
	public static final int mark = 120;

	public static final int ANIM_GAME = 5;
	public static final int ANIM_LOBBY = 4;
	public static final int ANIM_LOGIN = 2;
	public static final int ANIM_LOAD = 3;

	/**
	 * Set to true at the end of loadGameAnim. While it is true, a new screen size is not picked
	 * up, and nothing in this class resets it.
	 */
	public static boolean isLoadGameAnim = false;
	
 
	public static final void loadGameAnim() {
		if (!isLoadGameAnim) {
			// Multiplying before dividing keeps the integer truncation to a single step. With
			// screenWidth 800, 240*800/480 = 400, whereas dividing first, 240/480, would give 0.
			Game_SelfHead_X = (240 * Platform.screenWidth) / 480;
			Game_SelfHead_Y =  (262 * Platform.screenHeight) / 320;
			
			Game_RightHead_X =  (450 * Platform.screenWidth) / 480;
			Game_RightHead_Y =  (125 * Platform.screenHeight) / 320;
			
			Game_OppositeHead_X =  (240 * Platform.screenWidth) / 480;
			Game_OppositeHead_Y =  (30 * Platform.screenHeight) / 320;
			
		 
			Game_LeftHead_X = (30 * Platform.screenWidth) / 480;
			Game_LeftHead_Y = (125 * Platform.screenHeight) / 320;
		 
			// The offset is the difference between rows 260 and 262 after scaling, so it is 0 or
			// negative. With screenHeight 640: 520 - 524 = -4.
			Game_HeadIcon_DY = ((260 * Platform.screenHeight) / 320) - Game_SelfHead_Y;
		 
			Game_SelfClock_X = (175 * Platform.screenWidth) / 480;
			Game_SelfClock_Y = (206 * Platform.screenHeight) / 320;
			
			Game_RightClock_X = (405 * Platform.screenWidth) / 480;
			Game_RightClock_Y = (121 * Platform.screenHeight) / 320;
			
			Game_OppositeClock_X =  (241 * Platform.screenWidth) / 480;
			Game_OppositeClock_Y =  (72 * Platform.screenHeight) / 320;
			
			Game_LeftClock_X = (75 * Platform.screenWidth) / 480;
			Game_LeftClock_Y = (121 * Platform.screenHeight) / 320; 
		 
			Game_SelfPass_X = (240 * Platform.screenWidth) / 480;
			Game_SelfPass_Y = (209 * Platform.screenHeight) / 320;
			
			Game_RightPass_X =  (402 * Platform.screenWidth) / 480;
			
			Game_RightPass_Y =  (125 * Platform.screenHeight) / 320;
			// top
			Game_OppositePass_X =  (240 * Platform.screenWidth) / 480;
			Game_OppositePass_Y =  (68 * Platform.screenHeight) / 320;
			//left
			Game_LeftPass_X =  (78 * Platform.screenWidth) / 480;
			Game_LeftPass_Y =  (125 * Platform.screenHeight) / 320;
		
		 
			// The selected-card row is 10 grid units higher than the normal row. With screenHeight
			// 480: 285*480/320 = 427 and 275*480/320 = 412, both truncated from .5.
			Game_Card_Y =  (285 * Platform.screenHeight) / 320;
			Game_Card_Selected_Y =  (275 * Platform.screenHeight) / 320;
		 
			// The start and out-card buttons share the same y, 211 on the 320-high grid, which is
			// also Game_OrderBtn_Y.
			Game_StartBtn_Y =  (211 * Platform.screenHeight) / 320;
			Game_OutCardBtn_Y =  (211 * Platform.screenHeight) / 320;
			
			Game_TipBtn_X =  (305 * Platform.screenWidth) / 480;
			Game_RechooseBtn_X =  (232 * Platform.screenWidth) / 480;
			Game_OutCardBtn_X =  (378 * Platform.screenWidth) / 480;
			Game_PassBtn_X =  (100 * Platform.screenWidth) / 480;
			Game_OrderBtn_X =  (441 * Platform.screenWidth) / 480;
			Game_OrderBtn_Y =  (211 * Platform.screenHeight) / 320;
			
			Game_AutoBtn_X =  (345 * Platform.screenWidth) / 480;
			Game_AutoBtn_Y =  (24 * Platform.screenHeight) / 320;
			
			Game_SetBtn_X = (372 * Platform.screenWidth) / 480;
			Game_SetBtn_Y =  (24 * Platform.screenHeight) / 320;
			
			Game_QuitBtn_X =  (393 * Platform.screenWidth) / 480;
			Game_QuitBtn_Y =  (24 * Platform.screenHeight) / 320;
		 
			Game_CurrentTime_X = (465 * Platform.screenWidth) / 480;
			Game_CurrentTime_Y = (24 * Platform.screenHeight) / 320;
		 
			Game_SELF_READY_X = (293 * Platform.screenWidth) / 480;

			Game_GameInfo_X =  (77 * Platform.screenWidth) / 480 ;
			Game_GameInfo_Y = (27 * Platform.screenHeight) / 320;
		 
			// Evaluated left to right as (6*num)/den. With num 3 and den 2: 18/2 = 9.
			Game_Time_Egg_NUMBER_DY=6*Platform.scaleNumerator/Platform.scaleDenominator;
		 
			// The design values are negative, and Java integer division truncates toward zero.
			// With screenWidth 800, -8000/480 = -16, not -17.
			Game_GameInfo_SELFX = (-10 * Platform.screenWidth) / 480;
			Game_GameInfo_SELFY = (-2 * Platform.screenHeight) / 320;
		 
			Game_GameInfo_RIVALX = ( 45 * Platform.screenWidth) / 480;
			Game_GameInfo_RIVALY = (-2 * Platform.screenHeight) / 320;
		 
			Game_GameInfo_STATUSY = ( -15 * Platform.screenHeight) / 320;

			// From here the values use scaleNumerator/scaleDenominator, so x and y get the same
			// factor whatever the screen's shape. If scaleDenominator is 0, the division throws
			// and isLoadGameAnim stays false.
			Game_End_OverX = (562 * Platform.scaleNumerator)/Platform.scaleDenominator ;
			Game_End_OverY = (58 * Platform.scaleNumerator)/Platform.scaleDenominator;
		 
			Game_End_FirstPlayerItemX = (410 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_End_FirstPlayerItemY = (180 * Platform.scaleNumerator)/Platform.scaleDenominator;
		 
			Game_End_PlayerItemMargin = (60 * Platform.scaleNumerator)/Platform.scaleDenominator;
		 
			Game_End_FirstNameX = (160 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_End_FirstNameY = (180 * Platform.scaleNumerator)/Platform.scaleDenominator;
		 
			Game_End_FirstScoreX = (570 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_End_FirstMarkX = (600 * Platform.scaleNumerator)/Platform.scaleDenominator;
		 
			// Here the division comes before the doubling, so truncation happens first. With num 1
			// and den 3: 222/3 = 74, then 148.
			Game_End_ClostBtnY = (222 * Platform.scaleNumerator)/Platform.scaleDenominator*2;
		 
			Game_ChatText_Left =  (22 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_ChatText_Right =  (260 * Platform.scaleNumerator)/Platform.scaleDenominator;
		 
			Game_ChatLabel_Left =  (12 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_ChatLabel_Top =  (12 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_ChatLabel_Right =  (230 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_ChatLabel_Bottom =  (52 * Platform.scaleNumerator)/Platform.scaleDenominator;
		 
			// Top-score panel and row layout. The first and end lines, at 66 and 402 before
			// scaling, bound the list.
			Game_TopScore_PanelLeft =  (34 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_TopScore_PanelRight =  (368 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_TopScore_UserRankX =  (46 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_TopScore_FirstLineY =  (66 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_TopScore_UserNickX =  (166 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_TopScore_UserScoreX =  (290 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_TopScore_EndLineY =  (402 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_TopScore_MyNameLeft =  (120 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_TopScore_MyNameMidY =  (394 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_TopScore_MyScoreLeft =  (260 * Platform.scaleNumerator)/Platform.scaleDenominator;
		 
			Game_AnimPig_Left =  (14 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_AnimPig_Top =  (14 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_AnimPig_Right =  (114 * Platform.scaleNumerator)/Platform.scaleDenominator;
			Game_AnimPig_Bottom =  (116 * Platform.scaleNumerator)/Platform.scaleDenominator;

			// Set only after every field is assigned, so an exception part-way leaves the flag
			// false and a later call recomputes everything.
			isLoadGameAnim = true;
		}
	}
}
