package org.cytato.common.health.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A group of statistics.
 * 
 * <p> A statistics may belong to a group of statistics, and this is indicated by annotating the
 * implementation with this annotation.</p>
 * 
 * <p> A statistics can belong to a group or to no one.</p>
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface StatisticsGroup {
	
	/**
	 * Returns the order of the annotated statistics.
	 * 
	 * @return the order.
	 */
	int order() default 0;

}
