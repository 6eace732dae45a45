/*
 * Builds a fixed pool of scene sprites, one per Integer key, and pairs each with a Behavior that
 * decides when the sprite may appear and when it must leave. The constructor first registers a
 * behavior for every key listed in allKeys, then creates one sprite per registered key in the
 * world's layer map, so registration has to run first. Once per accumulated second, update walks
 * the world clock's map of live sprites and retires or cycles those whose behavior reports them
 * blocked or whose sprite has finished stopping. It then tries to spawn each key that is not live
 * by placing its pooled sprite into that same map. Behaviors receive the running total time
 * whenever a sprite is spawned or removed, and resetAll resets every registered behavior.
 */
package com.cyvevel.hdc.particle;

import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.common.util.Switch;
import com.cyvevel.hdc.entities.Buoy;
import com.cyvevel.hdc.entities.Car;
import com.cyvevel.hdc.entities.Label;
import com.cyvevel.hdc.entities.Plane;
import com.cyvevel.hdc.entities.Sun;
import com.cyvevel.hdc.entities.Window;
import com.cyvevel.hdc.route.BirdFlight;
import com.cyvevel.hdc.route.BlinkingSprite;
import com.cyvevel.hdc.route.FlatRoutePath;
import com.cyvevel.hdc.vehicle.Bus1;
import com.cyvevel.hdc.vehicle.Bus2;
import com.cyvevel.hdc.vehicle.Car1;
import com.cyvevel.hdc.vehicle.Car2;
import com.cyvevel.hdc.vehicle.Car3;
import com.cyvevel.hdc.vehicle.Car4;
import com.cyvevel.hdc.behavior.Behavior;
import com.cyvevel.hdc.behavior.CarTrafficBehavior;
import com.cyvevel.hdc.behavior.CloudBehavior;
import com.cyvevel.hdc.behavior.CompositeBehavior;
import com.cyvevel.hdc.behavior.PlaneBehavior;
import com.cyvevel.hdc.behavior.StopBehavior;
import com.cyvevel.hdc.behavior.TextConditionBehavior;
import com.cyvevel.hdc.behavior.WindowLightBehavior;
import com.cyvevel.hdc.behavior.timed.TimedThresholdBehavior;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Owns the key-to-behavior map and the timing state for the spawn and cleanup passes. Sprites are
 * not created per spawn: each key has one pooled instance in world.getLayers(), and that same
 * object is put into and removed from the clock's map, so at most one sprite per key is live at a
 * time.
 */
public class EmitterManager {

	/**
	 * Each constant is both the key of a behavior in emitters and the key of a pooled sprite in
	 * the layer map. A constant takes part in spawning only if it also appears in one of the key
	 * arrays below, because allKeys is built from those arrays alone.
	 */
	private static final Integer STAR_A = Integer.valueOf(4005);
	private static final Integer STAR_B = Integer.valueOf(4006);
	private static final Integer SMOKE_A = Integer.valueOf(4007);
	private static final Integer SMOKE_B = Integer.valueOf(4008);
	private static final Integer SPARK_A = Integer.valueOf(4009);
	private static final Integer SPARK_B = Integer.valueOf(4010);
	private static final Integer LIGHT_1 = Integer.valueOf(3000);
	private static final Integer LIGHT_2 = Integer.valueOf(3001);
	private static final Integer LIGHT_3 = Integer.valueOf(3002);
	private static final Integer LIGHT_4 = Integer.valueOf(3003);
	private static final Integer LIGHT_5 = Integer.valueOf(3004);
	private static final Integer LIGHT_6 = Integer.valueOf(3005);
	private static final Integer LIGHT_7 = Integer.valueOf(3006);
	private static final Integer WINDOW_11_A = Integer.valueOf(3401);
	private static final Integer WINDOW_11_B = Integer.valueOf(3402);
	private static final Integer WINDOW_11_C = Integer.valueOf(3403);
	private static final Integer WINDOW_21 = Integer.valueOf(3404);
	private static final Integer WINDOW_31 = Integer.valueOf(3405);
	private static final Integer WINDOW_32 = Integer.valueOf(3406);
	private static final Integer WINDOW_41 = Integer.valueOf(3407);
	private static final Integer WINDOW_53 = Integer.valueOf(3408);
	private static final Integer WINDOW_52_A = Integer.valueOf(3409);
	private static final Integer WINDOW_52_B = Integer.valueOf(3410);
	private static final Integer WINDOW_51_A = Integer.valueOf(3411);
	private static final Integer WINDOW_51_B = Integer.valueOf(3412);
	private static final Integer WINDOW_51_C = Integer.valueOf(3413);
	private static final Integer WINDOW_61_A = Integer.valueOf(3414);
	private static final Integer WINDOW_61_B = Integer.valueOf(3415);
	private static final Integer WINDOW_61_C = Integer.valueOf(3416);
	private static final Integer WINDOW_71 = Integer.valueOf(3417);
	private static final Integer WINDOW_81_A = Integer.valueOf(3418);
	private static final Integer WINDOW_81_B = Integer.valueOf(3419);

	private static final Integer CROCODILE = Integer.valueOf(3500);
	
	private static final Integer FIRE_A = Integer.valueOf(4028);
	private static final Integer FIRE_B = Integer.valueOf(4029);
	private static final Integer FLASH_A = Integer.valueOf(4030);
	private static final Integer FLASH_B = Integer.valueOf(4031);

	/**
	 * These two keys get a behavior and a pooled sprite like any other listed key, since both
	 * appear in emitterKeys.
	 */
	private static final Integer TRAIL_B_UNUSED_PLACEHOLDER = Integer.valueOf(4025);
	private static final Integer TRAIL_A_PLACEHOLDER = Integer.valueOf(4024);
	private static final Integer GLOW_A = Integer.valueOf(4026);
	private static final Integer GLOW_B = Integer.valueOf(4027);
	
	private static final Integer CLOUD_1 = Integer.valueOf(5000);
	private static final Integer CLOUD_2 = Integer.valueOf(5001);
	private static final Integer CLOUD_3 = Integer.valueOf(5002);
	private static final Integer CLOUD_4 = Integer.valueOf(5003);
	private static final Integer CLOUD_5 = Integer.valueOf(5004);
	private static final Integer CLOUD_1F = Integer.valueOf(5007);
	private static final Integer CLOUD_2F = Integer.valueOf(5008);
	private static final Integer CLOUD_3F = Integer.valueOf(5009);
	private static final Integer CLOUD_4F = Integer.valueOf(5010);
	private static final Integer CLOUD_5F = Integer.valueOf(5011);
	private static final Integer CLOUD_1B = Integer.valueOf(5012);
	private static final Integer CLOUD_2B = Integer.valueOf(5013);
	private static final Integer BALLOON_1 = Integer.valueOf(6000);
	private static final Integer BALLOON_2 = Integer.valueOf(6001);
	private static final Integer BALLOON_1_FLIPPED = Integer.valueOf(6002);
	private static final Integer BIRD_1_FLIPPED = Integer.valueOf(6003);
	private static final Integer BIRD_1 = Integer.valueOf(6004);
	private static final Integer BIRD_2 = Integer.valueOf(6005);
	private static final Integer BIRD_3_FLIPPED = Integer.valueOf(6006);
	private static final Integer BIRD_2_FLIPPED = Integer.valueOf(6007);

	private static final Integer JET_1_FLIPPED = Integer.valueOf(7000);
	private static final Integer JET_1 = Integer.valueOf(7001);
	private static final Integer JET_2_FLIPPED = Integer.valueOf(7002);
	private static final Integer JET_2 = Integer.valueOf(7003);
	private static final Integer JET_3_FLIPPED = Integer.valueOf(7004);
	private static final Integer JET_3 = Integer.valueOf(7005);
	private static final Integer SPUTNIK = Integer.valueOf(7500);

	private static final Integer BUBBLE_A = Integer.valueOf(4000);
	private static final Integer BUBBLE_B = Integer.valueOf(4001);
	private static final Integer DUST_A = Integer.valueOf(4002);
	private static final Integer DUST_B = Integer.valueOf(4003);
	private static final Integer SPARKLE_A = Integer.valueOf(4020);
	private static final Integer SPARKLE_B = Integer.valueOf(4021);

	private static final Integer BG_CITY_1 = Integer.valueOf(4300);
	private static final Integer BG_CITY_2 = Integer.valueOf(4301);
	
	private static final Integer WINDOW_211_A = Integer.valueOf(4450);
	private static final Integer WINDOW_211_B = Integer.valueOf(4451);
	private static final Integer WINDOW_211_C = Integer.valueOf(4452);
	private static final Integer WINDOW_211_D = Integer.valueOf(4453);
	private static final Integer WINDOW_211_E = Integer.valueOf(4454);
	private static final Integer WINDOW_211_F = Integer.valueOf(4455);
	private static final Integer WINDOW_221_A = Integer.valueOf(4456);
	private static final Integer WINDOW_221_B = Integer.valueOf(4457);
	private static final Integer WINDOW_221_C = Integer.valueOf(4458);
	private static final Integer WINDOW_221_D = Integer.valueOf(4459);
	private static final Integer WINDOW_221_E = Integer.valueOf(4460);
	private static final Integer WINDOW_221_F = Integer.valueOf(4461);
	private static final Integer WINDOW_231 = Integer.valueOf(4462);
	private static final Integer WINDOW_241_A = Integer.valueOf(4463);
	private static final Integer WINDOW_241_B = Integer.valueOf(4464);
	private static final Integer WINDOW_241_C = Integer.valueOf(4465);
	private static final Integer WINDOW_241_D = Integer.valueOf(4466);
	private static final Integer WINDOW_241_E = Integer.valueOf(4467);
	private static final Integer WINDOW_241_F = Integer.valueOf(4468);
	private static final Integer WINDOW_241_G = Integer.valueOf(4469);
	private static final Integer WINDOW_241_H = Integer.valueOf(4470);
	private static final Integer WINDOW_255 = Integer.valueOf(4471);
	private static final Integer WINDOW_254_A = Integer.valueOf(4472);
	private static final Integer WINDOW_254_B = Integer.valueOf(4473);
	private static final Integer WINDOW_254_C = Integer.valueOf(4474);
	private static final Integer WINDOW_251_A = Integer.valueOf(4475);
	private static final Integer WINDOW_252 = Integer.valueOf(4476);
	private static final Integer WINDOW_253 = Integer.valueOf(4477);
	private static final Integer WINDOW_251_B = Integer.valueOf(4478);
	private static final Integer WINDOW_251_C = Integer.valueOf(4479);
	private static final Integer WINDOW_251_D = Integer.valueOf(4480);
	private static final Integer WINDOW_261_A = Integer.valueOf(4481);
	private static final Integer WINDOW_261_B = Integer.valueOf(4482);
	private static final Integer WINDOW_261_C = Integer.valueOf(4483);
	
	private static final Integer LIGHT_8 = Integer.valueOf(4500);
	private static final Integer LIGHT_9 = Integer.valueOf(4501);
	private static final Integer LIGHT_10 = Integer.valueOf(4502);
	private static final Integer LIGHT_12 = Integer.valueOf(4503);
	private static final Integer LIGHT_11 = Integer.valueOf(4504);
	private static final Integer LIGHT_13 = Integer.valueOf(4505);

	/**
	 * The 53 window keys, each paired with a WindowLightBehavior in initEmitters and a Window
	 * sprite in initSprites.
	 */
	private static final Integer[] windowKeys = {
		WINDOW_11_A, 
		WINDOW_11_B, 
		WINDOW_11_C, 
		WINDOW_21, 
		WINDOW_31, 
		WINDOW_32, 
		WINDOW_41, 
		WINDOW_53, 
		WINDOW_52_A, 
		WINDOW_52_B, 
		WINDOW_51_A, 
		WINDOW_51_B, 
		WINDOW_51_C, 
		WINDOW_61_A, 
		WINDOW_61_B, 
		WINDOW_61_C, 
		WINDOW_71, 
		WINDOW_81_A, 
		WINDOW_81_B, 
		WINDOW_211_A, 
		WINDOW_211_B, 
		WINDOW_211_C, 
		WINDOW_211_D, 
		WINDOW_211_E, 
		WINDOW_211_F, 
		WINDOW_221_A, 
		WINDOW_221_B, 
		WINDOW_221_C, 
		WINDOW_221_D, 
		WINDOW_221_E, 
		WINDOW_221_F, 
		WINDOW_231, 
		WINDOW_241_A, 
		WINDOW_241_B, 
		WINDOW_241_C, 
		WINDOW_241_D, 
		WINDOW_241_E, 
		WINDOW_241_F, 
		WINDOW_241_G, 
		WINDOW_241_H, 
		WINDOW_255, 
		WINDOW_254_A, 
		WINDOW_254_B, 
		WINDOW_254_C, 
		WINDOW_251_A, 
		WINDOW_252, 
		WINDOW_253, 
		WINDOW_251_B, 
		WINDOW_251_C, 
		WINDOW_251_D, 
		WINDOW_261_A, 
		WINDOW_261_B, 
		WINDOW_261_C
	};
	
	/**
	 * The 13 light keys. Their order here has no effect, because the arrays are merged into a
	 * HashSet before use.
	 */
	private static final Integer[] lightKeys = { 
		LIGHT_1, 
		LIGHT_2, 
		LIGHT_4, 
		LIGHT_3, 
		LIGHT_6, 
		LIGHT_5, 
		LIGHT_8, 
		LIGHT_9, 
		LIGHT_10, 
		LIGHT_11, 
		LIGHT_12, 
		LIGHT_13, 
		LIGHT_7 };
	
	/**
	 * The 16 effect keys. FLASH_B, SPARK_B, SPARKLE_B and BUBBLE_B are not in this list or in any
	 * other key array, so they are absent from allKeys. As a result, registerEmitter stores no
	 * behavior for them, and addPooledSprite then skips their sprites.
	 */
	private static final Integer[] emitterKeys = { 
		GLOW_A, 
		GLOW_B, 
		STAR_A, 
		STAR_B, 
		FIRE_A, 
		FIRE_B, 
		SMOKE_A, 
		SMOKE_B, 
		FLASH_A, 
		SPARK_A, 
		SPARKLE_A, 
		BUBBLE_A, 
		TRAIL_B_UNUSED_PLACEHOLDER, 
		DUST_A, 
		TRAIL_A_PLACEHOLDER, 
		DUST_B 
	};
	
	/**
	 * The 27 keys for clouds, balloons, birds, jets and the sputnik, all of which are registered
	 * and pooled.
	 */
	private static final Integer[] spriteKeys = { 
		CLOUD_1, 
		CLOUD_2, 
		CLOUD_3, 
		CLOUD_4, 
		CLOUD_5, 
		CLOUD_1F, 
		CLOUD_2F, 
		CLOUD_3F, 
		CLOUD_4F, 
		CLOUD_5F, 
		CLOUD_1B, 
		CLOUD_2B, 
		BALLOON_1, 
		BALLOON_2, 
		BALLOON_1_FLIPPED, 
		BIRD_1_FLIPPED, 
		BIRD_1, 
		BIRD_2, 
		BIRD_3_FLIPPED, 
		BIRD_2_FLIPPED, 
		JET_1_FLIPPED, 
		JET_1, 
		JET_2_FLIPPED, 
		JET_2, 
		JET_3_FLIPPED, 
		JET_3, 
		SPUTNIK 
	};
	
	/**
	 * Keys for the crocodile and the two background city images.
	 */
	private static final Integer[] staticKeys = 
	{ 
		CROCODILE, 
		BG_CITY_1, 
		BG_CITY_2 
	};

	/**
	 * Union of the five key arrays without duplicates. The union holds 53 + 13 + 16 + 27 + 3 = 112
	 * distinct values. It acts as both the registration whitelist and the list of keys that update
	 * tries to spawn each pass.
	 */
	private static final Integer[] allKeys;
	
	/**
	 * Seconds accumulated since the last pass. update runs its cleanup and spawn work only once
	 * this reaches 1.0.
	 */
	private float accumulator;

	/**
	 * Running sum of every delta passed to update. It is handed to behaviors as the time of each
	 * spawn, removal and blocked-at check, and it is never reset here.
	 */
	private float totalTime;

	/**
	 * Key-to-Behavior map. initEmitters replaces this initial instance, so this allocation is
	 * discarded during construction.
	 */
	private Map emitters = new HashMap(20);
	
	/**
	 * World supplied at construction. spawnFromPool reads the clock and layer maps from this
	 * field, while update reads the clock of its own world argument. The two passes therefore
	 * share one live-sprite map only when update receives this same world.
	 */
	GameWorld world;

	/**
	 * Runs once per class load, before any constructor. allKeys is therefore filled before
	 * registerEmitter filters against it.
	 */
	static
	{
		Set set = new HashSet();
		set.addAll(Arrays.asList(windowKeys));
		set.addAll(Arrays.asList(lightKeys));
		set.addAll(Arrays.asList(emitterKeys));
		set.addAll(Arrays.asList(spriteKeys));
		set.addAll(Arrays.asList(staticKeys));
		// The HashSet removes duplicates, but its iteration order is unspecified. The spawn loop
		// in update therefore visits keys in hash order rather than in the order of the arrays.
		allKeys = (Integer[])set.toArray(new Integer[set.size()]);
	}
	
	/**
	 * Order matters here: addPooledSprite only pools sprites whose key already has a behavior. If
	 * initSprites ran first, emitters would be empty and no sprite would be pooled, and every
	 * later spawn would throw.
	 */
	public EmitterManager(GameWorld world)
	{
		this.world = world;
		// Each behavior gets the same settings map from the world, so later changes to that map
		// are seen by every behavior that reads it.
		initEmitters(world.getSettings());
		initSprites(world);
	}

	/**
	 * Rebuilds the emitters map from scratch and registers one behavior per key. Calling it again
	 * would replace every behavior, and any state held by the old ones would be lost.
	 */
	private void initEmitters(Map settings)
	{
		// A single StopBehavior instance is shared by all thirteen light keys and both background
		// city keys. Any state it keeps is shared across those fifteen keys, and resetAll calls
		// reset on it fifteen times, once per map entry that refers to it.
		Behavior turnOff = new StopBehavior();
		
		emitters = new HashMap(20);

		// The first four cloud keys use a plain CloudBehavior. The remaining clouds wrap one in a
		// CompositeBehavior behind the same TextConditionBehavior on "IS_PRO" and "true". The
		// boolean passed to CloudBehavior is true for CLOUD_1 to CLOUD_5 and CLOUD_1B, and false
		// for the other "F" clouds and CLOUD_2B.
		registerEmitter(CLOUD_1, new CloudBehavior(settings, true));
		registerEmitter(CLOUD_2, new CloudBehavior(settings, true));
		registerEmitter(CLOUD_3, new CloudBehavior(settings, true));
		registerEmitter(CLOUD_4, new CloudBehavior(settings, true));
		registerEmitter(CLOUD_5, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CloudBehavior(settings, true) 
				}));
		registerEmitter(CLOUD_1F, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CloudBehavior(settings, false) 
				}));
		registerEmitter(CLOUD_2F, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CloudBehavior(settings, false) 
				}));
		registerEmitter(CLOUD_3F, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CloudBehavior(settings, false) 
				}));
		registerEmitter(CLOUD_4F, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CloudBehavior(settings, false) 
				}));
		registerEmitter(CLOUD_5F, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CloudBehavior(settings, false) 
				}));
		registerEmitter(CLOUD_1B, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CloudBehavior(settings, true) 
				}));
		registerEmitter(CLOUD_2B, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CloudBehavior(settings, false) 
				}));
		// BIRD_1_FLIPPED is the only bird registered without the TextConditionBehavior wrapper.
		// The birds differ only in the first argument to TimedThresholdBehavior, and every bird
		// uses a second argument of 30.
		registerEmitter(BIRD_1_FLIPPED, 
				new TimedThresholdBehavior(5, 30));
		registerEmitter(BIRD_1, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new TimedThresholdBehavior(18, 30) 
				}));
		registerEmitter(BIRD_2, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new TimedThresholdBehavior(27, 30) 
				}));
		registerEmitter(BIRD_3_FLIPPED, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new TimedThresholdBehavior(30, 30) 
				}));
		registerEmitter(BIRD_2_FLIPPED, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new TimedThresholdBehavior(23, 30) 
				}));
		
		// The effect keys use CarTrafficBehavior. Keys ending in _A pass 0.1f and keys ending in
		// _B pass 0.05f. STAR_A, FIRE_A, BUBBLE_A, DUST_B and TRAIL_B_UNUSED_PLACEHOLDER are
		// registered without the TextConditionBehavior wrapper.
		registerEmitter(STAR_A, new CarTrafficBehavior(settings, 0.1f, false));
		registerEmitter(STAR_B, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CarTrafficBehavior(settings, 0.05f, false) 
				}));
		registerEmitter(GLOW_A, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CarTrafficBehavior(settings, 0.1f, true) 
				}));
		registerEmitter(GLOW_B, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CarTrafficBehavior(settings, 0.05f, true) 
				}));
		registerEmitter(SMOKE_A, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CarTrafficBehavior(settings, 0.1f, false) 
				}));
		registerEmitter(SMOKE_B, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CarTrafficBehavior(settings, 0.05f, false) 
				}));
		registerEmitter(FIRE_A, new CarTrafficBehavior(settings, 0.1f, true));
		registerEmitter(FIRE_B, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CarTrafficBehavior(settings, 0.05f, true) 
				}));
		registerEmitter(SPARK_A, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CarTrafficBehavior(settings, 0.1f, false) 
				}));
		registerEmitter(SPARK_B, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CarTrafficBehavior(settings, 0.05f, false) 
				}));
		registerEmitter(FLASH_A, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CarTrafficBehavior(settings, 0.1f, true) 
				}));
		registerEmitter(FLASH_B, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CarTrafficBehavior(settings, 0.05f, true) 
				}));
		registerEmitter(BUBBLE_A, new CarTrafficBehavior(settings, 0.1f, false));
		registerEmitter(BUBBLE_B, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CarTrafficBehavior(settings, 0.05f, false) 
				}));
		registerEmitter(SPARKLE_A, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CarTrafficBehavior(settings, 0.1f, true) 
				}));
		registerEmitter(SPARKLE_B, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CarTrafficBehavior(settings, 0.05f, true) 
				}));
		registerEmitter(DUST_A, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CarTrafficBehavior(settings, 0.1f, false) 
				}));
		registerEmitter(TRAIL_B_UNUSED_PLACEHOLDER, new CarTrafficBehavior(settings, 0.1f, true));
		registerEmitter(DUST_B, new CarTrafficBehavior(settings, 0.1f, false));
		registerEmitter(TRAIL_A_PLACEHOLDER, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new CarTrafficBehavior(settings, 0.1f, true) 
				}));
		registerEmitter(BALLOON_1, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new TimedThresholdBehavior(15, 150) 
				}));
		registerEmitter(BALLOON_2, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new TimedThresholdBehavior(18, 160) 
				}));
		registerEmitter(BALLOON_1_FLIPPED, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new TimedThresholdBehavior(27, 170) 
				}));
		
		// One Switch instance, constructed with false, is passed to all six PlaneBehaviors. Any
		// change one plane makes to it is seen by the others.
		Switch lampSwitch = new Switch(false);
		registerEmitter(JET_1_FLIPPED, new PlaneBehavior(settings, false, lampSwitch));
		registerEmitter(JET_1, new PlaneBehavior(settings, true, lampSwitch));
		registerEmitter(JET_2_FLIPPED, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new PlaneBehavior(settings, false, lampSwitch) 
				}));
		registerEmitter(JET_2, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new PlaneBehavior(settings, true, lampSwitch) 
				}));
		registerEmitter(JET_3_FLIPPED, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new PlaneBehavior(settings, false, lampSwitch) 
				}));
		registerEmitter(JET_3, new CompositeBehavior(
				new Behavior[] { 
					new TextConditionBehavior(settings, "IS_PRO", "true"), 
					new PlaneBehavior(settings, true, lampSwitch) 
				}));

		// Every light goes to the shared turnOff instance. Only the pooled sprite differs per key,
		// as set up in initSprites.
		registerEmitter(LIGHT_1, turnOff);
		registerEmitter(LIGHT_2, turnOff);
		
		registerEmitter(LIGHT_4, turnOff);
		registerEmitter(LIGHT_3, turnOff);
		
		registerEmitter(LIGHT_6, turnOff);
		registerEmitter(LIGHT_5, turnOff);
		
		registerEmitter(LIGHT_8, turnOff);
		registerEmitter(LIGHT_9, turnOff);
		registerEmitter(LIGHT_10, turnOff);
		registerEmitter(LIGHT_11, turnOff);
		registerEmitter(LIGHT_12, turnOff);
		registerEmitter(LIGHT_13, turnOff);
		
		registerEmitter(LIGHT_7, turnOff);
		registerEmitter(SPUTNIK, 
				new CompositeBehavior(
						new Behavior[] { 
							new TextConditionBehavior(settings, "IS_PRO", "true"),
							new TimedThresholdBehavior(20, 100) 
						}));
		// The crocodile's only behavior is the text condition itself, with no wrapping
		// CompositeBehavior.
		registerEmitter(CROCODILE, new TextConditionBehavior(settings, "IS_PRO", "true"));
		
		// The background city images also share turnOff with the lights.
		registerEmitter(BG_CITY_1, turnOff);
		registerEmitter(BG_CITY_2, turnOff);
		
		// All 53 window keys get their own WindowLightBehavior, each built with the same 0.06f and
		// 0.02f arguments.
		registerEmitter(WINDOW_11_A, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_11_B, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_11_C, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_21, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_31, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_32, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_41, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_53, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_52_A, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_52_B, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_51_A, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_51_B, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_51_C, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_61_A, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_61_B, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_61_C, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_71, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_81_A, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_81_B, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_211_A, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_211_B, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_211_C, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_211_D, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_211_E, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_211_F, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_221_A, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_221_B, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_221_C, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_221_D, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_221_E, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_221_F, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_231, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_241_A, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_241_B, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_241_C, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_241_D, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_241_E, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_241_F, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_241_G, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_241_H, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_255, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_254_A, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_254_B, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_254_C, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_251_A, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_252, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_253, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_251_B, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_251_C, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_251_D, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_261_A, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_261_B, new WindowLightBehavior(settings, 0.06f, 0.02f));
		registerEmitter(WINDOW_261_C, new WindowLightBehavior(settings, 0.06f, 0.02f));
	}

	// Only keys listed in allKeys get an emitter
	private void registerEmitter(Integer key, Behavior emitter)
	{
		// Unboxes once, so the loop below compares plain int values.
		int _key = key;
		for(Integer allKey : allKeys)
		{
			// Because _key is an int, allKey is unboxed and compared by value. The match therefore
			// does not depend on the two Integer objects being the same instance. For example,
			// FLASH_B holds 4031, no element of allKeys equals 4031, and no put happens.
			if(allKey == _key)
			{
				// Values in allKeys are distinct, so this put runs at most once per call. A later
				// registerEmitter call for the same key replaces the earlier behavior.
				emitters.put(key, emitter);
			}
		}
	}

	/**
	 * Pools a sprite only when its key already has a behavior. Keys filtered out by
	 * registerEmitter, such as FLASH_B, therefore end up with neither a behavior nor a sprite.
	 * Pooling both tags the sprite with its key and stores it in the world's layer map, which is
	 * where spawnFromPool looks it up.
	 */
	private void addPooledSprite(Integer key, PoolableSprite sprite)
	{
		if (emitters.containsKey(key))
		{
			// Stores the key on the sprite itself, so the sprite carries the same key it is pooled
			// under.
			sprite.setKey(key);
			// add to pool
			world.getLayers().put(
					key, 
					sprite);
		}
	}

	/**
	 * Creates exactly one sprite instance per registered key. The instance is reused for every
	 * spawn of that key and is never recreated here.
	 */
	private void initSprites(GameWorld world)
	{
		// add to pool

		addPooledSprite(CLOUD_1, 
				new Car(-800, 1200, 180, 113, "cloud1", "cloud1"));
		addPooledSprite(CLOUD_2, 
				new Car(-800, 1100, 165, 90, "cloud2", "cloud2"));
		addPooledSprite(CLOUD_3, 
				new Car(-800, 990, 162, 99, "cloud3", "cloud3"));
		addPooledSprite(CLOUD_4,
				new Car(-800, 940, 167, 99, "cloud4", "cloud4"));
		addPooledSprite(CLOUD_5, 
				new Car(-800, 1140, 171, 95, "cloud5", "cloud5"));
		addPooledSprite(CLOUD_1F, 
				new Car(-800, 950, 180, 113, "cloud1f", "cloud1f"));
		addPooledSprite(CLOUD_2F, 
				new Car(-800, 1050, 165, 90, "cloud2f", "cloud2f"));
		addPooledSprite(CLOUD_3F, 
				new Car(-800, 1000, 162, 99, "cloud3f", "cloud3f"));
		addPooledSprite(CLOUD_4F, 
				new Car(-800, 1190, 167, 99, "cloud4f", "cloud4f"));
		addPooledSprite(CLOUD_5F, 
				new Car(-800, 1250, 171, 95, "cloud5f", "cloud5f"));
		addPooledSprite(CLOUD_1B,
				new Car(-800, 1210, 180, 113, "cloud1", "cloud1"));
		addPooledSprite(CLOUD_2B, 
				new Car(-800, 1110, 165, 90, "cloud2f", "cloud2f"));
		// Each vehicle-type sprite also receives its own key as its first constructor argument, in
		// addition to the setKey call inside addPooledSprite.
		addPooledSprite(GLOW_A, new Car2(GLOW_A, 0, 0, false));
		addPooledSprite(GLOW_B, new Car2(GLOW_B, 0, 0, false));
		addPooledSprite(STAR_A, new Car2(STAR_A, 0, 0, true));
		addPooledSprite(STAR_B, new Car2(STAR_B, 0, 0, true));
		addPooledSprite(FIRE_A, new Car3(FIRE_A, 0, 0, false));
		addPooledSprite(FIRE_B, new Car3(FIRE_B, 0, 0, false));
		addPooledSprite(SMOKE_A, new Car3(SMOKE_A, 0, 0, true));
		addPooledSprite(SMOKE_B, new Car3(SMOKE_B, 0, 0, true));
		addPooledSprite(FLASH_A, new Car4(FLASH_A, 0, 0, false));
		addPooledSprite(FLASH_B, new Car4(FLASH_B, 0, 0, false));
		addPooledSprite(SPARK_A, new Car4(SPARK_A, 0, 0, true));
		addPooledSprite(SPARK_B, new Car4(SPARK_B, 0, 0, true));
		addPooledSprite(SPARKLE_A, new Bus1(SPARKLE_A, 0, 0, false));
		addPooledSprite(SPARKLE_B, new Bus1(SPARKLE_B, 0, 0, false));
		addPooledSprite(BUBBLE_A, new Bus1(BUBBLE_A, 0, 0, true));
		addPooledSprite(BUBBLE_B, new Bus1(BUBBLE_B, 0, 0, true));
		addPooledSprite(TRAIL_B_UNUSED_PLACEHOLDER, new Bus2(TRAIL_B_UNUSED_PLACEHOLDER, 0, 0, false));
		addPooledSprite(DUST_A, new Bus2(DUST_A, 0, 0, true));
		addPooledSprite(TRAIL_A_PLACEHOLDER, new Car1(TRAIL_A_PLACEHOLDER, 0, 0, false));
		addPooledSprite(DUST_B, new Car1(DUST_B, 0, 0, true));

		// Balloons, birds and the sputnik receive world.getTimers(), so these sprites depend on
		// timers owned by the world rather than by this class.
		addPooledSprite(BALLOON_1, 
				new FlatRoutePath(-300, 1800, 87, 108, "balloon1", world.getTimers(), 150.0F));
		addPooledSprite(BALLOON_2, 
				new FlatRoutePath(-300, 1800, 78, 106, "balloon2", world.getTimers(), 160.0F));
		addPooledSprite(BALLOON_1_FLIPPED, 
				new FlatRoutePath(-300, 1800, 95, 118, "balloon1_flipped", "balloon1_flipped", true,
									world.getTimers(), 170.0F));
		addPooledSprite(BIRD_1_FLIPPED, 
				new BirdFlight(3100, 1800, 72, 100, "bird1_flipped", "bird1_flipped", true,
								world.getTimers(), 0, 30f));
		addPooledSprite(BIRD_1, 
				new BirdFlight(-300, 1800, 72, 100, "bird1", world.getTimers(), 1, 30f));
		addPooledSprite(BIRD_2, 
				new BirdFlight(-300, 1800, 60, 80, "bird2", world.getTimers(), 2, 30f));
		addPooledSprite(BIRD_3_FLIPPED, 
				new BirdFlight(3100, 1800, 57, 80, "bird3_flipped", "bird3_flipped", true,
								world.getTimers(), 3, 30f));
		addPooledSprite(BIRD_2_FLIPPED, 
				new BirdFlight(3100, 1800, 60, 80, "bird2_flipped", "bird2_flipped", true,
								world.getTimers(), 4, 30f));

		// The three flipped jets use y 1050 and the row { 70, 40, 70, 40 }. The three unflipped
		// jets use y 1100 and the row { -10, 40, -10, 40 }.
		addPooledSprite(JET_1_FLIPPED, 
				new Plane(0, 1050, 104, 84, "jet1_flipped", "jet1_flipped", 1, 
									new float[][] { { 70, 40, 70, 40 } }));
		addPooledSprite(JET_1, 
				new Plane(0, 1100, 104, 84, "jet1", "jet1", 1,
									new float[][] { { -10, 40, -10, 40 } }));
		addPooledSprite(JET_2_FLIPPED, 
				new Plane(0, 1050, 104, 84, "jet2_flipped", "jet2_flipped", 1,
									new float[][] { { 70, 40, 70, 40 } }));
		addPooledSprite(JET_2, 
				new Plane(0, 1100, 104, 84, "jet2", "jet2", 1, 
									new float[][] { { -10, 40, -10, 40 } }));
		addPooledSprite(JET_3_FLIPPED,
				new Plane(0, 1050, 104, 84, "jet3_flipped", "jet3_flipped", 1, 
									new float[][] { { 70, 40, 70, 40 } }));
		addPooledSprite(JET_3, 
				new Plane(0, 1100, 104, 84, "jet3", "jet3", 1, 
									new float[][] { { -10, 40, -10, 40 } }));
		// Lights
		addPooledSprite(LIGHT_1, new Sun(155, 660, 0, 0, null, 0.8f, 0.9f, 2.8f));
		// Most lights are Sun sprites with zero size and a null name. LIGHT_3, LIGHT_5 and
		// LIGHT_12 are Label sprites with an image name.
		addPooledSprite(LIGHT_7, new Sun(308, 628, 0, 0, null, 0.8f, 0.9f, 1.8f));
		addPooledSprite(LIGHT_2, new Sun(800, 770, 0, 0, null, 0.8f, 0.9f, 2.8f));
		addPooledSprite(LIGHT_3, new Label(1850, 720, 77, 203, "street-lamp1"));
		addPooledSprite(LIGHT_4, new Sun(1890, 840, 0, 0, null, 0.8f, 0.9f, 2.8f));
		addPooledSprite(LIGHT_5, new Label(2400, 600, 62, 156, "street-lamp2"));
		addPooledSprite(LIGHT_6, new Sun(2435, 680, 0, 0, null, 0.8f, 0.9f, 2.8f));
		
		addPooledSprite(LIGHT_8, new Sun(395, 355, 0, 0, null, 0.8f, 0.9f, 2.8f));
		addPooledSprite(LIGHT_9, new Sun(1650, 500, 0, 0, null, 0.8f, 0.9f, 2.8f));
		addPooledSprite(LIGHT_10, new Sun(1730, 420, 0, 0, null, 0.8f, 0.9f, 2.8f));
		addPooledSprite(LIGHT_13, new Sun(1820, 430, 0, 0, null, 0.8f, 0.9f, 1.8f));
		addPooledSprite(LIGHT_12, new Label(2175, 255, 85, 193, "street-lamp3"));
		addPooledSprite(LIGHT_11, new Sun(2195, 385, 0, 0, null, 0.8f, 0.9f, 2.8f));
		
		// The sputnik's 100.0F matches the 100 passed to its TimedThresholdBehavior in
		// initEmitters, in the same way that each balloon's float matches its own threshold
		// behavior.
		addPooledSprite(SPUTNIK, new BlinkingSprite(-300, 1800, 117, 103, "sputnik", world.getTimers(), 100.0F, 15, 55));

		// Registered only behind the text condition, so the crocodile is pooled and then spawned
		// subject to that behavior.
		addPooledSprite(CROCODILE, new Buoy(1140, 570, 158, 31, "crocodile-anim", 20, 0.3f, 15, false));
		
		// The second city image starts at x 1299, which is the width of the first image, so the
		// two are placed side by side.
		addPooledSprite(BG_CITY_1, new Label(0, -150, 1299, 810, "bg-city21"));
		addPooledSprite(BG_CITY_2, new Label(1299, -150, 1292, 733, "bg-city22"));
				
		// Windows differ only in position, image name and the last two size arguments. Every
		// window passes 0.88f and 1.0f.
		addPooledSprite(WINDOW_11_A, new Window(190, 630, 0.88f, 1.0f, "window11", 30, 36));
		addPooledSprite(WINDOW_11_B, new Window(217, 631, 0.88f, 1.0f, "window11", 30, 36));
		addPooledSprite(WINDOW_11_C, new Window(244, 632, 0.88f, 1.0f, "window11", 30, 36));
		addPooledSprite(WINDOW_21, new Window(450, 773, 0.88f, 1.0f, "window21", 122, 60));
		addPooledSprite(WINDOW_31, new Window(872, 706, 0.88f, 1.0f, "window31", 64, 69));
		addPooledSprite(WINDOW_32, new Window(955, 710, 0.88f, 1.0f, "window32", 73, 90));
		addPooledSprite(WINDOW_41, new Window(1075, 710, 0.88f, 1.0f, "window41", 52, 62));
		addPooledSprite(WINDOW_53, new Window(1464, 757, 0.88f, 1.0f, "window53", 39, 36));
		addPooledSprite(WINDOW_52_A, new Window(1464, 858, 0.88f, 1.0f, "window52", 41, 35));
		addPooledSprite(WINDOW_52_B, new Window(1518, 858, 0.88f, 1.0f, "window52", 41, 35));
		addPooledSprite(WINDOW_51_A, new Window(1453, 922, 0.88f, 1.0f, "window51", 45, 55));
		addPooledSprite(WINDOW_51_B, new Window(1489, 922, 0.88f, 1.0f, "window51", 45, 55));
		addPooledSprite(WINDOW_51_C, new Window(1526, 922, 0.88f, 1.0f, "window51", 45, 55));
		addPooledSprite(WINDOW_61_A, new Window(1609, 923, 0.88f, 1.0f, "window61", 30, 55));
		addPooledSprite(WINDOW_61_B, new Window(1654, 923, 0.88f, 1.0f, "window61", 30, 55));
		addPooledSprite(WINDOW_61_C, new Window(1631, 983, 0.88f, 1.0f, "window61", 30, 55));
		addPooledSprite(WINDOW_71, new Window(2027, 762, 0.88f, 1.0f, "window71", 57, 50));
		addPooledSprite(WINDOW_81_A, new Window(2225, 704, 0.88f, 1.0f, "window81", 37, 44));
		addPooledSprite(WINDOW_81_B, new Window(2278, 694, 0.88f, 1.0f, "window81", 37, 44));

		addPooledSprite(WINDOW_211_A, new Window(175, 208, 0.88f, 1.0f, "window211", 20, 25));
		addPooledSprite(WINDOW_211_B, new Window(190, 210, 0.88f, 1.0f, "window211", 20, 25));
		addPooledSprite(WINDOW_211_C, new Window(205, 212, 0.88f, 1.0f, "window211", 20, 25));
		addPooledSprite(WINDOW_211_D, new Window(172, 228, 0.88f, 1.0f, "window211", 20, 25));
		addPooledSprite(WINDOW_211_E, new Window(187, 230, 0.88f, 1.0f, "window211", 20, 25));
		addPooledSprite(WINDOW_211_F, new Window(201, 233, 0.88f, 1.0f, "window211", 20, 25));
		addPooledSprite(WINDOW_221_A, new Window(230, 221, 0.88f, 1.0f, "window221", 23, 31));
		addPooledSprite(WINDOW_221_B, new Window(249, 224, 0.88f, 1.0f, "window221", 23, 31));
		addPooledSprite(WINDOW_221_C, new Window(269, 228, 0.88f, 1.0f, "window221", 23, 31));
		addPooledSprite(WINDOW_221_D, new Window(226, 253, 0.88f, 1.0f, "window221", 23, 31));
		addPooledSprite(WINDOW_221_E, new Window(247, 256, 0.88f, 1.0f, "window221", 23, 31));
		addPooledSprite(WINDOW_221_F, new Window(267, 260, 0.88f, 1.0f, "window221", 23, 31));
		addPooledSprite(WINDOW_231, new Window(555, 246, 0.88f, 1.0f, "window231", 62, 43));
		addPooledSprite(WINDOW_241_A, new Window(762, 469, 0.88f, 1.0f, "window241", 27, 28));
		addPooledSprite(WINDOW_241_B, new Window(816, 469, 0.88f, 1.0f, "window241", 27, 28));
		addPooledSprite(WINDOW_241_C, new Window(763, 496, 0.88f, 1.0f, "window241", 27, 28));
		addPooledSprite(WINDOW_241_D, new Window(788, 496, 0.88f, 1.0f, "window241", 27, 28));
		addPooledSprite(WINDOW_241_E, new Window(817, 496, 0.88f, 1.0f, "window241", 27, 28));
		addPooledSprite(WINDOW_241_F, new Window(763, 523, 0.88f, 1.0f, "window241", 27, 28));
		addPooledSprite(WINDOW_241_G, new Window(788, 523, 0.88f, 1.0f, "window241", 27, 28));
		addPooledSprite(WINDOW_241_H, new Window(817, 523, 0.88f, 1.0f, "window241", 27, 28));
		addPooledSprite(WINDOW_255, new Window(1497, 257, 0.88f, 1.0f, "window255", 60, 41));
		addPooledSprite(WINDOW_254_A, new Window(1507, 369, 0.88f, 1.0f, "window254", 27, 39));
		addPooledSprite(WINDOW_254_B, new Window(1547, 369, 0.88f, 1.0f, "window254", 27, 39));
		addPooledSprite(WINDOW_254_C, new Window(1586, 369, 0.88f, 1.0f, "window254", 27, 39));
		addPooledSprite(WINDOW_251_A, new Window(1419, 419, 0.88f, 1.0f, "window251", 44, 41));
		addPooledSprite(WINDOW_252, new Window(1472, 425, 0.88f, 1.0f, "window252", 43, 37));
		addPooledSprite(WINDOW_253, new Window(1527, 426, 0.88f, 1.0f, "window253", 42, 33));
		addPooledSprite(WINDOW_251_B, new Window(1419, 493, 0.88f, 1.0f, "window251", 44, 41));
		addPooledSprite(WINDOW_251_C, new Window(1472, 493, 0.88f, 1.0f, "window251", 44, 41));
		addPooledSprite(WINDOW_251_D, new Window(1527, 493, 0.88f, 1.0f, "window251", 44, 41));
		addPooledSprite(WINDOW_261_A, new Window(2365, 288, 0.88f, 1.0f, "window261", 22, 29));
		addPooledSprite(WINDOW_261_B, new Window(2388, 288, 0.88f, 1.0f, "window261", 22, 29));
		addPooledSprite(WINDOW_261_C, new Window(2406, 288, 0.88f, 1.0f, "window261", 22, 29));
		
	}

	/**
	 * Call this once per frame with the elapsed seconds. It does real work only when the
	 * accumulated time reaches one second. Cleanup always finishes before spawning, so a key
	 * removed in this pass can be spawned again in the same pass if its behavior allows it.
	 */
	public void update(GameWorld world, float delta)
	{
		// totalTime grows on every call, even on frames when the pass below is skipped.
		totalTime += delta;
		accumulator += delta;

		// With a delta of 0.4, the accumulator reads 0.4, then 0.8, then 1.2. The third call runs
		// the pass.
		if (accumulator >= 1.0f)
		{
			// Sets the accumulator back to zero instead of subtracting 1.0. In the example above,
			// the extra 0.2 is dropped and the next pass again needs a full second.
			accumulator = 0f;
			// This map holds the live sprites keyed by key. Removing an entry retires that sprite,
			// and spawnFromPool adds entries to the same map.
			Map sprites = world.getClock().getProperties();
			
			// Cleanup
			for (Iterator it = sprites.entrySet().iterator(); it.hasNext();)
			{
				// Removal goes through the iterator only, because removing directly from the map
				// while iterating would make the next it.next() fail.
				Map.Entry entry = (Map.Entry) it.next();
				// The behavior is looked up by the live entry's key. Only keys put there by
				// spawnFromPool, all of which are registered, are expected in this map.
				Behavior emitter = (Behavior) emitters.get(entry.getKey());
				PoolableSprite sprite = (PoolableSprite) entry.getValue();
				
				// A sprite that is stopping but not yet stopped is left untouched. It stays in the
				// map, and its key is skipped by the spawn loop until a later pass sees it
				// stopped.
				if (sprite.isStopping()) {
					// Only a fully stopped sprite is finalised with stop(). Its behavior records
					// the current totalTime as its removal time before the entry is dropped.
					if (sprite.isStopped()) {
						sprite.stop();
						emitter.setSpacingY(totalTime);
						// Once removed, the key counts as free in the spawn loop below.
						it.remove();
					}
				}
				else if (emitter.isBlocked(world, (Integer) entry.getKey(), sprite) 
						|| emitter.isBlockedAt(world, (Integer)entry.getKey(), sprite, totalTime))
				{
					// A blocked sprite with cycles left advances to its next cycle and stays live.
					// It is removed only when no cycles remain.
					if (sprite.hasCycles()) {
						sprite.nextCycle();
					}
					else {
						// Same removal bookkeeping as the stopped case: the removal time goes to
						// the behavior, then the entry is dropped.
						emitter.setSpacingY(totalTime);
						it.remove();
					}
				}
			}
			
			// Spawn
			for(Integer _key : allKeys)
			{
				// Unboxed here and boxed again for each call below. HashMap.containsKey matches by
				// equals, so a new Integer with the same value still finds the entry.
				int key = _key;
				// Only keys not currently live are offered for spawning. Because of this, a key
				// can never have two live sprites.
				if (!sprites.containsKey(key))
				{
					// Each spawn attempt sees the map as updated by previous attempts in this
					// loop, so the 225 check in spawnFromPool counts sprites spawned earlier in
					// the same pass.
					spawnFromPool(key, delta, totalTime);
				}
			}
		}
	}

	/**
	 * Puts the pooled sprite for key into the clock's live map if its behavior allows it. It
	 * throws when the key has no behavior or no pooled sprite. The constructor supplies both for
	 * every key in allKeys, which is the only set of keys update passes in.
	 */
	private void spawnFromPool(Integer key, float delta, float time)
	{
		// Read from the constructor's world field, not from the world given to update.
		Map sprites = world.getClock().getProperties();
		Behavior emitter = (Behavior) emitters.get(key);
		// A key with no behavior cannot be spawned, so this fails immediately rather than failing
		// later with a null dereference.
		if (emitter == null)
		{
			throw new RuntimeException("No emitter for key =" + key);
		}
		
		// A spawn needs room or a disabled emitter, and then either the low-end flag or the
		// emitter's own canSpawn. The 225 cap counts every live entry in the clock's map, and a
		// disabled emitter is not held back by it. The keys in this class fill at most 112 of
		// those entries, one per distinct key.
		if ((sprites.size() < 225 || !emitter.isEnabled()) 
			&& (isLowEnd() || emitter.canSpawn(world, time)))
		{
			// The pooled instance is fetched afresh on each spawn. The same object that was
			// removed earlier is reused and is never copied.
			PoolableSprite sprite = (PoolableSprite) world.getLayers().get(key);
			if (sprite == null) {
				throw new RuntimeException("No pooled instance for key =" + key);
			}
			// The behavior prepares the reused sprite before it goes live again, because nothing
			// else here resets its state after the last removal.
			emitter.update(world, key, sprite);
			// Records the spawn time on the behavior. It mirrors setSpacingY, which update calls
			// with the removal time.
			emitter.setSpacingX(time);
			// Putting the key into the live map makes update skip this key in later spawn loops
			// until cleanup removes it.
			sprites.put(key, sprite);
		}
	}
	
	/**
	 * Returns false, so the spawn check in spawnFromPool always defers to the behavior's canSpawn.
	 */
	public boolean isLowEnd() {
		return false;
	}
	
	/**
	 * Calls reset on every value in emitters. The shared turnOff instance is reset once for each
	 * of the fifteen keys mapped to it. This touches neither the live sprite map nor totalTime.
	 */
	public void resetAll() {
		for (Iterator it = this.emitters.values().iterator(); it.hasNext();)
		{
			Behavior emitter = (Behavior) it.next();
			// Only reset behaviors that are present. Values stored through registerEmitter are the
			// constructed behaviors from initEmitters.
			if (emitter != null) {
				emitter.reset();
			}
		}
	}
}
