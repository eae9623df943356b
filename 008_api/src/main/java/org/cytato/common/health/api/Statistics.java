package org.cytato.common.health.api;

import java.time.Duration;
import java.util.List;

/**
 * Obtains statistics measurements from underlying systems to be shown to the users of the platform.
 *
 * <p> A {@link #compute computer of statistics} is returning a list of figures, which
 * are the ones that can be shown to users. See the {@link Figure} class for more details.</p>
 */
public interface Statistics {
	
	/** The default interval between two computations. */
	public static final Duration DEFAULT_REFRESH = Duration.ofMinutes(30);
	
	/**
	 * Returns the id of this computer of statistics.
	 *
	 * @return the id.
	 */
	String id();
	
	/**
	 * Returns the title of this computer of statistics.
	 *
	 * @return the title.
	 */
	String title();
	
	/**
	 * Returns the description of this computer of statistics.
	 *
	 * @return the description.
	 */
	String description();
	
	/**
	 * Returns the expected interval between the computation of two stat values.
	 * 
	 * <p> The default value is half an hour but each statistics can set a different one.</p>
	 *
	 * @return the expected interval.
	 */
	default Duration refresh() {
		// Thirty minutes unless an implementation overrides it; the value is the expected interval
		// between computations, so a shorter one means compute is expected to run more often.
		return DEFAULT_REFRESH;
	}
	
	/**
	 * Computes the statistics returning a list of figures.
	 *
	 * @return the figures.
	 * @throws Exception if the computation cannot be done.
	 */
	List<Figure> compute() throws Exception;
	
}
