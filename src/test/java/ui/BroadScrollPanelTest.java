/*
 * Checks how the scrolling notice sorts its entries and turns through them. broadText holds
 * entries split by "|,,|", and the spaces before each "#" decide the list. By the assertions, 甲
 * (two spaces) goes to the lobby list only, 乙 (three) to the table's list only, and 丙 (one) and 丁
 * (none) to both.
 */
package ui;

import static org.junit.Assert.assertEquals;

import game.app.GamePlayState;

import java.util.Arrays;

import library.opengles.CGraphics;
import library.util.JavaFont;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import system.Platform;

/** The scrolling notice's rules: which entries go to the lobby's and the table's lists, and the turn through them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class BroadScrollPanelTest
{
	@Test
	public void spacesSortTheEntriesAndEachShowTakesTheNextOne()
	{
		Platform.screenWidth = 960;
		Platform.scaleNumerator = Platform.scaleDenominator = 1;
		CGraphics.Instance().setFont(new JavaFont(24));
		GamePlayState.broadText = "甲公告  #甲|,,|乙公告   #乙|,,|丙公告 #丙|,,|丁公告 #丁";
		// Clears the singleton so getInstance builds a new panel from the text set above, not one
		// left by an earlier test.
		ReflectionHelpers.setStaticField(BroadScrollPanel.class, "instance", null);
		BroadScrollPanel panel = BroadScrollPanel.getInstance();
		assertEquals(Arrays.asList("甲", "丙", "丁"), ReflectionHelpers.getField(panel, "mLobbyBroadList"));
		assertEquals(Arrays.asList("乙", "丙", "丁"), ReflectionHelpers.getField(panel, "mGameBroadList"));

		// A new panel already shows the first lobby entry, 甲. Three restarts then take 丙, 丁 and
		// wrap back to 甲.
		StringBuilder lobby = new StringBuilder((String) ReflectionHelpers.getField(panel, "broadText"));
		for (int i = 0; i < 3; i++) {
			ReflectionHelpers.callInstanceMethod(panel, "restart");
			lobby.append(ReflectionHelpers.<String>getField(panel, "broadText"));
		}
		assertEquals("甲丙丁甲", lobby.toString());

		panel.setInGame(true);
		// In game, restart takes from the table's list, whose first entry is 乙.
		ReflectionHelpers.callInstanceMethod(panel, "restart");
		assertEquals("乙", ReflectionHelpers.getField(panel, "broadText"));
		// Resets the in-game flag and the singleton so no later test gets this panel.
		panel.setInGame(false);
		ReflectionHelpers.setStaticField(BroadScrollPanel.class, "instance", null);
	}
}
