/*
 * Two feature tests. The music popup shows only those players whose package has a launcher
 * activity registered in the shadow package manager. The lightning screen vibrates and plays
 * thunder on touch, and stops that sound on release or cancel. A shadow SoundPool that records
 * stop calls is installed only for the storm test.
 */
package com.zaltevex.lucas.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltevex.lucas.walk.activity.MainActivity;
import com.zaltevex.lucas.walk.lighting.CustomSurfaceView;
import com.zaltevex.lucas.walk.lighting.LightingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicLightningTest {
	/** The platform's sound pool as the host keeps it, also noting which streams were stopped. */
	@Implements(SoundPool.class)
	public static class StoppingSoundPool extends ShadowSoundPool {
		/**
		 * Grows by one stream id on each stop call; the test reads only its size.
		 */
		static final List<Integer> stopped = new ArrayList<Integer>();

		@Implementation
		protected void stop(int streamId) {
			// Only records the id, so no stop reaches the base shadow.
			stopped.add(streamId);
		}
	}

	/**
	 * Registers an activity and gives it a MAIN/LAUNCHER filter, so a launcher query for the
	 * package resolves to it.
	 */
	private static void install(String packageName, String activity) {
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName component = new ComponentName(packageName, activity);
		packages.addActivityIfNotPresent(component);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(component, launcher);
	}

	/**
	 * The right icon shows the music popup, and the shadow application hands back the latest one
	 * shown.
	 */
	private static PopupWindow openMusic(MainActivity main) {
		main.findViewById(R.id.main_icon_right).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@After
	public void tearDown() {
		Host.closeAll();
	}

	@Test
	public void musicPopupListsInstalledPlayersOnly() {
		PopupWindow none = openMusic(Host.main());
		TextView tip = (TextView) none.getContentView().findViewById(R.id.music_player_menu_head_tv);
		// With no player installed only the tip is shown.
		assertEquals("sorry,无法为您打开音乐播放器.", tip.getText().toString());
		assertEquals(View.VISIBLE, tip.getVisibility());

		install("com.tencent.qqmusic", "com.tencent.qqmusic.activity.AppStarterActivity");
		install("cn.kuwo.player", "cn.kuwo.player.activities.EntryActivity");
		// A new main screen is opened after the installs are registered.
		MainActivity main = Host.main();
		PopupWindow popup = openMusic(main);
		View content = popup.getContentView();
		assertEquals(View.GONE, content.findViewById(R.id.music_player_menu_head_tv).getVisibility());
		assertEquals(View.GONE, content.findViewById(R.id.music_player_menu_item_1).getVisibility());
		assertEquals(View.VISIBLE, content.findViewById(R.id.music_player_menu_item_2).getVisibility());
		assertEquals(View.GONE, content.findViewById(R.id.music_player_menu_item_3).getVisibility());
		// Only items 2 and 4, for the two registered packages, are visible, and item 4 starts the
		// entry activity registered for cn.kuwo.player.
		assertEquals(View.VISIBLE, content.findViewById(R.id.music_player_menu_item_4).getVisibility());
		content.findViewById(R.id.music_player_menu_item_4).performClick();
		assertEquals("cn.kuwo.player.activities.EntryActivity", Host.nextStarted().getComponent().getClassName());

		content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -20, 0));
		assertFalse(popup.isShowing());
	}

	@Test
	@Config(shadows = StoppingSoundPool.class)
	public void stormDrawsAndThundersUnderTheFingers() {
		MainActivity main = Host.main();
		Host.clearStarted();
		Host.withText(main.getWindow().getDecorView(), "闪电风暴").performClick();
		LightingActivity storm = Host.open(Host.nextStarted(), LightingActivity.class);
		// The surface is reached through the static instance field rather than a view lookup.
		CustomSurfaceView surface = CustomSurfaceView.instance;
		assertTrue(surface.isShown());
		Vibrator vibrator = (Vibrator) storm.getSystemService(Context.VIBRATOR_SERVICE);

		surface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 300, 0));
		// A press vibrates for 100 ms and plays the thunder resource.
		assertEquals(100L, shadowOf(vibrator).getMilliseconds());
		// The pool is read from the private soundPool field by reflection.
		SoundPool sounds = (SoundPool) org.robolectric.util.ReflectionHelpers.getField(surface, "soundPool");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.thunder));
		surface.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 200, 300, 0));
		// The release stops exactly one stream.
		assertEquals(1, StoppingSoundPool.stopped.size());
		// A gesture taken away (cancelled) ends its sound as a release does.
		surface.onTouchEvent(MotionEvent.obtain(0, 12, MotionEvent.ACTION_DOWN, 200, 300, 0));
		surface.onTouchEvent(MotionEvent.obtain(0, 14, MotionEvent.ACTION_CANCEL, 200, 300, 0));
		assertEquals(2, StoppingSoundPool.stopped.size());

		// Two pointers with ids 0 and 1, at (50, 60) and (300, 500).
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = 50;
		at[0].y = 60;
		at[1].x = 300;
		at[1].y = 500;
		// The played record is cleared so the next check sees only what the move does.
		shadowOf(sounds).clearPlayed();
		surface.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// Moving two fingers neither plays thunder again nor changes the last vibration, which is
		// still reported as 100 ms.
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.thunder));
		assertEquals(100L, shadowOf(vibrator).getMilliseconds());
	}
}
