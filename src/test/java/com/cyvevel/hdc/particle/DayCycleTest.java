/*
 * Checks that the day_night_mode_pref setting sets the clock hour, and that the world's look
 * follows that hour. Every world comes from Worlds, which seeds the random generator with 7, so
 * star counts and spawns repeat from run to run. The mode tests read the hour from a fresh world
 * after one 0.1 s update. The look tests freeze the clock at speed 0 and then step 40 seconds
 * before inspecting the layout, the tint and the live sprites.
 */
package com.cyvevel.hdc.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.cyvevel.hdc.entities.Window;
import com.cyvevel.hdc.particle.daycycle.CycleLayout;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

class DayCycleTest {

	/**
	 * Each call builds a new world, so one mode's hour never carries over into another's check.
	 */
	private static float hourOf(String mode) throws Exception {
		GameWorld world = Worlds.world(Worlds.settings("day_night_mode_pref=" + mode));
		world.update(0.1f);
		return world.getClock().getHour();
	}

	@Test
	void eachModeSetsTheHour() throws Exception {
		float day = hourOf("day");
		assertTrue(day >= 8 && day <= 17.8f, "day " + day);
		float night = hourOf("night");
		// Night wraps past midnight, so it is two ranges: 21.5 to 23.9 or 0 to 3.5. Because &&
		// binds tighter than ||, the expression needs no extra brackets.
		assertTrue(night >= 21.5f && night <= 23.9f || night >= 0 && night <= 3.5f, "night " + night);
		Calendar now = Calendar.getInstance();
		// Time mode must match the wall clock as hour plus minute / 60, so 14:30 gives 14.5. The
		// 0.05 tolerance is three minutes.
		assertEquals(now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60f, hourOf("time"), 0.05f);
	}

	@Test
	void customModeRunsTheHourAtItsSpeedAndWraps() throws Exception {
		GameWorld world = Worlds.world(Worlds.settings("day_night_mode_pref=custom", "custom_speed_pref=100"));
		world.getClock().setHour(23.5f);
		world.update(0.1f);
		// At speed 100, one 0.1 s update moves the clock by 0.1 hour, so 23.5 becomes 23.6.
		assertEquals(23.6f, world.getClock().getHour(), 0.001f, "one hour a second at speed 100");
		Worlds.run(world, 1);
		// One more second is ten updates and a full hour, so 23.6 + 1 = 24.6, which must wrap to
		// 0.6.
		assertEquals(0.6f, world.getClock().getHour(), 0.01f);
	}

	private static GameWorld worldAt(float hour) throws Exception {
		// Speed 0 holds the hour where it was set, and Worlds.run(world, 40) makes 400 updates of
		// 0.1 s at that hour.
		GameWorld world = Worlds.world(Worlds.settings("day_night_mode_pref=custom", "custom_speed_pref=0"));
		world.getClock().setHour(hour);
		Worlds.run(world, 40);
		return world;
	}

	@Test
	void nightShowsStarsMoonLitWindowsAndLightsUnderADarkTint() throws Exception {
		GameWorld world = worldAt(22);
		CycleLayout layout = world.getLayout().getCurrent();
		assertTrue(layout.areStarsVisible());
		// The count of exactly 40 holds for hour 22 with the fixed seed.
		assertEquals(40, layout.getStarCount());
		assertTrue(layout.getMoonY() > layout.getSunY());
		Color tint = world.getBackground().getCurrent().getTint();
		assertTrue(tint.r < 0.5f && tint.g < 0.5f && tint.a == 1, "dark tint");
		assertTrue(world.getBackground().getTimeOfDay().isNight(), "vehicles light up");
		assertTrue(Worlds.live(world).values().stream().anyMatch(sprite -> sprite instanceof Window), "lit windows");
	}

	@Test
	void noonHasTheSunUpAFullTintAndNoLights() throws Exception {
		GameWorld world = worldAt(12);
		CycleLayout layout = world.getLayout().getCurrent();
		assertFalse(layout.areStarsVisible());
		assertTrue(layout.getSunY() > layout.getMoonY());
		Color tint = world.getBackground().getCurrent().getTint();
		assertTrue(tint.r == 1 && tint.g == 1 && tint.b == 1, "full tint");
		assertTrue(world.getBackground().getSky().isDaytime());
		assertFalse(world.getBackground().getTimeOfDay().isNight());
		assertFalse(Worlds.live(world).values().stream().anyMatch(sprite -> sprite instanceof Window), "no lit windows");
	}
}
