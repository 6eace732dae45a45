/*
 * Orders keys as Integers in ascending numeric order for GameWorld's sprite TreeMap; a key that is
 * not an Integer fails the cast.
 */
package com.cyvevel.hdc.particle;

import java.util.Comparator;

class IntegerKeyComparator implements Comparator {
	final GameWorld world;

	IntegerKeyComparator(GameWorld world) {
		this.world = world;
	}

	public int compare(Object object1, Object object2) {
		Integer int1 = (Integer) object1;
		Integer int2 = (Integer) object2;
		return this.compareKeys(int1, int2);
	}

	public int compareKeys(Integer integer1, Integer integer2) {
		return integer1.compareTo(integer2);
	}
}
