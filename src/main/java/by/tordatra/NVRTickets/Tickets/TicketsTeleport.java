/*
 * Declares an empty class with no fields or methods.
 */
package by.tordatra.NVRTickets.Tickets;

public class TicketsTeleport {
}
