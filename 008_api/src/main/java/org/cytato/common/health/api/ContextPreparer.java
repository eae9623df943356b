package org.cytato.common.health.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class responsible for preparing a Context for being used in a host.
 *
 * <p> A preparer is expected to implement the {@link ContextPreparation} interface.</p>
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContextPreparer {

}
