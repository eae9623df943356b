/**
 * Puts this package's JAXB types in the resource namespace and qualifies their elements.
 */
@XmlSchema(namespace = "http://cytato-system.org/namespaces/common/resource", elementFormDefault = XmlNsForm.QUALIFIED)
package org.cytato.common.resources;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
