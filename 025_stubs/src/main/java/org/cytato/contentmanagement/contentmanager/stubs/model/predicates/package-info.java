/**
 * Binds every JAXB-mapped class in this package to the content manager namespace, with qualified
 * element names.
 */
@XmlSchema(namespace = "http://cytato-system.org/namespaces/contentmanagement/contentmanager", elementFormDefault = XmlNsForm.QUALIFIED)
package org.cytato.contentmanagement.contentmanager.stubs.model.predicates;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
