/*
 * Defines a bean that holds one slot for each of eight condition kinds: not, and, or, property
 * existence, boolean value, string value, time value and time range. It also defines the Axis XML
 * mapping for these slots. Every slot is an optional XML element, and the code itself accepts any
 * mix of filled slots, including none. The and, not and or kinds can refer back to this type,
 * which gives a recursive condition tree. equals and hashCode walk that tree and use per-instance
 * flags to stop re-entering the same object. The static TypeDesc built at class load drives both
 * the serializer and deserializer returned by the static factories.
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

public class WSPropertyCondition  implements Serializable {
    /**
     * Each of the eight fields is an independent reference. Setting one does not clear the others,
     * so whatever reads this bean sees every slot a caller has filled.
     */
    private WSNotCondition notCondition;

    private WSAndCondition andCondition;

    private WSOrCondition orCondition;

    private WSPropertyExistenceCondition propertyExistenceCondition;

    private WSBooleanPropertyValueCondition booleanPropertyValueCondition;

    private WSStringPropertyValueCondition stringPropertyValueCondition;

    private WSTimeInMillisecondsPropertyValueCondition timeInMillisecondsPropertyValueCondition;

    private WSTimeInMillisecondsPropertyValueBetweenCondition timeInMillisecondsPropertyValueBetweenCondition;

    public WSPropertyCondition() {
    }

    /**
     * The parameters are and, boolean, not, or, existence, string, time-range, time-value, which
     * differs from the field order beginning with notCondition. Check positions carefully, since
     * passing null for the wrong slot still compiles.
     */
    public WSPropertyCondition(
           WSAndCondition andCondition,
           WSBooleanPropertyValueCondition booleanPropertyValueCondition,
           WSNotCondition notCondition,
           WSOrCondition orCondition,
           WSPropertyExistenceCondition propertyExistenceCondition,
           WSStringPropertyValueCondition stringPropertyValueCondition,
           WSTimeInMillisecondsPropertyValueBetweenCondition timeInMillisecondsPropertyValueBetweenCondition,
           WSTimeInMillisecondsPropertyValueCondition timeInMillisecondsPropertyValueCondition) {
           // Every argument is stored by reference, and nulls are allowed for any slot.
           this.notCondition = notCondition;
           this.andCondition = andCondition;
           this.orCondition = orCondition;
           this.propertyExistenceCondition = propertyExistenceCondition;
           this.booleanPropertyValueCondition = booleanPropertyValueCondition;
           this.stringPropertyValueCondition = stringPropertyValueCondition;
           this.timeInMillisecondsPropertyValueCondition = timeInMillisecondsPropertyValueCondition;
           this.timeInMillisecondsPropertyValueBetweenCondition = timeInMillisecondsPropertyValueBetweenCondition;
    }


    /**
     * Gets the notCondition value for this WSPropertyCondition.
     * 
     * @return notCondition
     */
    public WSNotCondition getNotCondition() {
        return notCondition;
    }


    /**
     * Sets the notCondition value for this WSPropertyCondition.
     * 
     * @param notCondition
     */
    public void setNotCondition(WSNotCondition notCondition) {
        // Replaces only the not slot and leaves the other seven untouched.
        this.notCondition = notCondition;
    }


    /**
     * Gets the andCondition value for this WSPropertyCondition.
     * 
     * @return andCondition
     */
    public WSAndCondition getAndCondition() {
        return andCondition;
    }


    /**
     * Sets the andCondition value for this WSPropertyCondition.
     * 
     * @param andCondition
     */
    public void setAndCondition(WSAndCondition andCondition) {
        this.andCondition = andCondition;
    }


    /**
     * Gets the orCondition value for this WSPropertyCondition.
     * 
     * @return orCondition
     */
    public WSOrCondition getOrCondition() {
        return orCondition;
    }


    /**
     * Sets the orCondition value for this WSPropertyCondition.
     * 
     * @param orCondition
     */
    public void setOrCondition(WSOrCondition orCondition) {
        // Because the or-condition's operands are WSPropertyCondition objects, a caller can link a
        // condition back to one of its ancestors. equals and hashCode guard against that loop with
        // their flags.
        this.orCondition = orCondition;
    }


    /**
     * Gets the propertyExistenceCondition value for this WSPropertyCondition.
     * 
     * @return propertyExistenceCondition
     */
    public WSPropertyExistenceCondition getPropertyExistenceCondition() {
        return propertyExistenceCondition;
    }


    /**
     * Sets the propertyExistenceCondition value for this WSPropertyCondition.
     * 
     * @param propertyExistenceCondition
     */
    public void setPropertyExistenceCondition(WSPropertyExistenceCondition propertyExistenceCondition) {
        this.propertyExistenceCondition = propertyExistenceCondition;
    }


    /**
     * Gets the booleanPropertyValueCondition value for this WSPropertyCondition.
     * 
     * @return booleanPropertyValueCondition
     */
    public WSBooleanPropertyValueCondition getBooleanPropertyValueCondition() {
        return booleanPropertyValueCondition;
    }


    /**
     * Sets the booleanPropertyValueCondition value for this WSPropertyCondition.
     * 
     * @param booleanPropertyValueCondition
     */
    public void setBooleanPropertyValueCondition(WSBooleanPropertyValueCondition booleanPropertyValueCondition) {
        this.booleanPropertyValueCondition = booleanPropertyValueCondition;
    }


    /**
     * Gets the stringPropertyValueCondition value for this WSPropertyCondition.
     * 
     * @return stringPropertyValueCondition
     */
    public WSStringPropertyValueCondition getStringPropertyValueCondition() {
        return stringPropertyValueCondition;
    }


    /**
     * Sets the stringPropertyValueCondition value for this WSPropertyCondition.
     * 
     * @param stringPropertyValueCondition
     */
    public void setStringPropertyValueCondition(WSStringPropertyValueCondition stringPropertyValueCondition) {
        this.stringPropertyValueCondition = stringPropertyValueCondition;
    }


    /**
     * Gets the timeInMillisecondsPropertyValueCondition value for this WSPropertyCondition.
     * 
     * @return timeInMillisecondsPropertyValueCondition
     */
    public WSTimeInMillisecondsPropertyValueCondition getTimeInMillisecondsPropertyValueCondition() {
        return timeInMillisecondsPropertyValueCondition;
    }


    /**
     * Sets the timeInMillisecondsPropertyValueCondition value for this WSPropertyCondition.
     * 
     * @param timeInMillisecondsPropertyValueCondition
     */
    public void setTimeInMillisecondsPropertyValueCondition(WSTimeInMillisecondsPropertyValueCondition timeInMillisecondsPropertyValueCondition) {
        this.timeInMillisecondsPropertyValueCondition = timeInMillisecondsPropertyValueCondition;
    }


    /**
     * Gets the timeInMillisecondsPropertyValueBetweenCondition value for this WSPropertyCondition.
     * 
     * @return timeInMillisecondsPropertyValueBetweenCondition
     */
    public WSTimeInMillisecondsPropertyValueBetweenCondition getTimeInMillisecondsPropertyValueBetweenCondition() {
        return timeInMillisecondsPropertyValueBetweenCondition;
    }


    /**
     * Sets the timeInMillisecondsPropertyValueBetweenCondition value for this WSPropertyCondition.
     * 
     * @param timeInMillisecondsPropertyValueBetweenCondition
     */
    public void setTimeInMillisecondsPropertyValueBetweenCondition(WSTimeInMillisecondsPropertyValueBetweenCondition timeInMillisecondsPropertyValueBetweenCondition) {
        this.timeInMillisecondsPropertyValueBetweenCondition = timeInMillisecondsPropertyValueBetweenCondition;
    }

    /**
     * Records the object under comparison while equals runs, so that re-entry through a nested
     * and, or or not condition can be detected.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof WSPropertyCondition)) return false;
        WSPropertyCondition other = (WSPropertyCondition) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // When a nested call reaches this instance during an ongoing comparison, it returns true
        // only for the same partner object. This ends the recursion instead of overflowing the
        // stack on cyclic trees.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before the slot comparisons so that a re-entrant call from a nested condition sees
        // the guard. It is cleared afterwards so the next top-level call starts fresh.
        __equalsCalc = obj;
        boolean _equals;
        // All eight slots must match pairwise, with null equal only to null. For example, a bean
        // with only a string condition differs from one with that same string condition plus an
        // existence condition, because the existence slot is null on one side and not on the
        // other.
        _equals = true && 
            ((this.notCondition==null && other.getNotCondition()==null) || 
             (this.notCondition!=null &&
              this.notCondition.equals(other.getNotCondition()))) &&
            ((this.andCondition==null && other.getAndCondition()==null) || 
             (this.andCondition!=null &&
              this.andCondition.equals(other.getAndCondition()))) &&
            ((this.orCondition==null && other.getOrCondition()==null) || 
             (this.orCondition!=null &&
              this.orCondition.equals(other.getOrCondition()))) &&
            ((this.propertyExistenceCondition==null && other.getPropertyExistenceCondition()==null) || 
             (this.propertyExistenceCondition!=null &&
              this.propertyExistenceCondition.equals(other.getPropertyExistenceCondition()))) &&
            ((this.booleanPropertyValueCondition==null && other.getBooleanPropertyValueCondition()==null) || 
             (this.booleanPropertyValueCondition!=null &&
              this.booleanPropertyValueCondition.equals(other.getBooleanPropertyValueCondition()))) &&
            ((this.stringPropertyValueCondition==null && other.getStringPropertyValueCondition()==null) || 
             (this.stringPropertyValueCondition!=null &&
              this.stringPropertyValueCondition.equals(other.getStringPropertyValueCondition()))) &&
            ((this.timeInMillisecondsPropertyValueCondition==null && other.getTimeInMillisecondsPropertyValueCondition()==null) || 
             (this.timeInMillisecondsPropertyValueCondition!=null &&
              this.timeInMillisecondsPropertyValueCondition.equals(other.getTimeInMillisecondsPropertyValueCondition()))) &&
            ((this.timeInMillisecondsPropertyValueBetweenCondition==null && other.getTimeInMillisecondsPropertyValueBetweenCondition()==null) || 
             (this.timeInMillisecondsPropertyValueBetweenCondition!=null &&
              this.timeInMillisecondsPropertyValueBetweenCondition.equals(other.getTimeInMillisecondsPropertyValueBetweenCondition())));
        // Clearing the guard is needed, or later equals calls on this instance would use the stale
        // partner and answer by identity alone.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant hashCode call on this instance contributes 0, so a cycle back to this
        // object adds nothing to an ancestor's sum.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus the hashes of the non-null slots, with no weighting by slot. Two
        // beans that hold the same condition in different slots can therefore hash alike. For
        // example, slots hashing 4 and 9 give 14, and an empty bean hashes to 1.
        int _hashCode = 1;
        if (getNotCondition() != null) {
            _hashCode += getNotCondition().hashCode();
        }
        if (getAndCondition() != null) {
            _hashCode += getAndCondition().hashCode();
        }
        if (getOrCondition() != null) {
            _hashCode += getOrCondition().hashCode();
        }
        if (getPropertyExistenceCondition() != null) {
            _hashCode += getPropertyExistenceCondition().hashCode();
        }
        if (getBooleanPropertyValueCondition() != null) {
            _hashCode += getBooleanPropertyValueCondition().hashCode();
        }
        if (getStringPropertyValueCondition() != null) {
            _hashCode += getStringPropertyValueCondition().hashCode();
        }
        if (getTimeInMillisecondsPropertyValueCondition() != null) {
            _hashCode += getTimeInMillisecondsPropertyValueCondition().hashCode();
        }
        if (getTimeInMillisecondsPropertyValueBetweenCondition() != null) {
            _hashCode += getTimeInMillisecondsPropertyValueBetweenCondition().hashCode();
        }
        // The flag is reset after the sums are taken, so each later top-level call computes the
        // hash afresh.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(WSPropertyCondition.class, true);

    static {
        // Registers the XML type name and one element for each of the eight slots. Each element's
        // field name must match a bean property name, and its XML type must match the type
        // registered for that condition class.
        typeDesc.setXmlType(new QName("http://cytato-system.org/namespaces/contentmanagement/storagelayer/storagemanagementservice/sms", "WSPropertyCondition"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("notCondition");
        elemField.setXmlName(new QName("", "notCondition"));
        elemField.setXmlType(new QName("http://cytato-system.org/namespaces/contentmanagement/storagelayer/storagemanagementservice/sms", "WSNotCondition"));
        // Each of the eight elements gets a minOccurs of 0, so any of them may be missing from the
        // XML. A missing element leaves the matching Java field null after deserialization.
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("andCondition");
        elemField.setXmlName(new QName("", "andCondition"));
        elemField.setXmlType(new QName("http://cytato-system.org/namespaces/contentmanagement/storagelayer/storagemanagementservice/sms", "WSAndCondition"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("orCondition");
        elemField.setXmlName(new QName("", "orCondition"));
        elemField.setXmlType(new QName("http://cytato-system.org/namespaces/contentmanagement/storagelayer/storagemanagementservice/sms", "WSOrCondition"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("propertyExistenceCondition");
        elemField.setXmlName(new QName("", "propertyExistenceCondition"));
        elemField.setXmlType(new QName("http://cytato-system.org/namespaces/contentmanagement/storagelayer/storagemanagementservice/sms", "WSPropertyExistenceCondition"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("booleanPropertyValueCondition");
        elemField.setXmlName(new QName("", "booleanPropertyValueCondition"));
        elemField.setXmlType(new QName("http://cytato-system.org/namespaces/contentmanagement/storagelayer/storagemanagementservice/sms", "WSBooleanPropertyValueCondition"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("stringPropertyValueCondition");
        elemField.setXmlName(new QName("", "stringPropertyValueCondition"));
        elemField.setXmlType(new QName("http://cytato-system.org/namespaces/contentmanagement/storagelayer/storagemanagementservice/sms", "WSStringPropertyValueCondition"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("timeInMillisecondsPropertyValueCondition");
        elemField.setXmlName(new QName("", "timeInMillisecondsPropertyValueCondition"));
        elemField.setXmlType(new QName("http://cytato-system.org/namespaces/contentmanagement/storagelayer/storagemanagementservice/sms", "WSTimeInMillisecondsPropertyValueCondition"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("timeInMillisecondsPropertyValueBetweenCondition");
        elemField.setXmlName(new QName("", "timeInMillisecondsPropertyValueBetweenCondition"));
        elemField.setXmlType(new QName("http://cytato-system.org/namespaces/contentmanagement/storagelayer/storagemanagementservice/sms", "WSTimeInMillisecondsPropertyValueBetweenCondition"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static TypeDesc getTypeDesc() {
        // Returns the shared static descriptor itself, not a copy, so changes made through it
        // affect every later (de)serialization of this type.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           QName _xmlType) {
        // mechType is ignored. A new BeanSerializer is built on each call around the shared
        // typeDesc, and it writes the slots that are set, recursing into nested conditions through
        // their own mappings.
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
        // Builds a fresh BeanDeserializer from the same typeDesc. It fills the slots through the
        // setters in whatever combination appears in the XML, so the result can have several slots
        // set or none.
        return 
          new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
