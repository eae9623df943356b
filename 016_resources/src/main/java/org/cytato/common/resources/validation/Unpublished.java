/*
 * Bean Validation group for unpublished resources, which also runs Default-group constraints.
 */
package org.cytato.common.resources.validation;

import javax.validation.groups.Default;

public interface Unpublished extends Default {}
