/*
 * Declares a single comparison of two objects returning an int.
 */
package WelriNia;

public interface Comparator
{
     public int compare(Object object1 , Object object2);
}
