/*
 * Bean Validation group for published resources, which also runs Default-group constraints.
 */
package org.cytato.common.resources.validation;

import javax.validation.groups.Default;

public interface Published extends Default {}
