package com.garlevel.app.event;

/**
 * Posted once a user has signed in on the older screens; listeners reload what depends on the user.
 */
public class LoginSignInEvent {
}
