/*
 * Starts the wallpaper controller in a real 1280 by 800 LWJGL3 window on a daemon thread, with the
 * launcher's settings plus two overrides, and sets its clock to noon once it is created. The tests
 * run in their fixed order and share one controller, window and sound log, so each relies on the
 * state left by those before it. Every look at the world or renderer goes through onGl, which
 * posts a job to the GL thread and waits up to 60 seconds for it; waitFor repeats that as frames
 * pass. Touches and keys reach the renderer through a proxy put into Gdx.input for a single
 * render(0) call.
 */
package com.cyvevel.hdc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.BufferUtils;
import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.common.listener.ResultListener;
import com.cyvevel.hdc.desktop.DesktopLauncher;
import com.cyvevel.hdc.entities.Window;
import com.cyvevel.hdc.scene.WallpaperRenderer;
import com.cyvevel.hdc.vehicle.Vehicle;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;

/**
 * Runs the real start in a window (under Xvfb) and drives it on its own thread, as a user would,
 * with touches and keys handed in through a stand-in for the input.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WallpaperAppTest {

	static WallpaperController controller;
	static final List<String> sounds = new CopyOnWriteArrayList<>();
	static final AtomicInteger fatalErrors = new AtomicInteger();

	@BeforeAll
	static void start() throws Exception {
		// These arguments replace the matching settings.properties entries; loadSettings turns "0"
		// into an Integer and leaves "custom" as text.
		Map settings = DesktopLauncher.loadSettings(new String[] { "day_night_mode_pref=custom", "custom_speed_pref=0" });
		CountDownLatch created = new CountDownLatch(1);
		controller = new WallpaperController(settings) {
			@Override
			public void create() {
				Audio real = Gdx.audio;
				// newSound answers with a sound that logs its plays, and every other call goes on
				// to the real audio; it is put in before super.create so any sound made while the
				// world and renderer are built is caught too.
				Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] { Audio.class },
						(proxy, method, args) -> method.getName().equals("newSound") ? heard(((FileHandle) args[0]).path())
								: method.invoke(real, args));
				super.create();
				// The world exists only after super.create, and the latch opens last, so the test
				// thread never sees a null world or the wrong hour.
				world.getClock().setHour(12);
				created.countDown();
			}

			@Override
			public ResultListener getCallback() {
				ResultListener callback = super.getCallback();
				// Counts every result, success or not, which the surface failure test relies on.
				return (title, message, success) -> {
					fatalErrors.incrementAndGet();
					callback.onResult(title, message, success);
				};
			}
		};
		Thread host = new Thread(() -> {
			Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
			config.setWindowedMode(1280, 800);
			config.setForegroundFPS(60);
			// The Lwjgl3Application constructor runs the frame loop and does not return, so it
			// needs its own thread; being a daemon, that thread does not keep the JVM alive after
			// the tests.
			new Lwjgl3Application(controller, config);
		});
		host.setDaemon(true);
		host.start();
		assertTrue(created.await(60, TimeUnit.SECONDS), "the window opened");
		// The executor has a single thread and runs jobs in order, so once this empty job
		// finishes, every load queued before it, such as during create, has finished too.
		WallpaperController.backgroundExecutor.submit(() -> null).get(60, TimeUnit.SECONDS);
	}

	@AfterAll
	static void stop() {
		Gdx.app.exit();
	}

	static <T> T onGl(Callable<T> job) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				// Any throwable, a failed assertion included, completes the future exceptionally,
				// so get rethrows it on the test thread and the test fails.
				result.complete(job.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		return result.get(60, TimeUnit.SECONDS);
	}

	static void onGl(Runnable job) throws Exception {
		// Executors.callable wraps the Runnable so that it returns null.
		onGl(Executors.callable(job));
	}

	/** Asks on the GL thread, as frames go by, until the answer is not null. */
	static <T> T waitFor(Callable<T> answer) throws Exception {
		// 600 tries with a 100 ms sleep each give about 60 seconds, plus the time on the GL
		// thread.
		for (int tries = 0; tries < 600; tries++) {
			T found = onGl(answer);
			if (found != null) {
				return found;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("never came");
	}

	/** Waits for a live sprite that passes the test, and hands it on in that frame. */
	static <T> T waitFor(Predicate<PoolableSprite> wanted, Function<PoolableSprite, T> then) throws Exception {
		// The filter, findFirst and then all run in one GL job, so then acts on the sprite in the
		// frame where it was found; a null from then keeps the wait going.
		return waitFor(() -> ((Map<Integer, PoolableSprite>) controller.world.getClock().getProperties())
				.values().stream().filter(wanted).findFirst().map(then).orElse(null));
	}

	/** In one frame, touches a vehicle on screen with a setting on or off: its speed after, over before. */
	static float touchAVehicle(String setting, boolean on) throws Exception {
		// The touch point is x plus 640 plus half the width, so this keeps it near the middle of
		// the 1280-wide window.
		return waitFor(sprite -> sprite instanceof Vehicle && Math.abs(sprite.getX()) < 500, vehicle -> {
			float speed = vehicle.getSpeed();
			touch(vehicle, 0, setting, on);
			// A vehicle at speed 0 would give NaN or infinity here, not a ratio.
			return vehicle.getSpeed() / speed;
		});
	}

	/** Draws one frame without moving the world, with a touch at the screen point (from the top left), or a key held. */
	static void frameWith(int touchX, int touchY, int key) {
		Input real = Gdx.input;
		Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] { Input.class },
				(proxy, method, args) -> switch (method.getName()) {
				// A touchX of -1 means no touch, and a key of -1 matches no key.
				case "justTouched" -> touchX >= 0;
				case "getX" -> touchX;
				case "getY" -> touchY;
				case "isKeyPressed" -> (Integer) args[0] == key;
				default -> method.invoke(real, args);
				});
		try {
			controller.renderer.render(0);
		} finally {
			// Done in finally so that a render which throws cannot leave the proxy in place for
			// later frames.
			Gdx.input = real;
		}
	}

	/** Touches the middle of a sprite drawn without scrolling, with the camera where it starts. */
	static PoolableSprite touch(PoolableSprite sprite, float drawOffset, String setting, boolean on) {
		// getPreferences hands back the controller's own map, so this changes the live setting for
		// one frame.
		controller.getPreferences().put(setting, on);
		try {
			// Screen x adds half the window width and removes drawOffset; y is flipped because
			// input y counts from the top. A sprite at 100, 200, 60 by 40, with offset 0, is
			// touched at 770, 580.
			frameWith(Math.round(sprite.getX() - drawOffset + 640 + sprite.width / 2f),
					Math.round(800 - sprite.getY() - sprite.height / 2f), -1);
		} finally {
			// Always restores true, not the previous value, and the later tests count on that.
			controller.getPreferences().put(setting, true);
		}
		return sprite;
	}

	/** A sound that notes each play with its file and volume, as these machines have no sound device. */
	static Sound heard(String path) {
		return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class }, (proxy, method, args) -> {
			if (method.getName().equals("play")) {
				sounds.add("play " + path + " at volume " + args[0]);
			}
			// Methods that return a long, play among them, get 0 because a null cannot be unboxed
			// to long; all others get null.
			return method.getReturnType() == long.class ? 0L : null;
		});
	}

	static float[] pixel(int x, int y) {
		ByteBuffer rgba = BufferUtils.newByteBuffer(4);
		// GL reads from the bottom left, so a y of 797 is near the top of the 800-high window.
		Gdx.gl.glReadPixels(x, y, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, rgba);
		// The & 255 turns each signed byte into 0 to 255 before it is scaled to 0 to 1.
		return new float[] { (rgba.get(0) & 255) / 255f, (rgba.get(1) & 255) / 255f, (rgba.get(2) & 255) / 255f };
	}

	@Test
	@Order(1)
	void drawsTheSkyGradientAtNoon() throws Exception {
		float[][] corners = onGl(() -> {
			controller.render();
			return new float[][] { pixel(2, 797), pixel(1277, 797) };
		});
		// white at the foot of the 2400 / 2 high gradient, 97e3d7 at its head, 397 + 400 above the foot
		float f = 797f / 1200;
		// For red, 0x97 / 255 is 0.592, and 1 + (0.592 - 1) * 0.664 gives about 0.729.
		float[] expected = { 1 + (0x97 / 255f - 1) * f, 1 + (0xe3 / 255f - 1) * f, 1 + (0xd7 / 255f - 1) * f };
		for (float[] corner : corners) {
			for (int channel = 0; channel < 3; channel++) {
				assertEquals(expected[channel], corner[channel], 0.03f, "channel " + channel);
			}
		}
	}

	@Test
	@Order(2)
	void aTouchOnAVehicleSpeedsItUpAndPlaysItsSoundAtTheSetVolume() throws Exception {
		sounds.clear();
		assertEquals(4f, touchAVehicle("sound_checkbox_pref", true));
		assertTrue(sounds.stream().anyMatch(line -> line.matches("play data/car_[123]\\.ogg at volume 0\\.5")), "" + sounds);
	}

	@Test
	@Order(3)
	void aTouchOnTheEmptySkyOrWithTouchesOffDoesNothing() throws Exception {
		sounds.clear();
		// The point 2, 2 is in the top left sky, where no sprite is expected.
		onGl(() -> frameWith(2, 2, -1));
		assertEquals(1f, touchAVehicle("interactive_checkbox_pref", false));
		assertTrue(sounds.isEmpty(), "" + sounds);
	}

	@Test
	@Order(4)
	void soundOffKeepsATouchSilent() throws Exception {
		sounds.clear();
		assertEquals(4f, touchAVehicle("sound_checkbox_pref", false));
		assertTrue(sounds.isEmpty(), "" + sounds);
	}

	@Test
	@Order(5)
	void aTouchOnALitWindowPutsItOut() throws Exception {
		// At 22 the hour is past 18, where SkyLayer.isDark turns true.
		onGl(() -> controller.world.getClock().setHour(22));
		sounds.clear();
		try {
			// An offset of 640 cancels the 640 that touch adds, so the touch lands at the window's
			// own x plus half its width.
			PoolableSprite window = waitFor(sprite -> sprite instanceof Window, lit -> touch(lit, 640, "sound_checkbox_pref", true));
			assertFalse(window.isOn());
			assertTrue(sounds.stream().anyMatch(line -> line.startsWith("play data/window_")), "" + sounds);
			// gone, or handed out again by the pool and so lit again
			waitFor(() -> window.isOn() || !controller.world.getClock().getProperties().containsValue(window) ? window : null);
		} finally {
			// Restored in finally so that the later tests see noon.
			onGl(() -> controller.world.getClock().setHour(12));
		}
	}

	@Test
	@Order(6)
	void arrowKeysScrollTheWorld() throws Exception {
		int scroll = onGl(() -> {
			int before = controller.world.getClock().getScroll();
			frameWith(-1, -1, Input.Keys.LEFT);
			frameWith(-1, -1, Input.Keys.LEFT);
			frameWith(-1, -1, Input.Keys.RIGHT);
			return controller.world.getClock().getScroll() - before;
		});
		assertEquals(-3, scroll);
	}

	@Test
	@Order(7)
	void aResizeRescalesTheSceneAndKeepsTheSky() throws Exception {
		onGl(() -> Gdx.graphics.setWindowedMode(1024, 640));
		// Gives the window time to pass the new size to resize before anything is checked.
		Thread.sleep(1000);
		float[] corner = onGl(() -> {
			assertEquals(2.5f, controller.world.getClock().getScale(), 0.001f);
			// 1299 / 2.5 is 519.6, which rounds to 520.
			assertEquals(Math.round(1299 / 2.5f), controller.world.getLayers().get(4300).width);
			controller.render();
			return pixel(2, 637);
		});
		// The top left pixel of the 640-high window must have red above 0.6 and green more than
		// 0.1 above red.
		assertTrue(corner[1] > corner[0] + 0.1f && corner[0] > 0.6f, "sky at the top left");
	}

	@Test
	@Order(8)
	void theFifthSurfaceFailureCallsBackOnce() throws Exception {
		onGl(() -> {
			GL20 gl = Gdx.gl;
			// With no GL every render fails, and only the fifth failure may call back: the count
			// is 0 after failures 1 to 4 and 1 after failures 5 and 6.
			Gdx.gl = null;
			try {
				for (int frame = 0; frame < 6; frame++) {
					controller.renderer.render(0);
					assertEquals(frame < 4 ? 0 : 1, fatalErrors.get(), "after failure " + (frame + 1));
				}
			} finally {
				Gdx.gl = gl;
			}
		});
	}

	@Test
	@Order(9)
	void aDisposedRendererLeavesNoTextureOrMeshBehind() throws Exception {
		// These strings list the managed textures and meshes, so equal strings before and after
		// mean the new renderer's dispose freed everything it made.
		Callable<String> managed = () -> Texture.getManagedStatus() + Mesh.getManagedStatus();
		String before = onGl(managed);
		WallpaperRenderer renderer = onGl(() -> new WallpaperRenderer(controller, controller.world, 1024, 640));
		// Waits for the loads queued by the constructor, so nothing new is created after dispose.
		WallpaperController.backgroundExecutor.submit(() -> null).get(60, TimeUnit.SECONDS);
		onGl(renderer::dispose);
		assertEquals(before, onGl(managed));
	}
}
