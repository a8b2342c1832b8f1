/*
 * Serializes a JAXB-annotated object to indented XML text. It builds a JAXBContext from the
 * object's runtime class on each call and wraps JAXB failures in IllegalStateException.
 */
package com.calnelor.xplat.bill.util;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class JaxbObjectAndXmlUtil {

    /**
     * JAXB对象转xml
     */
    public static String objectToXml(Object object) {
        try {
            // A null object fails here with NullPointerException, which is not wrapped.
            Marshaller marshaller = JAXBContext.newInstance(object.getClass()).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            StringWriter writer = new StringWriter();
            marshaller.marshal(object, writer);
            return writer.toString();
        } catch (JAXBException e) {
            throw new IllegalStateException("对象转xml失败", e);
        }
    }
}
