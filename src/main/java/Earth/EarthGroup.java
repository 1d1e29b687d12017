/*
 * Declares an empty public class with no fields or methods.
 */
package Earth;

public class EarthGroup {

}
