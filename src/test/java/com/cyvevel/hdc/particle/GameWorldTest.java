/*
 * Steps a world built from the launcher's default settings for 120 simulated seconds. After each
 * second it checks every live sprite's facing against the sign of its speed. Vehicles must also
 * sit in a lane chosen by their direction. The three tallies only have to be non-zero, so each
 * kind must appear at least once.
 */
package com.cyvevel.hdc.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.hdc.entities.Car;
import com.cyvevel.hdc.entities.Plane;
import com.cyvevel.hdc.vehicle.Vehicle;

import org.junit.jupiter.api.Test;

class GameWorldTest {

	@Test
	void fillsTheRoadAndTheSkyAsTheBehavioursPlaceThem() throws Exception {
		GameWorld world = Worlds.world(Worlds.settings());
		int vehicles = 0, clouds = 0, planes = 0;
		for (int second = 0; second < 120; second++) {
			Worlds.run(world, 1);
			for (PoolableSprite sprite : Worlds.live(world).values()) {
				boolean left = sprite.getSpeed() < 0;
				if (sprite instanceof Vehicle) {
					vehicles++;
					assertEquals(left, sprite.isFlipped());
					// Vehicles moving left (negative speed) run at y 155, and those moving right
					// run at y 140.
					assertEquals(left ? 155 : 140, sprite.getY(), 0.01f, "lane on the road");
				} else if (sprite instanceof Plane) {
					planes++;
					assertEquals(left, sprite.isFlipped());
				} else if (sprite instanceof Car) {
					clouds++;
					assertEquals(left, sprite.isFlipped(), "a cloud moving left is flipped");
				}
			}
		}
		assertTrue(vehicles > 0 && clouds > 0 && planes > 0, vehicles + " " + clouds + " " + planes);
	}
}
