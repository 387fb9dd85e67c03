/*
 * Animates four gradient circles that start in the view's corners, bounce off its edges and
 * reverse when they touch one another. init builds the balls with random velocities and one
 * BallData per ball. onMeasure sets radii and corner positions, and onDraw draws each ball,
 * handles edges and collisions, moves it, then posts a redraw 20 ms later through a Handler.
 * ballCount limits which balls are sized and collision-checked, while drawing covers the whole
 * array.
 */
package com.melritix.view.ball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 类描述 碰撞
 */
public class CollisionBallView extends View {
    private TextPaint textPaint;
    public CollisionBall[] balls;
    /**
     * init fills this with one entry per ball, so the animation runs before setData is ever
     * called; only its size is read.
     */
    private ArrayList<BallData> items = new ArrayList<>();
    private Random random;
    private int ballCount = 4;
    private int maxRadius = 65;
    private int minRadius = 45;
    private int minSpeed = 2;
    private int maxSpeed = 4;
    private int width = 200;
    private int height = 200;
    public ArrayList<CollisionBall> ballList;

    public CollisionBallView(Context context) {
        this(context, null);
    }

    public CollisionBallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollisionBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ballList = new ArrayList<>();
        random = new Random();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        balls = new CollisionBall[ballCount];
        for (int i = 0; i < balls.length; i++) {
            balls[i] = new CollisionBall();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAlpha(25);
            // nextInt(maxSpeed - minSpeed) is nextInt(2), so each axis speed is 2 or 3 pixels per
            // frame, with a random sign.
            int speedX = random.nextInt(maxSpeed - minSpeed) + minSpeed;
            int speedY = random.nextInt(maxSpeed - minSpeed) + minSpeed;
            balls[i].paint = paint;
            balls[i].dx = (float) (random.nextBoolean() ? speedX : -speedX);
            balls[i].dy = (float) (random.nextBoolean() ? speedY : -speedY);
            balls[i].startColor = Color.parseColor("#817BEF");
            balls[i].endColor = Color.parseColor("#565AEA");
            BallData data = new BallData();
            items.add(data);
        }
    }

    class CollisionBall {
        float x;
        float y;
        float dx;
        float dy;
        int radius;
        Paint paint;
        /**
         * Marks a ball that has already reversed this frame; with it, a ball touching two others
         * reverses only once.
         */
        boolean collided;
        int startColor;
        int endColor;

        void move() {
            x += dx;
            y += dy;
        }


        int getLeft3() {
            return (int) (x - radius);
        }

        int getRight3() {
            return (int) (x + radius);
        }

        int getBottom3() {
            return (int) (y + radius);
        }

        int getTop3() {
            return (int) (y - radius);
        }
    }

    private void checkCollisions(CollisionBall ball, int index) {
//        碰撞
        float x1, y1;
        float x2, y2;
        int radius1, radius2;
        boolean isColliding;
        x1 = ball.x;
        y1 = ball.y;
        radius1 = ball.radius;

        // Only balls after index are tested, so each pair is checked once per frame; four balls
        // give six pairs.
        for (int j = 0; j < ballCount; j++) {
            if(j > index) {
                CollisionBall ball2 = balls[j];
                x2 = ball2.x;
                y2 = ball2.y;
                radius2 = ball2.radius;
                isColliding = isColliding(x1, y1, radius1, x2, y2, radius2);
                if (isColliding) {
                    // A collision reverses both velocity components rather than reflecting the
                    // motion along the line between the centers.
                    if (!ball.collided) {
                        ball.dx = -ball.dx;
                        ball.dy = -ball.dy;
                        ball.collided = true;
                    }
                    if (!ball2.collided) {
                        ball2.dx = -ball2.dx;
                        ball2.dy = -ball2.dy;
                        ball2.collided = true;
                    }
                }
            }

        }
    }

    /**
     * Touching counts as colliding: centers 50 apart with radii 20 and 30 give a distance equal to
     * the sum of the radii.
     */
    private boolean isColliding(float x1, float y1, int radius1, float x2, float y2, int radius2) {
        double distance = Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
        return distance <= radius1 + radius2;
    }

    public void bounceOffEdges(CollisionBall ball) {
//        碰到边界时反向
        int left = 0;
        int top = 0;
        int right = getWidth();
        int bottom = getHeight();
        float dx = ball.dx;
        float dy = ball.dy;
//        左边
        if (ball.getLeft3() <= left && dx < 0) {
            ball.dx = -ball.dx;
        }
//        上边
        else if (ball.getTop3() <= top && dy < 0) {
            ball.dy = -ball.dy;
        }
//        右边
        else if (ball.getRight3() >= right && dx > 0) {
            ball.dx = -ball.dx;
        }
//        下边
        else if (ball.getBottom3() >= bottom && dy > 0) {
            ball.dy = -ball.dy;
        }
    }

    /**
     * new Handler() binds to the looper of the thread that builds the view, and invalidateTask
     * calls invalidate on that thread.
     */
    private Handler handler = new Handler();
    private Runnable invalidateTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending frame so the redraw loop stops once the view leaves the window.
        handler.removeCallbacks(invalidateTask);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long startTime = System.currentTimeMillis();
        final int length = balls.length;
        for (int i = 0; i < length; i++) {
            balls[i].collided = false;
        }
        // With an empty item list nothing is drawn and no frame is posted, so the animation stops
        // until setData supplies items.
        if (items.size() > 0) {
            for (int i = 0; i < length; i++) {
                CollisionBall ball = balls[i];
                LinearGradient linearGradient = new LinearGradient(
                        ball.x,
                        ball.y - ball.radius,
                        ball.x,
                        ball.y + ball.radius,
                        ball.startColor,
                        ball.endColor,
                        Shader.TileMode.CLAMP);
                ball.paint.setShader(linearGradient);
                canvas.drawCircle(ball.x, ball.y, ball.radius, ball.paint);
            }
            // Each ball in index order gets the edge bounce, then checks against later balls, then
            // moves; a pair (i, j) is checked during i's turn, before either ball has moved this
            // frame.
            for (int i = 0; i < length; i++) {
                CollisionBall ball = balls[i];
                bounceOffEdges(ball);
                checkCollisions(ball, i);
                ball.move();
            }
            long endTime = System.currentTimeMillis();
            // The fixed 20 ms delay gives roughly 50 frames per second and does not allow for the
            // time spent drawing.
            handler.postDelayed(invalidateTask, 20);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < ballCount; i++) {
            // The ballList check gives each ball its radius, 45 to 64 dp in pixels, only once,
            // even when onMeasure runs several times; the positions below are reset on every pass.
            if (!ballList.contains(balls[i])) {
                balls[i].radius = ConvertUtils.dp2px(random.nextInt(maxRadius - minRadius) + minRadius);
                ballList.add(balls[i]);
            }
        }
        // Each ball goes in its own corner, 20 pixels in from both edges: with width 500 and
        // radius 120, ball 1 sits at x 360. These lines index balls 0 to 3 directly, so the array
        // needs at least four balls.
        balls[0].x = balls[0].radius + 20;
        balls[0].y = balls[0].radius + 20;
        balls[1].x = width - 20 - balls[1].radius;
        balls[1].y = balls[1].radius + 20;
        balls[2].x = balls[2].radius + 20;
        balls[2].y = height - 20 - balls[2].radius;
        balls[3].x = width - 20 - balls[3].radius;
        balls[3].y = height - 20 - balls[3].radius;
    }

    public interface BallViewListener {

    }

    public BallViewListener listener;

    public void setBallViewListener(BallViewListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<BallData> items) {
        // ballCount becomes the item count, capped at the array length; with 2 items, balls 2 and
        // 3 are still drawn but are no longer collision-checked.
        this.ballCount = Math.min(items.size(), balls.length);
        this.items = items;
        // invalidate must run on the UI thread, so calls from other threads go through
        // postInvalidate.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }
}
