/*
 * An empty class with no fields or methods.
 */
package Transmitter;

public class TransmitterGroup{

}
