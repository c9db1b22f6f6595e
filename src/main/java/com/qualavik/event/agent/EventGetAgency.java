/*
 * Event listener receiving an ErrorCode together with an agency result string.
 */
package com.qualavik.event.agent;

import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

public interface EventGetAgency extends Event
{
	public void getAgency(ErrorCode errorCode, String agencyModel);
}
