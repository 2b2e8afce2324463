package sample.ismp;

/**
 * A sample panel for the doclets with help text but no BeanInfo tags.
 *
 * @ismpDescription Shows a note to the user.
 * @ismpProperty note The text shown on the panel.
 */
public class NoteWP {

    private String note = "";

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
