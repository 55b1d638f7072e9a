package WelriNia;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shared helpers for the model and the pages: random numbers, rounding, text files, strings and
 * word-wrapped drawing.
 */
public class Utils {

  private static Random random = new Random();

  /**
   * A random number in [0, 1).
   */
  public static double random100() {
    return random.nextDouble();
  }

  /**
   * A random whole number from 0 to n, both included.
   */
  public static int random(int n) {
    return random.nextInt(n + 1);
  }

  /**
   * value rounded to steps of 1/factor: factor 100 keeps two decimals.
   */
  public static double myround(double value, double factor) {
    return Math.floor(value * factor + 0.5) / factor;
  }

  public static void mySleep(int millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      // die Pause endet still
    }
  }

  /**
   * The lines of a UTF-8 text as Strings, without their line ends. An empty line stays "".
   */
  public static Vector readFile(InputStream is) {
    Vector lines = new Vector();
    StringBuffer line = new StringBuffer();
    try {
      Reader reader = new InputStreamReader(is, "UTF-8");
      int c;
      while ((c = reader.read()) != -1) {
        if (c == '\n') {
          lines.addElement(line.toString());
          line.setLength(0);
        } else if (c != '\r') {
          line.append((char) c);
        }
      }
    } catch (IOException e) {
      System.out.println(e);
    }
    if (line.length() > 0) {
      lines.addElement(line.toString());
    }
    return lines;
  }

  /**
   * The fields between separators. A trailing separator adds no empty field.
   */
  public static String[] split(String s, char separator) {
    Vector fields = new Vector();
    int start = 0;
    int end;
    while ((end = s.indexOf(separator, start)) != -1) {
      fields.addElement(s.substring(start, end));
      start = end + 1;
    }
    if (start < s.length()) {
      fields.addElement(s.substring(start));
    }
    String[] result = new String[fields.size()];
    fields.copyInto(result);
    return result;
  }

  public static String replaceAll(String s, String from, String to) {
    StringBuffer result = new StringBuffer();
    int start = 0;
    int end;
    while ((end = s.indexOf(from, start)) != -1) {
      result.append(s.substring(start, end)).append(to);
      start = end + from.length();
    }
    result.append(s.substring(start));
    return result.toString();
  }

  /**
   * Whether the rectangle x, y, w, h lies inside the rectangle x2, y2, w2, h2.
   */
  public static boolean contains(int x, int y, int w, int h, int x2, int y2, int w2, int h2) {
    return x >= x2 && y >= y2 && x + w <= x2 + w2 && y + h <= y2 + h2;
  }

  /**
   * Draws text in lines no wider than width, breaking at spaces and at '\n', and returns the y
   * below the last line. Over a picture (overPicture) a white box is drawn behind each line.
   */
  public static int wordWrap(int width, String text, int x, int y, Graphics g, boolean overPicture) {
    Font font = g.getFont();
    int fh = font.getHeight();
    int len = text.length();
    int start = 0;
    while (true) {
      // Words are added to the line while it stays within width; a line takes at least one word.
      int lineEnd = start;
      int pos = start;
      while (true) {
        int next = pos;
        while (next < len && text.charAt(next) != ' ' && text.charAt(next) != '\n') {
          next++;
        }
        if (lineEnd > start && font.substringWidth(text, start, next - start) > width) {
          break;
        }
        lineEnd = next;
        if (next >= len || text.charAt(next) == '\n') {
          break;
        }
        pos = next + 1;
      }
      // A single word wider than the line is cut at the width.
      while (lineEnd - start > 1 && font.substringWidth(text, start, lineEnd - start) > width) {
        lineEnd--;
      }
      String line = text.substring(start, lineEnd);
      if (overPicture) {
        int color = g.getColor();
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, font.stringWidth(line), fh);
        g.setColor(color);
      }
      g.drawString(line, x, y, Graphics.TOP | Graphics.LEFT);
      y += fh;
      if (lineEnd >= len) {
        return y;
      }
      start = lineEnd;
      if (text.charAt(start) == ' ' || text.charAt(start) == '\n') {
        start++;
      }
    }
  }
}
