/*
 * Defines the response bean for an information-object tree request, carrying a content location,
 * optional arrays of walk rules and storage hints, and an integer hop count, and describes how it
 * maps to XML. The static block fills one shared TypeDesc when the class loads. getSerializer and
 * getDeserializer hand that TypeDesc to Axis bean (de)serializers, so the field names and XML
 * types registered there must match the bean properties. equals and hashCode compare and combine
 * all four values. Each uses a per-instance flag, under the object's lock, to cut short re-entrant
 * calls on the same instance.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

public class WSInformationObjectTreeResponse  implements Serializable {
    private WSRawContentLocationConfig contentLocation;

    /**
     * May be null. The XML element is declared optional further down, so an absent element leaves
     * the array unset. The setter stores the caller's array reference itself, so later changes to
     * that array show through this object.
     */
    private WSTreeWalkRule[] walkRules;

    private StorageHint[] storageHints;

    /**
     * A primitive, so a bean built with the no-argument constructor reports 0 until setHops is
     * called.
     */
    private int hops;

    public WSInformationObjectTreeResponse() {
    }

    /**
     * The parameters run contentLocation, hops, storageHints, walkRules, which is not the field
     * order. Positional callers must follow this signature, since swapping the two array arguments
     * would not compile only when their element types differ, which they do here.
     */
    public WSInformationObjectTreeResponse(
           WSRawContentLocationConfig contentLocation,
           int hops,
           StorageHint[] storageHints,
           WSTreeWalkRule[] walkRules) {
           this.contentLocation = contentLocation;
           this.walkRules = walkRules;
           this.storageHints = storageHints;
           this.hops = hops;
    }


    /**
     * Gets the contentLocation value for this WSInformationObjectTreeResponse.
     * 
     * @return contentLocation
     */
    public WSRawContentLocationConfig getContentLocation() {
        return contentLocation;
    }


    /**
     * Sets the contentLocation value for this WSInformationObjectTreeResponse.
     * 
     * @param contentLocation
     */
    public void setContentLocation(WSRawContentLocationConfig contentLocation) {
        this.contentLocation = contentLocation;
    }


    /**
     * Gets the walkRules value for this WSInformationObjectTreeResponse.
     * 
     * @return walkRules
     */
    public WSTreeWalkRule[] getWalkRules() {
        return walkRules;
    }


    /**
     * Sets the walkRules value for this WSInformationObjectTreeResponse.
     * 
     * @param walkRules
     */
    public void setWalkRules(WSTreeWalkRule[] walkRules) {
        this.walkRules = walkRules;
    }

    /**
     * Reads one element straight from the stored array without bounds or null handling. It throws
     * NullPointerException when walkRules is unset and ArrayIndexOutOfBoundsException for an index
     * outside 0..length-1.
     */
    public WSTreeWalkRule getWalkRules(int i) {
        return this.walkRules[i];
    }

    /**
     * Replaces an element in place and never grows or allocates the array. Call
     * setWalkRules(WSTreeWalkRule[]) first with an array of the needed length.
     */
    public void setWalkRules(int i, WSTreeWalkRule _value) {
        this.walkRules[i] = _value;
    }


    /**
     * Gets the storageHints value for this WSInformationObjectTreeResponse.
     * 
     * @return storageHints
     */
    public StorageHint[] getStorageHints() {
        return storageHints;
    }


    /**
     * Sets the storageHints value for this WSInformationObjectTreeResponse.
     * 
     * @param storageHints
     */
    public void setStorageHints(StorageHint[] storageHints) {
        this.storageHints = storageHints;
    }

    /**
     * Like the walk-rule indexed accessors, this fails on a null array or an out-of-range index.
     */
    public StorageHint getStorageHints(int i) {
        return this.storageHints[i];
    }

    public void setStorageHints(int i, StorageHint _value) {
        this.storageHints[i] = _value;
    }


    /**
     * Gets the hops value for this WSInformationObjectTreeResponse.
     * 
     * @return hops
     */
    public int getHops() {
        return hops;
    }


    /**
     * Sets the hops value for this WSInformationObjectTreeResponse.
     * 
     * @param hops
     */
    public void setHops(int hops) {
        this.hops = hops;
    }

    /**
     * Holds the object currently being compared against while equals runs on this instance, and is
     * null otherwise.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof WSInformationObjectTreeResponse)) return false;
        WSInformationObjectTreeResponse other = (WSInformationObjectTreeResponse) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // On a re-entrant call during an ongoing comparison, this answers true only if the same
        // object is being compared again. That stops endless recursion if the object graph loops
        // back.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays are compared with Arrays.equals, so order and length matter and elements are
        // matched with their own equals. Two null arrays count as equal, while null against an
        // empty array does not.
        _equals = true && 
            ((this.contentLocation==null && other.getContentLocation()==null) || 
             (this.contentLocation!=null &&
              this.contentLocation.equals(other.getContentLocation()))) &&
            ((this.walkRules==null && other.getWalkRules()==null) || 
             (this.walkRules!=null &&
              java.util.Arrays.equals(this.walkRules, other.getWalkRules()))) &&
            ((this.storageHints==null && other.getStorageHints()==null) || 
             (this.storageHints!=null &&
              java.util.Arrays.equals(this.storageHints, other.getStorageHints()))) &&
            this.hops == other.getHops();
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode is running, so a re-entrant call on the same instance returns 0 instead
     * of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus the content location's hash, the element hashes of both arrays, and
        // hops. For example, a null location, walk rules hashing 5 and 7, no hints and hops 3 give
        // 1+5+7+3=16. The sum wraps silently on int overflow.
        int _hashCode = 1;
        if (getContentLocation() != null) {
            _hashCode += getContentLocation().hashCode();
        }
        if (getWalkRules() != null) {
            // Null elements and elements that are themselves arrays add nothing. Because elements
            // are summed, reordered arrays hash alike even though equals treats them as different,
            // which the hashCode contract allows.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getWalkRules());
                 i++) {
                Object obj = java.lang.reflect.Array.get(getWalkRules(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getStorageHints() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getStorageHints());
                 i++) {
                Object obj = java.lang.reflect.Array.get(getStorageHints(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        _hashCode += getHops();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(WSInformationObjectTreeResponse.class, true);

    static {
        // Registers this bean's XML type name and then one element description per field. Each
        // field name must equal a bean property name for the Axis bean (de)serializers to find its
        // getter and setter.
        typeDesc.setXmlType(new QName("http://cytato-system.org/namespaces/contentmanagement/storagelayer/storagemanagementservice/sms", "WSInformationObjectTreeResponse"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("contentLocation");
        elemField.setXmlName(new QName("", "contentLocation"));
        elemField.setXmlType(new QName("http://cytato-system.org/namespaces/contentmanagement/storagelayer/storagemanagementservice/sms", "WSRawContentLocationConfig"));
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("walkRules");
        elemField.setXmlName(new QName("", "walkRules"));
        elemField.setXmlType(new QName("http://cytato-system.org/namespaces/contentmanagement/storagelayer/storagemanagementservice/sms", "WSTreeWalkRule"));
        // Marks the element optional in XML, matching the field that may stay null.
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("storageHints");
        elemField.setXmlName(new QName("", "storageHints"));
        // Storage hints are typed in a separate types namespace, not the namespace used for the
        // other complex types here.
        elemField.setXmlType(new QName("http://cytato-system.org/namespaces/contentmanagement/storagelayer/storagemanagementservice/types", "StorageHint"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("hops");
        elemField.setXmlName(new QName("", "hops"));
        // Mapped to the XML Schema int type to match the primitive int field.
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           QName _xmlType) {
        // mechType is ignored. Each call builds a new BeanSerializer around the shared static
        // typeDesc, so fields not registered in the static block are not written.
        return 
          new  BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           QName _xmlType) {
        // Also ignores mechType and builds a fresh BeanDeserializer from the same typeDesc. The
        // deserializer fills fields through the setters, so an element missing from the XML leaves
        // the field at its constructor default.
        return 
          new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
