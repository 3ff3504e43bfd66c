// Stand-in for the host framework's event handler type; the plug-in's events are not forwarded here.
package com.torlelia.framework.statistics;

public interface IEvent {
}
