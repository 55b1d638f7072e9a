package GarriVel;

/**
 * Named by SimpubMIDlet's splashScreen field; nothing creates or shows it.
 */
class SplashScreen {
}
