package org.cytato.common.vomanagement.security.authorisation.control.impl.xacml;

/**
 * Marks the classes that build XACML messages.
 */
public interface XACMLConstants {

}
