/*
 * An empty public class in the RMS package, with no members.
 */
package RMS;

public class VectorSave {
}
