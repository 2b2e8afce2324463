// Stand-in for InstallShield MultiPlatform (ISMP) OptionsTemplateEntry: one entry of an options-file
// template (title, documentation and the option line). No options file is written here, so it
// keeps nothing.
package com.installshield.wizard;

public class OptionsTemplateEntry {
    public OptionsTemplateEntry(String title, String documentation, String option) {
    }
}
