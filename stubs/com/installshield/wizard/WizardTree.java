// Stand-in for InstallShield MultiPlatform (ISMP) WizardTree: the wizard's beans, found by bean id.
package com.installshield.wizard;

import java.util.LinkedHashMap;
import java.util.Map;

public class WizardTree {
    private final Map<String, WizardBean> beans = new LinkedHashMap<>();

    public void add(WizardBean bean) {
        beans.put(bean.getBeanId(), bean);
    }

    public WizardBean getBean(String beanId) {
        return beans.get(beanId);
    }
}
