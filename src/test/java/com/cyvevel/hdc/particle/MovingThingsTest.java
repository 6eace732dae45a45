/*
 * Covers how keyed sprites enter, move, leave and return. Worlds.live exposes them as the clock's
 * property map from integer key to sprite. Each test builds a seeded world from launcher settings
 * and steps it with Worlds.run, in 0.1 s updates rounded from the seconds given. It then checks
 * which keys are live and how their sprites move. The settings map is a plain mutable Map that the
 * world also writes into, so the trial test can read the world's changes back from it.
 */
package com.cyvevel.hdc.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.hdc.entities.Buoy;
import com.cyvevel.hdc.entities.Car;
import com.cyvevel.hdc.entities.Plane;
import com.cyvevel.hdc.route.BirdFlight;
import com.cyvevel.hdc.vehicle.Vehicle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class MovingThingsTest {

	/** Keys that spawn only with IS_PRO: more clouds, cars, birds, balloons, jets, sputnik, crocodile. */
	private static final List<Integer> PRO_KEYS = List.of(5004, 5007, 5008, 5009, 5010, 5011, 5012, 5013, 4006,
			4026, 4027, 4007, 4008, 4029, 4030, 4009, 4010, 4001, 4020, 4021, 4002, 4024, 6000, 6001, 6002, 6004,
			6005, 6006, 6007, 7002, 7003, 7004, 7005, 7500, 3500);

	/**
	 * Uses isInstance, so subclasses of kind are counted as well.
	 */
	private static long count(GameWorld world, Class<?> kind) {
		return Worlds.live(world).values().stream().filter(kind::isInstance).count();
	}

	@Test
	void trafficEntersBothWaysInsideTheRoadAndComesAgainAfterLeaving() throws Exception {
		GameWorld world = Worlds.world(Worlds.settings());
		Set<Integer> seen = new HashSet<>();
		Map<Integer, Integer> spawns = new HashMap<>();
		boolean right = false, left = false;
		for (int second = 0; second < 300; second++) {
			Worlds.run(world, 1);
			for (Map.Entry<Integer, PoolableSprite> entry : Worlds.live(world).entrySet()) {
				PoolableSprite sprite = entry.getValue();
				if (sprite instanceof Vehicle) {
					float speed = sprite.getSpeed();
					// At default settings every vehicle's speed magnitude must lie in 135..200, in
					// either direction.
					assertTrue(Math.abs(speed) >= 135 && Math.abs(speed) <= 200, "car_speed_pref 5: " + speed);
					// The world is 1280 wide, so x runs from -640 to 640. A vehicle 100 wide may
					// range from -940 (its right edge 200 past the left side) to 840.
					assertTrue(sprite.getX() >= -640 - sprite.width - 200 && sprite.getX() <= 640 + 200);
					right |= speed > 0;
					left |= speed < 0;
					if (seen.add(entry.getKey())) {
						spawns.merge(entry.getKey(), 1, Integer::sum);
					}
				}
			}
			seen.retainAll(Worlds.live(world).keySet());
		}
		assertTrue(right && left);
		assertTrue(spawns.values().stream().anyMatch(n -> n > 1), "a vehicle retired and came again: " + spawns);
		// Key 4028 must spawn even in the unpaid world.
		assertTrue(spawns.containsKey(4028), "the unpaid fire car, apart from the flash cars: " + spawns);
	}

	@Test
	void countsOfZeroLeaveTheRoadAndTheSkyEmpty() throws Exception {
		GameWorld world = Worlds.world(Worlds.settings("car_count_pref=0", "cloud_count_pref=0"));
		for (int second = 0; second < 120; second++) {
			Worlds.run(world, 1);
			assertEquals(0, count(world, Vehicle.class) + count(world, Car.class));
		}
	}

	@Test
	void onePlaneAtATimeBobbingAcross() throws Exception {
		GameWorld world = Worlds.world(Worlds.settings());
		int flights = 0;
		boolean flying = false, bobbed = false;
		float lastY = 0;
		for (int step = 0; step < 3000; step++) {
			Worlds.run(world, 0.1f);
			long planes = count(world, Plane.class);
			// At most one Plane may be live at any step.
			assertTrue(planes <= 1);
			PoolableSprite plane = Worlds.live(world).values().stream().filter(Plane.class::isInstance).findFirst()
					.orElse(null);
			if (plane != null && flying) {
				// Bobbing counts as any change in y between two steps of the same flight.
				bobbed |= plane.getY() != lastY;
			}
			// A flight is counted on the step where the plane count goes from 0 to 1, so one long
			// flight counts once.
			flights += planes == 1 && !flying ? 1 : 0;
			flying = planes == 1;
			lastY = plane == null ? 0 : plane.getY();
		}
		// 3000 steps of 0.1 s is 300 simulated seconds.
		assertTrue(flights >= 2 && bobbed, flights + " flights");
	}

	@Test
	void theFreeBirdFliesItsRouteLeavesAndComesBack() throws Exception {
		GameWorld world = Worlds.world(Worlds.settings());
		Worlds.run(world, 1.5f);
		// Key 6003 must be live after 15 updates, and the cast assumes it holds a BirdFlight.
		BirdFlight bird = (BirdFlight) Worlds.live(world).get(6003);
		assertFalse(bird.isFinished());
		assertEquals(1550, bird.getX(), 30, "reversed: from the last point of its route");
		Worlds.run(world, 15);
		// At 16.5 s the bird must be inside x -150..1500.
		assertTrue(bird.getX() < 1500 && bird.getX() > -150);
		Worlds.run(world, 16);
		assertTrue(bird.isFinished());
		// By 32.5 s in total the key must be gone from the live map.
		assertNull(Worlds.live(world).get(6003), "left after its 30 s");
		Worlds.run(world, 6);
		// Six more seconds bring back the same instance rather than a new one.
		assertTrue(Worlds.live(world).get(6003) == bird && !bird.isFinished(), "back after 5 s");
	}

	@Test
	void unpaidSpawnsNoneOfTheProKeys() throws Exception {
		GameWorld world = Worlds.world(Worlds.settings());
		for (int second = 0; second < 200; second++) {
			Worlds.run(world, 1);
			for (Integer key : PRO_KEYS) {
				assertFalse(Worlds.live(world).containsKey(key), "pro key " + key);
			}
		}
	}

	@Test
	void proAddsTheRestWithTheCrocodilePlayingItsCycles() throws Exception {
		// A raw Map is used so that a Boolean can be put next to the launcher's values.
		Map settings = Worlds.settings();
		settings.put("IS_PRO", true);
		GameWorld world = Worlds.world(settings);
		Set<Integer> pro = new HashSet<>();
		Worlds.run(world, 1.5f);
		Buoy crocodile = (Buoy) Worlds.live(world).get(3500);
		assertFalse(crocodile.isLit());
		Worlds.run(world, 6.5f);
		// At 8 s in total the sprite under key 3500 must be lit. It was unlit at 1.5 s, and it
		// must be unlit again 15 s later.
		assertTrue(crocodile.isLit(), "hidden after 20 steps of 0.3 s");
		Worlds.run(world, 15);
		assertFalse(crocodile.isLit(), "back after 15 s");
		for (int second = 0; second < 200; second++) {
			Worlds.run(world, 1);
			pro.addAll(Worlds.live(world).keySet());
		}
		// Narrows the keys seen over 200 seconds to the pro keys alone.
		pro.retainAll(PRO_KEYS);
		assertTrue(pro.size() > 10, "pro keys seen: " + pro);
	}

	@Test
	void theTrialEndsThreeHoursAfterTheFirstUpdate() throws Exception {
		Map settings = Worlds.settings("day_night_mode_pref=night");
		settings.put("IS_PRO", true);
		settings.put("IS_TRIAL", true);
		GameWorld world = Worlds.world(settings);
		Worlds.run(world, 1.5f);
		// 3 * 60 * 60 * 1000 is 10,800,000 ms, or three hours. Less 60,000 ms, this sets the last
		// check to 2 h 59 min ago.
		world.getClock().setLastCheckTime(System.currentTimeMillis() - 3 * 60 * 60 * 1000 + 60000);
		Worlds.run(world, 1);
		assertEquals(true, settings.get("IS_PRO"), "a minute before the line");
		assertTrue(Worlds.live(world).containsKey(3500));

		// Three hours and one second ago crosses the limit, so a single update must clear IS_PRO
		// and write car_count_pref 3 into the same map.
		world.getClock().setLastCheckTime(System.currentTimeMillis() - 3 * 60 * 60 * 1000 - 1000);
		world.update(0.1f);
		assertEquals(false, settings.get("IS_PRO"));
		assertEquals(3, settings.get("car_count_pref"));
		// After the second update the hour must fall in the day range even though the map asked
		// for night.
		world.update(0.1f);
		float hour = world.getClock().getHour();
		assertTrue(hour >= 8 && hour <= 17.8f, "reloaded in day mode: " + hour);
		Worlds.run(world, 1);
		// One second later key 3500 must be absent, now that IS_PRO is false.
		assertFalse(Worlds.live(world).containsKey(3500), "the crocodile goes with PRO");
	}
}
