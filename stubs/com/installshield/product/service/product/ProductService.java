// Stand-in for InstallShield MultiPlatform (ISMP) ProductService: the product beans' properties, kept
// in memory by bean id. $P(bean.property) reads them.
package com.installshield.product.service.product;

import com.installshield.wizard.service.ServiceException;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProductService {
    private final Map<String, Map<String, Object>> beans = new LinkedHashMap<>();

    /** Sets a property of product bean beanId; the product tree name (e.g. "/product.xml") is not used. */
    public synchronized void setProductBeanProperty(String productTree, String beanId, String property, Object value)
            throws ServiceException {
        beans.computeIfAbsent(beanId, k -> new LinkedHashMap<>()).put(property, value);
    }

    /** All properties of product bean beanId (empty when unknown). */
    public synchronized Map<String, Object> getProperties(String beanId) {
        return new LinkedHashMap<>(beans.getOrDefault(beanId, new LinkedHashMap<>()));
    }

    /** The property, or null when the bean or property is unknown. */
    public synchronized Object getProductBeanProperty(String productTree, String beanId, String property)
            throws ServiceException {
        Map<String, Object> props = beans.get(beanId);
        return props == null ? null : props.get(property);
    }
}
