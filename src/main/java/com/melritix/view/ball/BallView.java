/*
 * Animates six gradient circles that drift inside the view and bounce off its edges. The
 * constructor gives each ball a random velocity, onMeasure sets radii and positions from the
 * measured size, and onDraw paints every ball, flips velocities at edges, moves the balls and
 * schedules the next frame. Once drawn, the view keeps redrawing itself. Until onMeasure runs,
 * every ball sits at the origin with radius 0.
 */
package com.melritix.view.ball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.Random;

/**
 * 类描述 倒灌入球
 */
public class BallView extends View {
    private int ballCount = 6;
    private int maxRadius = 85;
    private int minRadius = 60;
    private int minSpeed = 20;
    private int maxSpeed = 50;
    private int width = 200;
    private int height = 200;
    private final Random random = new Random();
    public Ball[] balls;
    {
        // The instance initializer runs after the field initializers above it, so the array takes
        // ballCount (6) slots; onDraw loops to ballCount, so the two must agree.
        balls = new Ball[ballCount];
    }

    public BallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < balls.length; i++) {
            balls[i] = new Ball();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(25);
            paint.setStrokeWidth(0);
            // nextInt(maxSpeed - minSpeed + 1) is nextInt(31), which gives 0 to 30, so speedX is 5
            // to 35; divided by 10 below, each axis moves 0.5 to 3.5 pixels per frame, e.g. 17
            // gives 1.7.
            int speedX =(random.nextInt(maxSpeed-minSpeed+1)+5);
            int speedY = (random.nextInt(maxSpeed-minSpeed+1)+5);
            balls[i].paint = paint;
            balls[i].dx = random.nextBoolean() ? speedX/10f : -speedX/10f;
            balls[i].dy = random.nextBoolean() ? speedY/10f : -speedY/10f;
            balls[i].startColor = Color.parseColor("#817BEF");
            balls[i].endColor = Color.parseColor("#565AEA");
        }
    }

    class Ball {
        float x;
        float y;
        float dx;
        float dy;
        int radius;
        Paint paint;
        int startColor;
        int endColor;

        void move() {
            x += dx;
            y += dy;
        }

        int getLeft2() {
            return (int) (x - radius);
        }

        int getRight2() {
            return (int) (x + radius);
        }

        int getBottom2() {
            return (int) (y + radius);
        }

        int getTop2() {
            return (int) (y - radius);
        }
    }

    /**
     * The else-if chain flips at most one component per call, so a ball touching the left and top
     * edges at once flips dx now and dy next frame, while it still overlaps the top edge and moves
     * up. The direction checks stop a ball that is still past an edge from flipping back.
     */
    public void bounceOffEdges(Ball ball) {
//        碰到边界时反向
        int left = 0;
        int top = 0;
        int right = getWidth();
        int bottom = getHeight();
        float dx = ball.dx;
        float dy = ball.dy;
//        左边
        if (ball.getLeft2() <= left && dx < 0) {
            ball.dx = -ball.dx;
        }
//        上边
        else if (ball.getTop2() <= top && dy < 0) {
            ball.dy = -ball.dy;
        }
//        右边
        else if (ball.getRight2() >= right && dx > 0) {
            ball.dx = -ball.dx;
        }
//        下边
        else if (ball.getBottom2() >= bottom && dy > 0) {
            ball.dy = -ball.dy;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long startTime = System.currentTimeMillis();
        for (int i = 0; i < ballCount; i++) {
            Ball ball = balls[i];
            // The gradient runs from the ball's top to its bottom in view coordinates, so it has
            // to be rebuilt every frame as the ball moves.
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
        for (int i = 0; i < ballCount; i++) {
            Ball ball = balls[i];
            bounceOffEdges(ball);
            ball.move();
        }
        long endTime = System.currentTimeMillis();
        // This aims for about 16 ms per frame. A 4 ms draw waits 12 ms, and a 20 ms draw waits 0
        // ms.
        postInvalidateDelayed(Math.max(0, 16 - (endTime - startTime)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Radii scale with width: a width of 600 gives maxRadius 50 and minRadius 25.
        maxRadius = width/12;
        minRadius = maxRadius/2;
        for (int i = 0; i < balls.length; i++) {
            // The random value, 25 to 49 in that example, is taken as dp and converted to pixels,
            // then capped at (height - 1) / 2 so that height - 2 * radius stays positive for
            // nextInt.
            balls[i].radius = Math.min(ConvertUtils.dp2px(random.nextInt(maxRadius - minRadius) + minRadius),
                    (height - 1) / 2);
            // Each center lies between radius and size minus radius, so the ball starts fully
            // inside the view; every measure pass picks new radii and positions.
            balls[i].x = random.nextInt(width - 2 * balls[i].radius) + balls[i].radius;
            balls[i].y = random.nextInt(height - 2 * balls[i].radius) + balls[i].radius;
        }
    }
}
