package elrira.main;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/** Class responsible for loading and playing sounds
 */

public class PlaySound {
	
private SoundPool soundPool;

private HashMap<Integer, Integer> soundPoolMap;
 

public static final int SOUND_CLICK=1;
public static final int SOUND_CORRECT=2;
public static final int SOUND_INCORRECT=3;
public static final int SOUND_GAMEOV=4;

private Context context;

boolean loaded=false;

public PlaySound (Context ct)
{
	context=ct;
	
	//initialization of sound pool 
	soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
	
	//creating sound pool map
	soundPoolMap = new HashMap<Integer, Integer>();
	
	//loading sounds
	soundPoolMap.put(SOUND_CLICK, soundPool.load(context, R.raw.click, 1));
	soundPoolMap.put(SOUND_CORRECT, soundPool.load(context, R.raw.correct, 1));
	soundPoolMap.put(SOUND_INCORRECT, soundPool.load(context, R.raw.incorrect, 1));
	soundPoolMap.put(SOUND_GAMEOV, soundPool.load(context, R.raw.game_over, 1));
}

//play a loaded sound at the current music volume
public void playSound(int sound_id)
{
		 AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		 float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		 float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		 // This scales the music stream level to 0..1. For example, level 5 of 15 gives about 0.33
		 // on both channels.
		 float volume = streamVolumeCurrent / streamVolumeMax;
		  
		 //Play sound
		 soundPool.play(soundPoolMap.get(sound_id), volume, volume, 1, 0, 1f);			 
}

// click sound
public void playClick(){
	playSound(SOUND_CLICK);
}

//correct answer sound
public void playCorrect(){
	playSound(SOUND_CORRECT);
}

//incorrect answer sound
public void playIncorrect(){
	playSound(SOUND_INCORRECT);
}

//game over sound
public void playGameOv()
{
	playSound(SOUND_GAMEOV);
			
}

}
