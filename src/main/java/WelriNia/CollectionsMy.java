package WelriNia;

import java.util.Vector;

/**
 * Sorting for Vectors, which CLDC's java.util lacks.
 */
public class CollectionsMy {

  /**
   * Sorts v in place in the order of c. Stable: equal elements keep their order.
   */
  public static void sort(Vector v, Comparator c) {
    for (int i = 1; i < v.size(); i++) {
      Object o = v.elementAt(i);
      int j = i - 1;
      while (j >= 0 && c.compare(v.elementAt(j), o) > 0) {
        v.setElementAt(v.elementAt(j), j + 1);
        j--;
      }
      v.setElementAt(o, j + 1);
    }
  }
}
