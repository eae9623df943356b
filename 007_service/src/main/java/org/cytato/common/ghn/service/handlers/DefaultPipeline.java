/*
 * Runs an event through a fixed list of handlers, choosing each handler's method by the event's
 * type; the same class serves request handlers and lifetime handlers, with the type parameter
 * deciding which.
 */
package org.cytato.common.ghn.service.handlers;

import java.util.ArrayList;
import java.util.List;

import org.cytato.common.ghn.service.ServiceContext;
import org.cytato.common.ghn.service.events.RequestEvent;
import org.cytato.common.ghn.service.events.ResponseEvent;
import org.cytato.common.ghn.service.events.StartServiceEvent;
import org.cytato.common.ghn.service.events.StopServiceEvent;

public class DefaultPipeline<T> implements Pipeline<T> {

	private final List<T> handlers;
	private final ServiceContext context;

	public DefaultPipeline(List<T> handlers, ServiceContext context) {
		// Copied, so later changes to the caller's list do not alter the pipeline.
		this.handlers = new ArrayList<T>(handlers);
		this.context = context;
	}

	@Override
	public List<T> handlers() {
		return new ArrayList<T>(handlers);
	}

	@Override
	public ServiceContext context() {
		return context;
	}

	@Override
	public String appName() {
		return context.serviceName();
	}

	@Override
	public void forward(Object event) {
		for (T handler : handlers) {
			// ResponseEvent must be tested before RequestEvent, because it is a subclass and would
			// otherwise reach onRequest. The cast throws ClassCastException when the handlers do
			// not match the kind of event, and an exception from any handler stops the remaining
			// ones.
			if (event instanceof ResponseEvent) ((RequestHandler) handler).onResponse((ResponseEvent) event, context);
			else if (event instanceof RequestEvent) ((RequestHandler) handler).onRequest((RequestEvent) event, context);
			else if (event instanceof StartServiceEvent) ((LifetimeHandler) handler).onStart((StartServiceEvent) event, context);
			else if (event instanceof StopServiceEvent) ((LifetimeHandler) handler).onStop((StopServiceEvent) event, context);
			else throw new IllegalArgumentException("no handler takes " + event);
		}
	}
}
