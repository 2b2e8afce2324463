// Stand-in for InstallShield MultiPlatform (ISMP) InputFieldValidator: checks a field of a
// GenericUserInputPanel; the host example calls validate.
package com.installshield.wizardx.panels;

public interface InputFieldValidator {
    boolean validate(Object value, String fieldName, GenericUserInputPanel panel);
}
