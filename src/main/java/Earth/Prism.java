/*
 * Declares an empty Prism class in the Earth package, with no members.
 */
package Earth;

public class Prism
{
}
