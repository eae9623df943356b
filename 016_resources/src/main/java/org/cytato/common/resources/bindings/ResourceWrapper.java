package org.cytato.common.resources.bindings;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.cytato.common.resources.Resource;

/**
 * Resource proxy tagging interface. 
 * An instance of this interface transparently wraps a resource, which is returned by {@link #unwrap()}.
 *
 */
public interface ResourceWrapper extends Resource {

	/**
	 * ResourceInterceptor finds this method by its annotation, so both must stay present and
	 * runtime-retained.
	 */
	@UnwrapMethod
	Resource unwrap();
	
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	@interface UnwrapMethod {}
}
