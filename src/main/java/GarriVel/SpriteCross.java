/*
 * A sprite drawn with the /beer.png image that keeps a reference to its pub canvas; the image is
 * null if the resource is missing.
 */
package GarriVel;

import javax.microedition.lcdui.game.Sprite;

class SpriteCross extends Sprite {
  private PagePubCanvas canvas;
  SpriteCross(PagePubCanvas canvas) {
    super(SimpubMIDlet.createImage("/beer.png"));
    this.canvas=canvas;

  }
}
