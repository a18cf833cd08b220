/*
 * Starts the whole game through host.Device and checks what a user meets first. That means the
 * splash and then the start screen with the launch analytics event, a sound effect played through
 * MediaPlayer, the back-key quit dialog, and texture reloading after pause and resume. Each test
 * creates its own Device and quits it in finally, so a failed assertion still releases the device
 * before the next test.
 */
package com.zensatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.renvanex.tenddata.TCAgent;

import constant.Define;
import constant.LoginConst;

import game.app.state.SplashScreen;
import game.app.state.StartScreen;

import host.Device;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import library.ResManager;
import library.opengles.CTexture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import res.TextureResDef;

import util.PlaySound;

/** The game as the device starts it: splash and start screen, the launch event, sound, back key, pause and resume. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class GlGameTest
{
	/**
	 * Polls for up to 5 s until the device's current state is the start screen; the splash moves
	 * there without any input.
	 */
	private static boolean atStart(Device device)
	{
		return device.waitFor(() -> device.state() instanceof StartScreen, 5000);
	}

	@Test
	public void splashThenStartScreenAndTheLaunchEvent()
	{
		// TCAgent.events is static and keeps events from earlier tests, so it is cleared before
		// the new device records its launch event.
		TCAgent.events.clear();
		Device device = new Device();
		try {
			assertTrue(device.state() instanceof SplashScreen);
			assertTrue(atStart(device));
			assertTrue(TCAgent.events.contains(Arrays.<Object>asList("gameLaunch", "1000", "掼蛋网平台", "掼蛋服务器ID", "掼蛋服务器", "" + Define.currentQuDao)));
		} finally {
			device.quit();
		}
	}

	@Test
	public void effectPlaysThroughMediaPlayer()
	{
		List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<ShadowMediaPlayer>();
		// Each MediaPlayer created from now on adds its shadow to the list. The list is
		// copy-on-write because the listener may run on another thread while the test reads it.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Device device = new Device();
		try {
			PlaySound.playEffect(R.raw.sndbutton);
			assertTrue(device.waitFor(() -> players.size() > 0 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED, 2000));
			assertEquals(R.raw.sndbutton, players.get(0).getSourceResId());
		} finally {
			device.quit();
		}
	}

	@Test
	public void backKeyAsksToQuitAndOkFinishes()
	{
		Device device = new Device();
		try {
			assertTrue(atStart(device));
			device.key(KeyEvent.KEYCODE_BACK);
			assertTrue(device.waitFor(() -> device.dialog() != null, 2000));
			assertEquals(LoginConst.queryForQuitAppNormal, shadowOf((AlertDialog) device.dialog()).getMessage());
			device.dialog("ok");
			assertTrue(device.waitFor(() -> device.game.isFinishing(), 2000));
		} finally {
			device.quit();
		}
	}

	@Test
	public void pauseAndResumeReloadTextures()
	{
		Device device = new Device();
		try {
			assertTrue(atStart(device));
			// Keeps the texture object loaded before the pause. A reload has to leave a different,
			// non-null object in that slot, which is what the wait checks.
			CTexture common = ResManager.Instance().textureInArray(TextureResDef.DIR_BBM_COMMON);
			device.controller.pause().resume();
			assertTrue(device.waitFor(() -> {
				CTexture t = ResManager.Instance().textureInArray(TextureResDef.DIR_BBM_COMMON);
				return t != null && t != common;
			}, 2000));
			assertTrue(device.state() instanceof StartScreen);
		} finally {
			device.quit();
		}
	}
}
