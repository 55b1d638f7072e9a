/*
 * Keeps a list of short-lived text labels drawn on a shared Graphics at positions shifted by the
 * scroll offset. Callers add labels, call cycle once per frame to age them and call paint to draw
 * those still alive. Each label lasts 50 cycles.
 */
package GarriVel;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MyAlerts {
	
  public Vector alerts = new Vector();
  Graphics g;
  	
  MyAlerts(Graphics g) {
  	this.g = g;
  }
  	
  class MyAlert {
  	  int x;
  	  int y;
  	  String text;
  	  int life = 50;
  	  
  	  MyAlert(int x,int y,String text) {
  		this.x = x;
  		this.y = y;
  		this.text = text;
  	  }
  	  
  	  void paint(int scrollX,int scrollY) {
  	    g.drawString(text,scrollX+x,scrollY+y,Graphics.TOP|Graphics.LEFT);
  	  }
  	  
  	  boolean cycle() {
  		life--;
  	  	if (life <=0) return false;
  	  	return true;
  	  }
  	}
  	void add(int x,int y,String text) {
  	alerts.addElement(new MyAlert(x,y,text));
  }
  void cycle() {
  	int i;
  	MyAlert alert;
  	
  	for (i=0;i < alerts.size();i++) {
  		alert = (MyAlert) alerts.elementAt(i);
  		if (!alert.cycle()) {
  			alerts.removeElementAt(i);
  			// Steps back so that the element shifted into slot i by the removal is not skipped.
  			i--;
  		}
  	}
  }
  void paint(int scrollX,int scrollY) {
  	int i;
  	MyAlert alert;
  	
  	for (i=0;i < alerts.size();i++) {
  		alert = (MyAlert) alerts.elementAt(i);
  		alert.paint(scrollX,scrollY);
  	}
  }
}
