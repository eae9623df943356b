/*
 * Defines a bean holding two property conditions, left and right, joined under an OR type name,
 * together with its Axis XML mapping. A WSPropertyCondition can itself contain an or-condition, so
 * instances can nest to any depth, and equals and hashCode recurse through both sides. The static
 * block builds the TypeDesc that the static serializer and deserializer factories share. No
 * evaluation logic is here; the bean only carries and compares the two operands.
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

public class WSOrCondition  implements Serializable {
    /**
     * Either operand may be null. The bean does not require both sides to be set.
     */
    private WSPropertyCondition leftCondition;

    private WSPropertyCondition rightCondition;

    public WSOrCondition() {
    }

    /**
     * Takes the left operand first and the right second, matching the field and XML element order.
     */
    public WSOrCondition(
           WSPropertyCondition leftCondition,
           WSPropertyCondition rightCondition) {
           this.leftCondition = leftCondition;
           this.rightCondition = rightCondition;
    }


    /**
     * Gets the leftCondition value for this WSOrCondition.
     * 
     * @return leftCondition
     */
    public WSPropertyCondition getLeftCondition() {
        return leftCondition;
    }


    /**
     * Sets the leftCondition value for this WSOrCondition.
     * 
     * @param leftCondition
     */
    public void setLeftCondition(WSPropertyCondition leftCondition) {
        this.leftCondition = leftCondition;
    }


    /**
     * Gets the rightCondition value for this WSOrCondition.
     * 
     * @return rightCondition
     */
    public WSPropertyCondition getRightCondition() {
        return rightCondition;
    }


    /**
     * Sets the rightCondition value for this WSOrCondition.
     * 
     * @param rightCondition
     */
    public void setRightCondition(WSPropertyCondition rightCondition) {
        this.rightCondition = rightCondition;
    }

    /**
     * Non-null only while equals is running on this instance. It records the object being compared
     * so a nested call through a cyclic condition tree can stop early.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof WSOrCondition)) return false;
        WSOrCondition other = (WSOrCondition) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A re-entrant comparison returns true only when it reaches the same object again, and
        // otherwise reports inequality.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Order matters: left is compared only with left and right only with right, so swapping
        // the operands makes two otherwise identical conditions unequal. Two null operands on the
        // same side count as equal.
        _equals = true && 
            ((this.leftCondition==null && other.getLeftCondition()==null) || 
             (this.leftCondition!=null &&
              this.leftCondition.equals(other.getLeftCondition()))) &&
            ((this.rightCondition==null && other.getRightCondition()==null) || 
             (this.rightCondition!=null &&
              this.rightCondition.equals(other.getRightCondition())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus each non-null operand's hash. Operands hashing 10 and 20 give 31, and
        // a bean with both sides null hashes to 1.
        int _hashCode = 1;
        if (getLeftCondition() != null) {
            _hashCode += getLeftCondition().hashCode();
        }
        if (getRightCondition() != null) {
            _hashCode += getRightCondition().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static TypeDesc typeDesc =
        new TypeDesc(WSOrCondition.class, true);

    static {
        // Neither element is given a minOccurs of 0 here, unlike the optional fields of the other
        // beans. The XML description therefore declares both operands as expected, although the
        // Java fields may still be null.
        typeDesc.setXmlType(new QName("http://cytato-system.org/namespaces/contentmanagement/storagelayer/storagemanagementservice/sms", "WSOrCondition"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("leftCondition");
        elemField.setXmlName(new QName("", "leftCondition"));
        elemField.setXmlType(new QName("http://cytato-system.org/namespaces/contentmanagement/storagelayer/storagemanagementservice/sms", "WSPropertyCondition"));
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("rightCondition");
        elemField.setXmlName(new QName("", "rightCondition"));
        elemField.setXmlType(new QName("http://cytato-system.org/namespaces/contentmanagement/storagelayer/storagemanagementservice/sms", "WSPropertyCondition"));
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
        // The mechType argument is not used. The serializer writes only the two elements
        // registered in the static block.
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
        return 
          new  BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
