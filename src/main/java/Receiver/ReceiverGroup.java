package Receiver;

/**
 * This class represents a Group of Receiver
 *
 */
public class ReceiverGroup {
}
