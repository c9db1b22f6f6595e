package com.qualavik.mvc.model.ticket;

/**
 * A seat class of a train. TicketDetailsActivity declares a list of them and reads none.
 */
public class Seat {
}
