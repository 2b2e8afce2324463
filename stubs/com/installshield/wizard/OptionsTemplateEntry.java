// Stand-in for InstallShield MultiPlatform (ISMP) OptionsTemplateEntry: one entry of an options-file
// template (title, documentation and the option line).
package com.installshield.wizard;

public class OptionsTemplateEntry {
    private final String title;
    private final String documentation;
    private final String option;

    public OptionsTemplateEntry(String title, String documentation, String option) {
        this.title = title;
        this.documentation = documentation;
        this.option = option;
    }
}
