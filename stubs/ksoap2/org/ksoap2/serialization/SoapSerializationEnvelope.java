// Stand-in for ksoap2-android, written for this project from the app's calls.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public boolean dotNet;
    public Object bodyIn;
    private SoapObject bodyOut;

    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    public byte[] requestBytes() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV)
                .append("\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n<soap:Body><")
                .append(bodyOut.name).append(" xmlns=\"").append(escape(bodyOut.namespace)).append("\">");
        for (int i = 0; i < bodyOut.names.size(); i++) {
            String n = bodyOut.names.get(i);
            Object v = bodyOut.values.get(i);
            if (v == null) {
                sb.append('<').append(n).append(" xsi:nil=\"true\" />");
            } else {
                sb.append('<').append(n).append('>').append(escape(String.valueOf(v))).append("</").append(n).append('>');
            }
        }
        sb.append("</").append(bodyOut.name).append("></soap:Body></soap:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    public void parseResponse(InputStream in) throws IOException {
        Element root;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            root = f.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
        Element first = firstChild(firstChild(root, "Body"), null);
        if ("Fault".equals(first.getLocalName()) && ENV.equals(first.getNamespaceURI())) {
            Element fs = firstChild(first, "faultstring");
            throw new SoapFault(fs == null ? null : fs.getTextContent());
        }
        bodyIn = fill(new SoapObject(first.getNamespaceURI(), first.getLocalName()), first);
    }

    private static SoapObject fill(SoapObject so, Element e) {
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element) {
                so.addProperty(c.getLocalName(), read((Element) c));
            }
        }
        return so;
    }

    // An element without child elements is a primitive holding its text ("" when empty), unless
    // it is empty and carries attributes, as an empty DataSet diffgram does: then an empty object.
    private static Object read(Element e) {
        if (firstChild(e, null) == null && !(e.hasAttributes() && e.getTextContent().trim().isEmpty())) {
            return new SoapPrimitive(e.getTextContent());
        }
        return fill(new SoapObject(e.getNamespaceURI(), "anyType"), e);
    }

    private static Element firstChild(Element e, String localName) {
        for (Node c = e == null ? null : e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element && (localName == null || localName.equals(c.getLocalName()))) {
                return (Element) c;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
