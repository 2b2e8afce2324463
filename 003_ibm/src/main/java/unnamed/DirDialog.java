/*
 * Lets the user pick a folder with a Swing chooser that shows only directories, under a combo box
 * of drive roots. Both controls send their events to actionPerformed. A drive choice moves the
 * chooser to that root. The chooser's Approve stores the folder and sets the result to "OK". Every
 * other chooser action only hides the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

/**
 * Lets the user pick a folder, starting from one of the drives of its list. getResult gives "OK"
 * once a folder is chosen (getDirectory then holds it), else "CANCEL".
 */
public class DirDialog extends JDialog implements ActionListener
{
    private JComboBox m_comboDrives = new JComboBox();
    private JFileChooser m_chooser = new JFileChooser();
    private String m_sResult = "CANCEL";
    private String m_sDirectory = null;

    public DirDialog(Frame parent, boolean bModal)
    {
        super(parent, TEXT.get("Browse"), bModal);
        m_chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        m_chooser.setControlButtonsAreShown(true);
        // Both the chooser and the combo report to the one actionPerformed, which tells them apart
        // by event source.
        m_chooser.addActionListener(this);
        m_comboDrives.addActionListener(this);
        getContentPane().add(m_comboDrives, BorderLayout.NORTH);
        getContentPane().add(m_chooser, BorderLayout.CENTER);
    }

    /** The DriveObjects to start from; choosing one opens it. */
    public void setDriveList(Vector vDrives)
    {
        // Clearing first makes each call replace the list. Adding the first item to an empty combo
        // selects it, which fires an action event, so the chooser opens on the first drive.
        m_comboDrives.removeAllItems();
        for (int i = 0; i < vDrives.size(); i++)
            m_comboDrives.addItem(vDrives.elementAt(i));
    }

    public void setDirectory(String sDirectory)
    {
        m_chooser.setCurrentDirectory(new File(sDirectory));
    }

    public String getDirectory()
    {
        return m_sDirectory;
    }

    public String getResult()
    {
        return m_sResult;
    }

    public void actionPerformed(ActionEvent ae)
    {
        if (ae.getSource() == m_comboDrives)
        {
            // removeAllItems clears the selection and fires an action event too, so the selected
            // item can be null here.
            if (m_comboDrives.getSelectedItem() != null)
                setDirectory(((DriveObject)m_comboDrives.getSelectedItem()).getName());
            return;
        }
        if (JFileChooser.APPROVE_SELECTION.equals(ae.getActionCommand()))
        {
            // When no folder is highlighted, Approve takes the folder the chooser is showing.
            File dir = m_chooser.getSelectedFile() != null ? m_chooser.getSelectedFile() : m_chooser.getCurrentDirectory();
            m_sDirectory = dir.getPath();
            m_sResult = "OK";
        }
        // Hides without disposing, so callers can still read getResult and getDirectory after a
        // modal show returns.
        setVisible(false);
    }
}
