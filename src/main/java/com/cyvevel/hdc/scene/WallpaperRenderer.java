/*
 * Draws a layered city wallpaper each frame: a sky gradient, stars, sun and moon, a lower back
 * gradient, the road, the background city, and then the world's sprites on top, with depth testing
 * off so later layers paint over earlier ones. The constructor sizes the camera and loads the
 * atlas and the mandatory background sprites on the calling thread, then queues the optional
 * sprites, sounds and crocodile tiles on a background executor, so those finish at some point
 * after construction. setSize and updateSizes turn the world clock's scale and centre into the
 * size fields that the render methods read. Touches and key presses are polled at the start of
 * each frame, and the gradient shader draws with whatever projection matrix the batch holds at
 * that moment.
 */
package com.cyvevel.hdc.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.cyvevel.common.engine.camera.ParallaxCamera;
import com.cyvevel.common.listener.ResultListener;
import com.cyvevel.common.engine.render.DrawUtils;
import com.cyvevel.common.graphics.sprite.PoolableSprite;
import com.cyvevel.hdc.WallpaperController;
import com.cyvevel.hdc.cache.AssetCache;
import com.cyvevel.hdc.particle.GameWorld;
import com.cyvevel.hdc.particle.daycycle.CycleLayout;
import com.cyvevel.hdc.particle.daycycle.SkyLayer;

import java.text.NumberFormat;
import java.util.Map;
import java.util.Set;

public class WallpaperRenderer implements Disposable {

	/**
	 * Divided by the clock scale in renderBackGradient to give the back gradient's height, for
	 * example 550 / 2 = 275 at scale 2.
	 */
	public static int baseWidth = 550;

	private WallpaperController controller;
	private ParallaxCamera camera;
	private Rectangle viewport;
	private GameWorld world;

	private AssetCache assets;

	private TextureAtlas atlas;

	public static final float[] SUN_OFFSET = { -30, 190 };
	public static final float[] MOON_OFFSET = { 190, 160 };

	public static final float[] CLOUD_OFFSET = { 1.5f, 2.5f };

	private Mesh skyMesh;
	private Mesh backMesh;
	private Mesh frontMesh;
	private ShaderProgram gradientShader;

	/**
	 * renderSkyGradient and renderBackGradient refill these every frame and copy them into skyMesh
	 * and backMesh.
	 */
	private float[] skyVertices;
	private float[] backVertices;

	/**
	 * Sizes and positions in world units, recomputed by updateSizes as fixed pixel sizes divided
	 * by the clock scale.
	 */
	private int roadWidth1;
	private int roadHeight1;
	private int roadWidth2;
	private int roadHeight2;
	private int roadX;
	private int roadY;

	private int bgCity1Width;
	private int bgCity1Height;
	private int bgCity2Width;
	private int bgCity2Height;
	private int bgCityY;

	private int starWidth1;
	private int starHeight1;
	private int starWidth2;
	private int starHeight2;

	private int glowWidth1;
	private int glowHeight1;
	private int glowWidth2;
	private int glowHeight2;

	private int sunWidth1;
	private int sunHeight1;
	private int sunWidth2;
	private int sunHeight2;

	private int moonWidth1;
	private int moonHeight1;
	private int moonWidth2;
	private int moonHeight2;

	private int road1Width;
	private int road1Height;
	private int road2Width;
	private int road2Height;


	private int viewportWidth;
	private int viewportHeight;

	/**
	 * Static and only ever incremented, so the count is shared by all renderers and lasts for the
	 * life of the process.
	 */
	private static int errorCount = 0;
	private static int fatalErrorThreshold = 5;

	private NumberFormat numberFormat = NumberFormat.getInstance();

	/**
	 * Set by updateSizes from the clock; subtracted from x positions so the road, the city and the
	 * gradients line up with the screen centre.
	 */
	private float centerX = 0;
	private float centerY = 0;
	private float clockZ = 0;
	private float clockW = 0;

	private SpriteBatch batch;
	private SpriteCache spriteCache;

	private Color color;

	/**
	 * Kept between 1 and 3 by handleKeyInput; each level maps to a scroll target of (level - 1) *
	 * 0.5, which gives 0, 0.5 or 1.0.
	 */
	private static int cloudLevel = 1;
	/**
	 * Running scroll fraction that animateScroll adds to and passes to the world.
	 */
	private float scrollOffset = 0;

	private static int cloudSpeed = 1;

	private WallpaperScene scene;

	public WallpaperRenderer(WallpaperController controller, GameWorld world, int width, int height) {
		this.controller = controller;
		this.assets = new AssetCache();

		this.world = world;
		batch = new SpriteBatch();

		// Must come after world and batch are assigned: updateSizes reads the world clock, and
		// setSize resets the batch projection only when batch is non-null.
		setSize(width, height, false);

		// Every asset below is looked up in this atlas, for example data/1920x960/pack.
		atlas = new TextureAtlas(Gdx.files.internal("data/" + getResolutionFolder() + "/pack"));
		spriteCache = new SpriteCache();

		initPhysics();
		initInput();

		assets.initialize();
		WallpaperController.log("AssetsFactory diagnostic(mandatory):" + assets.getDiagnostic());
		WallpaperController.log("AssetsFactory diagnostic(optional):" + assets.getDiagnostic());
		// Loaded on this thread because renderRoad, renderBackCity and renderCelestialBodies draw
		// these sprites from the first frame.
		loadBackground();
		initLayers();

		initSound();

		// Queued after the atlas exists, because the loader reads regions from it on another
		// thread.
		submitOptionalLoad();

		// With no GL surface, the viewport and state setup is skipped here; getGlSurface has
		// already counted the failure and slept.
		GL20 glSurface = getGlSurface();
		if (glSurface != null) {
			glSurface.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
			// Culling and the depth test are turned off, so quads draw whatever their winding and
			// strictly in call order.
			glSurface.glDisable(GL20.GL_CULL_FACE);
			glSurface.glDisable(GL20.GL_DEPTH_TEST);
		}

		createMeshes();

		numberFormat.setMaximumFractionDigits(1);
		color = new Color(Color.WHITE);

		this.scene = new WallpaperScene(world, assets, batch, camera);

	}

	private void submitOptionalLoad() {
		WallpaperController.backgroundExecutor.submit(new OptionalAssetsLoader(this));

	}

	/**
	 * Runs on the background executor through OptionalAssetsLoader; playSound looks up each sound
	 * by the same path string.
	 */
	final void loadSounds() {
		assets.loadSound("data/buoy.ogg");
		assets.loadSound("data/bird.ogg");
		assets.loadSound("data/plane.ogg");
		assets.loadSound("data/car_3.ogg");
		assets.loadSound("data/car_1.ogg");
		assets.loadSound("data/car_2.ogg");
		assets.loadSound("data/window_1.ogg");
		assets.loadSound("data/window_2.ogg");
		assets.loadSound("data/window_3.ogg");
	}

	private void createMeshes() {
		// 4 vertices of 7 floats each: position (3) and color (4)
		this.skyMesh = new Mesh(false, 4 * 7, 0, new VertexAttribute(Usage.Position, 3,
				"a_position"), new VertexAttribute(Usage.ColorUnpacked, 4, "a_color"));
		this.frontMesh = new Mesh(false, 4 * 7, 0, new VertexAttribute(Usage.Position,
				3, "a_position"), new VertexAttribute(Usage.ColorUnpacked, 4, "a_color"));
		this.backMesh = new Mesh(false, 4 * 7, 0, new VertexAttribute(Usage.Position, 3,
				"a_position"), new VertexAttribute(Usage.ColorUnpacked, 4, "a_color"));

		skyVertices = new float[4 * 7];
		backVertices = new float[4 * 7];

		// A pass-through shader: each vertex colour is interpolated across the quad, which
		// produces the vertical gradient, and positions are transformed by the u_projTrans uniform
		// that renderGradient sets.
		gradientShader = new ShaderProgram("attribute vec4 a_position;\nattribute vec4 a_color;\n"
				+ "uniform mat4 u_projTrans;\nvarying vec4 v_color;\n"
				+ "void main() {\n v_color = a_color;\n gl_Position = u_projTrans * a_position;\n}\n",
				"#ifdef GL_ES\nprecision mediump float;\n#endif\nvarying vec4 v_color;\n"
				+ "void main() {\n gl_FragColor = v_color;\n}\n");
		// A compile failure stops construction, with the shader log as the exception message.
		if (!gradientShader.isCompiled()) {
			throw new IllegalStateException(gradientShader.getLog());
		}
	}

	/**
	 * A gradient quad is drawn with the projection the batch was given last.
	 */
	private void renderGradient(Mesh mesh) {
		gradientShader.bind();
		gradientShader.setUniformMatrix("u_projTrans", batch.getProjectionMatrix());
		// A triangle fan of four vertices makes one quad only when the corners are stored in
		// perimeter order, as both vertex arrays store them.
		mesh.render(gradientShader, GL20.GL_TRIANGLE_FAN, 0, 4);
	}

	/**
	 * Each size is a design pixel size divided by the clock scale. At scale 2, bg-city11 becomes
	 * Math.round(613.5) = 614 wide, while the star, glow, sun and moon sizes are truncated by an
	 * int cast, so 125 / 2 = 62.5 becomes 62. A scale of 0 makes every size Integer.MAX_VALUE.
	 */
	private void updateSizes(int viewportWidth, int viewportHeight) {

		float mainScale = world.getClock().getScale();

		// The screen centre shifts the road, city and sky until the next setSize.
		centerX = world.getClock().getCenterX();
		centerY = world.getClock().getCenterY();

		bgCity1Width = Math.round(1227 / mainScale);
		bgCity1Height = Math.round(670 / mainScale);

		bgCity2Width = Math.round(1346 / mainScale);
		bgCity2Height = Math.round(816 / mainScale);

		bgCityY = Math.round(350 / mainScale);

		road1Width = Math.round(1299 / mainScale);
		road1Height = Math.round(810 / mainScale);

		road2Width = Math.round(1292 / mainScale);
		road2Height = Math.round(733 / mainScale);

		roadX = Math.round(-150 / mainScale);

		roadWidth1 = Math.round(1229 / mainScale);
		roadHeight1 = Math.round(109 / mainScale);

		roadWidth2 = Math.round(1384 / mainScale);
		roadHeight2 = Math.round(141 / mainScale);

		roadY = Math.round(250 / mainScale);

		starWidth1 = (int) (16 / mainScale);
		starHeight1 = (int) (16 / mainScale);

		starWidth2 = (int) (60 / mainScale);
		starHeight2 = (int) (60 / mainScale);

		glowWidth1 = (int) (125 / mainScale);
		glowHeight1 = (int) (122 / mainScale);

		glowWidth2 = (int) (250 / mainScale);
		glowHeight2 = (int) (244 / mainScale);

		sunWidth1 = (int) (125 / mainScale);
		sunHeight1 = (int) (125 / mainScale);

		sunWidth2 = (int) (200 / mainScale);
		sunHeight2 = (int) (200 / mainScale);

		moonWidth1 = (int) (65 / mainScale);
		moonHeight1 = (int) (65 / mainScale);

		moonWidth2 = (int) (130 / mainScale);
		moonHeight2 = (int) (130 / mainScale);

		// The layer sprites receive the scale itself, not its inverse as the sizes above do.
		for (PoolableSprite sprite : world.getLayers().values()) {
			sprite.setScale(mainScale);
		}
	}

	/**
	 * If the atlas has no such region, findRegion returns null and the next line throws;
	 * OptionalAssetsLoader catches and logs that.
	 */
	final void loadCrocodile() {
		AtlasRegion crocodileAnimRegion = atlas.findRegion("crocodile-anim");
		assets.loadTiles("crocodile-anim", null, crocodileAnimRegion.getTexture(), 0.3f,
				crocodileAnimRegion.getRegionX(), crocodileAnimRegion.getRegionY(), 93, 18, 22, 2, 11);
	}

	private void initLayers() {

	}

	private void initPhysics() {

	}

	private void initInput() {
	}

	private String getResolutionFolder() {
		return "1920x960";
	}

	private void initSound() {
	}

	/**
	 * These are the mandatory sprites: the two city halves, the two road halves, and the sun,
	 * glow, moon and star images.
	 */
	private void loadBackground() {
		assets.loadSprite("bg-city11", null, atlas);
		assets.loadSprite("bg-city12", null, atlas);
		assets.loadSprite("bg-city21", null, atlas);
		assets.loadSprite("bg-city22", null, atlas);
		assets.loadSprite("road1", null, atlas);
		assets.loadSprite("road2", null, atlas);

		assets.loadSprite("sunglow", null, atlas);
		assets.loadSprite("sun-beans", null, atlas);
		assets.loadSprite("sun", null, atlas);

		assets.loadSprite("moon", null, atlas);
		assets.loadSprite("star", null, atlas);

	}

	/**
	 * The second argument names an extra region loaded with each sprite, here the flipped
	 * variants; null is passed where there is none.
	 */
	final void loadCloudsSprites() {
		assets.loadSprite("cloud1", "cloud1f", atlas);
		assets.loadSprite("cloud2", "cloud2f", atlas);
		assets.loadSprite("cloud3", "cloud3f", atlas);
		assets.loadSprite("cloud4", "cloud4f", atlas);
		assets.loadSprite("cloud5", "cloud5f", atlas);

		assets.loadSprite("car1", "car1_flipped", atlas);
		assets.loadSprite("car2", "car2_flipped", atlas);
		assets.loadSprite("car3", "car3_flipped", atlas);
		assets.loadSprite("car4", "car4_flipped", atlas);
		assets.loadSprite("bus1", "bus1_flipped", atlas);
		assets.loadSprite("bus2", "bus2_flipped", atlas);
		assets.loadSprite("bus1-whell", "bus1-whell_flipped", atlas);

		assets.loadSprite("head-light", "HEAD_CAR_LIGHT_FLIPPED", atlas);
		assets.loadSprite("rear-light", "REAR_CAR_LIGHT_FLIPPED", atlas);

		assets.loadSprite("balloon1", "balloon1_flipped", atlas);
		assets.loadSprite("balloon2", "balloon2_flipped", atlas);

		assets.loadSprite("bird1", "bird1_flipped", atlas);
		assets.loadSprite("bird2", "bird2_flipped", atlas);
		assets.loadSprite("bird3", "bird3_flipped", atlas);

		assets.loadSprite("jet1", "jet1_flipped", atlas);
		assets.loadSprite("jet2", "jet2_flipped", atlas);
		assets.loadSprite("jet3", "jet3_flipped", atlas);

		assets.loadSprite("blink", null, atlas);
		assets.loadSprite("street-lamp1", null, atlas);
		assets.loadSprite("street-lamp2", null, atlas);
		assets.loadSprite("street-lamp3", null, atlas);
		assets.loadSprite("sputnik", null, atlas);

		assets.loadSprite("window11", null, atlas);
		assets.loadSprite("window21", null, atlas);
		assets.loadSprite("window31", null, atlas);
		assets.loadSprite("window32", null, atlas);
		assets.loadSprite("window41", null, atlas);
		assets.loadSprite("window51", null, atlas);
		assets.loadSprite("window52", null, atlas);
		assets.loadSprite("window53", null, atlas);
		assets.loadSprite("window61", null, atlas);
		assets.loadSprite("window71", null, atlas);
		assets.loadSprite("window81", null, atlas);

		assets.loadSprite("window211", null, atlas);
		assets.loadSprite("window221", null, atlas);
		assets.loadSprite("window231", null, atlas);
		assets.loadSprite("window241", null, atlas);
		assets.loadSprite("window251", null, atlas);
		assets.loadSprite("window252", null, atlas);
		assets.loadSprite("window253", null, atlas);
		assets.loadSprite("window254", null, atlas);
		assets.loadSprite("window255", null, atlas);
		assets.loadSprite("window261", null, atlas);

	}

	/**
	 * Input is handled first, so a key scroll or a touch takes effect in the same frame. When
	 * getGlSurface returns null, nothing is drawn.
	 */
	public void render(float deltaTime) {
		handleTouchInput();
		handleKeyInput();

		GL20 gl = getGlSurface();
		if (gl != null) {

			// The camera follows the clock's scroll with the sign reversed: a scroll of 120 puts
			// the camera at x = -120.
			camera.position.x = -world.getClock().getScroll();
			gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

			camera.update();

			// The sky layers use parallax factors 0,0 and the road, city and actors use 1,1. The
			// gradient quads pick up whichever matrix is set when they are drawn.
			batch.setProjectionMatrix(camera.getParallaxMatrix(0, 0));

			checkTransparency();

			renderSkyGradient();
			renderCelestialBodies();
			renderBackGradient();

			batch.setProjectionMatrix(camera.getParallaxMatrix(1, 1));

			renderRoad();
			renderBackCity();
			// Standard alpha blending for the actors, which may have drawn transparent pixels.
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			renderActors();
		}
	}

	private void checkTransparency() {
		// Only logs when the batch alpha has dropped below 0.97; nothing is changed.
		if (batch.getColor().a < 0.97) {
			System.out.println(" wrong transparency " + batch.getColor());
		}
	}

	private void renderActors() {
		batch.enableBlending();
		// Every actor starts from the current background tint, so the whole sprite layer darkens
		// or lightens with the day cycle.
		batch.setColor(world.getBackground().getCurrent().getTint());

		batch.begin();

		Map<Integer, PoolableSprite> layers = world.getClock().getProperties();

		Set<Integer> keys = layers.keySet();
		// Draw order follows the map's key iteration order, and null entries are skipped.
		for (Integer key : keys) {
			PoolableSprite sprite = layers.get(key);

			if (sprite != null) {
				sprite.render(scene, world);
			}
		}

		batch.end();
	}

	
	private void renderSkyGradient() {
		GL20 glSurface = getGlSurface();

		if (glSurface != null) {
			// Uses the same convention as updateSizes: a design height divided by the clock scale.
			final float skyGradientHeight = SkyLayer.gradientHeight / world.getClock().getScale();

			float x1, x2, y1;
			// The quad reaches 500 units past each side of the screen: with a width of 1920, x2 -
			// x1 is 2920.
			x1 = camera.position.x - centerX - 500;

			// The gradient's upper edge sits viewportHeight above the camera. For example, with a
			// height of 960 and a gradient of 400, it spans camY - centerY + 560 to camY - centerY +
			// 960.
			y1 = camera.position.y - centerY + (viewportHeight - skyGradientHeight);

			x2 = x1 + viewportWidth + 1000;

			Color colorTop = new Color();
			Color colorBottom = new Color();

			Color.rgb888ToColor(colorTop, Integer.parseInt("ffffff", 16));
			Color.rgb888ToColor(colorBottom, Integer.parseInt("97e3d7", 16));
			// Color.mul multiplies component-wise, so a background tint of (0.5, 0.5, 0.5, 1)
			// turns the white colorTop into a grey of 0.5.
			colorTop = colorTop.mul(world.getBackground().getCurrent().getTint());
			colorBottom = colorBottom.mul(world.getBackground().getCurrent().getTint());

			final float z = 0;

			// colorTop goes on the two vertices at y1 and colorBottom on the two at y1 plus the
			// gradient height, and the shader blends between them.
			skyVertices[0] = x1;
			skyVertices[1] = y1;
			skyVertices[2] = z;
			skyVertices[3] = colorTop.r;
			skyVertices[4] = colorTop.g;
			skyVertices[5] = colorTop.b;
			skyVertices[6] = colorTop.a;

			skyVertices[0 + 7] = x1;
			skyVertices[1 + 7] = y1 + skyGradientHeight;
			skyVertices[2 + 7] = z;
			skyVertices[3 + 7] = colorBottom.r;
			skyVertices[4 + 7] = colorBottom.g;
			skyVertices[5 + 7] = colorBottom.b;
			skyVertices[6 + 7] = colorBottom.a;

			skyVertices[0 + 14] = x2;
			skyVertices[1 + 14] = y1 + skyGradientHeight;
			skyVertices[2 + 14] = z;
			skyVertices[3 + 14] = colorBottom.r;
			skyVertices[4 + 14] = colorBottom.g;
			skyVertices[5 + 14] = colorBottom.b;
			skyVertices[6 + 14] = colorBottom.a;

			skyVertices[0 + 21] = x2;
			skyVertices[1 + 21] = y1;
			skyVertices[2 + 21] = z;
			skyVertices[3 + 21] = colorTop.r;
			skyVertices[4 + 21] = colorTop.g;
			skyVertices[5 + 21] = colorTop.b;
			skyVertices[6 + 21] = colorTop.a;

			skyMesh.setVertices(skyVertices);

			renderGradient(skyMesh);
		}
	}

	private void renderCelestialBodies() {
		CycleLayout cycleLayout = world.getLayout().getCurrent();

		batch.begin();

		// The colour is copied so the batch can be restored at the end, after the per-body colours
		// below.
		Color oldColor = batch.getColor().cpy();

		// The star arrays must hold at least getStarCount entries. Only the alpha of the shared
		// white color field is changed, so its RGB stays white from frame to frame.
		if (cycleLayout.areStarsVisible()) {
			for (int i = 0; i < cycleLayout.getStarCount(); i++) {
				color.a = cycleLayout.getStarAlphas()[i];
				batch.setColor(color);
				float x = cycleLayout.getStarX()[i];
				float y = cycleLayout.getStarY()[i];
				// The stored size is doubled: a star size of 0.5 is passed to drawScaled as 1.0.
				float size = cycleLayout.getStarSizes()[i] * 2;
				float rotation = 0;
				DrawUtils.drawScaled(batch,
						assets.getSprite("star"), x, y, size, rotation,
						starWidth1, starHeight1, starWidth2,
						starHeight2);
			}
		}

		// sun
		float sunX = cycleLayout.getSunX(), sunY = cycleLayout.getSunY();

		batch.setColor(cycleLayout.getSunGlowColor());
		float size = cycleLayout.getSunGlowSize();
		float rotation = 0;
		
		// The glow is drawn before the sun so that the sun covers the glow's centre; the glow size
		// gets a factor of 1.5.
		DrawUtils.drawScaled(batch,
				assets.getSprite("sunglow"), sunX, sunY, size*1.5f, rotation, glowWidth1,
				glowHeight1, glowWidth2, glowHeight2, 0f);

		batch.setColor(cycleLayout.getSunColor());
		size = cycleLayout.getSunSize();
		rotation = 0;
		DrawUtils.drawScaled(batch,
				assets.getSprite("sun"), sunX, sunY, size*1.5f, rotation, sunWidth1,
				sunHeight1, sunWidth2, sunHeight2, 0f);

		// moon
		float moonX = cycleLayout.getMoonX();
		float moonY = cycleLayout.getMoonY();

		batch.setColor(cycleLayout.getMoonGlowColor());
		size = cycleLayout.getMoonGlowSize();
		rotation = 0;
		// The moon glow reuses the sunglow sprite with the larger factor 3.5, before the moon
		// itself at 1.2.
		DrawUtils.drawScaled(batch,
				assets.getSprite("sunglow"), moonX, moonY, size*3.5f, rotation,
				glowWidth1, glowHeight1, glowWidth2, glowHeight2);

		batch.setColor(cycleLayout.getMoonColor());
		size = cycleLayout.getMoonSize();
		rotation = 0;
		DrawUtils.drawScaled(batch,
				assets.getSprite("moon"), moonX, moonY, size*1.2f, rotation, moonWidth1,
				moonHeight1, moonWidth2, moonHeight2);

		batch.setColor(oldColor);
		batch.end();
	}

	public void pause() {
	}

	/**
	 * Any field may still be null if construction stopped partway.
	 */
	@Override
	public void dispose() {
		if (batch != null)
			batch.dispose();
		if (assets != null)
			assets.dispose();
		if (atlas != null)
			atlas.dispose();
		if (spriteCache != null)
			spriteCache.dispose();
		if (skyMesh != null)
			skyMesh.dispose();
		if (backMesh != null)
			backMesh.dispose();
		if (frontMesh != null)
			frontMesh.dispose();
		if (gradientShader != null)
			gradientShader.dispose();
	}

	private void handleTouchInput() {
		// Only Boolean.TRUE enables touches; a missing or non-Boolean preference counts as off.
		if (Boolean.TRUE.equals(controller.getPreferences().get(
				"interactive_checkbox_pref"))) {
			// justTouched is true only on the frame a touch begins, so a held finger triggers one
			// pass.
			if (Gdx.input.justTouched()) {
				Vector3 touchPoint = new Vector3();
				touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0);
				// Converts screen coordinates into world coordinates through the current camera,
				// matching the space that isTouched tests.
				camera.unproject(touchPoint);

				Map<Integer, PoolableSprite> layers = world.getClock().getProperties();

				Set<Integer> keys = layers.keySet();
				for (Integer key : keys) {
					PoolableSprite sprite = layers.get(key);

					if (sprite != null) {

						// Every sprite that reports a hit gets onTouch, so overlapping sprites all
						// respond to one tap. The renderer is passed along with the touch point.
						if (sprite.isTouched(world, touchPoint.x, touchPoint.y)) {
							sprite.onTouch(touchPoint.x, touchPoint.y, this);
						}
					}
				}
			}
		}
	}

	private void handleKeyInput() {
		// Keys are polled every frame, so a held key repeats each frame: 0.02 of zoom or 3 units
		// of movement per frame.
		if (Gdx.input.isKeyPressed(Input.Keys.A))
			camera.zoom += 0.02;
		if (Gdx.input.isKeyPressed(Input.Keys.Q))
			camera.zoom -= 0.02;
		// Horizontal panning changes the clock scroll rather than the camera, because render
		// resets camera.position.x from the scroll every frame.
		if (Gdx.input.isKeyPressed(Input.Keys.LEFT))
			world.getClock().setScroll(world.getClock().getScroll() - 3);
		if (Gdx.input.isKeyPressed(Input.Keys.RIGHT))
			world.getClock().setScroll(world.getClock().getScroll() + 3);
		if (Gdx.input.isKeyPressed(Input.Keys.DOWN))
			camera.translate(0, -3, 0);
		if (Gdx.input.isKeyPressed(Input.Keys.UP))
			camera.translate(0, 3, 0);
		
		// animateScroll blocks for half a second on each level change, so a held key steps one
		// level per blocked frame until reaching 1 or 3.
		if (Gdx.input.isKeyPressed(Input.Keys.PAGE_DOWN) && cloudLevel > 1) {
			cloudLevel--;
			animateScroll(scrollOffset, (cloudLevel - 1) * 0.5f, cloudSpeed);
		}
		if (Gdx.input.isKeyPressed(Input.Keys.PAGE_UP) && cloudLevel < 3) {
			cloudLevel++;
			animateScroll(scrollOffset, (cloudLevel - 1) * 0.5f, cloudSpeed);
		}
	}

	private void animateScroll(float start, float end, int intervals) {
		// With cloudSpeed 1 there is a single step straight to the target: going from 0 to 0.5
		// gives step 0.5 and one scrollByFraction(0.5, ...) call. With intervals 0, the float
		// division gives Infinity or NaN, but the loop does not run and scrollOffset stays as it
		// was.
		float step = (end - start) / intervals;

		for (int i = 0; i < intervals; i++) {
			scrollOffset += step;

			world.scrollByFraction(scrollOffset, -1, -1, -1, -1, -1);
		}

		try {
			// The thread calling this blocks for 500 ms; an interrupt is printed and swallowed,
			// which leaves the interrupt flag cleared.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	public void playSound(String resName) {
		if (Boolean.TRUE.equals(controller.getPreferences().get(
				"sound_checkbox_pref"))) {
			Sound sound = assets.getSound(resName);
			// A sound that is not loaded yet, or not found, plays nothing.
			if (sound != null) {
				// Read as an Integer percentage; when missing it defaults to 50, and 80 becomes a
				// volume of 0.8.
				Integer volumeRaw = (Integer) controller.getPreferences().get(
						"sound_volume_pref");
				if (volumeRaw == null) {
					volumeRaw = 50;
				}

				sound.play(volumeRaw / 100.0f);
			}

		}
	}

	/**
	 * Returns null when either the GL or the graphics handle is missing. Each such call counts a
	 * failure and sleeps about a second on the caller.
	 */
	public GL20 getGlSurface() {
		GL20 gl = Gdx.gl;
		Graphics graphics = Gdx.graphics;

		if (gl == null || graphics == null) {
			// With a threshold of 5, the fifth failing call across all renderers fires the
			// callback. Later failures pass the count and never fire it again.
			errorCount++;

			if (errorCount == fatalErrorThreshold) {
				// Fatal error only once

				ResultListener callback = controller.getCallback();
				if (callback != null) {
					callback.onResult(
							"Fatal error",
							"Error creating graphic surface. We are aware about such kind of error,"
									+ " "
									+ "but fixing it is out of our control, because this is related to how Android wallpaper manager or your Launcher application handles wallpapers."
									+ "Try to set up wallpaper again. Sorry for any inconvenience.",
							false);
				}

			}
			try {
				Thread.yield();
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}

			// This makes the result null even when only the graphics handle was missing.
			gl = null;
		}

		return gl;
	}

	/**
	 * Each call builds a new camera, positioned at the screen centre that updateSizes has just
	 * computed. updateSizes must therefore run first.
	 */
	public void setSize(int width, int height, boolean updateInstanceSize) {
		this.camera = new ParallaxCamera(width, height);
		this.viewportWidth = width;
		this.viewportHeight = height;

		updateSizes(width, height);

		camera.position.set(centerX, centerY, 0);
		
		// Read by the constructor's glViewport call.
		this.viewport = new Rectangle(0, 0, viewportWidth, viewportHeight);

		// The batch gets a screen-sized ortho projection here; render replaces it with camera
		// matrices every frame.
		if (batch != null) {
			batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
		}

		if (updateInstanceSize) {
			requestSurfaceRefresh();
		}
	}

	private void requestSurfaceRefresh() {
		// Holds the lock on the AssetCache object while libGDX reloads its managed textures, so
		// code that locks the same object waits.
		synchronized (assets) {
			Texture.invalidateAllTextures(Gdx.app);
		}
	}

	private void renderRoad() {
		batch.begin();

		batch.setColor(world.getBackground().getCurrent().getTint());
		batch.draw(assets.getSprite("road1"), -centerX, roadY, roadWidth1, roadHeight1);
		// road2 starts where road1 ends: at scale 1 with centerX 300, road1 covers -300 to 929 and
		// road2 starts at 929.
		batch.draw(assets.getSprite("road2"), -centerX + roadWidth1, roadY, roadWidth2,
				roadHeight2);
		batch.end();
	}

	private void renderBackGradient() {
		float offset = -world.getClock().getScroll();
		// The back gradient's height: 550 at scale 1, 275 at scale 2.
		float ratio = (float) baseWidth / world.getClock().getScale();
		float x1, x2, y1;
		// render has just set camera.position.x to -scroll and offset is also -scroll, so the two
		// cancel: x1 is always -centerX - 500, whatever the scroll.
		x1 = camera.position.x - centerX - 500 - offset;
		// The quad's lower edge sits one screen height below the camera's y position.
		y1 = camera.position.y - viewportHeight;
		x2 = x1 + viewportWidth + 1000;

		Color colorTop = new Color();
		Color colorBottom = new Color();

		Color.rgb888ToColor(colorBottom, Integer.parseInt("b98149", 16));
		Color.rgb888ToColor(colorTop, Integer.parseInt("fcce81", 16));

		colorBottom = colorBottom.mul(world.getBackground().getCurrent().getTint());
		colorTop = colorTop.mul(world.getBackground().getCurrent().getTint());

		final float z = 0;
		backVertices[0] = x1;
		backVertices[1] = y1;
		backVertices[2] = z;
		// The bottom colour goes on the y1 vertices and the top colour on the vertices at y1 +
		// ratio.
		backVertices[3] = colorBottom.r;
		backVertices[4] = colorBottom.g;
		backVertices[5] = colorBottom.b;
		backVertices[6] = colorBottom.a;

		backVertices[0 + 7] = x1;
		backVertices[1 + 7] = y1 + ratio;
		backVertices[2 + 7] = z;
		backVertices[3 + 7] = colorTop.r;
		backVertices[4 + 7] = colorTop.g;
		backVertices[5 + 7] = colorTop.b;
		backVertices[6 + 7] = colorTop.a;

		backVertices[0 + 14] = x2;
		backVertices[1 + 14] = y1 + ratio;
		backVertices[2 + 14] = z;
		backVertices[3 + 14] = colorTop.r;
		backVertices[4 + 14] = colorTop.g;
		backVertices[5 + 14] = colorTop.b;
		backVertices[6 + 14] = colorTop.a;

		backVertices[0 + 21] = x2;
		backVertices[1 + 21] = y1;
		backVertices[2 + 21] = z;
		backVertices[3 + 21] = colorBottom.r;
		backVertices[4 + 21] = colorBottom.g;
		backVertices[5 + 21] = colorBottom.b;
		backVertices[6 + 21] = colorBottom.a;

		backMesh.setVertices(backVertices);

		renderGradient(backMesh);
	}

	private void renderBackCity() {
		batch.begin();

		batch.setColor(world.getBackground().getCurrent().getTint());
		// Like the road, the two city halves are placed side by side at bgCityY, each with its own
		// width and height.
		batch.draw(assets.getSprite("bg-city11"), -centerX, bgCityY, bgCity1Width,
				bgCity1Height);
		batch.draw(assets.getSprite("bg-city12"), -centerX + bgCity1Width, bgCityY,
				bgCity2Width, bgCity2Height);
		batch.end();

	}
}
