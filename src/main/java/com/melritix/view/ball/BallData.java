/*
 * Has no fields or methods; CollisionBallView only counts how many of these it holds.
 */
package com.melritix.view.ball;

public class BallData {
}
