/*
 * Singleton that plays short sound effects and one background music track. Effects go through a
 * SoundPool either by resource id (soundIDMap, filled by loadSound(Context,int)) or by asset name
 * (soundMap, filled on demand by playSound(String)). A second path plays resource sounds one at a
 * time on their own MediaPlayer: playSoundWithMediaPlayer queues them and update plays them. Music
 * uses musicPlayer, which holds one track, tracked by saveMusicID for resources or saveMusicName
 * for assets. The volume and mute fields are shared by every path, and clear releases both players
 * and unloads all pooled samples.
 */
package system.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import system.CLog;
import system.Platform;
import system.file.FileManager;

/** 声音播放类 */
public class SoundPlayer {
	private static SoundPlayer instance = null;
	/**
	 * Milliseconds to sleep between failed play attempts in playSound(String).
	 */
	private static final int TIME_WAIT_TO_REPLAY = 50;
    /**
     * Total attempts, so one call sleeps at most twice, blocking the caller for up to 100 ms.
     */
    private static final int SOUND_TRY_COUNT = 3;
    /**
     * Failed-attempt count for the latest playSound(String) call. Reaching SOUND_TRY_COUNT means
     * every attempt failed.
     */
    private int soundPlayTime;
	/**
	 * soundPlayer serves only the update queue. musicPlayer holds the current music track.
	 */
	private MediaPlayer soundPlayer = null, musicPlayer;
	/**
	 * -1 means no resource track has been loaded.
	 */
	private int saveMusicID = -1;
	private String saveMusicName = null;
	/**
	 * Maps an asset file name to its SoundPool sample id.
	 */
	private HashMap<String, Integer> soundMap = new HashMap<String, Integer>();
	
	/**
	 * Maps a resource id to its SoundPool sample id.
	 */
	private HashMap<Integer, Integer> soundIDMap = new HashMap<Integer, Integer>();
	/**
	 * FIFO of sounds waiting for update. playSoundWithMediaPlayer keeps each resource id in it at
	 * most once.
	 */
	private ArrayList<SoundCanditateInfo> soundCanditateList = new ArrayList<SoundCanditateInfo>();
	/**
	 * Allows up to 5 streams at once, on the music audio stream.
	 */
	private SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
	
	
	

	/** 获取实例 */
	public static SoundPlayer Instance() {
		if (instance == null) {
			instance = new SoundPlayer();
		}
		return instance;
	}

	/** 构造函数 */
	private SoundPlayer() {

	}

    /**
     * Registers the sample under resid in soundIDMap, where playSound(int) looks it up.
     */
    public final boolean loadSound(Context context, int resid)
    {
        // SoundPool loads asynchronously, so play may return 0 until this sample has finished
        // loading.
        int id = soundPool.load(context, resid, 1);   
   
        soundIDMap.put(new Integer(resid), new Integer(id));
        	
     
        return true;
    }
	
	private float currentSoundVolume = 0.5f;
	private float currentMusicVolume = 0.5f;
	private boolean isAmute = false;

	/** 是否静音 */
	public final boolean isAmuteSound() {
		return isAmute;
	}

	/** 设置静音开关 */
	public final void amuteSound(boolean amute) {
		isAmute = amute;
	}

	/** 获取声音音量 */
	public final float getSoundVolume() {
		return currentSoundVolume;
	}

	/** 获取音乐音量 */
    public final float getMusicVolume() {
		return currentMusicVolume;
	}

	/** 设置声音音量 */
	public final void setSoundVolume(float volume) {
		currentSoundVolume = volume;
	}
	
	/** 设置音乐音量 */
	public final void setMusicVolume(float volume) {
		currentMusicVolume = volume;

		if (musicPlayer != null && musicPlayer.isPlaying()) {
			musicPlayer.setVolume(volume, volume);
		}
	}
    
    public final boolean playSound(int resid)
    {
        boolean result = true;
        
        // Mute or a zero volume counts as success without playing anything.
        if ((currentSoundVolume <= 0) || isAmute)
            return true;

        Integer Id = this.soundIDMap.get(new Integer(resid));
        if (Id != null)
        {
            // Priority 1, no looping, normal rate. play returns 0 when no stream could be started.
            int ret = soundPool.play(Id, currentSoundVolume, currentSoundVolume, 1, 0, 1);
            if (ret == 0)
            {
                result = false;
            }
        }
        else
        {
        	// Unlike playSound(String), an unregistered id is not loaded here. It simply fails.
        	result = false;
        }
        return result;
    }


    /**
     * Loads the asset through its descriptor, offset and length. Returns false when the descriptor
     * is missing or any exception is thrown.
     */
    public final boolean loadSound(String soundFile)
    {
        AssetFileDescriptor afd = FileManager.getAssetFileDescriptor(soundFile);
        
        if (afd != null)
        {
			try {
                int id = soundPool.load(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength(), 1);   
                soundMap.put(soundFile, id);
                return true;
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
        }
        return false;
    }

	/**
	 * 播放声音
	 * 
	 * @param soundFile
	 *            声音文件名称
	 * @return boolean 是否播放成功
	 */
	public final boolean playSound(String soundFile) {
		
		// 声音音量
		if ((currentSoundVolume <= 0) || isAmute)
			return true;
		
		// Samples are loaded the first time they are played, and reused after that.
		Integer Id = this.soundMap.get(soundFile);
		if (Id == null) {
			if (!loadSound(soundFile))
				return false;
			Id = this.soundMap.get(soundFile);
		}

		// For example: the first play returns 0, so the count is 1 and it sleeps 50 ms. If the
		// second play succeeds, the count stays 1 and the method returns true. Three zero returns
		// bring the count to 3, and the method returns false.
		soundPlayTime = 0; 
		while (soundPlayTime < SOUND_TRY_COUNT) {
			int ret = soundPool.play(Id, currentSoundVolume, currentSoundVolume, 1, 0, 1);
			if (ret == 0) {
				soundPlayTime++;
				if (soundPlayTime >= SOUND_TRY_COUNT) {
					//have replay to many times,don't replay again.
					break;
				}
				
				try {
					Thread.sleep(TIME_WAIT_TO_REPLAY);//sleep some time to replay,this works on some devices.
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			} else {
				break;
			}
		}
			
		if(soundPlayTime < SOUND_TRY_COUNT)
		{
			return true;
		}
		else
		{
			return false;
		}
    }


	/** 停止声音播放 */
	public final void stopSound() {
		// Only the queue player and its pending entries are affected. SoundPool streams keep
		// playing.
		if (soundPlayer != null) {
			soundPlayer.release();
			soundPlayer = null;
		}
		soundCanditateList.clear();
		
	}

	/** 恢复音乐函数 */
	public final void resumeMusic() {
		// Calls start whether or not the track is already playing, and reapplies the music volume
		// first.
		if (!isAmute) {
			if (musicPlayer != null) {
				musicPlayer.setVolume(currentMusicVolume, currentMusicVolume);
				musicPlayer.start();
			}
		}
	}

	/** 暂停音乐函数 */
	public final void pauseMusic() {
		if (musicPlayer != null && musicPlayer.isPlaying()) {
			musicPlayer.pause();
		}
	}

	/** 停止音乐函数 */
	public final void stopMusic() {
		// The player is released, so the next play must load a new one.
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
	}

	/** 设置音乐播放完成监听 */
	public final void setOnCompletionListener(
			MediaPlayer.OnCompletionListener oncompletionlistener) {
		// Both listeners attach only to the current player. Each load creates a new player, so
		// they must be set again after loading.
		if (musicPlayer != null) {
			musicPlayer.setOnCompletionListener(oncompletionlistener);
		}
	}

	/** 设置音乐播放错误监听 */
	public final void setOnErrorListener(MediaPlayer.OnErrorListener onerrorlistener) {
		if (musicPlayer != null) {
			musicPlayer.setOnErrorListener(onerrorlistener);
		}
	}

	/** 设置音乐循环播放 */
	public final void setMusicLoop(boolean isLoop) {
		if (musicPlayer != null) {
			musicPlayer.setLooping(isLoop);
		}
	}

	/** 更新函数 */
	public final void update() {
		// Runs each frame. A new queued sound starts only when the queue player is absent or has
		// finished.
		if (soundCanditateList.size() > 0
				&& (soundPlayer == null || !soundPlayer.isPlaying())) {
			if (soundPlayer != null) {
				soundPlayer.stop();
				soundPlayer.release();
				soundPlayer = null;
			}

			// The head is removed before the mute check, so while muted each call discards one
			// entry.
			SoundCanditateInfo sci = soundCanditateList.get(0);
			soundCanditateList.remove(0);

			if ((currentSoundVolume <= 0) || isAmute)
				return;

			if (System.currentTimeMillis() - sci.timeInList >= 2500) {
				// 候选声音在列表中等待超过规定时间，不再播放
				return;
			}

			Context context = Platform.getApplication();

			// create returns null on failure, and the dequeued entry is then just dropped.
			soundPlayer = MediaPlayer.create(context, sci.resId);

			if (soundPlayer != null) {
				soundPlayer.setVolume(currentSoundVolume, currentSoundVolume);
				soundPlayer.start();
				// The listener releases the player and clears the field, so the next update can
				// start the next entry.
				soundPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								soundPlayer.release();
								soundPlayer = null;
							}
						});
			}
		}
	}

	/** 播放声音函数 */
	public final boolean playSoundWithMediaPlayer(int resid) {
		// 声音音量
		if ((currentSoundVolume <= 0) || isAmute)
			return true;

		boolean found = false;
		// Scans the queue for the same id. A duplicate request is dropped, keeping the earlier
		// queue time.
		for (int i = soundCanditateList.size() - 1; i >= 0; i--) {
			SoundCanditateInfo sci = soundCanditateList.get(i);

			if (sci.resId == resid) {
				found = true;
				break;
			}
		}

		if (!found)
			soundCanditateList.add(new SoundCanditateInfo(resid, System
					.currentTimeMillis()));

		// Always reports success, because playback happens later in update.
		return true;
	}

	/** 加载音乐 */
	public final void loadMusic(Context context, int resid) {

		// Any earlier track is stopped and released before the new one is created.
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}

		saveMusicID = resid;
		// Clearing the name makes a later playMusic(String) load its asset again instead of
		// reusing this player.
		saveMusicName = null;
		// A player from create is already prepared, and it is null if creation failed.
		musicPlayer = MediaPlayer.create(context, saveMusicID);

	}

	/** 播放音乐 */
	public final void playMusic(Context context, int resid) {
		// 音乐音量
		if (currentMusicVolume <= 0 || isAmute)
			return;

		// 加载音乐
		if (saveMusicID != resid || musicPlayer == null) {
			// Reloads only when a different id is asked for or no player exists. Otherwise the
			// same track resumes.
			loadMusic(context, resid);
		}

		playMusic(resid);

	}

	/**
	 * Ignores mute and volume, and starts the current track only if it is not already playing.
	 */
	public final void play() {
		if (musicPlayer != null) {
			if (musicPlayer.isPlaying() == false) {
				musicPlayer.setVolume(currentMusicVolume, currentMusicVolume);
				musicPlayer.start();
			}
		}
	}

	/** 播放音乐函数 */
	private final void playMusic(int resid) {

    	// 音乐音量
    	if (currentMusicVolume <= 0 || isAmute)
    		return;

        // Does nothing unless resid matches the track loaded last.
        if (saveMusicID != resid)
        	return;

        if (musicPlayer.isPlaying() == false)
        {
            musicPlayer.setVolume(currentMusicVolume, currentMusicVolume);
			try {
				// A player from create is already prepared, so start is called directly.
				musicPlayer.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
        }
    }

	/**
	 * 播放音乐
	 * 
	 * @param musicName
	 *            音乐文件名称
	 * @return boolean 是否找到音乐
	 */
	public final boolean playMusic(String musicName) {
		// 静音
		if (isAmute)
			return true;

		// 如果音乐播放器不存在或已加载其他音乐
		if (musicPlayer == null || saveMusicName == null || !saveMusicName.equals(musicName)) {
			// 加载音乐文件
			loadMusic(musicName);
		}

		// no music found
		if (musicPlayer == null) {
			// Reached when loadMusic(String) failed, so no player exists.
			CLog.i("music " + musicName + "is null.");
			return false;
		} else {
			// 播放
			if (musicPlayer.isPlaying() == false) {
				musicPlayer.setVolume(currentMusicVolume, currentMusicVolume);

				try {
					// A player built by loadMusic(String) only has its data source set, so it is
					// prepared synchronously before start.
					musicPlayer.prepare();
					musicPlayer.start();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Returns true even when prepare or start threw. Only a missing player gives false.
		return true;

	}

	/**
	 * 加载音乐
	 * 
	 * @param soundFile
	 *            资源名
	 * @return boolean 是否加载完成
	 */
	public final boolean loadMusic(String soundFile) {
		// The old track is released before the new descriptor is opened.
		if (musicPlayer != null) {
			musicPlayer.release();
			musicPlayer = null;
		}

		// 存放声音文件
		AssetFileDescriptor afd = FileManager
				.getAssetFileDescriptor(soundFile);
		if (afd != null) {
			try {
				musicPlayer = new MediaPlayer();
				musicPlayer.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());

				// On success the player is set up but not prepared; playMusic(String) prepares it.
				saveMusicName = soundFile;
				return true;
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Any failure leaves no music player.
		musicPlayer = null;

		return false;
	}

	/** 清除声音 */
	public final void clear() {

		if (soundPlayer != null) {
			soundPlayer.stop();
			soundPlayer.release();
			soundPlayer = null;
		}
		soundCanditateList.clear();

		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}

		// Unloads every sample and removes its entry from both id maps.
		Set<String> keys = soundMap.keySet();
		// Removing each entry through the iterator empties soundMap during the loop without a
		// ConcurrentModificationException.
		Iterator<String> it = keys.iterator();
		
		while (it.hasNext()) {
			String curKey = it.next();
			Integer ID = soundMap.get(curKey);
			soundPool.unload(ID);
			it.remove();
		}
		
		// Same pass over the resource-id map.
		Set<Integer> resKeys = soundIDMap.keySet();

		Iterator<Integer> resIt = resKeys.iterator();

		while (resIt.hasNext()) {
			Integer curKey = resIt.next();
			Integer ID = soundIDMap.get(curKey);
			soundPool.unload(ID);
			resIt.remove();
		}	

	}

}
