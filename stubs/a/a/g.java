package a.a;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Stand-in for {@link TweenAccessor} under its shrunk name: a() is getValues, b() setValues.
 */
public interface g extends TweenAccessor<Object> {
	int a(Object target, int tweenType, float[] returnValues);

	void b(Object target, int tweenType, float[] newValues);

	@Override
	default int getValues(Object target, int tweenType, float[] returnValues) {
		return a(target, tweenType, returnValues);
	}

	@Override
	default void setValues(Object target, int tweenType, float[] newValues) {
		b(target, tweenType, newValues);
	}
}
