/*
 * Base for libGDX screens that draw from one texture atlas through a scaled orthographic camera
 * and turn polled touch input into start, drag and end callbacks. create must run before render or
 * dispose, since it builds the camera, batch and atlas they use. Each render clears the screen and
 * lets the subclass draw inside one batch pass. It then converts the touch position to world
 * coordinates and advances the gesture state held in touchStart and touchPoint.
 */
package com.soltelix.android.professions.dressinggame;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.soltelix.android.professions.activity.GameActivity;
import com.soltelix.android.professions.common.LayoutUtil;

public abstract class BaseScreen implements ApplicationListener {
    private final String packName;
    private TextureAtlas atlas;
    private SpriteBatch batch;
    private final GameActivity activity;
    private OrthographicCamera camera;
    private Vector2 touchStart;
    private Vector2 touchPoint;

    public BaseScreen(GameActivity activity, String packName) {
        this.activity = activity;
        this.packName = packName;
    }

    @Override
    public void create() {
        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        camera = new OrthographicCamera(width, height);
        float scale = LayoutUtil.computeScale(width, height);
        // Zoom is the inverse of the layout scale, so a scale of 2 gives zoom 0.5, which shows
        // half the world width drawn twice as large, and the translation then centres the view on
        // world point (400, 640).
        camera.zoom = 1f/scale;
        camera.translate(400, 640, 0.0f);
        camera.update();

        batch = new SpriteBatch();
        batch.setProjectionMatrix(camera.combined);

        atlas = loadAtlas(packName);
    }

    @Override
    public void dispose() {
        atlas.dispose();
        batch.dispose();
    }

    public GameActivity getActivity() { return activity; }

    protected TextureAtlas getAtlas() { return atlas; }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public final void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        draw(batch);
        batch.end();

        // Track a single touch gesture: start, drag while held, end on release
        boolean isTouched = Gdx.input.isTouched();
        // A release is detected only on the first untouched frame after a touched one, because
        // touchPoint is cleared right after endTouch runs.
        boolean justReleased = !isTouched && touchPoint != null;
        if (isTouched) {
            Vector3 touchVector = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            camera.unproject(touchVector);
            Vector2 touchPointNext = new Vector2(touchVector.x, touchVector.y);
            // The first touched frame fixes the start point, and it keeps that value until
            // release.
            if (touchStart == null) touchStart = touchPointNext;
            dispatchTouch(touchPointNext, touchPoint, touchStart, touchPoint == null);
            touchPoint = touchPointNext;
        } else if (justReleased) {
            // onTouchEnd receives the last unprojected touch position and the gesture's start
            // point, because input gives no position once the finger is up.
            endTouch(touchPoint, touchStart);
            touchStart = null;
            touchPoint = null;
        }
    }


    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    protected abstract void draw(SpriteBatch batch);

    protected void onTouchStart(Vector2 touchPoint, Vector2 startPoint) {
    }

    protected void onTouchDrag(Vector2 touchPoint, Vector2 lastPoint, Vector2 startPoint) {
    }

    protected void onTouchEnd(Vector2 endPoint, Vector2 lastPoint) {
    }

    protected TextureAtlas loadAtlas(String name) {
        // A pack name such as menu loads textures/menu.pack from the internal assets.
        String fileName = String.format("textures/%s.pack", name);
        FileHandle file = Gdx.files.internal(fileName);
        return new TextureAtlas(file);
    }

    private void dispatchTouch(Vector2 touchPoint, Vector2 previousPoint, Vector2 startPoint, boolean justStarted) {
        if (justStarted) {
            onTouchStart(touchPoint, startPoint);
        } else if (!touchPoint.equals(previousPoint)) {
            onTouchDrag(touchPoint, previousPoint, startPoint);
        }
    }

    private void endTouch(Vector2 endPoint, Vector2 lastPoint) {
        onTouchEnd(endPoint, lastPoint);
    }
}
